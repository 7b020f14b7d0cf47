/*
 * Abstract binding for the fragment_send_comments layout, exposing the comment TextInputEditText
 * and the Toolbar as final fields. Each static inflate and bind overload passes this layout's id
 * to ViewDataBinding's inflateInternal or bind. It uses DataBindingUtil's default component when
 * none is given and casts the result to this type. FragmentSendCommentsBindingImpl is the concrete
 * subclass that supplies the views.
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
 * View holder for the fragment_send_comments layout: a toolbar with a save action over the
 * comment input.
 */
public abstract class FragmentSendCommentsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText textInputEditText;
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Parameters come in name order, textInputEditText then toolbar, which is not the order of their
   * slots in the mapped array; callers must match them by name, not by slot.
   */
  protected FragmentSendCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputEditText textInputEditText,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textInputEditText = textInputEditText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSendCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSendCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSendCommentsBinding)inflateInternal(inflater, R.layout.fragment_send_comments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSendCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the returned root view to
    // a container itself.
    return (FragmentSendCommentsBinding)inflateInternal(inflater, R.layout.fragment_send_comments, null, false, component);
  }

  public static FragmentSendCommentsBinding bind(@NonNull View view) {
    // Uses the default component, as the non-deprecated inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSendCommentsBinding)bind(component, view, R.layout.fragment_send_comments);
  }
}
