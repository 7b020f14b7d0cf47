/*
 * Holds typed references to the four text views of the fragment_join_class_choice_mode layout. Its
 * static factories either inflate that layout or wrap a view already inflated from it. Each
 * overload without a component argument forwards to the matching overload, passing
 * DataBindingUtil's default component. Each overload with a component casts the result of the base
 * class's inflateInternal or bind to this type.
 */
package com.renvira.learnstudent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renvira.learnstudent.R;

/**
 * View holder for the fragment_join_class_choice_mode layout: a title and the camera,
 * album and cancel choices of the join-class dialog.
 */
public abstract class FragmentJoinClassChoiceModeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView joinCourseChoiceAlbumTv;
  @NonNull
  public final android.widget.TextView joinCourseChoiceCameraTv;
  @NonNull
  public final android.widget.TextView joinCourseChoiceCancelTv;
  @NonNull
  public final android.widget.TextView toolbarTitle;

  /**
   * Only stores the views it is handed and does no lookup of its own, so the caller must pass
   * views taken from this layout. The local field count goes up to ViewDataBinding unchanged.
   */
  protected FragmentJoinClassChoiceModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView joinCourseChoiceAlbumTv,
      android.widget.TextView joinCourseChoiceCameraTv,
      android.widget.TextView joinCourseChoiceCancelTv, android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.joinCourseChoiceAlbumTv = joinCourseChoiceAlbumTv;
    this.joinCourseChoiceCameraTv = joinCourseChoiceCameraTv;
    this.joinCourseChoiceCancelTv = joinCourseChoiceCancelTv;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static FragmentJoinClassChoiceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated hierarchy is added to root. With false, root only
    // supplies layout params. A null root supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJoinClassChoiceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentJoinClassChoiceModeBinding)inflateInternal(inflater, R.layout.fragment_join_class_choice_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJoinClassChoiceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJoinClassChoiceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is attached nowhere and gets no parent layout params.
    return (FragmentJoinClassChoiceModeBinding)inflateInternal(inflater, R.layout.fragment_join_class_choice_mode, null, false, component);
  }

  public static FragmentJoinClassChoiceModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJoinClassChoiceModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_join_class_choice_mode, because the layout id
    // passed here selects the binding that is built.
    return (FragmentJoinClassChoiceModeBinding)bind(component, view, R.layout.fragment_join_class_choice_mode);
  }
}
