/*
 * Holds typed references to the views of the activity_register layout and supplies the static ways
 * to obtain a binding for it. Each inflate overload inflates R.layout.activity_register through
 * inflateInternal, and each bind overload wraps a view that is already inflated. Both return the
 * binding object made for the layout, cast to this type. The constructor only copies the view
 * references it receives into public final fields, and there is no bindable variable, so callers
 * work with the views directly.
 */
package com.renvira.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renvira.applibrary.R;

/**
 * View holder for the activity_register layout: phone, SMS code and password inputs with
 * their progress marks, the agreement tick and the next-step button.
 */
public abstract class ActivityRegisterBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each view field is set once, by the constructor, from the views the subclass mapped, and is
   * never reassigned.
   */
  @NonNull
  public final android.widget.TextView pwdRulesTv;
  @NonNull
  public final android.widget.CheckBox registerCheckPrivacy;
  @NonNull
  public final android.widget.TextView registerClickRequireTv;
  /**
   * These three are typed as plain View, so without a cast only View members such as visibility or
   * background are available.
   */
  @NonNull
  public final android.view.View registerCurrentPosition1V;
  @NonNull
  public final android.view.View registerCurrentPosition2V;
  @NonNull
  public final android.view.View registerCurrentPosition3V;
  @NonNull
  public final android.widget.EditText registerPasswordInputEt;
  @NonNull
  public final android.widget.TextView registerSchemeTv;
  @NonNull
  public final android.widget.Button registerSignUpBtn;
  @NonNull
  public final android.widget.ImageView registerUsernameCheckIv;
  @NonNull
  public final android.widget.EditText registerUsernameInputEt;
  @NonNull
  public final android.widget.EditText registerVerificationCodeEt;
  @NonNull
  public final android.widget.TextView timeTv;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.TextView toolbarTitle;

  /**
   * _localFieldCount goes straight to the base class; the register subclass passes 0 because it
   * observes no fields.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView pwdRulesTv, android.widget.CheckBox registerCheckPrivacy,
      android.widget.TextView registerClickRequireTv, android.view.View registerCurrentPosition1V,
      android.view.View registerCurrentPosition2V, android.view.View registerCurrentPosition3V,
      android.widget.EditText registerPasswordInputEt, android.widget.TextView registerSchemeTv,
      android.widget.Button registerSignUpBtn, android.widget.ImageView registerUsernameCheckIv,
      android.widget.EditText registerUsernameInputEt,
      android.widget.EditText registerVerificationCodeEt, android.widget.TextView timeTv,
      androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pwdRulesTv = pwdRulesTv;
    this.registerCheckPrivacy = registerCheckPrivacy;
    this.registerClickRequireTv = registerClickRequireTv;
    this.registerCurrentPosition1V = registerCurrentPosition1V;
    this.registerCurrentPosition2V = registerCurrentPosition2V;
    this.registerCurrentPosition3V = registerCurrentPosition3V;
    this.registerPasswordInputEt = registerPasswordInputEt;
    this.registerSchemeTv = registerSchemeTv;
    this.registerSignUpBtn = registerSignUpBtn;
    this.registerUsernameCheckIv = registerUsernameCheckIv;
    this.registerUsernameInputEt = registerUsernameInputEt;
    this.registerVerificationCodeEt = registerVerificationCodeEt;
    this.timeTv = timeTv;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Forwards with DataBindingUtil.getDefaultComponent(), so a globally set default component still
   * applies. As with LayoutInflater, attachToRoot true adds the inflated root to root.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityRegisterBinding)inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityRegisterBinding)inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_register, because the result is
   * cast to this type.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Argument order differs from the public overload: the base bind takes the component first,
    // then the view and the layout id.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
