/*
 * Binds the activity_smart_switch_new layout, made of an empty view, a header and a RecyclerView.
 * The emptyView and headView includes are each found as plain Views and wrapped in their own
 * EmptyBinding and ToolbarBinding before construction. bind throws on the first absent view
 * instead of returning a partial binding.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySmartSwitchNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested EmptyBinding for an included layout, not a View; its own fields give access to the
   * included children.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView rcv;

  private ActivitySmartSwitchNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyBinding emptyView, @NonNull ToolbarBinding headView,
      @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.headView = headView;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartSwitchNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSwitchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_smart_switch_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSwitchNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Includes are checked first, in the order emptyView, headView, then rcv, so when several
      // views are absent the message names the first of them.
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise bind fails with
      // ClassCastException instead of the missing-view error.
      return new ActivitySmartSwitchNewBinding((ConstraintLayout) rootView, binding_emptyView,
          binding_headView, rcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
