/*
 * Abstract binding for the fragment_tablayout_toolb layout, exposing its TabLayout and ViewPager
 * as final fields. Each inflate and bind overload passes this layout's id to ViewDataBinding's
 * inflateInternal or bind. It uses DataBindingUtil's default component when none is given and
 * casts the result to this type. FragmentTablayoutToolbBindingImpl is the concrete subclass that
 * supplies the views.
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
 * View holder for the fragment_tablayout_toolb layout: a toolbar, tabs and their pager.
 */
public abstract class FragmentTablayoutToolbBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;
  /**
   * Paired with tabLayout; both are fixed at construction, so any wiring between them is left to
   * the code that holds this binding.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  protected FragmentTablayoutToolbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.google.android.material.tabs.TabLayout tabLayout,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTablayoutToolbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTablayoutToolbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because this layout's own id is passed in.
    return (FragmentTablayoutToolbBinding)inflateInternal(inflater, R.layout.fragment_tablayout_toolb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTablayoutToolbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTablayoutToolbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attach, so the caller places the returned root
    // itself.
    return (FragmentTablayoutToolbBinding)inflateInternal(inflater, R.layout.fragment_tablayout_toolb, null, false, component);
  }

  public static FragmentTablayoutToolbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTablayoutToolbBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout rather than inflating a new one.
    return (FragmentTablayoutToolbBinding)bind(component, view, R.layout.fragment_tablayout_toolb);
  }
}
