/*
 * Holds typed references to the views of the activity_register_third_party layout, plus three
 * bindable strings: name, schoolName and stuid. The static inflate and bind factories pass the
 * layout id to ViewDataBinding and cast the result. The concrete subclass supplies the views
 * through the protected constructor and implements the three abstract setters. The getters return
 * only the stored values, not what the user has typed.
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

public abstract class ActivityRegisterThirdPartyBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton chooseSchoolBtn;
  @NonNull
  public final android.widget.ImageView imageView;
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText loginEdName;
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText loginEdPhone;
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText loginEdPwd;
  @NonNull
  public final android.widget.RelativeLayout loginNameContainerRl;
  @NonNull
  public final android.widget.RelativeLayout loginPasswordContainerRl;
  @NonNull
  public final android.widget.RelativeLayout loginUsernameContainerLl;
  @NonNull
  public final android.widget.TextView loginUsernameTv;
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton signInBtn;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;
  @NonNull
  public final android.widget.TextView toolbarTitle;
  /**
   * Null until setName runs. The subclass pushes it into loginEdName.
   */
  @Bindable
  protected java.lang.String mName;
  /**
   * Null until setSchoolName runs. The subclass pushes it into loginEdPhone.
   */
  @Bindable
  protected java.lang.String mSchoolName;
  /**
   * Null until setStuid runs. The subclass pushes it into loginEdPwd.
   */
  @Bindable
  protected java.lang.String mStuid;

  /**
   * Stores each view argument in the field of the same name. Arguments are positional and several
   * share a type, so the subclass call must keep this exact order.
   */
  protected ActivityRegisterThirdPartyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.appcompat.widget.AppCompatButton chooseSchoolBtn,
      android.widget.ImageView imageView,
      androidx.appcompat.widget.AppCompatEditText loginEdName,
      androidx.appcompat.widget.AppCompatEditText loginEdPhone,
      androidx.appcompat.widget.AppCompatEditText loginEdPwd,
      android.widget.RelativeLayout loginNameContainerRl,
      android.widget.RelativeLayout loginPasswordContainerRl,
      android.widget.RelativeLayout loginUsernameContainerLl,
      android.widget.TextView loginUsernameTv, androidx.appcompat.widget.AppCompatButton signInBtn,
      androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseSchoolBtn = chooseSchoolBtn;
    this.imageView = imageView;
    this.loginEdName = loginEdName;
    this.loginEdPhone = loginEdPhone;
    this.loginEdPwd = loginEdPwd;
    this.loginNameContainerRl = loginNameContainerRl;
    this.loginPasswordContainerRl = loginPasswordContainerRl;
    this.loginUsernameContainerLl = loginUsernameContainerLl;
    this.loginUsernameTv = loginUsernameTv;
    this.signInBtn = signInBtn;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind for the view to
   * change.
   */
  public abstract void setName(@Nullable java.lang.String Name);

  @Nullable
  public java.lang.String getName() {
    return mName;
  }

  /**
   * Same contract as setName, for the school name property.
   */
  public abstract void setSchoolName(@Nullable java.lang.String SchoolName);

  @Nullable
  public java.lang.String getSchoolName() {
    return mSchoolName;
  }

  /**
   * Same contract as setName, for the stuid property.
   */
  public abstract void setStuid(@Nullable java.lang.String Stuid);

  @Nullable
  public java.lang.String getStuid() {
    return mStuid;
  }

  @NonNull
  public static ActivityRegisterThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (ActivityRegisterThirdPartyBinding)inflateInternal(inflater, R.layout.activity_register_third_party, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return (ActivityRegisterThirdPartyBinding)inflateInternal(inflater, R.layout.activity_register_third_party, null, false, component);
  }

  public static ActivityRegisterThirdPartyBinding bind(@NonNull View view) {
    // Wraps an already inflated view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterThirdPartyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_register_third_party layout for the cast to hold.
    return (ActivityRegisterThirdPartyBinding)bind(component, view, R.layout.activity_register_third_party);
  }
}
