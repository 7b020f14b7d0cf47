/*
 * Gives typed access to the answer TextView, commit Button and question EditText of
 * fragment_answer_question, and a bindable AnswerQuestions value.
 * FragmentAnswerQuestionBindingImpl fills in the setter and writes the texts. Each inflate
 * overload reaches inflateInternal with this layout, and each bind overload wraps an already
 * inflated view of it.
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
 * View holder for the fragment_answer_question layout: a question with its answer, and
 * the answer input and commit button.
 */
public abstract class FragmentAnswerQuestionBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView answerTv;
  @NonNull
  public final android.widget.Button commitBtn;
  @NonNull
  public final android.widget.EditText questionEd;
  @Bindable
  protected com.renvira.applibrary.http.bean.AnswerQuestions mAnswerQuestions;

  /**
   * The three views are stored in final fields; the subclass passes 0 for _localFieldCount, as it
   * watches no observable fields.
   */
  protected FragmentAnswerQuestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView answerTv, android.widget.Button commitBtn,
      android.widget.EditText questionEd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerTv = answerTv;
    this.commitBtn = commitBtn;
    this.questionEd = questionEd;
  }

  /**
   * Storing the value also schedules a rebind in FragmentAnswerQuestionBindingImpl, so the texts
   * change on the next pass rather than at once.
   */
  public abstract void setAnswerQuestions(@Nullable com.renvira.applibrary.http.bean.AnswerQuestions AnswerQuestions);

  @Nullable
  public com.renvira.applibrary.http.bean.AnswerQuestions getAnswerQuestions() {
    return mAnswerQuestions;
  }

  @NonNull
  public static FragmentAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Within a fragment, passing the container with attachToRoot false is how the root gets its
    // layout params without being attached twice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentAnswerQuestionBinding)inflateInternal(inflater, R.layout.fragment_answer_question, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root's own layout params are not applied.
    return (FragmentAnswerQuestionBinding)inflateInternal(inflater, R.layout.fragment_answer_question, null, false, component);
  }

  public static FragmentAnswerQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnswerQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of fragment_answer_question; a binding already on it is returned.
    return (FragmentAnswerQuestionBinding)bind(component, view, R.layout.fragment_answer_question);
  }
}
