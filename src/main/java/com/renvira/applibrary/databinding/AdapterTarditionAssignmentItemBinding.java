/*
 * Binds one paper-assignment row of the adapter_tardition_assignment_item layout to a
 * TraditionAssignment. The static inflate and bind factories create the binding from that layout
 * resource. The constructor keeps eight views that carry ids, so callers can reach them directly
 * for listeners or visibility. The bound assignment is held in mTraditionAssignment, and writing
 * it into the views is left to an implementing subclass.
 */
package com.renvira.applibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.renvira.applibrary.R;

/**
 * View holder for the adapter_tardition_assignment_item layout, one paper assignment row.
 */
public abstract class AdapterTarditionAssignmentItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Final fields set once in the constructor; each holds a view the subclass found by id.
   */
  @NonNull
  public final android.widget.TextView chapterNameTv;
  @NonNull
  public final android.widget.TextView endDateTv;
  @NonNull
  public final android.widget.ImageView imageButton;
  /**
   * Container view of the row, distinct from the root passed to the base class.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutHomeWorkItem;
  @NonNull
  public final android.widget.TextView stateTv;
  @NonNull
  public final android.widget.TextView subtitleTv;
  @NonNull
  public final android.widget.TextView titleTv;
  /**
   * Held as a FrameLayout; its role in the row is set by the layout.
   */
  @NonNull
  public final android.widget.FrameLayout traditionLl;
  /**
   * Last assignment given to setTraditionAssignment, possibly null.
   */
  @Bindable
  protected com.renvira.applibrary.http.bean.TraditionAssignment mTraditionAssignment;

  /**
   * Parameter order must match the order in which the subclass passes the mapped views, because
   * each argument lands in the field of the same name.
   */
  protected AdapterTarditionAssignmentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView chapterNameTv,
      android.widget.TextView endDateTv, android.widget.ImageView imageButton,
      androidx.constraintlayout.widget.ConstraintLayout layoutHomeWorkItem,
      android.widget.TextView stateTv, android.widget.TextView subtitleTv,
      android.widget.TextView titleTv, android.widget.FrameLayout traditionLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterNameTv = chapterNameTv;
    this.endDateTv = endDateTv;
    this.imageButton = imageButton;
    this.layoutHomeWorkItem = layoutHomeWorkItem;
    this.stateTv = stateTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
    this.traditionLl = traditionLl;
  }

  /**
   * Abstract: the subclass decides how the assignment is stored and when the views are rebound.
   */
  public abstract void setTraditionAssignment(@Nullable com.renvira.applibrary.http.bean.TraditionAssignment TraditionAssignment);

  @Nullable
  public com.renvira.applibrary.http.bean.TraditionAssignment getTraditionAssignment() {
    return mTraditionAssignment;
  }

  /**
   * With a parent and attachToRoot false, the row gets layout params without being added, which
   * suits a list adapter.
   */
  @NonNull
  public static AdapterTarditionAssignmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTarditionAssignmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterTarditionAssignmentItemBinding)inflateInternal(inflater, R.layout.adapter_tardition_assignment_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row root's layout attributes from the XML are dropped.
   */
  @NonNull
  public static AdapterTarditionAssignmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterTarditionAssignmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterTarditionAssignmentItemBinding)inflateInternal(inflater, R.layout.adapter_tardition_assignment_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated adapter_tardition_assignment_item layout.
   */
  public static AdapterTarditionAssignmentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component and this layout id to the library's bind and casts the result.
   */
  @Deprecated
  public static AdapterTarditionAssignmentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterTarditionAssignmentItemBinding)bind(component, view, R.layout.adapter_tardition_assignment_item);
  }
}
