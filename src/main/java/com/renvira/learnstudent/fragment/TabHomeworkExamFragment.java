/*
 * Hosts a three-page pager and a matching tab strip and keeps them in step: choosing a tab jumps
 * the pager to that page, a page change selects its tab, and scroll progress moves the strip.
 * Tabs, their custom title views, their left, middle and right backgrounds and the pager adapter
 * are all built together by initTabLayout on a delayed main-thread callback. setCurrentItem may be
 * called before that build; the index waits in initCurrentItem until initTabLayout applies it and
 * resets it to 0. The toolbar's search menu item opens the homework search screen.
 */
package com.renvira.learnstudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.widget.BaseViewPager;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SearchHomeworkActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 练习&考试
 */

public class TabHomeworkExamFragment extends BaseFrag implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    private BaseViewPager mViewPager;
    private TabLayout mTabLayout;
    private LayoutInflater mInflater;
    private Toolbar mToolbar;

    /**
     * Scroll states that onPageScrolled compares to decide the third argument it passes to
     * setScrollPosition.
     */
    private int mScrollState;
    private int mPreviousScrollState;

    /**
     * Page index requested before the pager has an adapter; 0 means nothing is pending, so a
     * request for page 0 is not replayed and the pager stays on its first page.
     */
    private int initCurrentItem = 0;
    /**
     * Handle of the delayed tab build, kept so onDestroyView can cancel it.
     */
    private Disposable mTabTimer;

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        // The result is false for every item, search included.
        if (item.getItemId() == R.id.search_items) {
            startActivity(new Intent(getContext(), SearchHomeworkActivity.class));
        }
        return false;
    }

    /**
     * Stores the index for initTabLayout and moves the pager at once only if the view exists; e.g.
     * setCurrentItem(2) before the tabs are built leaves initCurrentItem at 2 until initTabLayout
     * applies it.
     */
    public void setCurrentItem(int item) {
        initCurrentItem = item;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_tab_viewpage, container, false);
        initToolbar(view, true);
        mToolbar = view.findViewById(R.id.toolbar);
        // Clears the navigation icon set by initToolbar, so onNavigationClick has nothing
        // to handle.
        mToolbar.setNavigationIcon(null);
        mViewPager = view.findViewById(R.id.viewpager);
        // Both listeners are this fragment, so the pager and the tab strip drive each other
        // through onPageSelected and onTabSelected.
        mViewPager.addOnPageChangeListener(this);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mTabLayout.addOnTabSelectedListener(this);
        // Tabs and pages are built one second after the view is created, so setCurrentItem calls
        // made in that window are only stored. The timer ends with the view (onDestroyView), so a
        // recreated view builds its own tabs once.
        mTabTimer = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) throws Exception {
                        // Runs on the main thread because of observeOn, which the view changes in
                        // initTabLayout require.
                        initTabLayout();
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before the timer fires keeps initTabLayout from running against a destroyed
        // view; cancelling afterwards has no effect.
        if (mTabTimer != null) {
            mTabTimer.dispose();
        }
    }

    @Override
    public void onNavigationClick(View view) {

    }

    private void initTabLayout() {
        // getResources and getChildFragmentManager need an attached host, so a detached fragment
        // builds nothing.
        if (getActivity() == null) {
            return;
        }
        // Tabs are added in the adapter's page order 0, 1, 2, so a tab's position equals its page
        // index.
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setCustomView(getTabItemCustomView(getResources().getString(R.string.after_class)));
        mTabLayout.addTab(tab);

        TabLayout.Tab tab_2 = mTabLayout.newTab();
        tab_2.setCustomView(getTabItemCustomView(getResources().getString(R.string.clzss)));
        mTabLayout.addTab(tab_2);

        TabLayout.Tab tab_3 = mTabLayout.newTab();
        tab_3.setCustomView(getTabItemCustomView(getResources().getString(R.string.exam)));
        mTabLayout.addTab(tab_3);

        // Called only after all three tabs exist, since each background depends on the tab's place
        // among getTabCount().
        initTabLayoutBg();
        mViewPager.setAdapter(new TabPageAdapter(getChildFragmentManager()));

        // Replays a page stored before the adapter existed, then clears it so it is applied only
        // once.
        if (initCurrentItem != 0) {
            mViewPager.setCurrentItem(initCurrentItem);
            initCurrentItem = 0;
        }
    }

    @Override
    public int getMenuId() {
        return R.menu.search;
    }

    private View getTabItemCustomView(String title) {
        // Inflated with no parent because TabLayout wraps the custom view in its own tab view;
        // initTabLayoutBg styles that wrapper through getParent().
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tablayout_tv, null);
        TextView tab_tv = view.findViewById(R.id.tab_tv);
        tab_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab_tv.setText(title);
        return view;
    }

    /**
     * Supplies three HomeworkTeacherFragment pages that differ only in the "he_type" argument:
     * none for page 0, 5 for page 1 and 3 for page 2.
     */
    private class TabPageAdapter extends FragmentPagerAdapter {

        TabPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                return new HomeworkTeacherFragment();
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("he_type", 5);
                HomeworkTeacherFragment fragment = new HomeworkTeacherFragment();
                fragment.setArguments(bundle);
                return fragment;
            } else if (position == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("he_type", 3);
                HomeworkTeacherFragment fragment = new HomeworkTeacherFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            // Not reached while getCount returns 3; any other position would get a page with no
            // arguments.
            return new HomeworkTeacherFragment();
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Jumps without animation; the onPageSelected that follows selects this same tab again,
        // which ends in the empty onTabReselected.
        mViewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTabLayout != null) {
            // True only while dragging, or while settling right after a drag.
            boolean updateIndicator = mScrollState == ViewPager.SCROLL_STATE_DRAGGING
                    || (mScrollState == ViewPager.SCROLL_STATE_SETTLING
                    && mPreviousScrollState == ViewPager.SCROLL_STATE_DRAGGING);
            mTabLayout.setScrollPosition(position, positionOffset, updateIndicator);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt returns null when there is no tab at that position, e.g. before the tabs are
        // built; any exception is ignored and the page change stands.
        try {
            mTabLayout.getTabAt(position).select();
        } catch (Exception e) {
        }
    }

    /**
     * Gives the first tab the left background, the last the right one and any tab between them the
     * middle one; with three tabs, i=0 left, i=1 middle, i=2 right, and with 0 or 1 tabs nothing
     * is set.
     */
    private void initTabLayoutBg() {
        if (mTabLayout == null) {
            return;
        }
        int size = mTabLayout.getTabCount();
        if (size <= 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            try {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                View view = (View) tab.getCustomView().getParent();
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.tab_left_selector);
                } else if (i == size - 1) {
                    view.setBackgroundResource(R.drawable.tab_right_selector);
                } else {
                    view.setBackgroundResource(R.drawable.tab_middle_selector);
                }
            } catch (Exception e) {
                // A tab with no custom view, or a custom view with no parent, ends styling for
                // that tab and every tab after it.
                break;
            }
        }
    }
}
