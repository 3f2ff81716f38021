/*
 * Binds the activity_repair layout, a ConstraintLayout root, to eight typed final fields. These
 * are an ImageView, two TextViews, a LinearLayout, a ProgressBar, a RecyclerView, a RelativeLayout
 * and a ToolbarBinding for the included toolbar. Both inflate overloads end in bind, which finds
 * each view in field order, checks it for null and builds the binding only after all are found.
 * The first missing view ends the lookup with an exception naming it.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityRepairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final TextView counts;

  @NonNull
  public final ToolbarBinding headView;

  /**
   * The field names are camel case, while the layout ids they come from use underscores (ll_scan
   * here and rcv_macs below). bind maps one to the other.
   */
  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvMacs;

  @NonNull
  public final TextView repairs;

  @NonNull
  public final RelativeLayout rlProgress;

  /**
   * The argument order in bind must follow this parameter list. The two TextViews, counts and
   * repairs, share a type, so swapping them would compile yet bind each field to the other view.
   */
  private ActivityRepairBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnHelp,
      @NonNull TextView counts, @NonNull ToolbarBinding headView, @NonNull LinearLayout llScan,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rcvMacs, @NonNull TextView repairs,
      @NonNull RelativeLayout rlProgress) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.counts = counts;
    this.headView = headView;
    this.llScan = llScan;
    this.progressBar = progressBar;
    this.rcvMacs = rcvMacs;
    this.repairs = repairs;
    this.rlProgress = rlProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching afterwards keeps the inflated root as the
    // view passed to bind, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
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

      id = R.id.repairs;
      TextView repairs = ViewBindings.findChildViewById(rootView, id);
      if (repairs == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new ActivityRepairBinding((ConstraintLayout) rootView, btnHelp, counts,
          binding_headView, llScan, progressBar, rcvMacs, repairs, rlProgress);
    }
    // If, say, rlProgress is the only view absent, every earlier lookup succeeds and the message
    // names rlProgress, the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
