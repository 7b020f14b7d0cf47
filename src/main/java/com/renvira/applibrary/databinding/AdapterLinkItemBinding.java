/*
 * Binds one home-page menu link of the adapter_link_item layout to a LinkBean. The static inflate
 * and bind factories create the binding from that layout. The link is held in mLink for the
 * implementing subclass to draw.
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
 * View holder for the adapter_link_item layout, one menu link of the home page.
 */
public abstract class AdapterLinkItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Last LinkBean given to setLink, or null. getLink returns the same reference.
   */
  @Bindable
  protected com.renvira.applibrary.http.bean.LinkBean mLink;

  /**
   * No views with ids are passed, and the subclass gives zero observable fields.
   */
  protected AdapterLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass keeps the link, sets a dirty bit and schedules a rebind.
   */
  public abstract void setLink(@Nullable com.renvira.applibrary.http.bean.LinkBean Link);

  @Nullable
  public com.renvira.applibrary.http.bean.LinkBean getLink() {
    return mLink;
  }

  /**
   * A parent supplies layout params for the item root, and attachToRoot false leaves attaching it
   * to the caller.
   */
  @NonNull
  public static AdapterLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterLinkItemBinding)inflateInternal(inflater, R.layout.adapter_link_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the item root's layout attributes from the XML are not applied.
   */
  @NonNull
  public static AdapterLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterLinkItemBinding)inflateInternal(inflater, R.layout.adapter_link_item, null, false, component);
  }

  /**
   * The view must be the root of an adapter_link_item layout.
   */
  public static AdapterLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view with the given component.
   */
  @Deprecated
  public static AdapterLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterLinkItemBinding)bind(component, view, R.layout.adapter_link_item);
  }
}
