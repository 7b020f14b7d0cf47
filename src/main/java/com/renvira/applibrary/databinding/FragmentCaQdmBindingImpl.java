/*
 * Finds the six id views of fragment_ca_qdm in one pass and hands them to FragmentCaQdmBinding.
 * The layout has no expressions or variables, so mDirtyFlags only records that a pass is due, and
 * executeBindings just clears it. hasPendingBindings reads that same flag under this object's
 * lock.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.R;

/**
 * Binds nothing: the check-in fragments write every view.
 */
public class FragmentCaQdmBindingImpl extends FragmentCaQdmBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; slots 1 to 6 map time_tv, tot_num_tv, hint_tv, content_et, rnd_btn
        // and start_btn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time_tv, 1);
        sViewsWithIds.put(R.id.tot_num_tv, 2);
        sViewsWithIds.put(R.id.hint_tv, 3);
        sViewsWithIds.put(R.id.content_et, 4);
        sViewsWithIds.put(R.id.rnd_btn, 5);
        sViewsWithIds.put(R.id.start_btn, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCaQdmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, one more than the highest index, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCaQdmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order: contentEt comes from
        // slot 4, hintTv from 3, rndBtn from 5, startBtn from 6, timeTv from 1 and totNumTv from
        // 2.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after capture; setRootTag then ties this binding to the root so a
        // later bind returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; setting it keeps hasPendingBindings true until the next
                // pass clears it.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so nothing is stored and any id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag under the lock is the whole pass; afterwards hasPendingBindings
        // returns false until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // nothing is bound: the fields only hold views
    }
    // dirty flag: 0x1 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
