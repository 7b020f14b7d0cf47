/*
 * Gives typed access to the six views of a collected-video row and a bindable LVideoCollection
 * item. The row's swipeLayout is the swipe library's SwipeLayout rather than a plain FrameLayout,
 * so swipe state is handled by that view. Every inflate overload reaches inflateInternal with
 * adapter_video_collection, and every bind overload wraps an already inflated view of that layout.
 */
package com.renvira.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.renvira.applibrary.R;

/**
 * View holder for the adapter_video_collection layout, one collected video in a swipe row.
 */
public abstract class AdapterVideoCollectionBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView deleteTv;
  @NonNull
  public final android.widget.RelativeLayout layoutContent;
  @NonNull
  public final android.widget.TextView subMessage;
  /**
   * Typed as the library's SwipeLayout, so its swipe methods are callable here without a cast.
   */
  @NonNull
  public final com.daimajia.swipe.SwipeLayout swipeLayout;
  @NonNull
  public final android.widget.TextView userNameTv;
  @NonNull
  public final android.widget.ImageView userPhotoImg;
  @Bindable
  protected com.renvira.applibrary.http.bean.LVideoCollection mVideoCollection;

  /**
   * Stores views the subclass has already found; the final fields never change after construction.
   */
  protected AdapterVideoCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView deleteTv,
      android.widget.RelativeLayout layoutContent, android.widget.TextView subMessage,
      com.daimajia.swipe.SwipeLayout swipeLayout, android.widget.TextView userNameTv,
      android.widget.ImageView userPhotoImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteTv = deleteTv;
    this.layoutContent = layoutContent;
    this.subMessage = subMessage;
    this.swipeLayout = swipeLayout;
    this.userNameTv = userNameTv;
    this.userPhotoImg = userPhotoImg;
  }

  /**
   * Abstract; the subclass decides when the row redraws from the new item. Null is accepted.
   */
  public abstract void setVideoCollection(@Nullable com.renvira.applibrary.http.bean.LVideoCollection VideoCollection);

  @Nullable
  public com.renvira.applibrary.http.bean.LVideoCollection getVideoCollection() {
    return mVideoCollection;
  }

  @NonNull
  public static AdapterVideoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false lets the row's root get layout params from that
    // parent without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterVideoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterVideoCollectionBinding)inflateInternal(inflater, R.layout.adapter_video_collection, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterVideoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterVideoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's own layout params are not applied.
    return (AdapterVideoCollectionBinding)inflateInternal(inflater, R.layout.adapter_video_collection, null, false, component);
  }

  public static AdapterVideoCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterVideoCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of adapter_video_collection; a binding already on it is returned
    // instead of a new one.
    return (AdapterVideoCollectionBinding)bind(component, view, R.layout.adapter_video_collection);
  }
}
