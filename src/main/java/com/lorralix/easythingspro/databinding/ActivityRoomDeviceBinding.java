/*
 * Binds the activity_room_device layout, which holds two included sub-layouts and a list. bind
 * wraps the emptyView child as an EmptyBinding and the headView child as a ToolbarBinding, then
 * finds rcv. If all three resolve, it returns the holder; otherwise it throws NullPointerException
 * naming the first id not found.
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

public final class ActivityRoomDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView rcv;

  /**
   * Only bind calls this constructor, after null checks on every lookup, so all three public
   * fields are always set.
   */
  private ActivityRoomDeviceBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityRoomDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent, so bind searches the right
    // tree; the root is then attached by hand when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_room_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // emptyView is checked first, so if it is missing the error names it even when headView or
      // rcv is also missing.
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // EmptyBinding.bind runs before headView is looked up, so any exception it raises comes
      // before later lookups.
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

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityRoomDeviceBinding((ConstraintLayout) rootView, binding_emptyView,
          binding_headView, rcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
