/*
 * Binds one course card of the adapter_course_item_teacher layout to a LatestCourses value. The
 * static factories inflate or wrap the layout. The bound course is kept in mLatestCourse for the
 * implementing subclass to draw, and no view with an id is exposed as a field.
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
 * View holder for the adapter_course_item_teacher layout, one course card of a list.
 */
public abstract class AdapterCourseItemTeacherBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Last course given to setLatestCourse, or null. getLatestCourse returns exactly this reference.
   */
  @Bindable
  protected com.renvira.applibrary.http.bean.LatestCourses mLatestCourse;

  /**
   * Takes no view arguments because the layout exposes no views by id, and the subclass passes
   * zero observable fields.
   */
  protected AdapterCourseItemTeacherBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the course, flags it dirty and requests a rebind.
   */
  public abstract void setLatestCourse(@Nullable com.renvira.applibrary.http.bean.LatestCourses LatestCourse);

  @Nullable
  public com.renvira.applibrary.http.bean.LatestCourses getLatestCourse() {
    return mLatestCourse;
  }

  /**
   * The parent supplies layout params for the card root; attachToRoot false leaves adding the view
   * to the caller, such as a list adapter.
   */
  @NonNull
  public static AdapterCourseItemTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCourseItemTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterCourseItemTeacherBinding)inflateInternal(inflater, R.layout.adapter_course_item_teacher, root, attachToRoot, component);
  }

  /**
   * With no parent, the card root's layout attributes from the XML are dropped.
   */
  @NonNull
  public static AdapterCourseItemTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCourseItemTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterCourseItemTeacherBinding)inflateInternal(inflater, R.layout.adapter_course_item_teacher, null, false, component);
  }

  /**
   * The view must be the root inflated from adapter_course_item_teacher.
   */
  public static AdapterCourseItemTeacherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component on to the library's bind for this layout id.
   */
  @Deprecated
  public static AdapterCourseItemTeacherBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterCourseItemTeacherBinding)bind(component, view, R.layout.adapter_course_item_teacher);
  }
}
