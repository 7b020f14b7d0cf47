/*
 * Holds the countdown text, question text, four radio buttons and start button of the
 * fragment_ca_question layout and builds or attaches them through the data binding library. The
 * static inflate and bind overloads all end in the library's layout-id-based calls for
 * fragment_ca_question, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The views are public final fields assigned once in the
 * constructor, so callers read and write them directly.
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
 * View holder for the fragment_ca_question layout: countdown, one choice question with
 * four options, and the check-in button.
 */
public abstract class FragmentCaQuestionBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The four option buttons are exposed one by one; no group view is held here.
   */
  @NonNull
  public final android.widget.TextView questionTv;
  @NonNull
  public final android.widget.RadioButton radio0;
  @NonNull
  public final android.widget.RadioButton radio1;
  @NonNull
  public final android.widget.RadioButton radio2;
  @NonNull
  public final android.widget.RadioButton radio3;
  @NonNull
  public final android.widget.Button startBtn;
  @NonNull
  public final android.widget.TextView timeTv;

  /**
   * Parameters come in the same order as the fields, and the subclass must match that order when
   * it casts its slots; timeTv is passed last here although its slot is 1.
   */
  protected FragmentCaQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView questionTv, android.widget.RadioButton radio0,
      android.widget.RadioButton radio1, android.widget.RadioButton radio2,
      android.widget.RadioButton radio3, android.widget.Button startBtn,
      android.widget.TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionTv = questionTv;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.startBtn = startBtn;
    this.timeTv = timeTv;
  }

  @NonNull
  public static FragmentCaQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCaQuestionBinding)inflateInternal(inflater, R.layout.fragment_ca_question, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCaQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller adds getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCaQuestionBinding)inflateInternal(inflater, R.layout.fragment_ca_question, null, false, component);
  }

  /**
   * Meant for a view already inflated from fragment_ca_question.
   */
  public static FragmentCaQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCaQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCaQuestionBinding)bind(component, view, R.layout.fragment_ca_question);
  }
}
