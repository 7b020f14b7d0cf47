/*
 * Feeds a tabbed ViewPager with one CourseListFragment per TeacherCourseFragment.Item, titled by
 * the item's title and created from its type. Fragments are cached in an array sized to the items,
 * so this adapter instance builds each at most once, and FragmentPagerAdapter asks getItem only
 * when the FragmentManager holds no fragment for that position.
 */
package com.renvira.learnstudent.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.fragment.CourseListFragment;
import com.renvira.learnstudent.fragment.TeacherCourseFragment;

/**
 * 班级列表的ViewPage的适配器
 */
public class CourseListPagerAdapter extends FragmentPagerAdapter {

    //当前选中的页面
    private int curPosition = 0;
    //子Fragment
    private final CourseListFragment[] childListFragments;
    //标题
    private final TeacherCourseFragment.Item[] mItems;

    public CourseListPagerAdapter(FragmentManager fm, TeacherCourseFragment.Item[] mItems) {
        super(fm);
        this.mItems = mItems;
        // One cache slot per item; slots stay null until getItem first asks for them.
        childListFragments = new CourseListFragment[mItems.length];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems[position].title;
    }

    @Override
    public Fragment getItem(int i) {
        curPosition = i;
        // Lazy creation: the first request for index i builds the fragment, later ones return the
        // cached instance.
        if (childListFragments[i] == null) {
            childListFragments[i] = CourseListFragment.newInstance(mItems[i].type);
        }
        return childListFragments[i];
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.length : 0;
    }

    private OnItemClickListener onItemClickListener;

}
