/*
 * Gives typed access to six views of the activity_discover layout, with the one under headView
 * wrapped as a nested ToolbarBinding. Both inflate overloads end in bind. bind checks each id in
 * the order the fields are declared and either builds the instance through the private constructor
 * or throws a NullPointerException that names the first missing id.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final TextView counts;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This field is typed as RecyclerView, so the view under R.id.rcv_macs must be of that class.
   * Nothing here sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView rcvMacs;

  private ActivityDiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnHelp,
      @NonNull TextView counts, @NonNull ToolbarBinding headView, @NonNull LinearLayout llScan,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rcvMacs) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.counts = counts;
    this.headView = headView;
    this.llScan = llScan;
    this.progressBar = progressBar;
    this.rcvMacs = rcvMacs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so bind receives the layout root itself
    // instead of the parent that the inflater would otherwise return.
    View root = inflater.inflate(R.layout.activity_discover, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoverBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still in `id` for the error message.
    int id;
    missingId: {
      id = R.id.btnHelp;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.counts;
      TextView counts = ViewBindings.findChildViewById(rootView, id);
      if (counts == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // This runs only after the null check passes. The nested ToolbarBinding covers the children
      // inside the headView subtree.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcv_macs;
      RecyclerView rcvMacs = ViewBindings.findChildViewById(rootView, id);
      if (rcvMacs == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view. The root is cast to
      // ConstraintLayout at this point.
      return new ActivityDiscoverBinding((ConstraintLayout) rootView, btnHelp, counts,
          binding_headView, llScan, progressBar, rcvMacs);
    }
    // id still holds the lookup that failed. If the view under R.id.ll_scan is absent, for
    // example, the message carries that id's resource name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
