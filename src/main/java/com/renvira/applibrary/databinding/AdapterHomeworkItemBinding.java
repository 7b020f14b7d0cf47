/*
 * Binds one row of the adapter_homework_item layout to a Homework event. The static inflate and
 * bind overloads create the binding from that layout. The bound event lives in mHomework, and the
 * implementing subclass reads it when it writes the row.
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
 * View holder for the adapter_homework_item layout, one event of a homework or notice list.
 */
public abstract class AdapterHomeworkItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Last event passed to setHomework, possibly null, returned unchanged by getHomework.
   */
  @Bindable
  protected com.renvira.applibrary.http.bean.Homework mHomework;

  /**
   * The layout exposes no views by id, so only the root and the observable-field count, zero from
   * the subclass, are passed on.
   */
  protected AdapterHomeworkItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass records the event, sets its dirty bit and schedules a rebind.
   */
  public abstract void setHomework(@Nullable com.renvira.applibrary.http.bean.Homework Homework);

  @Nullable
  public com.renvira.applibrary.http.bean.Homework getHomework() {
    return mHomework;
  }

  /**
   * attachToRoot false with a parent gives correct layout params without adding the row, the usual
   * form in a list adapter.
   */
  @NonNull
  public static AdapterHomeworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHomeworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterHomeworkItemBinding)inflateInternal(inflater, R.layout.adapter_homework_item, root, attachToRoot, component);
  }

  /**
   * Without a parent, the row root's layout attributes from the XML are ignored.
   */
  @NonNull
  public static AdapterHomeworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHomeworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterHomeworkItemBinding)inflateInternal(inflater, R.layout.adapter_homework_item, null, false, component);
  }

  /**
   * For a view already inflated from adapter_homework_item, using the default component.
   */
  public static AdapterHomeworkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result to this binding type for adapter_homework_item.
   */
  @Deprecated
  public static AdapterHomeworkItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterHomeworkItemBinding)bind(component, view, R.layout.adapter_homework_item);
  }
}
