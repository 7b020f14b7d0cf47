/*
 * Concrete binding for fragment_setting that maps the root LinearLayout and thirteen id-bearing
 * views out of the inflated tree and binds no data to them. Construction ends in invalidateAll,
 * setting the one dirty bit and requesting a rebind. executeBindings clears it under the lock, so
 * hasPendingBindings is false after the first pass.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.R;

/**
 * Binds nothing: the settings fragment writes and listens to every row.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 13 run from phone_binding_ll to icp_number_tv; slot 0 is the root, which
        // needs no entry here.
        sViewsWithIds.put(R.id.phone_binding_ll, 1);
        sViewsWithIds.put(R.id.phone_binding_tv, 2);
        sViewsWithIds.put(R.id.change_password_tv, 3);
        sViewsWithIds.put(R.id.receive_info_sw, 4);
        sViewsWithIds.put(R.id.layout_clear_cache, 5);
        sViewsWithIds.put(R.id.cache_size_tv, 6);
        sViewsWithIds.put(R.id.check_version_tv, 7);
        sViewsWithIds.put(R.id.comment_tv, 8);
        sViewsWithIds.put(R.id.register_agreement_tv, 9);
        sViewsWithIds.put(R.id.privacy_agreement_tv, 10);
        sViewsWithIds.put(R.id.account_cancellation_tv, 11);
        sViewsWithIds.put(R.id.logout_tv, 12);
        sViewsWithIds.put(R.id.icp_number_tv, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 is the root plus the thirteen slots above; a new id mapped to slot 14 would need
        // this raised to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parent's alphabetical parameters. For example,
        // accountCancellationTv comes first but reads slot 11, cacheSizeTv reads slot 6, and
        // registerAgreementTv, last, reads slot 9. The element with id receive_info_sw, slot 4,
        // must be a SwitchCompat or this cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // The root cast requires fragment_setting's top element to remain a LinearLayout; its tag
        // is cleared once mapping is done.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so one executeBindings pass runs before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock keeps an invalidateAll from another thread from
            // being lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // nothing is bound: the fields only hold views
    }
    // dirty flag: 0x1 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
