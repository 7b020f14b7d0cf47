/*
 * Fills the one bound label of the fill-info screen from an Integer type variable and hands every
 * other view of the layout to the parent binding as a plain reference. The public constructor
 * walks the inflated tree with mapBindings into a 13-slot array, and the private one casts those
 * slots into the parent's fields before invalidateAll schedules the first pass. setType and
 * setVariable record a change in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those flags and, when either bit is set, writes the label
 * text into mboundView1.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;

/**
 * Labels the number input "学号" for a student (type 1) and "工号" for a teacher (type 2).
 */
public class ActivityFillInfoBindingImpl extends ActivityFillInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that has no bound expression to its slot in the bindings array; slots
        // 0 and 1 are absent here and hold the root layout and the bound label.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.fill_info_school_ll, 4);
        sViewsWithIds.put(R.id.fill_info_school_tv, 5);
        sViewsWithIds.put(R.id.fill_info_academy_ll, 6);
        sViewsWithIds.put(R.id.fill_info_academy_tv, 7);
        sViewsWithIds.put(R.id.fill_info_realname_et, 8);
        sViewsWithIds.put(R.id.fill_info_no_et, 9);
        sViewsWithIds.put(R.id.register_check_privacy, 10);
        sViewsWithIds.put(R.id.fill_info_scheme_tv, 11);
        sViewsWithIds.put(R.id.fill_info_sign_up_btn, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityFillInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, covering slots 0 to 12, where 12 is the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFillInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields, which is why onFieldChange
        // can always return false. The casts follow the parent constructor's parameter order, not
        // slot order, so slot 6 (fill_info_academy_ll) is passed first.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[12]
            , (android.widget.CheckBox) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the view carried for binding lookup; setRootTag then stores this binding
        // on the root view so it can be found again from that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR: bit 0x2 alone makes the next pass refresh
                // the label even if setType was never called, so a null type still shows "学号".
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value of the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.type is handled, and any other id returns false. A value for BR.type that is not
        // an Integer throws ClassCastException at the cast.
        if (BR.type == variableId) {
            setType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable java.lang.Integer Type) {
        this.mType = Type;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll. notifyPropertyChanged then tells
            // listeners of the type property, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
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
            // Reading and zeroing the flags in one locked step means a setType that arrives during
            // the pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer type = mType;
        int androidxDatabindingViewDataBindingSafeUnboxType = 0;
        java.lang.String typeInt2NumberLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // safeUnbox turns null into 0, so only the value 2 picks "工号". For example, type 2
                // gives "工号", while type 1, type 7 or null gives "学号".
                androidxDatabindingViewDataBindingSafeUnboxType = androidx.databinding.ViewDataBinding.safeUnbox(type);
                typeInt2NumberLabel = (androidxDatabindingViewDataBindingSafeUnboxType == 2) ? "工号" : "学号";
        }
        // Uses the same mask as the computation above, so the label is written exactly when it was
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, typeInt2NumberLabel);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
