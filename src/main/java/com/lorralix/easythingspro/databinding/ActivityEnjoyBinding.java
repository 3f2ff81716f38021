/*
 * Turns the activity_enjoy layout into an object that holds typed references to its views. Both
 * inflate overloads inflate the layout and pass the root to bind, which looks up six required
 * children by id in a fixed order. Two of them, emptyView and headView, are included layouts, so
 * bind wraps them in an EmptyBinding and a ToolbarBinding before it reaches the plain views. The
 * private constructor stores everything in final fields, so instances come only from bind and
 * never change. Any absent id makes bind throw instead of returning.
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

public final class ActivityEnjoyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the emptyView child rather than the View itself.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final LinearLayout result;

  @NonNull
  public final TextView resultTv;

  private ActivityEnjoyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyBinding emptyView, @NonNull ToolbarBinding headView,
      @NonNull ProgressBar progress, @NonNull RecyclerView rcv, @NonNull LinearLayout result,
      @NonNull TextView resultTv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.headView = headView;
    this.progress = progress;
    this.rcv = rcv;
    this.result = result;
    this.resultTv = resultTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnjoyBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnjoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root instead of the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.activity_enjoy, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
      // null and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnjoyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps past the return to the throw after the block.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their view is found. If a later lookup fails, for
      // example progress, the EmptyBinding and ToolbarBinding already made are simply dropped when
      // the exception is thrown.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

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

      id = R.id.result;
      LinearLayout result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultTv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; otherwise a ClassCastException is
      // thrown here.
      return new ActivityEnjoyBinding((ConstraintLayout) rootView, binding_emptyView,
          binding_headView, progress, rcv, result, resultTv);
    }
    // Resolves the id of the first absent view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
