/*
 * Holds direct references to the three input views of the fragment_ask_question layout and builds
 * or attaches them through the data binding library. Every static inflate overload ends in
 * inflateInternal, and every bind overload in ViewDataBinding.bind, keyed by
 * R.layout.fragment_ask_question, and the object returned is the concrete subclass the library
 * maps to that layout. The overloads without a component argument only add
 * DataBindingUtil.getDefaultComponent(). Callers then use the public final fields to read and wire
 * the views.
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
 * View holder for the fragment_ask_question layout: title and content inputs and the
 * commit button of a new question.
 */
public abstract class FragmentAskQuestionBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText answerTv;
  @NonNull
  public final android.widget.Button commitBtn;
  @NonNull
  public final android.widget.EditText questionEd;

  /**
   * Called only by the subclass with views it has already found in the inflated tree;
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0.
   */
  protected FragmentAskQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText answerTv, android.widget.Button commitBtn,
      android.widget.EditText questionEd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerTv = answerTv;
    this.commitBtn = commitBtn;
    this.questionEd = questionEd;
  }

  @NonNull
  public static FragmentAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, when attachToRoot is true, also becomes the parent of
    // the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentAskQuestionBinding)inflateInternal(inflater, R.layout.fragment_ask_question, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentAskQuestionBinding)inflateInternal(inflater, R.layout.fragment_ask_question, null, false, component);
  }

  /**
   * Meant for a view that was already inflated from fragment_ask_question.
   */
  public static FragmentAskQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAskQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAskQuestionBinding)bind(component, view, R.layout.fragment_ask_question);
  }
}
