/*
 * Declares the binding for the fragment_student layout. It keeps the Toolbar found by id and a
 * bindable UserInfo whose setter a subclass must implement. It also supplies the same inflate and
 * bind factories as the other bindings. Callers change the card through setUserInfo, while
 * getUserInfo only returns the stored reference.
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
 * View holder for the fragment_student layout, a classmate's card. The user info variable
 * feeds every line of the card.
 */
public abstract class FragmentStudentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @Bindable
  protected com.renvira.applibrary.http.bean.UserInfo mUserInfo;

  protected FragmentStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. A null value leaves
   * every bound string null.
   */
  public abstract void setUserInfo(@Nullable com.renvira.applibrary.http.bean.UserInfo UserInfo);

  @Nullable
  public com.renvira.applibrary.http.bean.UserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. Like the other overloads, it returns a view that
    // is attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentStudentBinding)inflateInternal(inflater, R.layout.fragment_student, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the card's root is not attached and has no parent layout params.
    return (FragmentStudentBinding)inflateInternal(inflater, R.layout.fragment_student, null, false, component);
  }

  public static FragmentStudentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_student, because the layout id chooses the binding that is
    // built.
    return (FragmentStudentBinding)bind(component, view, R.layout.fragment_student);
  }
}
