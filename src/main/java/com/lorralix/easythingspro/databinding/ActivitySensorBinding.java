/*
 * Holds typed references to the views of the activity_sensor layout, so callers don't look them up
 * by id again. Both inflate overloads end in bind, and a caller can also pass an existing root to
 * bind directly. bind finds the door sensor container and the toolbar include, then wraps the
 * toolbar in a ToolbarBinding. If it cannot find an id, it throws a NullPointerException naming
 * that id.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySensorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout doorSensor;

  @NonNull
  public final ToolbarBinding headView;

  private ActivitySensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout doorSensor, @NonNull ToolbarBinding headView) {
    this.rootView = rootView;
    this.doorSensor = doorSensor;
    this.headView = headView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching. The parent only supplies layout params, and
    // when attachment is asked for, addView does it afterwards.
    View root = inflater.inflate(R.layout.activity_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break out of this block it still holds the
    // id that failed. For example, if doorSensor is found but headView is absent, the message ends
    // with the full resource name of the headView id.
    missingId: {
      id = R.id.doorSensor;
      RelativeLayout doorSensor = ViewBindings.findChildViewById(rootView, id);
      if (doorSensor == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      return new ActivitySensorBinding((ConstraintLayout) rootView, doorSensor, binding_headView
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
