/*
 * Concrete binding for the third-party registration layout. The constructor maps the tree into a
 * 13-slot array, passes the views upward and schedules a full pass. mDirtyFlags holds one bit per
 * property, 0x1 name, 0x2 schoolName and 0x4 stuid, plus 0x8 for a full rebind. Setters set their
 * bit and request a rebind. executeBindings clears the bits under the lock and copies name into
 * loginEdName, schoolName into loginEdPhone and stuid into loginEdPwd, each only when its own bit
 * or the full-rebind bit is set.
 */
package com.renvira.learnstudent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

public class ActivityRegisterThirdPartyBindingImpl extends ActivityRegisterThirdPartyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists slots 4 through 12 by id. Slot 0 is the root and slots 1 to 3 are the three edit
        // texts, whose tags the constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.login_username_tv, 7);
        sViewsWithIds.put(R.id.login_username_container_ll, 8);
        sViewsWithIds.put(R.id.choose_school_btn, 9);
        sViewsWithIds.put(R.id.login_password_container_rl, 10);
        sViewsWithIds.put(R.id.login_name_container_rl, 11);
        sViewsWithIds.put(R.id.sign_in_btn, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRegisterThirdPartyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, covering slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterThirdPartyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes loginEdName, slot 1 loginEdPhone and slot 2 loginEdPwd. The order must
        // match the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the bound views and the root once mapping has used them.
        this.loginEdName.setTag(null);
        this.loginEdPhone.setTag(null);
        this.loginEdPwd.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass to write all three edit texts, even when every property is still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x8 alone. This still covers every field, because
                // each mask below includes 0x8.
                mDirtyFlags = 0x8L;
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
        // Checks the three declared variable ids in turn and returns false for any other. A
        // non-String value fails at the cast.
        if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else if (BR.school_name == variableId) {
            setSchoolName((java.lang.String) variable);
        }
        else if (BR.stuid == variableId) {
            setStuid((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            // Tells the caller whether the id belonged to this layout.
            return variableSet;
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        // Writes the value before setting bit 0x1 under the lock, so a pass that sees the bit also
        // reads the new name.
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }
    @Override
    public void setSchoolName(@Nullable java.lang.String SchoolName) {
        // Sets bit 0x2 and notifies BR.school_name, which is the id setVariable matches for this
        // property.
        this.mSchoolName = SchoolName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.school_name);
        super.requestRebind();
    }
    @Override
    public void setStuid(@Nullable java.lang.String Stuid) {
        // Sets bit 0x4. Like the other setters, it notifies observers before scheduling the
        // rebind.
        this.mStuid = Stuid;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.stuid);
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
            // Taking and clearing the bits together under the lock means a setter racing with this
            // pass triggers another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        java.lang.String schoolName = mSchoolName;
        java.lang.String stuid = mStuid;
        // 0x9 is name (0x1) plus full rebind (0x8). After only setStuid the flags are 0x4, so this
        // check and the next fail and only loginEdPwd is written.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdName, name);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is schoolName (0x2) plus full rebind (0x8). The school name text goes into the
            // loginEdPhone view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdPhone, schoolName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is stuid (0x4) plus full rebind (0x8).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginEdPwd, stuid);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): schoolName
        flag 2 (0x4L): stuid
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
