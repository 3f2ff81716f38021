/*
 * Wraps the item_sensor_id layout and exposes its ConstraintLayout root and one TextView,
 * sensorId. Inflation and binding meet in bind, which requires that child to exist.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ItemSensorIdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sensorId;

  private ItemSensorIdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sensorId) {
    this.rootView = rootView;
    this.sensorId = sensorId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for LayoutParams; addView is a separate step and runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_sensor_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorIdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If sensorId is not found, control leaves this labelled block with id still set to the
    // sensorId id.
    missingId: {
      id = R.id.sensorId;
      TextView sensorId = ViewBindings.findChildViewById(rootView, id);
      if (sensorId == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a ConstraintLayout.
      return new ItemSensorIdBinding((ConstraintLayout) rootView, sensorId);
    }
    // A missing sensorId view fails with a message ending in id/sensorId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
