/*
 * Wraps the activity_dali_fail_state layout in a binding with typed fields for brShadow, clBr,
 * etBr, maskBr, sbBr, selectBr and a nested ToolbarBinding for headView. bind checks these ids in
 * field order, stops at the first one it cannot find with a NullPointerException naming it, and
 * otherwise constructs the binding over the ConstraintLayout root; the inflate overloads inflate
 * the layout and call bind.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDaliFailStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type with this id passes the lookup, and only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View brShadow;

  /**
   * A ConstraintLayout nested in the root; every lookup starts at rootView, so views inside clBr
   * are found directly and not through this field.
   */
  @NonNull
  public final ConstraintLayout clBr;

  @NonNull
  public final EditText etBr;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView maskBr;

  @NonNull
  public final SeekBar sbBr;

  @NonNull
  public final ImageView selectBr;

  private ActivityDaliFailStateBinding(@NonNull ConstraintLayout rootView, @NonNull View brShadow,
      @NonNull ConstraintLayout clBr, @NonNull EditText etBr, @NonNull ToolbarBinding headView,
      @NonNull TextView maskBr, @NonNull SeekBar sbBr, @NonNull ImageView selectBr) {
    this.rootView = rootView;
    this.brShadow = brShadow;
    this.clBr = clBr;
    this.etBr = etBr;
    this.headView = headView;
    this.maskBr = maskBr;
    this.sbBr = sbBr;
    this.selectBr = selectBr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDaliFailStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliFailStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the inflater returns the layout root; a null parent
    // with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_dali_fail_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all seven ids; a view whose type does not match
   * its field, for example a plain TextView under etBr, throws ClassCastException at the
   * assignment.
   */
  @NonNull
  public static ActivityDaliFailStateBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.brShadow;
      View brShadow = ViewBindings.findChildViewById(rootView, id);
      if (brShadow == null) {
        break missingId;
      }

      id = R.id.clBr;
      ConstraintLayout clBr = ViewBindings.findChildViewById(rootView, id);
      if (clBr == null) {
        break missingId;
      }

      id = R.id.etBr;
      EditText etBr = ViewBindings.findChildViewById(rootView, id);
      if (etBr == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // headView reaches ToolbarBinding.bind only after the null check, so that call never
      // receives null.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.maskBr;
      TextView maskBr = ViewBindings.findChildViewById(rootView, id);
      if (maskBr == null) {
        break missingId;
      }

      id = R.id.sbBr;
      SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
      if (sbBr == null) {
        break missingId;
      }

      id = R.id.selectBr;
      ImageView selectBr = ViewBindings.findChildViewById(rootView, id);
      if (selectBr == null) {
        break missingId;
      }

      // Every lookup has passed by this point; the root cast is the last step that can fail.
      return new ActivityDaliFailStateBinding((ConstraintLayout) rootView, brShadow, clBr, etBr,
          binding_headView, maskBr, sbBr, selectBr);
    }
    // id holds the one lookup that failed; its resource name, such as one ending in id/maskBr, is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
