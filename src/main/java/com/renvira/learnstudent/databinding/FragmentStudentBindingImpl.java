/*
 * Concrete binding for a classmate's card. The constructor takes the root LinearLayout, the head
 * ImageView and six TextViews from slots 0 to 7, and the Toolbar from slot 8. setUserInfo stores
 * the user and requests a rebind. executeBindings then reads each field of that user once and
 * writes it to its view. A null user makes every value null instead of throwing.
 */
package com.renvira.learnstudent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

/**
 * Writes a classmate's head, name, number, school, department, phone and email.
 */
public class FragmentStudentBindingImpl extends FragmentStudentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is looked up by id. The root and the seven bound views fill slots 0 to
        // 7.
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FragmentStudentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, the head image, six text views and the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because UserInfo is not observed. A change made inside the same
        // UserInfo object appears only after setUserInfo or invalidateAll runs again.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view, so bind() on that view can return it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, 0x2. executeBindings tests the mask 0x3, so this
                // bit alone refreshes every view.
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
        // Accepts only BR.userInfo. Any other id returns false and the value is dropped. A value
        // that is not a UserInfo makes the cast throw ClassCastException.
        if (BR.userInfo == variableId) {
            setUserInfo((com.renvira.applibrary.http.bean.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.renvira.applibrary.http.bean.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // ORs in 0x1, so a full-rebind bit that is still pending is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own property listeners. It then schedules executeBindings for a
        // later frame instead of running it now.
        notifyPropertyChanged(BR.userInfo);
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
            // Example: the flags start at all ones, and the constructor's invalidateAll sets them
            // to 0x2. setUserInfo then makes them 0x3. Here 0x3 is copied and the field is cleared
            // to 0; since 0x3 & 0x3 is nonzero, every view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so all seven lines come from the same object even if setUserInfo
        // runs during this pass.
        com.renvira.applibrary.http.bean.UserInfo userInfo = mUserInfo;
        java.lang.String userInfoAvatar = null;
        java.lang.String userInfoName = null;
        java.lang.String userInfoStudentNumber = null;
        java.lang.String userInfoSchoolName = null;
        java.lang.String userInfoDepartmentName = null;
        java.lang.String userInfoTelephone = null;
        java.lang.String userInfoEmail = null;

        // Both invalidateAll (0x2) and setUserInfo (0x1) pass this mask. A pass with neither bit
        // set skips both the reads and the writes.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null user skips every getter and leaves all seven strings null.
                if (userInfo != null) {
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.studentNumber
                    userInfoStudentNumber = userInfo.getStudentNumber();
                    // read userInfo.schoolName
                    userInfoSchoolName = userInfo.getSchoolName();
                    // read userInfo.departmentName
                    userInfoDepartmentName = userInfo.getDepartmentName();
                    // read userInfo.telephone
                    userInfoTelephone = userInfo.getTelephone();
                    // read userInfo.email
                    userInfoEmail = userInfo.getEmail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The head image goes through the app's loadUserHead helper. With no user, the helper
            // receives a null avatar.
            com.renvira.applibrary.utils.DataBindingUtils.loadUserHead(this.mboundView1, userInfoAvatar);
            // TextViewBindingAdapter.setText compares the new value with the current text and
            // skips the set when they are equal, so unchanged lines cause no extra layout pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userInfoStudentNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userInfoSchoolName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, userInfoDepartmentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userInfoTelephone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, userInfoEmail);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
