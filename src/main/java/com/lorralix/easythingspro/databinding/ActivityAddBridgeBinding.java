/*
 * Binds the activity_add_bridge layout: the inflate overloads inflate it and hand the root to
 * bind. bind looks up four text views, the header, a progress bar and a tip text by ID, in a fixed
 * order, and stores them as final fields. The first missing view stops the lookup and raises an
 * exception that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * Fields are set once by the private constructor, which is reached only from bind after every
 * lookup has returned non-null.
 */
public final class ActivityAddBridgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddOk;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnStart;

  /**
   * A ToolbarBinding wraps the header view found at R.id.headView, giving typed access to the
   * header's own views.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvTip;

  private ActivityAddBridgeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAddOk,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull TextView btnStart,
      @NonNull ToolbarBinding headView, @NonNull ProgressBar progress, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAddOk = btnAddOk;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnStart = btnStart;
    this.headView = headView;
    this.progress = progress;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and returning the parent; attaching, if requested,
    // happens on the next line, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_add_bridge, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBridgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup exits this block with id left at the ID of the missing view, which the lines
    // after the block report.
    missingId: {
      id = R.id.btnAddOk;
      TextView btnAddOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOk == null) {
        break missingId;
      }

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
      // Wrapped only after the null check, so a missing header is reported by its ID here before
      // ToolbarBinding.bind is ever called.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new ActivityAddBridgeBinding((ConstraintLayout) rootView, btnAddOk, btnCancel, btnOk,
          btnStart, binding_headView, progress, tvTip);
    }
    // getResourceName gives the full name, such as package:id/tvTip when only the last lookup
    // fails, so the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
