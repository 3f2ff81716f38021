/*
 * Gives typed access to the eight views of the activity_door_sensor layout plus its root, with the
 * view under headView held as a nested ToolbarBinding. The inflate overloads create the tree and
 * delegate to bind. bind performs the id lookups in order and throws at the first view that is
 * absent. Otherwise it calls the private constructor, so every field of a returned instance is
 * non-null.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDoorSensorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addrNext;

  @NonNull
  public final TextView doorClose;

  @NonNull
  public final TextView doorOpen;

  @NonNull
  public final TextView doorSensorId;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RelativeLayout rlDoorClose;

  @NonNull
  public final RelativeLayout rlDoorId;

  @NonNull
  public final RelativeLayout rlDoorOpen;

  /**
   * Private, so that only bind can create an instance. The arguments arrive in the same order in
   * which bind looks them up.
   */
  private ActivityDoorSensorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addrNext,
      @NonNull TextView doorClose, @NonNull TextView doorOpen, @NonNull TextView doorSensorId,
      @NonNull ToolbarBinding headView, @NonNull RelativeLayout rlDoorClose,
      @NonNull RelativeLayout rlDoorId, @NonNull RelativeLayout rlDoorOpen) {
    this.rootView = rootView;
    this.addrNext = addrNext;
    this.doorClose = doorClose;
    this.doorOpen = doorOpen;
    this.doorSensorId = doorSensorId;
    this.headView = headView;
    this.rlDoorClose = rlDoorClose;
    this.rlDoorId = rlDoorId;
    this.rlDoorOpen = rlDoorOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself and bind
    // never receives the parent view.
    View root = inflater.inflate(R.layout.activity_door_sensor, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorSensorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still in `id` for the error message.
    int id;
    missingId: {
      id = R.id.addrNext;
      // The result is cast to ImageView on assignment, so a view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      ImageView addrNext = ViewBindings.findChildViewById(rootView, id);
      if (addrNext == null) {
        break missingId;
      }

      id = R.id.doorClose;
      TextView doorClose = ViewBindings.findChildViewById(rootView, id);
      if (doorClose == null) {
        break missingId;
      }

      id = R.id.doorOpen;
      TextView doorOpen = ViewBindings.findChildViewById(rootView, id);
      if (doorOpen == null) {
        break missingId;
      }

      id = R.id.doorSensorId;
      TextView doorSensorId = ViewBindings.findChildViewById(rootView, id);
      if (doorSensorId == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Runs only after headView has passed its null check. Its child views are reached through
      // the returned ToolbarBinding, not through this class.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rlDoorClose;
      RelativeLayout rlDoorClose = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorClose == null) {
        break missingId;
      }

      id = R.id.rlDoorId;
      RelativeLayout rlDoorId = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorId == null) {
        break missingId;
      }

      id = R.id.rlDoorOpen;
      RelativeLayout rlDoorOpen = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorOpen == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded. The root is cast to ConstraintLayout,
      // which throws ClassCastException if the root is any other type.
      return new ActivityDoorSensorBinding((ConstraintLayout) rootView, addrNext, doorClose,
          doorOpen, doorSensorId, binding_headView, rlDoorClose, rlDoorId, rlDoorOpen);
    }
    // id holds the first lookup that failed. For example, if rlDoorId is missing, the lookups stop
    // there, rlDoorOpen is never searched, and the message names rlDoorId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
