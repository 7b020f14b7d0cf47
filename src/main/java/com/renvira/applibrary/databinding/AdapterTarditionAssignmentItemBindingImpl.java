/*
 * Binds one TraditionAssignment bean to a list-item layout. It fills four text views with the
 * bean's end date, status text, course name and name, and gives the status view a text colour and
 * a background chosen by the bean's active flag. A setter call or invalidateAll marks a bit in
 * mDirtyFlags and asks for a rebind. The later executeBindings pass takes and clears those bits
 * under the object lock, reads the bean once and writes every bound view. The bean's own fields
 * are not observed, so a change inside it shows only after the setter or invalidateAll runs again.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;

public class AdapterTarditionAssignmentItemBindingImpl extends AdapterTarditionAssignmentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 5 to 7 of the bindings array; slots 0 to 4 hold the views that
     * receive bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_home_work_item, 5);
        sViewsWithIds.put(R.id.chapterName_tv, 6);
        sViewsWithIds.put(R.id.imageButton, 7);
    }

    public AdapterTarditionAssignmentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each index 0 to 7 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterTarditionAssignmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the order of views the superclass constructor takes; slot 0 is the
        // root FrameLayout, and the 0 before them means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tags on the bound views, which leaves those tags free for other uses.
        this.endDateTv.setTag(null);
        this.traditionLl.setTag(null);
        this.stateTv.setTag(null);
        this.subtitleTv.setTag(null);
        this.titleTv.setTag(null);
        // setRootTag links this binding to root; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1 bit, which loses nothing because
                // 0x2 alone already makes executeBindings rewrite every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed; executeBindings is the only place that
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the traditionAssignment id is accepted. Any other id returns false and changes
        // nothing, and a value of the wrong type throws ClassCastException at the cast.
        if (BR.traditionAssignment == variableId) {
            setTraditionAssignment((com.renvira.applibrary.http.bean.TraditionAssignment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTraditionAssignment(@Nullable com.renvira.applibrary.http.bean.TraditionAssignment TraditionAssignment) {
        // The bean is stored before the dirty bit is set, so the pass the bit triggers sees it;
        // null is allowed and blanks the views.
        this.mTraditionAssignment = TraditionAssignment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.traditionAssignment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during the pass
        // sets its bit again and causes one more rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null bean the locals keep these defaults: null text, colour 0 (fully transparent)
        // and active false.
        com.renvira.applibrary.http.bean.TraditionAssignment traditionAssignment = mTraditionAssignment;
        java.lang.String traditionAssignmentSubmitEndDate = null;
        android.graphics.drawable.Drawable traditionAssignmentActiveStateTvAndroidDrawableRoundBorderActiveStateTvAndroidDrawableRoundBorderNormal = null;
        int traditionAssignmentBackgroundColor = 0;
        java.lang.String traditionAssignmentHomeworkStatusValue = null;
        boolean traditionAssignmentActive = false;
        java.lang.String traditionAssignmentName = null;
        java.lang.String traditionAssignmentCourseName = null;

        // Either bit, 0x1 or 0x2, leads to the same full read, since the layout has only one
        // variable.
        if ((dirtyFlags & 0x3L) != 0) {



                if (traditionAssignment != null) {
                    // read traditionAssignment.submitEndDate
                    traditionAssignmentSubmitEndDate = traditionAssignment.getSubmitEndDate();
                    // read traditionAssignment.homeworkStatusValue
                    traditionAssignmentHomeworkStatusValue = traditionAssignment.getHomeworkStatusValue();
                    // read traditionAssignment.active
                    traditionAssignmentActive = traditionAssignment.isActive();
                    // read traditionAssignment.backgroundColor
                    traditionAssignmentBackgroundColor = traditionAssignment.getBackgroundColor();
                    // read traditionAssignment.name
                    traditionAssignmentName = traditionAssignment.getName();
                    // read traditionAssignment.courseName
                    traditionAssignmentCourseName = traditionAssignment.getCourseName();
                }
            // Example: active true gives stateTv the R.drawable.round_border_active background;
            // false, which includes a null bean, gives round_border_normal.
            if((dirtyFlags & 0x3L) != 0) {
                if(traditionAssignmentActive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read traditionAssignment.active ? R.drawable.round_border_active : R.drawable.round_border_normal
                traditionAssignmentActiveStateTvAndroidDrawableRoundBorderActiveStateTvAndroidDrawableRoundBorderNormal = getDrawableFromResource(stateTv, traditionAssignmentActive ? R.drawable.round_border_active : R.drawable.round_border_normal);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateTv, traditionAssignmentSubmitEndDate);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.stateTv, traditionAssignmentActiveStateTvAndroidDrawableRoundBorderActiveStateTvAndroidDrawableRoundBorderNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateTv, traditionAssignmentHomeworkStatusValue);
            // The bean's backgroundColor becomes the text colour of stateTv; the view's background
            // is the drawable set just before.
            this.stateTv.setTextColor(traditionAssignmentBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, traditionAssignmentCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, traditionAssignmentName);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
