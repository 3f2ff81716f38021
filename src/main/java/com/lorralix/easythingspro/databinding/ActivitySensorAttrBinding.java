/*
 * Binds the activity_sensor_attr layout. bind requires a headView child, wrapped as a
 * ToolbarBinding, and an rcv list under the root, and throws NullPointerException naming whichever
 * one it finds missing first. inflate expands the layout and calls bind.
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

public final class ActivitySensorAttrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView rcv;

  /**
   * Private, so instances exist only after bind has checked both lookups for null.
   */
  private ActivitySensorAttrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.headView = headView;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySensorAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensorAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root that bind searches, while parent still
    // supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sensor_attr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensorAttrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // headView is checked before rcv, so when both are missing the message names headView.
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

      return new ActivitySensorAttrBinding((ConstraintLayout) rootView, binding_headView, rcv);
    }
    // getResourceName turns the numeric id left in id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
