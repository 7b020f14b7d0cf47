/*
 * Holds the pie chart of the fragment_ca_info_student_header layout and builds or attaches it
 * through the data binding library. Every inflate overload ends in inflateInternal, and every bind
 * overload in ViewDataBinding.bind, with this layout's id, and the concrete subclass registered
 * for the layout is what comes back. The chart is a public final field set once in the
 * constructor, so callers configure it directly.
 */
package com.renvira.learnstudent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renvira.learnstudent.R;

/**
 * View holder for the fragment_ca_info_student_header layout, the attendance chart shown
 * above a student's attendance list.
 */
public abstract class FragmentCaInfoStudentHeaderBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.github.mikephil.charting.charts.PieChart pieChart;

  /**
   * The subclass supplies the chart already located in the inflated tree; a local field count of 0
   * means no observable fields are tracked.
   */
  protected FragmentCaInfoStudentHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.github.mikephil.charting.charts.PieChart pieChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pieChart = pieChart;
  }

  @NonNull
  public static FragmentCaInfoStudentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, which stays null unless the
    // app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaInfoStudentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCaInfoStudentHeaderBinding)inflateInternal(inflater, R.layout.fragment_ca_info_student_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCaInfoStudentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaInfoStudentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCaInfoStudentHeaderBinding)inflateInternal(inflater, R.layout.fragment_ca_info_student_header, null, false, component);
  }

  /**
   * Meant for a view already inflated from this same layout.
   */
  public static FragmentCaInfoStudentHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCaInfoStudentHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCaInfoStudentHeaderBinding)bind(component, view, R.layout.fragment_ca_info_student_header);
  }
}
