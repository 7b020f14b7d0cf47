/*
 * Holds typed references to the views of the activity_login_stu layout, plus two bindable string
 * properties, name and password, that feed two of its edit texts. Callers get an instance from the
 * static inflate and bind factories. Each factory passes R.layout.activity_login_stu to
 * ViewDataBinding and casts the result to this type. The concrete subclass built there passes
 * every view through the protected constructor and implements the abstract setters. The getters
 * only return the last stored value and never read text back from the views.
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

public abstract class ActivityLoginStuBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView;
  @NonNull
  public final android.widget.LinearLayout loginCheckPrivacy;
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText loginEdPhone;
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText loginEdPwd;
  @NonNull
  public final android.widget.RelativeLayout loginPasswordContainerRl;
  @NonNull
  public final android.widget.TextView loginProblemTv;
  @NonNull
  public final android.widget.TextView loginTipsTv;
  @NonNull
  public final android.widget.TextView loginTipsTv2;
  @NonNull
  public final android.widget.LinearLayout loginUsernameContainerLl;
  @NonNull
  public final android.widget.CheckBox pasdShowCb;
  @NonNull
  public final android.widget.CheckBox registerCheckPrivacy;
  @NonNull
  public final android.widget.TextView registerSchemeTv;
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton signInBtn;
  @NonNull
  public final android.view.View thirdLabelLeftDivider;
  @NonNull
  public final android.view.View thirdLabelRightDivider;
  @NonNull
  public final android.widget.RelativeLayout thirdLoginLabelContainerLl;
  @NonNull
  public final android.widget.TextView thridLabelTv;
  @NonNull
  public final android.widget.TextView timeTv;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.TextView toolbarTitle;
  @NonNull
  public final android.widget.ImageView wechatLoginBtn;
  /**
   * Backs getName and is written only by the subclass's setName. It stays null until a value is
   * set, and the subclass copies it into the phone edit text on the next binding pass.
   */
  @Bindable
  protected java.lang.String mName;
  /**
   * Backs getPassword. Like mName, it is null until set, and reaching the password edit text needs
   * a later binding pass.
   */
  @Bindable
  protected java.lang.String mPassword;

  /**
   * The local field count goes straight to ViewDataBinding, and each view argument lands in the
   * final field of the same name. Argument order is positional and must match the subclass's call
   * exactly, since several parameters share a type and a swap would still compile.
   */
  protected ActivityLoginStuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView, android.widget.LinearLayout loginCheckPrivacy,
      androidx.appcompat.widget.AppCompatEditText loginEdPhone,
      androidx.appcompat.widget.AppCompatEditText loginEdPwd,
      android.widget.RelativeLayout loginPasswordContainerRl,
      android.widget.TextView loginProblemTv, android.widget.TextView loginTipsTv,
      android.widget.TextView loginTipsTv2, android.widget.LinearLayout loginUsernameContainerLl,
      android.widget.CheckBox pasdShowCb, android.widget.CheckBox registerCheckPrivacy,
      android.widget.TextView registerSchemeTv,
      androidx.appcompat.widget.AppCompatButton signInBtn, android.view.View thirdLabelLeftDivider,
      android.view.View thirdLabelRightDivider,
      android.widget.RelativeLayout thirdLoginLabelContainerLl,
      android.widget.TextView thridLabelTv, android.widget.TextView timeTv,
      androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView toolbarTitle,
      android.widget.ImageView wechatLoginBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.loginCheckPrivacy = loginCheckPrivacy;
    this.loginEdPhone = loginEdPhone;
    this.loginEdPwd = loginEdPwd;
    this.loginPasswordContainerRl = loginPasswordContainerRl;
    this.loginProblemTv = loginProblemTv;
    this.loginTipsTv = loginTipsTv;
    this.loginTipsTv2 = loginTipsTv2;
    this.loginUsernameContainerLl = loginUsernameContainerLl;
    this.pasdShowCb = pasdShowCb;
    this.registerCheckPrivacy = registerCheckPrivacy;
    this.registerSchemeTv = registerSchemeTv;
    this.signInBtn = signInBtn;
    this.thirdLabelLeftDivider = thirdLabelLeftDivider;
    this.thirdLabelRightDivider = thirdLabelRightDivider;
    this.thirdLoginLabelContainerLl = thirdLoginLabelContainerLl;
    this.thridLabelTv = thridLabelTv;
    this.timeTv = timeTv;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.wechatLoginBtn = wechatLoginBtn;
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind. Assigning mName
   * alone would leave the edit text stale.
   */
  public abstract void setName(@Nullable java.lang.String Name);

  @Nullable
  public java.lang.String getName() {
    return mName;
  }

  public abstract void setPassword(@Nullable java.lang.String Password);

  @Nullable
  public java.lang.String getPassword() {
    return mPassword;
  }

  @NonNull
  public static ActivityLoginStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because the library looks up the binding class registered for this
    // layout id. Passing attachToRoot true adds the inflated tree to root.
    return (ActivityLoginStuBinding)inflateInternal(inflater, R.layout.activity_login_stu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginStuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root has no layout
    // parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view tree is detached, and the caller must
    // attach binding.getRoot() itself, for example as the activity's content view.
    return (ActivityLoginStuBinding)inflateInternal(inflater, R.layout.activity_login_stu, null, false, component);
  }

  public static ActivityLoginStuBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginStuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_login_stu layout for the library lookup to return
    // this binding type.
    return (ActivityLoginStuBinding)bind(component, view, R.layout.activity_login_stu);
  }
}
