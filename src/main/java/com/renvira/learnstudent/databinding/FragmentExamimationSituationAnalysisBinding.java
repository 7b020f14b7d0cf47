/*
 * Holds the six id-bearing views of the fragment_examimation_situation_analysis layout plus one
 * bindable StudentExaminationSituation, and builds or attaches them through the data binding
 * library. The inflate and bind overloads all end in the library's calls keyed by this layout's
 * id, and DataBindingUtil.getDefaultComponent() fills the component where none is given. The
 * situation is read through getExamSituation and written only through the abstract
 * setExamSituation. That lets the subclass mark the binding dirty and refresh the texts that
 * depend on it.
 */
package com.renvira.learnstudent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.renvira.learnstudent.R;

/**
 * View holder for the fragment_examimation_situation_analysis layout: an assignment's
 * head, its figures, the question-type chart and the two action buttons.
 */
public abstract class FragmentExamimationSituationAnalysisBinding extends androidx.databinding.ViewDataBinding {
  /**
   * These six fields cover only views with ids; the texts filled from the bound situation are held
   * privately by the subclass.
   */
  @NonNull
  public final android.widget.TextView assignNumTv;
  @NonNull
  public final android.widget.TextView assignTimeTv;
  @NonNull
  public final android.widget.TextView averageScoreTv;
  @NonNull
  public final com.github.mikephil.charting.charts.PieChart pieChart;
  @NonNull
  public final android.widget.TextView statusOneTv;
  @NonNull
  public final android.widget.TextView statusTwoTv;
  @Bindable
  protected com.renvira.applibrary.http.bean.StudentExaminationSituation mExamSituation;

  /**
   * Takes no situation argument, so mExamSituation is null until a setter call.
   */
  protected FragmentExamimationSituationAnalysisBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView assignNumTv,
      android.widget.TextView assignTimeTv, android.widget.TextView averageScoreTv,
      com.github.mikephil.charting.charts.PieChart pieChart, android.widget.TextView statusOneTv,
      android.widget.TextView statusTwoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignNumTv = assignNumTv;
    this.assignTimeTv = assignTimeTv;
    this.averageScoreTv = averageScoreTv;
    this.pieChart = pieChart;
    this.statusOneTv = statusOneTv;
    this.statusTwoTv = statusTwoTv;
  }

  /**
   * Abstract so every write goes through the subclass, which flags the change and schedules a
   * rebind; null is accepted.
   */
  public abstract void setExamSituation(@Nullable com.renvira.applibrary.http.bean.StudentExaminationSituation ExamSituation);

  @Nullable
  public com.renvira.applibrary.http.bean.StudentExaminationSituation getExamSituation() {
    // Returns whatever was last set, or null before any call; it does not look at the views.
    return mExamSituation;
  }

  @NonNull
  public static FragmentExamimationSituationAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout parameters and, when attachToRoot is true, receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExamimationSituationAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentExamimationSituationAnalysisBinding)inflateInternal(inflater, R.layout.fragment_examimation_situation_analysis, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExamimationSituationAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExamimationSituationAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentExamimationSituationAnalysisBinding)inflateInternal(inflater, R.layout.fragment_examimation_situation_analysis, null, false, component);
  }

  public static FragmentExamimationSituationAnalysisBinding bind(@NonNull View view) {
    // Meant for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExamimationSituationAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentExamimationSituationAnalysisBinding)bind(component, view, R.layout.fragment_examimation_situation_analysis);
  }
}
