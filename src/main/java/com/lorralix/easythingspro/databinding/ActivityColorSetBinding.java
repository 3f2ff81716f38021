/*
 * Gives typed references to the views of the activity_color_set layout, including a RecyclerView
 * and a nested ConstraintLayout. Inflation always hands the new root to bind. bind finds six
 * required children by id, wraps headView in a ToolbarBinding and builds the binding, or throws a
 * NullPointerException naming the first view that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityColorSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  /**
   * A descendant of the root found by its own id, separate from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView deleteColor;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView rcv;

  /**
   * Reachable only from bind, after all six lookups succeeded.
   */
  private ActivityColorSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView delete,
      @NonNull TextView deleteColor, @NonNull ToolbarBinding headView, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.add = add;
    this.constraintLayout = constraintLayout;
    this.delete = delete;
    this.deleteColor = deleteColor;
    this.headView = headView;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColorSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so the returned view is the layout's root rather than the
    // parent; attachment, if asked for, follows.
    View root = inflater.inflate(R.layout.activity_color_set, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorSetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Checks run alphabetically; with add and rcv both absent, the message names add and later
      // ids are skipped.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteColor;
      TextView deleteColor = ViewBindings.findChildViewById(rootView, id);
      if (deleteColor == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The include's own views are bound here, between the deleteColor and rcv checks.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityColorSetBinding((ConstraintLayout) rootView, add, constraintLayout, delete,
          deleteColor, binding_headView, rcv);
    }
    // Reports the absent view by resource name rather than the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
