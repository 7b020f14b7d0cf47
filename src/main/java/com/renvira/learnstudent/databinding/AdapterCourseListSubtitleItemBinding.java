/*
 * Binding for one month-heading row in the course list layout. It exposes no view fields, only a
 * bindable YearMonthBean variable. The static inflate and bind factories pass
 * R.layout.adapter_course_list_subtitle_item to ViewDataBinding and cast the result. The concrete
 * subclass implements setMonthBean and copies the bean's text into the row on the next binding
 * pass.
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

public abstract class AdapterCourseListSubtitleItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Null until setMonthBean runs. The subclass reads its year-month text when binding.
   */
  @Bindable
  protected com.renvira.applibrary.bean.YearMonthBean mMonthBean;

  /**
   * Takes no view arguments, so the row's views are reachable only through the subclass or
   * getRoot().
   */
  protected AdapterCourseListSubtitleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the bean, mark it dirty and request a rebind.
   */
  public abstract void setMonthBean(@Nullable com.renvira.applibrary.bean.YearMonthBean MonthBean);

  @Nullable
  public com.renvira.applibrary.bean.YearMonthBean getMonthBean() {
    return mMonthBean;
  }

  @NonNull
  public static AdapterCourseListSubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A typical list adapter calls this with the parent and false, letting the list attach the row
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCourseListSubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (AdapterCourseListSubtitleItemBinding)inflateInternal(inflater, R.layout.adapter_course_list_subtitle_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCourseListSubtitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCourseListSubtitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no parent layout parameters at inflation.
    return (AdapterCourseListSubtitleItemBinding)inflateInternal(inflater, R.layout.adapter_course_list_subtitle_item, null, false, component);
  }

  public static AdapterCourseListSubtitleItemBinding bind(@NonNull View view) {
    // Wraps a row view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCourseListSubtitleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this item layout for the cast to hold.
    return (AdapterCourseListSubtitleItemBinding)bind(component, view, R.layout.adapter_course_list_subtitle_item);
  }
}
