/*
 * Holds typed references to the views of the activity_the_class layout, mostly a LinearLayout
 * container with a TextView for each brief, plus one bindable course value and the static inflate
 * and bind entry points. The latest course lives in the protected mLatestCourse field.
 * getLatestCourse reads that field here, while setLatestCourse is left to the subclass, which also
 * marks the binding dirty so the course card is redrawn. The inflate overloads inflate
 * R.layout.activity_the_class, and the bind overloads wrap an existing tree of that layout.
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
 * View holder for the activity_the_class layout, a class dashboard: the course card and
 * the attendance, homework, class work, exam, classmates and questions briefs.
 */
public abstract class ActivityTheClassBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout checkAttendanceLl;
  @NonNull
  public final android.widget.TextView checkAttendanceTv;
  @NonNull
  public final android.widget.LinearLayout classLl;
  @NonNull
  public final android.widget.TextView classTv;
  @NonNull
  public final android.widget.LinearLayout courseLayout;
  @NonNull
  public final android.widget.LinearLayout examLl;
  @NonNull
  public final android.widget.TextView examTv;
  @NonNull
  public final android.widget.LinearLayout homeworkLl;
  @NonNull
  public final android.widget.TextView homeworkTv;
  /**
   * isCaTv and studentLabTv are extra text views that have no container field of their own.
   */
  @NonNull
  public final android.widget.TextView isCaTv;
  @NonNull
  public final android.widget.LinearLayout qaLl;
  @NonNull
  public final android.widget.TextView qaTv;
  @NonNull
  public final android.widget.TextView studentLabTv;
  @NonNull
  public final android.widget.LinearLayout studentLl;
  @NonNull
  public final android.widget.TextView studentTv;
  @NonNull
  public final android.widget.LinearLayout upLl;
  @Bindable
  protected com.renvira.applibrary.http.bean.LatestCourses mLatestCourse;

  /**
   * _localFieldCount goes straight to the base class; the class-page subclass passes 0.
   */
  protected ActivityTheClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout checkAttendanceLl, android.widget.TextView checkAttendanceTv,
      android.widget.LinearLayout classLl, android.widget.TextView classTv,
      android.widget.LinearLayout courseLayout, android.widget.LinearLayout examLl,
      android.widget.TextView examTv, android.widget.LinearLayout homeworkLl,
      android.widget.TextView homeworkTv, android.widget.TextView isCaTv,
      android.widget.LinearLayout qaLl, android.widget.TextView qaTv,
      android.widget.TextView studentLabTv, android.widget.LinearLayout studentLl,
      android.widget.TextView studentTv, android.widget.LinearLayout upLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAttendanceLl = checkAttendanceLl;
    this.checkAttendanceTv = checkAttendanceTv;
    this.classLl = classLl;
    this.classTv = classTv;
    this.courseLayout = courseLayout;
    this.examLl = examLl;
    this.examTv = examTv;
    this.homeworkLl = homeworkLl;
    this.homeworkTv = homeworkTv;
    this.isCaTv = isCaTv;
    this.qaLl = qaLl;
    this.qaTv = qaTv;
    this.studentLabTv = studentLabTv;
    this.studentLl = studentLl;
    this.studentTv = studentTv;
    this.upLl = upLl;
  }

  /**
   * An implementation has to store the value in mLatestCourse and request a rebind, because
   * getLatestCourse only reads that field.
   */
  public abstract void setLatestCourse(@Nullable com.renvira.applibrary.http.bean.LatestCourses LatestCourse);

  @Nullable
  public com.renvira.applibrary.http.bean.LatestCourses getLatestCourse() {
    return mLatestCourse;
  }

  /**
   * Forwards with the default component; attachToRoot true adds the inflated root to root.
   */
  @NonNull
  public static ActivityTheClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTheClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityTheClassBinding)inflateInternal(inflater, R.layout.activity_the_class, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityTheClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTheClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityTheClassBinding)inflateInternal(inflater, R.layout.activity_the_class, null, false, component);
  }

  /**
   * Expects the root view of an activity_the_class tree, because the result is cast to this type.
   */
  public static ActivityTheClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTheClassBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTheClassBinding)bind(component, view, R.layout.activity_the_class);
  }
}
