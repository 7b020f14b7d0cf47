/*
 * Connects the activity_register view tree to the fields of its parent binding without binding any
 * data. The public constructor maps 16 slots from the tree, and the private one casts them into
 * the parent constructor, clears the root tag and calls invalidateAll. The dirty-flag methods
 * follow the usual binding protocol. executeBindings only consumes the flag, because no view in
 * this layout has a bound expression.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.R;

/**
 * Binds nothing: the register screen drives every view itself.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps slots 1 to 15 by view id; slot 0, the root LinearLayout, is the only slot not
        // listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.time_tv, 3);
        sViewsWithIds.put(R.id.register_username_input_et, 4);
        sViewsWithIds.put(R.id.register_username_check_iv, 5);
        sViewsWithIds.put(R.id.register_current_position1_v, 6);
        sViewsWithIds.put(R.id.register_verification_code_et, 7);
        sViewsWithIds.put(R.id.register_click_require_tv, 8);
        sViewsWithIds.put(R.id.register_current_position2_v, 9);
        sViewsWithIds.put(R.id.register_password_input_et, 10);
        sViewsWithIds.put(R.id.register_current_position3_v, 11);
        sViewsWithIds.put(R.id.pwd_rules_tv, 12);
        sViewsWithIds.put(R.id.register_check_privacy, 13);
        sViewsWithIds.put(R.id.register_scheme_tv, 14);
        sViewsWithIds.put(R.id.register_sign_up_btn, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than 15, the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag, 0x1, means a full rebind; with no bound views, the pass that
                // follows has nothing to write.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the all-ones starting value until the first executeBindings clears
            // the flags.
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
            // Clearing the flags under the lock still matters, because it makes hasPendingBindings
            // report false once the scheduled pass has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // nothing is bound: the fields only hold views
    }
    // dirty flag: 0x1 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
