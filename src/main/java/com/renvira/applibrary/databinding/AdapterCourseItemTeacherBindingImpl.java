/*
 * Draws one course card. setLatestCourse stores the course, ORs dirty bit 0x1 into mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears the flags, reads five getters,
 * loads the picture through Glide and writes four texts. invalidateAll, called from the
 * constructor, sets bit 0x2 so a first pass always runs. Every read and write of the flags happens
 * under the object's lock.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.BR;

/**
 * Writes a course's picture, title, teacher, dates and state.
 */
public class AdapterCourseItemTeacherBindingImpl extends AdapterCourseItemTeacherBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A null id map means every view this binding needs is found by its marker tag, not by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public AdapterCourseItemTeacherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: the root layout at 0, the image at 1 and the four text
        // views at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterCourseItemTeacherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each setTag(null) removes the marker tag once its view has been mapped.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so a card shows empty texts and a null image load even if no
        // course is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2. Any earlier 0x1 is absorbed, because
                // executeBindings tests both bits with the same mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a set or invalidate has happened since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the latestCourse id is accepted and any other id returns false. A value that is not
        // a LatestCourses fails the cast.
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
        this.mLatestCourse = LatestCourse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks fire immediately, while the views update on the scheduled rebind.
        notifyPropertyChanged(BR.latestCourse);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed. Edits to the course object's fields show only
        // after it is set again or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a concurrent setter's bit
            // lands in the fresh flags and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvira.applibrary.http.bean.LatestCourses latestCourse = mLatestCourse;
        java.lang.String latestCoursePicPath = null;
        java.lang.String latestCourseTitle = null;
        java.lang.String latestCourseTeacherName = null;
        java.lang.String latestCourseDateRange = null;
        java.lang.String latestCourseCourseStatusValue = null;

        // Example: flags 0x1 after a plain set give 0x1 & 0x3 = 1, so the course is read. Flags
        // 0x2 after invalidateAll give 2, which also reads it.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null course leaves all five values null.
                if (latestCourse != null) {
                    // read latestCourse.picPath
                    latestCoursePicPath = latestCourse.getPicPath();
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
        if ((dirtyFlags & 0x3L) != 0) {

            // Glide.with(view) ties the load to the lifecycle around the image view. into replaces
            // any earlier request on the same view, so a reused card drops the previous course's
            // load. A null course passes a null path.
            com.bumptech.glide.Glide.with(this.mboundView1).load(latestCoursePicPath).into(this.mboundView1);
            // Equal text is skipped by TextViewBindingAdapter, which avoids needless relayout on
            // rebinding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, latestCourseTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, latestCourseTeacherName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, latestCourseDateRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, latestCourseCourseStatusValue);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
