/*
 * Binds one HomeworkTeacher bean to an exam list item. It writes the exam time, name, course name
 * and status text into text views, shows or hides releaseTv by the released state, and picks
 * backgrounds for stateTv and finishStateTv from the active and finish flags. The setter and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, reads every bean property once and applies all views together.
 * Changes made inside the bean after it is set are not observed and need another setter call.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;

public class AdapterTeacherExamItemBindingImpl extends AdapterTeacherExamItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 7 to 11 (operation row, preview and delete buttons, item layout, image button) are
        // found by ID only; executeBindings never writes to them.
        sViewsWithIds.put(R.id.layout_operation, 7);
        sViewsWithIds.put(R.id.preview_tv, 8);
        sViewsWithIds.put(R.id.delete_tv, 9);
        sViewsWithIds.put(R.id.layout_home_work_item, 10);
        sViewsWithIds.put(R.id.imageButton, 11);
    }

    public AdapterTeacherExamItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indexes 0 to 11; the views that receive bound values sit in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AdapterTeacherExamItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of casts must match the superclass constructor's parameters, for example
        // delete_tv from slot 9 first and the root FrameLayout from slot 0 as the swipe layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on each view that takes bound values, leaving the tags free for other
        // uses.
        this.endDateTv.setTag(null);
        this.finishStateTv.setTag(null);
        this.releaseTv.setTag(null);
        this.stateTv.setTag(null);
        this.subtitleTv.setTag(null);
        this.swipeLayout.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so a new item shows its default state even before a bean is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2; any pending 0x1 is covered because every pass
                // rewrites all views.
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
        // Accepts only the homeworkTeacher id and reports false for any other id; a wrong type
        // fails at the cast.
        if (BR.homeworkTeacher == variableId) {
            setHomeworkTeacher((com.renvira.applibrary.http.bean.HomeworkTeacher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeworkTeacher(@Nullable com.renvira.applibrary.http.bean.HomeworkTeacher HomeworkTeacher) {
        // Null is accepted and resets every view to the defaults traced in executeBindings.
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
        // The snapshot and reset happen together under the lock, so a setter racing with this pass
        // re-marks its bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null bean: null texts, colours 0, releaseTv VISIBLE, finishStateTv
        // unfinished and stateTv normal.
        com.renvira.applibrary.http.bean.HomeworkTeacher homeworkTeacher = mHomeworkTeacher;
        java.lang.String homeworkTeacherExamTime = null;
        int homeworkTeacherFinishStatusColor = 0;
        android.graphics.drawable.Drawable homeworkTeacherIsFinishFinishStateTvAndroidDrawableRoundBorderActiveFinishStateTvAndroidDrawableRoundBorderUnfinished = null;
        boolean homeworkTeacherActive = false;
        java.lang.String homeworkTeacherName = null;
        int homeworkTeacherStatusReleasedViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable homeworkTeacherActiveStateTvAndroidDrawableRoundBorderActiveStateTvAndroidDrawableRoundBorderNormal = null;
        java.lang.String homeworkTeacherCourseName = null;
        boolean homeworkTeacherIsFinish = false;
        int homeworkTeacherBackgroundColor = 0;
        java.lang.String homeworkTeacherHomeworkStatusValue = null;
        boolean homeworkTeacherStatusReleased = false;

        // The same read runs whether the variable changed (0x1) or a full rebind was asked for
        // (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // Every property is read once here, so the view updates below all come from one
                // consistent read of the bean.
                if (homeworkTeacher != null) {
                    // read homeworkTeacher.examTime
                    homeworkTeacherExamTime = homeworkTeacher.getExamTime();
                    // read homeworkTeacher.statusReleased
                    homeworkTeacherStatusReleased = homeworkTeacher.statusReleased();
                    // read homeworkTeacher.name
                    homeworkTeacherName = homeworkTeacher.getName();
                    // read homeworkTeacher.isFinish
                    homeworkTeacherIsFinish = homeworkTeacher.isFinish();
                    // read homeworkTeacher.courseName
                    homeworkTeacherCourseName = homeworkTeacher.getCourseName();
                    // read homeworkTeacher.finishStatusColor
                    homeworkTeacherFinishStatusColor = homeworkTeacher.getFinishStatusColor();
                    // read homeworkTeacher.backgroundColor
                    homeworkTeacherBackgroundColor = homeworkTeacher.getBackgroundColor();
                    // read homeworkTeacher.active
                    homeworkTeacherActive = homeworkTeacher.isActive();
                    // read homeworkTeacher.homeworkStatusValue
                    homeworkTeacherHomeworkStatusValue = homeworkTeacher.getHomeworkStatusValue();
                }
            // Example: statusReleased true hides releaseTv with View.GONE; false, or a null bean,
            // leaves it VISIBLE.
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
            // isFinish true gives finishStateTv round_border_active, the same drawable an active
            // stateTv uses; false gives round_border_unfinished.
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
            // active true gives stateTv round_border_active, and false gives round_border_normal.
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
        // All views are written together whenever either dirty bit was set; there is no
        // per-property update.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateTv, homeworkTeacherExamTime);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.finishStateTv, homeworkTeacherIsFinishFinishStateTvAndroidDrawableRoundBorderActiveFinishStateTvAndroidDrawableRoundBorderUnfinished);
            // finishStateTv gets its text colour from finishStatusColor, separate from the
            // backgroundColor used for stateTv.
            this.finishStateTv.setTextColor(homeworkTeacherFinishStatusColor);
            this.releaseTv.setVisibility(homeworkTeacherStatusReleasedViewGONEViewVISIBLE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.stateTv, homeworkTeacherActiveStateTvAndroidDrawableRoundBorderActiveStateTvAndroidDrawableRoundBorderNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateTv, homeworkTeacherHomeworkStatusValue);
            // backgroundColor is applied as stateTv's text colour, not as its background.
            this.stateTv.setTextColor(homeworkTeacherBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, homeworkTeacherCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, homeworkTeacherName);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
