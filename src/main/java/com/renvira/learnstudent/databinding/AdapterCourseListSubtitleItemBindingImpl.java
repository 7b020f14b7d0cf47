/*
 * Concrete binding for the course list month row. It maps the root LinearLayout and a single
 * TextView by tag. One dirty bit, 0x1, marks a new bean and 0x2 marks a full rebind. setMonthBean
 * stores the bean, sets its bit and requests a rebind. executeBindings clears the bits under the
 * lock and writes the bean's year-month string, or null when there is no bean, into the TextView.
 */
package com.renvira.learnstudent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.learnstudent.BR;

public class AdapterCourseListSubtitleItemBindingImpl extends AdapterCourseListSubtitleItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view in this layout is looked up by id; both mapped views come from their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public AdapterCourseListSubtitleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: index 0 is the root LinearLayout and index 1 the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdapterCourseListSubtitleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears both tags after mapping so they no longer hold layout tag values.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes the TextView even before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2. That is enough because the mask 0x3 below
                // includes it.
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
        // Only BR.monthBean is recognised; any other id returns false. A value of another type
        // fails at the cast.
        if (BR.monthBean == variableId) {
            setMonthBean((com.renvira.applibrary.bean.YearMonthBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMonthBean(@Nullable com.renvira.applibrary.bean.YearMonthBean MonthBean) {
        // The bean reference is stored as given. Later changes inside the bean are not observed,
        // because onFieldChange tracks nothing, so a changed bean needs setMonthBean or
        // invalidateAll again.
        this.mMonthBean = MonthBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.monthBean);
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
            // Snapshot and reset happen together under the lock, so a setMonthBean during this
            // pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvira.applibrary.bean.YearMonthBean monthBean = mMonthBean;
        // Stays null when the bean is null, so the TextView receives null rather than text left
        // over from a reused row.
        java.lang.String monthBeanYearMonth = null;

        // 0x3 covers the bean bit and the full-rebind bit. After only setMonthBean the flags are
        // 0x1, and 0x1 & 0x3 is nonzero, so the text is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (monthBean != null) {
                    // read monthBean.yearMonth
                    monthBeanYearMonth = monthBean.getYearMonth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs under the same mask as the read above, so the TextView is written exactly when
            // a new value was computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, monthBeanYearMonth);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): MonthBean
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
