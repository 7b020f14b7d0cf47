/*
 * Hosts a toolbar and a two-tab pager for one course's homework or exam lists. onCreate reads the
 * course id, course name and heType from the arguments and opens the default Realm instance, which
 * onDestroy closes. onCreateView sets the title from heType and attaches the pager. Each tab
 * builds a HomeworkTeacherFragment that gets the same course id and heType and an is_stopped flag
 * of 0 or 1.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvira.applibrary.databinding.FragmentTablayoutToolbBinding;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.fragment.BlankFragment;
import com.renvira.learnstudent.R;

import io.realm.Realm;

/**
 * 功能：带有切换卡的HE
 */

public class HETabFragment extends BaseFrag {
    // 接收从上一个fragment中传送过来的id
    public final static String COURSE_ID = "course_id";
    /**
     * These keys are read from this fragment's arguments and are also reused as keys in each
     * child's bundle.
     */
    public final static String COURSE_NAME = "course_name";
    public final static String HE_TYPE = "he_type";

    // 切换按钮的内容
    private String mTabTitles[] = new String[]{"进行中", "已截止"};

    // 接收到的数据有ClassID，ClassName，HeType
    private int mCourseId = -1;
    private String mCourseName = "";
    /**
     * Defaults to 2 when no argument is given. Only 2, 5 and 3 set a title; any other value leaves
     * the toolbar title unset.
     */
    private int heType = 2;

    // 数据库实例
    private Realm mRealm;

    @Override
    public void onNavigationClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        // Returning false leaves menu clicks unhandled; getMenuId returns 0.
        return false;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened in onCreate and closed in onDestroy, so the instance lives as long as the
        // fragment.
        mRealm = Realm.getDefaultInstance();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mCourseId = bundle.getInt(COURSE_ID, -1);
            mCourseName = bundle.getString(COURSE_NAME, "");
            heType = bundle.getInt(HE_TYPE, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        FragmentTablayoutToolbBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tablayout_toolb, container, false);
        // 对toolbar进行设置
        initToolbar(binding.getRoot(), true);
        // 设置标题
        if (heType == 2) {
            setTitle("课后作业");
        } else if (heType == 5) {
            setTitle("课堂作业");
        } else if (heType == 3) {
            setTitle("考试管理");
        }

        binding.viewPager.setAdapter(new HomeworkPagerFragmentAdapter(getChildFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A limit of 2 covers both pages, so neither tab's fragment is dropped when switching.
        binding.viewPager.setOffscreenPageLimit(2);
        return binding.getRoot();
    }

    private class HomeworkPagerFragmentAdapter extends FragmentPagerAdapter {

        private HomeworkPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The two tabs differ only in is_stopped. Both get the fixed name "作业管理" instead of
            // the mCourseName that was received.
            if (position == 0) {
                // 进行中
                HomeworkTeacherFragment homeworkFragment = new HomeworkTeacherFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(COURSE_ID, mCourseId);
                bundle.putString(COURSE_NAME, "作业管理");
                bundle.putInt(HE_TYPE, heType);
                bundle.putInt("is_stopped", 0);
                homeworkFragment.setArguments(bundle);
                return homeworkFragment;
            } else if (position == 1) {
                // 截止
                HomeworkTeacherFragment homeworkFragment = new HomeworkTeacherFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(COURSE_ID, mCourseId);
                bundle.putString(COURSE_NAME, "作业管理");
                bundle.putInt(HE_TYPE, heType);
                bundle.putInt("is_stopped", 1);
                homeworkFragment.setArguments(bundle);
                return homeworkFragment;
            } else {
                return new BlankFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is read straight from mTabTitles. getCount returns the same array's
            // length, so the positions stay inside it.
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }

    }

    /**
     * 设置自定义的view
     */
    private View getTabItemCustomView(String TabText) {
        // Inflates tablayout_tv with no parent and sets the given text at 14sp.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tablayout_tv, null);
        TextView mTabTextView = view.findViewById(R.id.tab_tv);
        mTabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTabTextView.setText(TabText);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate.
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
