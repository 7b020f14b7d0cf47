/*
 * Abstract binding for the fragment_he_analysis_list layout, holding its one id-bearing view, the
 * XRecyclerView, as a final field. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout's id. When no component is passed, it fills in
 * DataBindingUtil's default component, then casts the result to this type.
 * FragmentHeAnalysisListBindingImpl is the concrete subclass.
 */
package com.renvira.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renvira.applibrary.R;

/**
 * View holder for the fragment_he_analysis_list layout: a toolbar over a pull-to-refresh
 * list with its empty view.
 */
public abstract class FragmentHeAnalysisListBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Set once in the constructor from the mapped view tree, so it points at the same recycler view
   * for the binding's whole life.
   */
  @NonNull
  public final com.jcodecraeer.xrecyclerview.XRecyclerView xRecyclerView;

  protected FragmentHeAnalysisListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.jcodecraeer.xrecyclerview.XRecyclerView xRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.xRecyclerView = xRecyclerView;
  }

  @NonNull
  public static FragmentHeAnalysisListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHeAnalysisListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because the layout id passed is this binding's own; any other id would
    // make the call return a different binding class.
    return (FragmentHeAnalysisListBinding)inflateInternal(inflater, R.layout.fragment_he_analysis_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHeAnalysisListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHeAnalysisListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentHeAnalysisListBinding)inflateInternal(inflater, R.layout.fragment_he_analysis_list, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static FragmentHeAnalysisListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHeAnalysisListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHeAnalysisListBinding)bind(component, view, R.layout.fragment_he_analysis_list);
  }
}
