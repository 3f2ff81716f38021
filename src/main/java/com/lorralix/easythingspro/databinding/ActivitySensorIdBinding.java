/*
 * Gives typed access to the toolbar include, the progress bar, the recycler view and a text view
 * of the activity_sensor_id layout. Both inflate overloads lead to bind, which looks each view up
 * under the root in a fixed order. The binding is built only when all four views are present. The
 * first absent id aborts the lookup with a NullPointerException that carries its resource name.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySensorIdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView textView5;

  private ActivitySensorIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcv, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.headView = headView;
    this.progressBar = progressBar;
    this.rcv = rcv;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySensorIdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params from a container, so its size
    // depends on wherever getRoot() is later placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensorIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sensor_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensorIdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The toolbar include is wrapped as soon as it is found, before the remaining lookups. So
      // ToolbarBinding.bind runs even if a later view such as rcv turns out to be missing.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivitySensorIdBinding((ConstraintLayout) rootView, binding_headView,
          progressBar, rcv, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
