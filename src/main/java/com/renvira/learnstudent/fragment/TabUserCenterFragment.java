/*
 * Shows the signed-in user's profile as the header of an XRecyclerView whose list holds no rows,
 * and routes six header taps to other screens through SwitchFragmentActivity. On creation the
 * profile comes from the Realm copy matching the locally stored token. Each resume requests a
 * fresh copy from the server 800 ms later, binds it, and writes it back to Realm. The Realm
 * instance opened in onCreate is shared by the lookup and the write-back. onDestroy disposes
 * pending profile requests before it closes that Realm. The root view is built once and reused
 * when the view is recreated.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.LoginInfo;
import com.renvira.applibrary.http.bean.UserInfo;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.databinding.FragmentTabUsercenterBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TabUserCenterFragment extends BaseFrag implements XRecyclerView.LoadingListener {

    /**
     * Opened in onCreate before any view exists, because initData queries it during the first
     * onCreateView. Closed in onDestroy, which pairs the one getDefaultInstance call with one
     * close.
     */
    private Realm mRealm;
    private FragmentTabUsercenterBinding mBinding;
    private LoginInfo mLoginInfo;
    private XRecyclerView mRecyclerView;
    /**
     * Cached across onCreateView calls, so the binding, click listeners and list setup run only on
     * the first call.
     */
    private View rootView;
    /** The profile requests, disposed at onDestroy so no answer writes to the closed Realm. */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds everything. Later calls hand back the same view after detaching it
        // from its old parent, because a view can have only one parent and adding it again would
        // throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
            initToolbar(rootView, false);
            setTitle(getResources().getString(R.string.title_fragment_mine));
            // The profile layout is inflated separately through data binding and added as the list
            // header. It therefore scrolls and pulls to refresh together with the list.
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_usercenter, container, false);
            initOnClickListener();
            mRecyclerView = rootView.findViewById(R.id.xRecyclerView);
            mRecyclerView.addHeaderView(mBinding.getRoot());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            mRecyclerView.setLoadingListener(this);
            // No item types are registered and the Items list stays empty, so the header is the
            // only visible row.
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            multiTypeAdapter.setItems(new Items());
            mRecyclerView.setAdapter(multiTypeAdapter);
            // Must run after mBinding is set, since it binds the cached profile onto it.
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onNavigationClick(View view) {
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    /**
     * Each of the six layouts uses throttleFirst over 2 seconds. The first tap in a window opens
     * its screen and further taps in that window are dropped, so a double tap does not open two
     * screens.
     */
    private void initOnClickListener() {
        RxView.clicks(mBinding.layoutUserinfo)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The user-info screen opens 800 ms after the accepted tap rather than at
                        // once.
                        Observable.timer(800, TimeUnit.MILLISECONDS)
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        SwitchFragmentActivity.createUserInfo(getContext());
                                    }
                                });
                    }
                });

        RxView.clicks(mBinding.layoutMessages)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createCollectionTopicFragment(getContext());
                    }
                });

        RxView.clicks(mBinding.layoutCollection)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createCollectionVideoFragment(getContext());
                    }
                });

        RxView.clicks(mBinding.layoutSettings)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createSettingFragment(getContext());
                    }
                });

        RxView.clicks(mBinding.layoutInformation)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createInfoCenter(getContext());
                    }
                });

        RxView.clicks(mBinding.layoutAnswer)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createQAList(getContext(), false);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, including the first and each return from a screen opened here, the
        // profile is refetched after 800 ms. observeOn brings the call back to the main thread.
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getUserInfo();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposables.dispose();

        if (mRealm != null)
            mRealm.close();
    }

    /**
     * Nothing is bound if there is no context, the stored token is null or empty, no LoginInfo has
     * that token, or it has no other info. In those cases the header stays empty until a server
     * answer arrives.
     */
    private void initData() {
        if (getContext() != null) {
            String token = SharePreferencesUtil.getLocalToken(getContext());
            if (!TextUtils.isEmpty(token)) {
                // findFirst returns the first match, or null when no stored login has this token.
                mLoginInfo = mRealm.where(LoginInfo.class).equalTo("token", token).findFirst();
                if (mLoginInfo != null) {
                    UserInfo userInfo = mLoginInfo.getOtherInfo();
                    if (userInfo != null) {
                        mBinding.setVariable(BR.userInfo, userInfo);
                    }
                }
            }
        }

    }

    /**
     * The list has no rows to reload, so the refresh spinner is stopped at once. The profile
     * itself is refreshed from onResume.
     */
    @Override
    public void onRefresh() {
        mRecyclerView.refreshComplete();
    }

    /**
     * Load-more likewise ends immediately, as there are no further pages.
     */
    @Override
    public void onLoadMore() {
        mRecyclerView.loadMoreComplete();
    }

    /**
     * Offline, or once detached, no request is made and the header keeps whatever was bound last.
     */
    private void getUserInfo() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getUserInfo(mUserInfoObserver, HttpMethods.getNewSignParams(getContext()));
        }
    }

    /**
     * A single observer serves every request. Each subscription's Disposable is added to
     * mDisposables, and errors are ignored, so a failed request leaves the header as it was.
     */
    private Observer<UserInfo> mUserInfoObserver = new Observer<UserInfo>() {
        @Override
        public void onSubscribe(Disposable d) {
            mDisposables.add(d);
        }

        @Override
        public void onNext(UserInfo userInfo) {
            // A null answer changes nothing. Otherwise the fresh profile replaces the bound one
            // and is then saved locally.
            if (userInfo != null) {
                mBinding.setVariable(BR.userInfo, userInfo);
                updateToLocal(userInfo);
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {

        }
    };

    private void updateToLocal(final UserInfo userInfo) {
        // Only profiles with a non-empty telephone are stored. copyToRealmOrUpdate replaces the
        // stored object with the same primary key, or inserts it when none exists.
        if (!TextUtils.isEmpty(userInfo.getTelephone())) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    mRealm.copyToRealmOrUpdate(userInfo);
                }
            });
        }
    }

}
