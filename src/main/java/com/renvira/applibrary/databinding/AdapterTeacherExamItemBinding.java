/*
 * Holds typed references to the twelve views of one teacher exam row and a bindable
 * HomeworkTeacher item, and offers the static ways to get such a binding. Every inflate overload
 * ends in inflateInternal with the adapter_teacher_exam_item layout. Every bind overload hands an
 * already inflated view to the library for that same layout. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and delegate to their deprecated twins.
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
 * View holder for the adapter_teacher_exam_item layout, one exam row with its hidden
 * preview and delete actions.
 */
public abstract class AdapterTeacherExamItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView deleteTv;
  @NonNull
  public final android.widget.TextView endDateTv;
  @NonNull
  public final android.widget.TextView finishStateTv;
  @NonNull
  public final android.widget.ImageView imageButton;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutHomeWorkItem;
  @NonNull
  public final android.widget.LinearLayout layoutOperation;
  @NonNull
  public final android.widget.TextView previewTv;
  @NonNull
  public final android.widget.TextView releaseTv;
  @NonNull
  public final android.widget.TextView stateTv;
  @NonNull
  public final android.widget.TextView subtitleTv;
  @NonNull
  public final android.widget.FrameLayout swipeLayout;
  @NonNull
  public final android.widget.TextView titleTv;
  @Bindable
  protected com.renvira.applibrary.http.bean.HomeworkTeacher mHomeworkTeacher;

  /**
   * The views arrive already found in the inflated row and go into final fields, so each field
   * points at the same view for the whole life of the binding. _localFieldCount goes to the base
   * class as the number of observable fields the subclass tracks.
   */
  protected AdapterTeacherExamItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView deleteTv, android.widget.TextView endDateTv,
      android.widget.TextView finishStateTv, android.widget.ImageView imageButton,
      androidx.constraintlayout.widget.ConstraintLayout layoutHomeWorkItem,
      android.widget.LinearLayout layoutOperation, android.widget.TextView previewTv,
      android.widget.TextView releaseTv, android.widget.TextView stateTv,
      android.widget.TextView subtitleTv, android.widget.FrameLayout swipeLayout,
      android.widget.TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteTv = deleteTv;
    this.endDateTv = endDateTv;
    this.finishStateTv = finishStateTv;
    this.imageButton = imageButton;
    this.layoutHomeWorkItem = layoutHomeWorkItem;
    this.layoutOperation = layoutOperation;
    this.previewTv = previewTv;
    this.releaseTv = releaseTv;
    this.stateTv = stateTv;
    this.subtitleTv = subtitleTv;
    this.swipeLayout = swipeLayout;
    this.titleTv = titleTv;
  }

  /**
   * Abstract: the subclass decides how the item is stored and when the row's views are redrawn
   * from it; null is accepted.
   */
  public abstract void setHomeworkTeacher(@Nullable com.renvira.applibrary.http.bean.HomeworkTeacher HomeworkTeacher);

  @Nullable
  public com.renvira.applibrary.http.bean.HomeworkTeacher getHomeworkTeacher() {
    return mHomeworkTeacher;
  }

  @NonNull
  public static AdapterTeacherExamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the list parent with attachToRoot false lets the inflater build the row's layout
    // params from that parent without adding the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTeacherExamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterTeacherExamItemBinding)inflateInternal(inflater, R.layout.adapter_teacher_exam_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTeacherExamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTeacherExamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflater cannot build layout params for the root, so the root's
    // layout_width and layout_height are not applied; list rows want the overload that takes a
    // ViewGroup.
    return (AdapterTeacherExamItemBinding)inflateInternal(inflater, R.layout.adapter_teacher_exam_item, null, false, component);
  }

  public static AdapterTeacherExamItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTeacherExamItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated adapter_teacher_exam_item layout; if a binding is
    // already attached to it, that one is returned rather than a new one.
    return (AdapterTeacherExamItemBinding)bind(component, view, R.layout.adapter_teacher_exam_item);
  }
}
