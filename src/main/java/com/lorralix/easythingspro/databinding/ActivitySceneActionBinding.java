/*
 * Binds the activity_scene_action layout. bind requires a headView child, wrapped as a
 * ToolbarBinding, two lists, inRcv and outRcv, and an outDevice text view between them. inflate
 * expands the layout and delegates to bind. A missing view raises NullPointerException naming its
 * resource.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySceneActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView inRcv;

  @NonNull
  public final TextView outDevice;

  @NonNull
  public final RecyclerView outRcv;

  /**
   * Only bind calls this, after checking every lookup, so all four public fields are non-null for
   * the life of the instance.
   */
  private ActivitySceneActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull RecyclerView inRcv, @NonNull TextView outDevice,
      @NonNull RecyclerView outRcv) {
    this.rootView = rootView;
    this.headView = headView;
    this.inRcv = inRcv;
    this.outDevice = outDevice;
    this.outRcv = outRcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root that bind searches; parent only supplies
    // layout params unless attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scene_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneActionBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which id is reported: with inRcv found but outDevice and outRcv
    // both missing, id is left at outDevice when the break runs.
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The headView child is wrapped before the later lookups, so the field holds a
      // ToolbarBinding, not the raw view.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.inRcv;
      RecyclerView inRcv = ViewBindings.findChildViewById(rootView, id);
      if (inRcv == null) {
        break missingId;
      }

      id = R.id.outDevice;
      TextView outDevice = ViewBindings.findChildViewById(rootView, id);
      if (outDevice == null) {
        break missingId;
      }

      id = R.id.outRcv;
      RecyclerView outRcv = ViewBindings.findChildViewById(rootView, id);
      if (outRcv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivitySceneActionBinding((ConstraintLayout) rootView, binding_headView, inRcv,
          outDevice, outRcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
