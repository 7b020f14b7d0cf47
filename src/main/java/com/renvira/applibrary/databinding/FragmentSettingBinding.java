/*
 * Abstract binding for the fragment_setting layout, exposing thirteen id-bearing views of the
 * settings screen as final fields: ten TextViews, two LinearLayouts and one SwitchCompat. Each
 * static inflate and bind overload passes this layout's id to ViewDataBinding's inflateInternal or
 * bind. It uses DataBindingUtil's default component when none is given and casts the result to
 * this type. FragmentSettingBindingImpl is the concrete subclass that maps the views and calls the
 * constructor.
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
 * View holder for the fragment_setting layout: the rows of the settings screen.
 */
public abstract class FragmentSettingBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView accountCancellationTv;
  @NonNull
  public final android.widget.TextView cacheSizeTv;
  @NonNull
  public final android.widget.TextView changePasswordTv;
  @NonNull
  public final android.widget.TextView checkVersionTv;
  @NonNull
  public final android.widget.TextView commentTv;
  @NonNull
  public final android.widget.TextView icpNumberTv;
  @NonNull
  public final android.widget.LinearLayout layoutClearCache;
  @NonNull
  public final android.widget.TextView logoutTv;
  @NonNull
  public final android.widget.LinearLayout phoneBindingLl;
  @NonNull
  public final android.widget.TextView phoneBindingTv;
  @NonNull
  public final android.widget.TextView privacyAgreementTv;
  /**
   * The only SwitchCompat, so it alone carries a checked state; every other field is a TextView or
   * a LinearLayout.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat receiveInfoSw;
  @NonNull
  public final android.widget.TextView registerAgreementTv;

  /**
   * Parameters arrive in alphabetical name order, not in the layout's slot order.
   * FragmentSettingBindingImpl remaps its slots to this order, so adding a view means changing
   * both lists together.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView accountCancellationTv, android.widget.TextView cacheSizeTv,
      android.widget.TextView changePasswordTv, android.widget.TextView checkVersionTv,
      android.widget.TextView commentTv, android.widget.TextView icpNumberTv,
      android.widget.LinearLayout layoutClearCache, android.widget.TextView logoutTv,
      android.widget.LinearLayout phoneBindingLl, android.widget.TextView phoneBindingTv,
      android.widget.TextView privacyAgreementTv,
      androidx.appcompat.widget.SwitchCompat receiveInfoSw,
      android.widget.TextView registerAgreementTv) {
    // _localFieldCount tells the base class how many observable fields to track;
    // FragmentSettingBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountCancellationTv = accountCancellationTv;
    this.cacheSizeTv = cacheSizeTv;
    this.changePasswordTv = changePasswordTv;
    this.checkVersionTv = checkVersionTv;
    this.commentTv = commentTv;
    this.icpNumberTv = icpNumberTv;
    this.layoutClearCache = layoutClearCache;
    this.logoutTv = logoutTv;
    this.phoneBindingLl = phoneBindingLl;
    this.phoneBindingTv = phoneBindingTv;
    this.privacyAgreementTv = privacyAgreementTv;
    this.receiveInfoSw = receiveInfoSw;
    this.registerAgreementTv = registerAgreementTv;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only because this layout's own id is passed; inflating another layout here
    // would not yield this type.
    return (FragmentSettingBinding)inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root to a container.
    return (FragmentSettingBinding)inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_setting instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
