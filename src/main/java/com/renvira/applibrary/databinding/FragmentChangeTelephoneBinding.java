/*
 * Gives typed access to the phone, code and two password EditTexts, the send-code TextView and the
 * confirm Button of fragment_change_telephone. The layout declares no variables, so there is no
 * setter or getter. Every inflate overload reaches inflateInternal with fragment_change_telephone,
 * and every bind overload wraps a view already inflated from it.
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
 * View holder for the fragment_change_telephone layout: phone, SMS code and password inputs
 * and the confirm button of phone binding.
 */
public abstract class FragmentChangeTelephoneBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button okBtn;
  @NonNull
  public final android.widget.EditText password2Et;
  @NonNull
  public final android.widget.EditText passwordEt;
  @NonNull
  public final android.widget.TextView sendYzmTv;
  @NonNull
  public final android.widget.EditText telephoneEt;
  @NonNull
  public final android.widget.EditText yzmEt;

  /**
   * The six views go into final fields, so they can be read safely across the fragment's life
   * without a null check; the subclass passes 0 for _localFieldCount.
   */
  protected FragmentChangeTelephoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button okBtn, android.widget.EditText password2Et,
      android.widget.EditText passwordEt, android.widget.TextView sendYzmTv,
      android.widget.EditText telephoneEt, android.widget.EditText yzmEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okBtn = okBtn;
    this.password2Et = password2Et;
    this.passwordEt = passwordEt;
    this.sendYzmTv = sendYzmTv;
    this.telephoneEt = telephoneEt;
    this.yzmEt = yzmEt;
  }

  @NonNull
  public static FragmentChangeTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the fragment's container with attachToRoot false so the root gets layout params from it
    // without being added here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_change_telephone and returns its binding, narrowed here by
    // the cast.
    return (FragmentChangeTelephoneBinding)inflateInternal(inflater, R.layout.fragment_change_telephone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root element's layout params are not applied.
    return (FragmentChangeTelephoneBinding)inflateInternal(inflater, R.layout.fragment_change_telephone, null, false, component);
  }

  public static FragmentChangeTelephoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeTelephoneBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of fragment_change_telephone; if a binding is already attached to it,
    // that one is returned.
    return (FragmentChangeTelephoneBinding)bind(component, view, R.layout.fragment_change_telephone);
  }
}
