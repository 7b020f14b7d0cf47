/*
 * Draws one menu link. setLink stores the link, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then snapshots and clears the flags, loads the icon from picPath through Glide
 * and writes the name. The constructor calls invalidateAll, setting bit 0x2 so the first pass runs
 * with a null link.
 */
package com.renvira.applibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvira.applibrary.BR;

/**
 * Loads a menu link's icon and writes its name.
 */
public class AdapterLinkItemBindingImpl extends AdapterLinkItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is used; the three views are found by marker tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterLinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the icon at 1 and the name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterLinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Marker tags are removed once each view is held in a field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which loads a null path and writes a null name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, and the shared 0x3 mask covers a pending 0x1.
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
        // Only the link id is handled, and others return false. A non-LinkBean value fails the
        // cast.
        if (BR.link == variableId) {
            setLink((com.renvira.applibrary.http.bean.LinkBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLink(@Nullable com.renvira.applibrary.http.bean.LinkBean Link) {
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks run at once, and the views follow on the scheduled rebind.
        notifyPropertyChanged(BR.link);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The link is not observed, so edits inside it show only after setLink or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under one lock lets a concurrent setLink raise a fresh bit
            // instead of being lost.
            mDirtyFlags = 0;
        }
        com.renvira.applibrary.http.bean.LinkBean link = mLink;
        java.lang.String linkPicPath = null;
        java.lang.String linkName = null;

        // Example: flags 0x3 after construction plus setLink give 0x3 & 0x3 = 3, so picPath and
        // name are read.
        if ((dirtyFlags & 0x3L) != 0) {

                if (link != null) {
                    // read link.picPath
                    linkPicPath = link.getPicPath();
                    // read link.name
                    linkName = link.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Glide.with(view) ties the load to the surrounding lifecycle, and into replaces an
            // earlier request on the same icon view.
            com.bumptech.glide.Glide.with(this.mboundView1).load(linkPicPath).into(this.mboundView1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, linkName);
        }
    }
    // dirty flag: 0x1 = bound variable changed, 0x2 = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
