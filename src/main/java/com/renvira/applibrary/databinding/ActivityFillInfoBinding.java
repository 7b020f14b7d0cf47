/*
 * Abstract binding for activity_fill_info. It holds the layout's views as final fields taken in
 * the constructor, plus the bindable type value, and builds instances either by inflating the
 * layout or by binding an existing root. A concrete subclass supplies setType. inflate and bind go
 * through the library, which asks the registered mapper and so reaches the applibrary mapper's tag
 * check.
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
 * View holder for the activity_fill_info layout: school, department, real name, number,
 * the agreement tick and the sign-up button. The type variable picks the number label.
 */
public abstract class ActivityFillInfoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout fillInfoAcademyLl;
  @NonNull
  public final android.widget.TextView fillInfoAcademyTv;
  @NonNull
  public final android.widget.EditText fillInfoNoEt;
  @NonNull
  public final android.widget.EditText fillInfoRealnameEt;
  @NonNull
  public final android.widget.TextView fillInfoSchemeTv;
  @NonNull
  public final android.widget.LinearLayout fillInfoSchoolLl;
  @NonNull
  public final android.widget.TextView fillInfoSchoolTv;
  @NonNull
  public final android.widget.Button fillInfoSignUpBtn;
  @NonNull
  public final android.widget.CheckBox registerCheckPrivacy;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.TextView toolbarTitle;
  /**
   * Last value given to setType and read by getType; null until set.
   */
  @Bindable
  protected java.lang.Integer mType;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views are stored as given, so the order
   * here must match the subclass's call.
   */
  protected ActivityFillInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout fillInfoAcademyLl, android.widget.TextView fillInfoAcademyTv,
      android.widget.EditText fillInfoNoEt, android.widget.EditText fillInfoRealnameEt,
      android.widget.TextView fillInfoSchemeTv, android.widget.LinearLayout fillInfoSchoolLl,
      android.widget.TextView fillInfoSchoolTv, android.widget.Button fillInfoSignUpBtn,
      android.widget.CheckBox registerCheckPrivacy, androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fillInfoAcademyLl = fillInfoAcademyLl;
    this.fillInfoAcademyTv = fillInfoAcademyTv;
    this.fillInfoNoEt = fillInfoNoEt;
    this.fillInfoRealnameEt = fillInfoRealnameEt;
    this.fillInfoSchemeTv = fillInfoSchemeTv;
    this.fillInfoSchoolLl = fillInfoSchoolLl;
    this.fillInfoSchoolTv = fillInfoSchoolTv;
    this.fillInfoSignUpBtn = fillInfoSignUpBtn;
    this.registerCheckPrivacy = registerCheckPrivacy;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setType(@Nullable java.lang.Integer Type);

  @Nullable
  public java.lang.Integer getType() {
    return mType;
  }

  @NonNull
  public static ActivityFillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the mapper returns an ActivityFillInfoBinding subclass for this
    // layout id; with attachToRoot true, the view is added to root.
    return (ActivityFillInfoBinding)inflateInternal(inflater, R.layout.activity_fill_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFillInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view stays detached and no parent supplies layout params for it.
    return (ActivityFillInfoBinding)inflateInternal(inflater, R.layout.activity_fill_info, null, false, component);
  }

  public static ActivityFillInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFillInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated root; its tag must be "layout/activity_fill_info_0" or the mapper
    // throws IllegalArgumentException.
    return (ActivityFillInfoBinding)bind(component, view, R.layout.activity_fill_info);
  }
}
