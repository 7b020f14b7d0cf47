/*
 * Gives typed access to the countdown, total-count and hint TextViews, the code EditText and the
 * two Buttons of fragment_ca_qdm. The layout declares no variables, so the class has no setter or
 * getter. Every inflate overload reaches inflateInternal with fragment_ca_qdm, and every bind
 * overload wraps an already inflated view of it.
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
 * View holder for the fragment_ca_qdm layout: countdown, head count, hint, code input and
 * the two buttons of a code or QR check-in.
 */
public abstract class FragmentCaQdmBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.EditText contentEt;
  @NonNull
  public final android.widget.TextView hintTv;
  @NonNull
  public final android.widget.Button rndBtn;
  @NonNull
  public final android.widget.Button startBtn;
  @NonNull
  public final android.widget.TextView timeTv;
  @NonNull
  public final android.widget.TextView totNumTv;

  /**
   * The six views go into final fields; the subclass passes 0 for _localFieldCount because it
   * tracks no observable fields.
   */
  protected FragmentCaQdmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText contentEt, android.widget.TextView hintTv,
      android.widget.Button rndBtn, android.widget.Button startBtn, android.widget.TextView timeTv,
      android.widget.TextView totNumTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentEt = contentEt;
    this.hintTv = hintTv;
    this.rndBtn = rndBtn;
    this.startBtn = startBtn;
    this.timeTv = timeTv;
    this.totNumTv = totNumTv;
  }

  @NonNull
  public static FragmentCaQdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a fragment, pass the container with attachToRoot false so the root gets layout params
    // from it without being attached here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaQdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_ca_qdm and returns its binding, which the cast narrows to
    // this type.
    return (FragmentCaQdmBinding)inflateInternal(inflater, R.layout.fragment_ca_qdm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCaQdmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaQdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so layout params on the root element are not applied.
    return (FragmentCaQdmBinding)inflateInternal(inflater, R.layout.fragment_ca_qdm, null, false, component);
  }

  public static FragmentCaQdmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCaQdmBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of fragment_ca_qdm; a binding already on it is returned instead of a
    // new one.
    return (FragmentCaQdmBinding)bind(component, view, R.layout.fragment_ca_qdm);
  }
}
