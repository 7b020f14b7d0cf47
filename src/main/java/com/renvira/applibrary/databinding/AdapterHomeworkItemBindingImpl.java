/*
 * Writes one homework or notice event into its row. setHomework keeps the event, ORs dirty bit 0x1
 * and requests a rebind. executeBindings then takes the flags under the lock and copies type,
 * title, content, course name and create time into five text views. The constructor's
 * invalidateAll sets bit 0x2 so an empty first pass runs.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.BR;

/**
 * Writes an event's type, title, content, course and time.
 */
public class AdapterHomeworkItemBindingImpl extends AdapterHomeworkItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null id map: all six views are found by their marker tags.
        sViewsWithIds = null;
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
    @NonNull
    private final android.widget.TextView mboundView5;

    public AdapterHomeworkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six slots: the root layout at 0 and the five text views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterHomeworkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each mapped view's marker tag is cleared right after it is assigned.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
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
        // Requests the first bind, which writes null texts until an event is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright. A pending 0x1 is merged into it, since both bits pass the
                // same 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has reset the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the homework id, and other ids return false. A wrong value type throws
        // ClassCastException at the cast.
        if (BR.homework == variableId) {
            setHomework((com.renvira.applibrary.http.bean.Homework) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomework(@Nullable com.renvira.applibrary.http.bean.Homework Homework) {
        this.mHomework = Homework;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Callbacks for the homework property run now, while the text update waits for the
        // scheduled pass.
        notifyPropertyChanged(BR.homework);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes inside a Homework after binding appear only after
        // another setHomework or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked block means a concurrent set is never wiped; it
            // starts its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvira.applibrary.http.bean.Homework homework = mHomework;
        java.lang.String homeworkTypeValue = null;
        java.lang.String homeworkTitle = null;
        java.lang.String homeworkContent = null;
        java.lang.String homeworkCourseName = null;
        java.lang.String homeworkCreateTime = null;

        // Example: 0x2 from construction ORed with 0x1 from setHomework is 0x3, and 0x3 & 0x3 is
        // non-zero, so each field is read once.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null event keeps all five strings null and empties the row.
                if (homework != null) {
                    // read homework.typeValue
                    homeworkTypeValue = homework.getTypeValue();
                    // read homework.title
                    homeworkTitle = homework.getTitle();
                    // read homework.content
                    homeworkContent = homework.getContent();
                    // read homework.courseName
                    homeworkCourseName = homework.getCourseName();
                    // read homework.createTime
                    homeworkCreateTime = homework.getCreateTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each setText call is skipped when the view already shows equal text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, homeworkTypeValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, homeworkTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, homeworkContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, homeworkCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, homeworkCreateTime);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
