/*
 * Binds one row of the adapter_collection_topic layout to a CollectionTopic. The static inflate
 * and bind factories build the binding from the layout resource. The constructor keeps the three
 * views that carry ids: the swipe root, its content layout and the delete text. The bound question
 * sits in mCollectionTopic until the implementing subclass writes it into the row.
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
 * View holder for the adapter_collection_topic layout, one collected question in a swipe
 * row with a delete action.
 */
public abstract class AdapterCollectionTopicBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView deleteTv;
  @NonNull
  public final android.widget.RelativeLayout layoutContent;
  @NonNull
  public final com.daimajia.swipe.SwipeLayout swipeLayout;
  /**
   * Holds the last question given to setCollectionTopic. getCollectionTopic returns it as is, and
   * it may be null.
   */
  @Bindable
  protected com.renvira.applibrary.http.bean.CollectionTopic mCollectionTopic;

  /**
   * Receives views the subclass has already found in the inflated tree. _localFieldCount tells the
   * base class how many observable fields to track, and the subclass passes zero.
   */
  protected AdapterCollectionTopicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView deleteTv,
      android.widget.RelativeLayout layoutContent, com.daimajia.swipe.SwipeLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteTv = deleteTv;
    this.layoutContent = layoutContent;
    this.swipeLayout = swipeLayout;
  }

  /**
   * Implemented by the subclass, which stores the question, marks it dirty and schedules a rebind.
   */
  public abstract void setCollectionTopic(@Nullable com.renvira.applibrary.http.bean.CollectionTopic CollectionTopic);

  @Nullable
  public com.renvira.applibrary.http.bean.CollectionTopic getCollectionTopic() {
    return mCollectionTopic;
  }

  /**
   * With a parent and attachToRoot false, the row gets layout params from the parent without being
   * added to it, the usual form inside a list adapter.
   */
  @NonNull
  public static AdapterCollectionTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCollectionTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterCollectionTopicBinding)inflateInternal(inflater, R.layout.adapter_collection_topic, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML are not applied.
   */
  @NonNull
  public static AdapterCollectionTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCollectionTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterCollectionTopicBinding)inflateInternal(inflater, R.layout.adapter_collection_topic, null, false, component);
  }

  /**
   * Wraps a view already inflated from adapter_collection_topic, using the default binding
   * component.
   */
  public static AdapterCollectionTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCollectionTopicBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterCollectionTopicBinding)bind(component, view, R.layout.adapter_collection_topic);
  }
}
