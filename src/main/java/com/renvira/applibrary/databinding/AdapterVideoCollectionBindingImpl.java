/*
 * Binds one LVideoCollection bean to a swipeable list item. It writes the status value, video
 * title, collect time and uploader name into text views and passes the uploader avatar string to
 * DataBindingUtils.loadUserHead for the photo view. A setter call or invalidateAll marks bits in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the lock,
 * reads the bean once and applies every view. The bean's fields are not observed, so in-place
 * edits show only after it is set again.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvira.applibrary.BR;
import com.renvira.applibrary.R;

public class AdapterVideoCollectionBindingImpl extends AdapterVideoCollectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // delete_tv and layout_content are found by ID only and receive no bound values here.
        sViewsWithIds.put(R.id.delete_tv, 6);
        sViewsWithIds.put(R.id.layout_content, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * mboundView4 and mboundView5 have no field in the superclass, so this class keeps them; they
     * show the status value and the video title.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    public AdapterVideoCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover indexes 0 to 7; slots 1 to 5 hold the views that receive bound values.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterVideoCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order; slot 0, the root, is a
        // SwipeLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // The two extra views are taken straight from slots 4 and 5 of the same bindings array.
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.subMessage.setTag(null);
        this.swipeLayout.setTag(null);
        this.userNameTv.setTag(null);
        this.userPhotoImg.setTag(null);
        setRootTag(root);
        // Queues the first bind, so even an item with no bean set gets its views written once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the videoCollection id is accepted; any other id returns false, and a wrong type
        // throws at the cast.
        if (BR.videoCollection == variableId) {
            setVideoCollection((com.renvira.applibrary.http.bean.LVideoCollection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVideoCollection(@Nullable com.renvira.applibrary.http.bean.LVideoCollection VideoCollection) {
        // Null is allowed; the next pass then sends null to each text view and to loadUserHead.
        this.mVideoCollection = VideoCollection;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.videoCollection);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step so a concurrent setter's bit
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoCollectionUploaderAvatar = null;
        java.lang.String videoCollectionCollectTime = null;
        java.lang.String videoCollectionUploader = null;
        java.lang.String videoCollectionVideoTitle = null;
        com.renvira.applibrary.http.bean.LVideoCollection videoCollection = mVideoCollection;
        java.lang.String videoCollectionVideoStatusValue = null;

        // There is no conditional resource here; either dirty bit just triggers a plain read of
        // five string properties.
        if ((dirtyFlags & 0x3L) != 0) {



                if (videoCollection != null) {
                    // read videoCollection.uploaderAvatar
                    videoCollectionUploaderAvatar = videoCollection.getUploaderAvatar();
                    // read videoCollection.collectTime
                    videoCollectionCollectTime = videoCollection.getCollectTime();
                    // read videoCollection.uploader
                    videoCollectionUploader = videoCollection.getUploader();
                    // read videoCollection.videoTitle
                    videoCollectionVideoTitle = videoCollection.getVideoTitle();
                    // read videoCollection.videoStatusValue
                    videoCollectionVideoStatusValue = videoCollection.getVideoStatusValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, videoCollectionVideoStatusValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, videoCollectionVideoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subMessage, videoCollectionCollectTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTv, videoCollectionUploader);
            // The avatar string is passed through unchecked, so loadUserHead receives null when
            // the bean is null.
            com.renvira.applibrary.utils.DataBindingUtils.loadUserHead(this.userPhotoImg, videoCollectionUploaderAvatar);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
