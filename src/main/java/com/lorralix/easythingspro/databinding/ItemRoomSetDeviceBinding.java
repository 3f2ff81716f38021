/*
 * Holds the views of the item_room_set_device layout: a ConstraintLayout root with two ImageViews,
 * deviceHandel and deviceIcon, and two TextViews, deviceName and devicePosition. A caller gets an
 * instance either from inflate, which builds the views from the layout and ends in bind, or from
 * bind on a view tree that already exists. bind checks every child before the constructor runs, so
 * a returned holder never has a null field.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ItemRoomSetDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceHandel;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView devicePosition;

  private ItemRoomSetDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceHandel, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceName, @NonNull TextView devicePosition) {
    this.rootView = rootView;
    this.deviceHandel = deviceHandel;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.devicePosition = devicePosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomSetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomSetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but not attached to it, so it gets LayoutParams
    // suited to that parent; attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.item_room_set_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomSetDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set again before each lookup, so when one returns null, the code after the block knows
    // which id to report.
    missingId: {
      id = R.id.deviceHandel;
      ImageView deviceHandel = ViewBindings.findChildViewById(rootView, id);
      if (deviceHandel == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.devicePosition;
      TextView devicePosition = ViewBindings.findChildViewById(rootView, id);
      if (devicePosition == null) {
        break missingId;
      }

      // This cast limits the binding to layouts whose root element is a ConstraintLayout; any
      // other root throws ClassCastException.
      return new ItemRoomSetDeviceBinding((ConstraintLayout) rootView, deviceHandel, deviceIcon,
          deviceName, devicePosition);
    }
    // A missing child causes a NullPointerException instead of a null field; for example, a
    // missing devicePosition gives a message ending in id/devicePosition.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
