/*
 * Shows saved questions as scrollable tabs, one per question type fetched from the server. The
 * pager starts with zero pages. When the type list arrives, it is copied into mQuestTypes and the
 * adapter is notified, so TabLayout rebuilds its tabs from the new titles. Each tab hosts a
 * CollectionQuestionTypeFragment that receives its type's code as an argument. A default Realm
 * instance is opened in onCreate and closed in onDestroy.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.renvira.applibrary.databinding.FragmentTablayoutToolbBinding;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.QuestionType;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.learnstudent.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业收藏界面，tablayout 显示
 */
public class CollectHomeworkFragment extends BaseFrag {
    private HomeworkPagerFragmentAdapter mhomeworkPagerFragmentAdapter;
    /**
     * Null until the first successful response. getCount treats null as zero pages, which keeps
     * getItem and getPageTitle from being reached before data exists.
     */
    private ArrayList<QuestionType> mQuestTypes;
    /**
     * Tied to the fragment lifecycle: opened in onCreate and closed in onDestroy.
     */
    private Realm mRealm;

    public CollectHomeworkFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {

        return false;
    }

    @Override
    public void onNavigationClick(View v) {
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public int getMenuId() {
        return 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        getArguments();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        FragmentTablayoutToolbBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_tablayout_toolb, container, false);

        initToolbar(binding.getRoot(), true);
        setTitle(getResources().getString(R.string.collection_topic));


        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        mhomeworkPagerFragmentAdapter = new HomeworkPagerFragmentAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(mhomeworkPagerFragmentAdapter);  //添加Adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager);    //tabLayout管理ViewPager
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);     //设置tab分类格式为可滚动

        binding.viewPager.setOffscreenPageLimit(2);   //设置预加载页面个数
        // Sent after the adapter is attached, so the response's notify call reaches a pager that
        // is already set up.
        getQuestionTypeList();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRealm != null)
            mRealm.close();
    }

    /**
     * Pages and titles are read by position from mQuestTypes, and the count follows its size.
     */
    private class HomeworkPagerFragmentAdapter extends FragmentPagerAdapter {
        private HomeworkPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when its fragment manager has no fragment
                // yet for the position, so each page gets its arguments once.
                CollectionQuestionTypeFragment collectionFragment = new CollectionQuestionTypeFragment();
                Bundle bundle = new Bundle();
                // The page reads its type code from the "questionType" argument.
                bundle.putString("questionType",mQuestTypes.get(position).getQuestionType());
                collectionFragment.setArguments(bundle);
                return collectionFragment;
            }

            @Override
            public int getCount() {
                return mQuestTypes == null ? 0 : mQuestTypes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The tab label is the human-readable name, while the page argument carries the
                // type code.
                return mQuestTypes.get(position).getQuestionName();

            }


        }

    /**
     * A single Toast is reused so repeated messages replace each other.
     */
    private Toast mToast;

    private void showToast(String msg) {
        // No toast while the fragment is being removed or is detached, has no context or gets an
        // empty message.
        if (!isRemoving() && !isDetached()) {
            if (getContext() != null && !TextUtils.isEmpty(msg)) {
                if (mToast == null && getContext() != null) {
                    mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                }
                mToast.setText(msg);
                mToast.show();
            }
        }
    }

    /**
     * 请求服务器获取题型列表
     */
    private void getQuestionTypeList() {
        if (getContext() != null) {
            if (getContext() != null && NetworkUtils.isConnected(getContext())) {// 网络可用，获取题型列表
                HttpMethods.getInstance().allQuestionType(
                        mQuestionTypeListObserver, HttpMethods.getNewSignParams(getContext()));
            } else if (isAdded()) {
                showToast(getResources().getString(R.string.error_net2));
            }
        }
    }

    private Observer<List<QuestionType>> mQuestionTypeListObserver = new Observer<List<QuestionType>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<QuestionType> questionTypes) {
            if (questionTypes != null) {
                // Each response builds a new list, so the tabs always match the latest server
                // answer instead of accumulating.
                mQuestTypes = new ArrayList<>();
                if (questionTypes != null) {
                    for (QuestionType questionType : questionTypes) {
                        mQuestTypes.add(questionType);
                    }
                }
                // An empty list still reaches the notify call below, leaving zero tabs and a toast
                // saying there are no favorites.
                if (mQuestTypes.size() <= 0)
                    showToast("暂无收藏");
                // TabLayout watches the adapter through setupWithViewPager, so this call also
                // rebuilds the tabs.
                mhomeworkPagerFragmentAdapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onError(Throwable e) {
            // A null throwable shows nothing, and the pager keeps whatever tabs it had.
            if (e != null)
                showToast(e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    };
}
