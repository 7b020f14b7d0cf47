/*
 * Binds one HomeworkTeacher bean to a homework list item. It writes chapter name, end date, course
 * name, name and status text into text views, hides releaseTv once the status is released, and
 * picks backgrounds for stateTv and finishStateTv from the active and finish flags. Setting the
 * bean or calling invalidateAll sets bits in mDirtyFlags and requests a rebind. The next
 * executeBindings takes and clears those bits under the object lock, reads the bean once and
 * updates every bound view. Later changes inside the bean are not watched and show only after the
 * bean is set again.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;

public class AdapterTeacherHomeworkItemBindingImpl extends AdapterTeacherHomeworkItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 8 to 12 (operation row, preview and delete buttons, item layout, image button) are
        // located by ID and never get bound values here.
        sViewsWithIds.put(R.id.layout_operation, 8);
        sViewsWithIds.put(R.id.preview_tv, 9);
        sViewsWithIds.put(R.id.delete_tv, 10);
        sViewsWithIds.put(R.id.layout_home_work_item, 11);
        sViewsWithIds.put(R.id.imageButton, 12);
    }

    public AdapterTeacherHomeworkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the bindings array size, enough for indexes 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterTeacherHomeworkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order; for
        // example chapterNameTv comes from slot 6 and the root FrameLayout from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on each view that takes bound values; the views found by ID keep theirs.
        this.chapterNameTv.setTag(null);
        this.endDateTv.setTag(null);
        this.finishStateTv.setTag(null);
        this.releaseTv.setTag(null);
        this.stateTv.setTag(null);
        this.subtitleTv.setTag(null);
        this.swipeLayout.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // The first bind is queued at construction, so hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces whatever was pending, since a full rebind already covers a changed
                // variable.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains; only executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the homeworkTeacher id is handled; other ids return false so the caller can tell
        // the variable was not set here.
        if (BR.homeworkTeacher == variableId) {
            setHomeworkTeacher((com.renvira.applibrary.http.bean.HomeworkTeacher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeworkTeacher(@Nullable com.renvira.applibrary.http.bean.HomeworkTeacher HomeworkTeacher) {
        // The bean is stored before the 0x1 bit is marked, so the pass that bit triggers reads the
        // new bean; null blanks the texts.
        this.mHomeworkTeacher = HomeworkTeacher;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeworkTeacher);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing mDirtyFlags under one lock lets a concurrent setter re-mark 0x1 and
        // get its own pass instead of being swallowed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at a default that is kept when the bean is null: null strings, 0
        // colours and false flags.
        com.renvira.applibrary.http.bean.HomeworkTeacher homeworkTeacher = mHomeworkTeacher;
        java.lang.String homeworkTeacherEndDateString = null;
        java.lang.String homeworkTeacherChapterName = null;
        android.graphics.drawable.Drawable homeworkTeacherIsFinishFinishStateTvAndroidDrawableRoundBorderActiveFinishStateTvAndroidDrawableRoundBorderUnfinished = null;
        int homeworkTeacherBackgroundColor = 0;
        android.graphics.drawable.Drawable homeworkTeacherActiveStateTvAndroidDrawableRoundBorderActiveStateTvAndroidDrawableRoundBorderNormal = null;
        boolean homeworkTeacherIsFinish = false;
        java.lang.String homeworkTeacherCourseName = null;
        int homeworkTeacherStatusReleasedViewGONEViewVISIBLE = 0;
        int homeworkTeacherFinishStatusColor = 0;
        boolean homeworkTeacherActive = false;
        java.lang.String homeworkTeacherName = null;
        boolean homeworkTeacherStatusReleased = false;
        java.lang.String homeworkTeacherHomeworkStatusValue = null;

        // Either dirty bit sends control through the same single read of all properties.
        if ((dirtyFlags & 0x3L) != 0) {



                // Unlike the exam item, this reads endDateString and chapterName instead of
                // examTime.
                if (homeworkTeacher != null) {
                    // read homeworkTeacher.endDateString
                    homeworkTeacherEndDateString = homeworkTeacher.getEndDateString();
                    // read homeworkTeacher.chapterName
                    homeworkTeacherChapterName = homeworkTeacher.getChapterName();
                    // read homeworkTeacher.isFinish
                    homeworkTeacherIsFinish = homeworkTeacher.isFinish();
                    // read homeworkTeacher.backgroundColor
                    homeworkTeacherBackgroundColor = homeworkTeacher.getBackgroundColor();
                    // read homeworkTeacher.active
                    homeworkTeacherActive = homeworkTeacher.isActive();
                    // read homeworkTeacher.courseName
                    homeworkTeacherCourseName = homeworkTeacher.getCourseName();
                    // read homeworkTeacher.finishStatusColor
                    homeworkTeacherFinishStatusColor = homeworkTeacher.getFinishStatusColor();
                    // read homeworkTeacher.name
                    homeworkTeacherName = homeworkTeacher.getName();
                    // read homeworkTeacher.statusReleased
                    homeworkTeacherStatusReleased = homeworkTeacher.statusReleased();
                    // read homeworkTeacher.homeworkStatusValue
                    homeworkTeacherHomeworkStatusValue = homeworkTeacher.getHomeworkStatusValue();
                }
            // statusReleased true gives releaseTv View.GONE; false, including a null bean, gives
            // View.VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(homeworkTeacherStatusReleased) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read homeworkTeacher.statusReleased ? View.GONE : View.VISIBLE
                homeworkTeacherStatusReleasedViewGONEViewVISIBLE = ((homeworkTeacherStatusReleased) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // Example: isFinish true puts round_border_active behind finishStateTv, and false puts
            // round_border_unfinished.
            if((dirtyFlags & 0x3L) != 0) {
                if(homeworkTeacherIsFinish) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read homeworkTeacher.isFinish ? R.drawable.round_border_active : R.drawable.round_border_unfinished
                homeworkTeacherIsFinishFinishStateTvAndroidDrawableRoundBorderActiveFinishStateTvAndroidDrawableRoundBorderUnfinished = getDrawableFromResource(finishStateTv, homeworkTeacherIsFinish ? R.drawable.round_border_active : R.drawable.round_border_unfinished);
            // active true puts round_border_active behind stateTv, and false puts
            // round_border_normal, so both state views share the active drawable.
            if((dirtyFlags & 0x3L) != 0) {
                if(homeworkTeacherActive) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read homeworkTeacher.active ? R.drawable.round_border_active : R.drawable.round_border_normal
                homeworkTeacherActiveStateTvAndroidDrawableRoundBorderActiveStateTvAndroidDrawableRoundBorderNormal = getDrawableFromResource(stateTv, homeworkTeacherActive ? R.drawable.round_border_active : R.drawable.round_border_normal);
        }
        // Every bound view is rewritten whenever 0x1 or 0x2 was set; no view is updated on its
        // own.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chapterNameTv, homeworkTeacherChapterName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateTv, homeworkTeacherEndDateString);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.finishStateTv, homeworkTeacherIsFinishFinishStateTvAndroidDrawableRoundBorderActiveFinishStateTvAndroidDrawableRoundBorderUnfinished);
            // The finish label's text colour comes from finishStatusColor and its background from
            // isFinish, set independently.
            this.finishStateTv.setTextColor(homeworkTeacherFinishStatusColor);
            this.releaseTv.setVisibility(homeworkTeacherStatusReleasedViewGONEViewVISIBLE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.stateTv, homeworkTeacherActiveStateTvAndroidDrawableRoundBorderActiveStateTvAndroidDrawableRoundBorderNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateTv, homeworkTeacherHomeworkStatusValue);
            // backgroundColor is used as stateTv's text colour; stateTv's background is the
            // drawable chosen from active.
            this.stateTv.setTextColor(homeworkTeacherBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, homeworkTeacherCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, homeworkTeacherName);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
