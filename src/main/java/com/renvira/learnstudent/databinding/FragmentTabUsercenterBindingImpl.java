/*
 * Binds a UserInfo to the user center tab layout, filling the avatar image, the name text and the
 * email text. setUserInfo, or setVariable with BR.userInfo, stores the user, sets dirty bit 0x1
 * and asks for a rebind. invalidateAll sets bit 0x2 instead. executeBindings later takes a
 * snapshot of the bits and clears them under the same lock, then copies the three UserInfo fields
 * into the views. The views come out of the array that mapBindings fills, and each one is picked
 * by a fixed index.
 */
package com.renvira.learnstudent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.http.bean.UserInfo;
import com.renvira.applibrary.utils.DataBindingUtils;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

public class FragmentTabUsercenterBindingImpl extends FragmentTabUsercenterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the id-only views to slots 4 through 9 of the bindings array, and those slots go to
        // the superclass as layout sections; slots 0 to 3 are not in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_userinfo, 4);
        sViewsWithIds.put(R.id.layout_messages, 5);
        sViewsWithIds.put(R.id.layout_collection, 6);
        sViewsWithIds.put(R.id.layout_answer, 7);
        sViewsWithIds.put(R.id.layout_information, 8);
        sViewsWithIds.put(R.id.layout_settings, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTabUsercenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 10 slots, indices 0 to 9, which covers the highest index (9) used in
        // sViewsWithIds and the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTabUsercenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange tracking
        // nothing; the cast order must match the superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, so the views no longer carry
        // binding markers.
        this.mboundView0.setTag(null);
        this.personalCenterHeadPicImg.setTag(null);
        this.personalCenterNameTv.setTag(null);
        this.textView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even before any user is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 0x2 is left; that is enough, because
                // executeBindings tests mask 0x3 and either bit causes a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the userInfo id is accepted; any other id returns false and leaves state unchanged.
        if (BR.userInfo == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x1 records that the user object was replaced; the field itself is written just
            // before, outside the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change made inside an existing UserInfo shows
        // only after setUserInfo or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setter that runs during this pass sets
            // fresh bits and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoAvatar = null;
        java.lang.String userInfoEmail = null;
        UserInfo userInfo = mUserInfo;
        java.lang.String userInfoName = null;

        // 0x3 covers both the userInfo bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user all three strings stay null, and null is what the image loader
                // and both text views receive, so old values are replaced.
                if (userInfo != null) {
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                    // read userInfo.email
                    userInfoEmail = userInfo.getEmail();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                }
        }
        // Uses the same mask as the read block, so the views are written whenever the values were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingUtils.loadUserHead(this.personalCenterHeadPicImg, userInfoAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personalCenterNameTv, userInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, userInfoEmail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
