/*
 * Holds the views of the fragment_tab_usercenter layout by id: five LinearLayout rows, the
 * ConstraintLayout header, the head ImageView, the name TextView and textView3. It also holds a
 * bindable UserInfo. All of these views are public final fields, so the owning screen reaches them
 * directly. The user's values reach the header only through setUserInfo, which a subclass
 * implements. The inflate and bind factories follow the same pattern as the other bindings:
 * overloads without a component use DataBindingUtil's default one.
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
 * View holder for the fragment_tab_usercenter layout: the profile header and the shortcut
 * rows of the user-center tab. The user info variable feeds the head, name and email.
 */
public abstract class FragmentTabUsercenterBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutAnswer;
  @NonNull
  public final android.widget.LinearLayout layoutCollection;
  @NonNull
  public final android.widget.LinearLayout layoutInformation;
  @NonNull
  public final android.widget.LinearLayout layoutMessages;
  @NonNull
  public final android.widget.LinearLayout layoutSettings;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutUserinfo;
  @NonNull
  public final android.widget.ImageView personalCenterHeadPicImg;
  @NonNull
  public final android.widget.TextView personalCenterNameTv;
  @NonNull
  public final android.widget.TextView textView3;
  @Bindable
  protected com.renvira.applibrary.http.bean.UserInfo mUserInfo;

  /**
   * Each view is stored exactly as passed and no lookup happens here, so the caller must supply
   * views from this layout in this parameter order.
   */
  protected FragmentTabUsercenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutAnswer, android.widget.LinearLayout layoutCollection,
      android.widget.LinearLayout layoutInformation, android.widget.LinearLayout layoutMessages,
      android.widget.LinearLayout layoutSettings,
      androidx.constraintlayout.widget.ConstraintLayout layoutUserinfo,
      android.widget.ImageView personalCenterHeadPicImg,
      android.widget.TextView personalCenterNameTv, android.widget.TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAnswer = layoutAnswer;
    this.layoutCollection = layoutCollection;
    this.layoutInformation = layoutInformation;
    this.layoutMessages = layoutMessages;
    this.layoutSettings = layoutSettings;
    this.layoutUserinfo = layoutUserinfo;
    this.personalCenterHeadPicImg = personalCenterHeadPicImg;
    this.personalCenterNameTv = personalCenterNameTv;
    this.textView3 = textView3;
  }

  /**
   * Abstract, so only the concrete subclass decides how the user's values reach the views.
   */
  public abstract void setUserInfo(@Nullable com.renvira.applibrary.http.bean.UserInfo UserInfo);

  @Nullable
  public com.renvira.applibrary.http.bean.UserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static FragmentTabUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. The view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because this layout id makes inflateInternal build this binding type.
    return (FragmentTabUsercenterBinding)inflateInternal(inflater, R.layout.fragment_tab_usercenter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the tab's root is not attached and gets no parent layout params.
    return (FragmentTabUsercenterBinding)inflateInternal(inflater, R.layout.fragment_tab_usercenter, null, false, component);
  }

  public static FragmentTabUsercenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabUsercenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_tab_usercenter for this layout id to produce
    // a binding of this type.
    return (FragmentTabUsercenterBinding)bind(component, view, R.layout.fragment_tab_usercenter);
  }
}
