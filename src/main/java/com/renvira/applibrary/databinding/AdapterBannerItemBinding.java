/*
 * Serves as the base type for one banner page: it keeps the bindable Banner value in mBanner and
 * offers inflate and bind entry points for R.layout.adapter_banner_item. The constructor takes no
 * view references, so the page's picture and title views are reachable only through the subclass,
 * which also implements setBanner.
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
 * View holder for the adapter_banner_item layout, one banner page: its picture and title.
 */
public abstract class AdapterBannerItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Null until setBanner is called; getBanner returns it unchanged.
   */
  @Bindable
  protected com.renvira.applibrary.http.bean.Banner mBanner;

  protected AdapterBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation stores the value and requests a rebind so that the picture and title follow
   * it.
   */
  public abstract void setBanner(@Nullable com.renvira.applibrary.http.bean.Banner Banner);

  @Nullable
  public com.renvira.applibrary.http.bean.Banner getBanner() {
    return mBanner;
  }

  /**
   * Forwards with the default component; attachToRoot true adds the page to root.
   */
  @NonNull
  public static AdapterBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterBannerItemBinding)inflateInternal(inflater, R.layout.adapter_banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterBannerItemBinding)inflateInternal(inflater, R.layout.adapter_banner_item, null, false, component);
  }

  /**
   * The view must be the root of an adapter_banner_item tree, because the result is cast to this
   * type.
   */
  public static AdapterBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterBannerItemBinding)bind(component, view, R.layout.adapter_banner_item);
  }
}
