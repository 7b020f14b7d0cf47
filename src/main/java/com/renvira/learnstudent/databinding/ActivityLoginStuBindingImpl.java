/*
 * Concrete binding for the login layout. The constructor maps the inflated tree into an indexed
 * array, hands the views to the parent constructor, and schedules a first full pass. A long bit
 * set, mDirtyFlags, records pending work: bit 0x1 is password, 0x2 is name and 0x4 is a full
 * rebind. Setters store a value, OR in their bit, notify observers and request a rebind.
 * executeBindings later takes and clears the bits under the object's lock, then writes name into
 * the phone edit text and password into the password edit text.
 */
package com.renvira.learnstudent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

public class ActivityLoginStuBindingImpl extends ActivityLoginStuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0, 1 and 2 are not listed;
        // they hold the root and the two edit texts, whose tags the constructor clears after
        // mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.time_tv, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.login_tips_tv, 7);
        sViewsWithIds.put(R.id.login_tips_tv2, 8);
        sViewsWithIds.put(R.id.login_username_container_ll, 9);
        sViewsWithIds.put(R.id.login_password_container_rl, 10);
        sViewsWithIds.put(R.id.pasd_show_cb, 11);
        sViewsWithIds.put(R.id.sign_in_btn, 12);
        sViewsWithIds.put(R.id.login_check_privacy, 13);
        sViewsWithIds.put(R.id.register_check_privacy, 14);
        sViewsWithIds.put(R.id.register_scheme_tv, 15);
        sViewsWithIds.put(R.id.login_problem_tv, 16);
        sViewsWithIds.put(R.id.third_login_label_container_ll, 17);
        sViewsWithIds.put(R.id.third_label_left_divider, 18);
        sViewsWithIds.put(R.id.thrid_label_tv, 19);
        sViewsWithIds.put(R.id.third_label_right_divider, 20);
        sViewsWithIds.put(R.id.wechat_login_btn, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoginStuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length, covering slots 0 through 21, the highest index listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityLoginStuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // can always return false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[21]
            );
        // Clears the tags on the mapped edit texts and the root so nothing left in a view tag
        // points back at the layout after binding.
        this.loginEdPhone.setTag(null);
        this.loginEdPwd.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields are assigned, so the first executeBindings writes both edit texts
        // even if name and password are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. It replaces any pending bits with 0x4 alone, which is
                // enough because both masks in executeBindings (0x6 and 0x5) include 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, a single field or the full-rebind bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was ignored. A non-String value throws ClassCastException at the cast.
        if (BR.password == variableId) {
            setPassword((java.lang.String) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPassword(@Nullable java.lang.String Password) {
        // The value is written before its bit is set, so a binding pass that sees the bit also
        // sees the new value. The bit is taken under the same lock that executeBindings uses to
        // clear it.
        this.mPassword = Password;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.password);
        // Only schedules a pass; the edit text changes later, when executeBindings runs.
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        // Mirrors setPassword but sets bit 0x2 and notifies BR.name.
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.name);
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
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so both checks below use the same snapshot.
        java.lang.String password = mPassword;
        java.lang.String name = mName;
        // 0x6 is the name bit plus the full-rebind bit. After setName alone the flags are 0x2: 0x2
        // & 0x6 is nonzero, so the phone field updates, while 0x2 & 0x5 is zero, so the password
        // field is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdPhone, name);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // 0x5 is the password bit plus the full-rebind bit, so this runs after setPassword or
            // invalidateAll.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdPwd, password);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): password
        flag 1 (0x2L): name
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
