/*
 * Binds the activity_add_device layout, which adds a list view and a count label to the usual
 * buttons, progress bar and tip. The inflate overloads build the tree and pass its root to bind.
 * bind then resolves ten child views by ID in declaration order, wraps the header in a
 * ToolbarBinding and builds the instance. The first absent view ends the process with a
 * NullPointerException that carries that view's resource name. getRoot returns the
 * ConstraintLayout root for the caller to show.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Each field is final and set only through bind, so code holding an instance can use any of them
 * without a null check.
 */
public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnStart;

  /**
   * The header is kept as its own binding, so its inner views are reached through this object and
   * not through fields here.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llDevices;

  @NonNull
  public final TextView newDeviceCount;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as RecyclerView, so the layout must declare a RecyclerView, or a subclass of it, at
   * R.id.rcv or bind fails with a ClassCastException.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView stop;

  @NonNull
  public final TextView tvTip;

  private ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull TextView btnStart,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout llDevices,
      @NonNull TextView newDeviceCount, @NonNull ProgressBar progress, @NonNull RecyclerView rcv,
      @NonNull TextView stop, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnStart = btnStart;
    this.headView = headView;
    this.llDevices = llDevices;
    this.newDeviceCount = newDeviceCount;
    this.progress = progress;
    this.rcv = rcv;
    this.stop = stop;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing false makes the inflater return the
    // layout's own root, which bind needs as the search root.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null breaks out of this labeled block, and id still holds the ID
    // that was being searched for.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnStart;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Runs only after the header view is known to be non-null; the resulting binding is what the
      // headView field stores.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.stop;
      TextView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is cast to ConstraintLayout, which
      // throws a ClassCastException if the layout root has another type.
      return new ActivityAddDeviceBinding((ConstraintLayout) rootView, btnCancel, btnOk, btnStart,
          binding_headView, llDevices, newDeviceCount, progress, rcv, stop, tvTip);
    }
    // For example, if the layout has no view with R.id.stop, the six earlier lookups succeed, id
    // is left at R.id.stop, and the message names it as package:id/stop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
