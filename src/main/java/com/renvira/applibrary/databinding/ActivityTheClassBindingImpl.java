/*
 * Binds the course card of the class dashboard: four text views, mboundView1 to mboundView4, take
 * the title, teacher name, date range and status text of the LatestCourses value. The other views
 * are only mapped into the parent's fields. The public constructor maps 21 slots, and
 * invalidateAll requests the first pass. setLatestCourse and setVariable store the course, set bit
 * 0x1 under the lock and request a rebind. executeBindings takes the flags, reads the four getters
 * once when either bit is set and writes all four texts together, so the card reflects one read of
 * the course.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;

/**
 * Writes the course card (title, teacher, dates, state) from the latest course variable.
 */
public class ActivityTheClassBindingImpl extends ActivityTheClassBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only unbound views with ids, starting at slot 5; slots 0 to 4 hold the root and
        // the four bound texts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.course_layout, 5);
        sViewsWithIds.put(R.id.up_ll, 6);
        sViewsWithIds.put(R.id.check_attendance_ll, 7);
        sViewsWithIds.put(R.id.check_attendance_tv, 8);
        sViewsWithIds.put(R.id.is_ca_tv, 9);
        sViewsWithIds.put(R.id.homework_ll, 10);
        sViewsWithIds.put(R.id.homework_tv, 11);
        sViewsWithIds.put(R.id.class_ll, 12);
        sViewsWithIds.put(R.id.class_tv, 13);
        sViewsWithIds.put(R.id.exam_ll, 14);
        sViewsWithIds.put(R.id.exam_tv, 15);
        sViewsWithIds.put(R.id.student_ll, 16);
        sViewsWithIds.put(R.id.student_lab_tv, 17);
        sViewsWithIds.put(R.id.student_tv, 18);
        sViewsWithIds.put(R.id.qa_ll, 19);
        sViewsWithIds.put(R.id.qa_tv, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityTheClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, from 0 through 20, the highest mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityTheClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, which matches onFieldChange returning false. The casts
        // follow the parent's parameter order, so slot 7 (check_attendance_ll) is passed first.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag of each view it keeps, the root included; setRootTag then links the root
        // view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the next pass write all four texts even when no course is set, which
                // leaves them empty.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.latestCourse is handled, and any other id returns false. A value of another type
        // throws ClassCastException at the cast.
        if (BR.latestCourse == variableId) {
            setLatestCourse((com.renvira.applibrary.http.bean.LatestCourses) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLatestCourse(@Nullable com.renvira.applibrary.http.bean.LatestCourses LatestCourse) {
        // There is no equality check, so setting the same course again still sets 0x1 and causes a
        // rebind.
        this.mLatestCourse = LatestCourse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners of BR.latestCourse, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.latestCourse);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setLatestCourse during the
            // pass sets 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to a local once, so all four getters read the same object even if the field is
        // replaced in the meantime.
        com.renvira.applibrary.http.bean.LatestCourses latestCourse = mLatestCourse;
        java.lang.String latestCourseTitle = null;
        java.lang.String latestCourseTeacherName = null;
        java.lang.String latestCourseDateRange = null;
        java.lang.String latestCourseCourseStatusValue = null;

        // Mask 0x3 covers both a new course (0x1) and a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // A null course leaves all four strings null. For example, the first pass after
                // invalidateAll with no course set clears every card text.
                if (latestCourse != null) {
                    // read latestCourse.title
                    latestCourseTitle = latestCourse.getTitle();
                    // read latestCourse.teacherName
                    latestCourseTeacherName = latestCourse.getTeacherName();
                    // read latestCourse.dateRange
                    latestCourseDateRange = latestCourse.getDateRange();
                    // read latestCourse.courseStatusValue
                    latestCourseCourseStatusValue = latestCourse.getCourseStatusValue();
                }
        }
        // All four setText calls run under the same mask, so no text lags behind the others.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, latestCourseTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, latestCourseTeacherName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, latestCourseDateRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, latestCourseCourseStatusValue);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
