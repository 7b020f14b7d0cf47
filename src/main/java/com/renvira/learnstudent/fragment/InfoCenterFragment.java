/*
 * Shows recent homework events fetched in a single request and opens a different screen for each
 * event type when an item is tapped. onCreateView sets up the toolbar and adapter, then requests
 * the events. Pull-to-refresh repeats the same request, and recentEventObserver replaces the list
 * contents whenever a reply is non-empty. Load-more has no paging behind it and just closes its
 * footer.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.Homework;
import com.renvira.applibrary.provider.RecentEventItemProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.TheClassActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 作业动态
 */
public class InfoCenterFragment extends BaseFrag implements XRecyclerView.LoadingListener {


    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Handed to the adapter in initMultiTypeAdapter; the observer replaces its contents in place.
     */
    private Items mItems = new Items();
    private XRecyclerView mRecyclerView;
    private Toast mToast;

    @Override
    public void onNavigationClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_toolb, container, false);

        initToolbar(view, true);
        setTitle("作业动态");

        initEmptyView(view);

        mRecyclerView = view.findViewById(R.id.xRecyclerView);

        initMultiTypeAdapter();

        getRecentEvent();

        return view;
    }

    /**
     * Asks for recent events with a fixed 99 as the second argument plus the signed params, and
     * the list arrives in recentEventObserver. When offline, only a toast appears.
     */
    private void getRecentEvent() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getRecentEvent(recentEventObserver, 99, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    /**
     * Enables both pull directions and routes them to this fragment's onRefresh and onLoadMore.
     * Only Homework is registered with the adapter, so the list must hold nothing else.
     */
    private void initMultiTypeAdapter() {

        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(this);

        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(Homework.class, new RecentEventItemProvider(mItemClickListener));

        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();

    }


    /**
     * Routes a tap by the event's type string. Type 1 opens statistics and type 6 opens the Q&A
     * list, both given the target URL, and any other type opens the class screen for the event's
     * course id.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter() {

        @Override
        public void OnItemClick(View v, int position) {

        }

        @Override
        public void OnItemClick(View v, Object object, int position) {

            if (object instanceof Homework) {
                Homework hw = (Homework) object;

                String hwType = hw.getType();
                switch (hwType) {
                    case "1":
                        SwitchFragmentActivity.createStatisticalAnalysis(getContext(), hw.getTargetUrl());
                        break;
                    case "6":
                        SwitchFragmentActivity.createQAList(getContext(),hw.getTargetUrl(),"答疑列表");
                        break;
                    default:
                        TheClassActivity.startToTheClassActivity(getContext(),hw.getCourseId());
                        break;

                }
            }

        }
    };

    private Observer<List<Homework>> recentEventObserver = new Observer<List<Homework>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<Homework> homeworks) {

            if (homeworks != null && homeworks.size() > 0) { // 如果有请求数据 则显示数据
                mItems.clear();
                mItems.addAll(homeworks);
            }
            // The adapter is notified even when nothing changed; a null or empty reply keeps the
            // previous items.
            if (mMultiTypeAdapter != null) {
                mMultiTypeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable e) {
            // showToast drops a null or empty message, so some errors show nothing.
            showToast(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * The refresh header is closed as soon as the request is sent, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
        refreshRecentEvent();
        mRecyclerView.refreshComplete();
    }

    private void refreshRecentEvent() {

        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            getRecentEvent();
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    @Override
    public void onLoadMore() {
        mRecyclerView.loadMoreComplete();
    }

    /**
     * Reuses one Toast so each new message replaces the one on screen. It is skipped while the
     * fragment is being removed, is detached or has no context, or when the text is empty.
     */
    private void showToast(String result) {

        if (isRemoving() || isDetached() || getContext() == null || TextUtils.isEmpty(result)) {
            return;
        }

        if (mToast == null && getContext() != null) {
            mToast = Toast.makeText(getContext(), result, Toast.LENGTH_SHORT);
        }
        mToast.setText(result);
        mToast.show();

    }
}
