/*
 * Hosts three course lists as tabs over a ViewPager, one page per Item constant, with a search
 * header above them. Tapping the header opens SearchActivity with a shared-element transition from
 * that header. Taps are throttled to one per 2 seconds. Tab setup runs in initAdapter after the
 * views are looked up, because it needs the pager and tab layout.
 */
package com.renvira.learnstudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SearchActivity;
import com.renvira.learnstudent.adapter.CourseListPagerAdapter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TeacherCourseFragment extends BaseFrag {
    private CourseListPagerAdapter mAdapter;
    private TextView mTeacherCoursesHeaderView;
    private ViewPager mTeacherCourseViewPager;
    private TabLayout mTeacherCourseTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        mTeacherCoursesHeaderView = view.findViewById(R.id.course_header_search_tv);
        mTeacherCourseTab = view.findViewById(R.id.tabLayout);
        mTeacherCourseViewPager = view.findViewById(R.id.course_viewpager);

        // throttleFirst lets the first tap in each 2-second window through, so repeated taps start
        // the search screen only once.
        RxView.clicks(mTeacherCoursesHeaderView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getContext(), SearchActivity.class);
                        // The transition name pairs this header with the view carrying the same
                        // name in the started screen, which animates between the two.
                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                mTeacherCoursesHeaderView, "search_layout");
                        startActivity(intent, compat.toBundle());
                    }
                });

        initAdapter();

        return view;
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

    private void initAdapter() {
        // The child fragment manager is used because the pages are fragments nested in this one.
        // Item.values() yields the constants in declaration order, which sets the page order.
        mAdapter = new CourseListPagerAdapter(getChildFragmentManager(), Item.values());
        mTeacherCourseViewPager.setAdapter(mAdapter);
        // With autoRefresh true, the tabs are rebuilt whenever the adapter's data changes.
        mTeacherCourseTab.setupWithViewPager(mTeacherCourseViewPager, true);
        mTeacherCourseTab.setTabTextColors(getResources().getColor(R.color.md_grey_600),
                getResources().getColor(R.color.colorPrimary));
        mTeacherCourseTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * One constant per tab. Each carries a numeric type and the tab title.
     */
    public enum Item {
        pubing(0, "开课中"),
        unjoined(1, "审核中"),
        finished(2, "已结课");

        public final int type;
        public final String title;

        Item(final int type, final String title) {
            this.type = type;
            this.title = title;
        }

    }

}
