/*
 * Binds one banner page: an ImageView loaded with Glide from the banner's picPath and a TextView
 * that shows its title. The public constructor maps 3 slots, all by binding tag because
 * sViewsWithIds is null, and invalidateAll requests the first pass. setBanner stores the value,
 * sets bit 0x1 and requests a rebind. executeBindings clears the flags and, when 0x1 or 0x2 is
 * set, loads the picture and writes the title together.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.BR;

/**
 * Loads the banner picture and writes its title.
 */
public class AdapterBannerItemBindingImpl extends AdapterBannerItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id alone; mapBindings fills slots 0 to 2 from the layout's binding
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterBannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterBannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes only the field count 0 to the parent, because the parent holds no view fields.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the first pass run even without a banner, so it loads a null path and
                // an empty title.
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
        // Only BR.banner is handled, and a value of another type throws ClassCastException at the
        // cast.
        if (BR.banner == variableId) {
            setBanner((com.renvira.applibrary.http.bean.Banner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBanner(@Nullable com.renvira.applibrary.http.bean.Banner Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.banner);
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags in one locked step lets a setBanner that arrives
            // during the pass schedule its own pass.
            mDirtyFlags = 0;
        }
        com.renvira.applibrary.http.bean.Banner banner = mBanner;
        java.lang.String bannerPicPath = null;
        java.lang.String bannerTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null banner, both strings stay null.
                if (banner != null) {
                    // read banner.picPath
                    bannerPicPath = banner.getPicPath();
                    // read banner.title
                    bannerTitle = banner.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Glide.with(view) ties the load to that view's lifecycle. A new load into the same
            // ImageView replaces the earlier request, so several quick setBanner calls end with
            // the last banner's picture.
            com.bumptech.glide.Glide.with(this.mboundView1).load(bannerPicPath).into(this.mboundView1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bannerTitle);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
