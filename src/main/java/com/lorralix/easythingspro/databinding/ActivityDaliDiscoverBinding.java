/*
 * Inflates or wraps the activity_dali_discover layout and keeps a typed reference to each named
 * view under its ConstraintLayout root, plus a nested ToolbarBinding for headView. Both inflate
 * overloads end in bind, which looks up every id in a fixed order and calls the private
 * constructor only once all twelve lookups succeed, so a returned binding never holds a null
 * field. The first missing view instead ends bind with a NullPointerException naming that id.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDaliDiscoverBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns this same reference, and
   * every other field points at a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView discovering;

  @NonNull
  public final Group discoveringGroup;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView ivDali;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final LinearLayout llDevices;

  @NonNull
  public final TextView newDeviceCount;

  /**
   * Looked up by R.id.progress_bar, and progressBar2 by R.id.progress_bar2: these field names are
   * camel-case forms of the underscored ids, so search the layout for the underscored names.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvTip;

  private ActivityDaliDiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnStart,
      @NonNull TextView discovering, @NonNull Group discoveringGroup,
      @NonNull ToolbarBinding headView, @NonNull ImageView ivDali, @NonNull ImageView ivEnd,
      @NonNull LinearLayout llDevices, @NonNull TextView newDeviceCount,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar2,
      @NonNull RecyclerView rcv, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.discovering = discovering;
    this.discoveringGroup = discoveringGroup;
    this.headView = headView;
    this.ivDali = ivDali;
    this.ivEnd = ivEnd;
    this.llDevices = llDevices;
    this.newDeviceCount = newDeviceCount;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.rcv = rcv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container LayoutParams during inflation and stays
   * detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActivityDaliDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, because it would then return the parent instead of the
   * layout root that bind needs; a non-null parent still supplies LayoutParams, and attachToParent
   * true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityDaliDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dali_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain every id below and be a ConstraintLayout, or the final cast throws
   * ClassCastException; an id bound to a view of another type than its field throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public static ActivityDaliDiscoverBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Checks run in field order and stop at the first failure: with both ivDali and tvTip
      // absent, ivDali is reported and later ids are never tried.
      id = R.id.btnStart;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.discovering;
      TextView discovering = ViewBindings.findChildViewById(rootView, id);
      if (discovering == null) {
        break missingId;
      }

      id = R.id.discoveringGroup;
      Group discoveringGroup = ViewBindings.findChildViewById(rootView, id);
      if (discoveringGroup == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Only a found headView reaches ToolbarBinding.bind, so that call never gets null; anything
      // it throws passes straight out of this method.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.ivDali;
      ImageView ivDali = ViewBindings.findChildViewById(rootView, id);
      if (ivDali == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.llDevices;
      LinearLayout llDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDevices == null) {
        break missingId;
      }

      id = R.id.newDeviceCount;
      TextView newDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceCount == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityDaliDiscoverBinding((ConstraintLayout) rootView, btnStart, discovering,
          discoveringGroup, binding_headView, ivDali, ivEnd, llDevices, newDeviceCount,
          progressBar, progressBar2, rcv, tvTip);
    }
    // Reached only through a break, with id still holding the id that failed; getResourceName
    // gives package:type/entry text, so a missing tvTip yields a message ending in id/tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
