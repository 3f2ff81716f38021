/*
 * Gives typed references to the views of the activity_attr_value layout, ten children plus the
 * root. Inflating always ends in bind, and bind may also be used on an existing tree. It looks up
 * every required child by id in a fixed order, converts the headView include into a
 * ToolbarBinding, and builds the binding only when all were found. The first absent view aborts
 * binding with a NullPointerException carrying its resource name.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityAttrValueBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type matches the ConstraintLayout cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clValue;

  @NonNull
  public final TextView defaultValue;

  @NonNull
  public final EditText etNewValue;

  /**
   * Held as a ToolbarBinding so the toolbar's inner views are reachable, not as the bare included
   * view.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RelativeLayout rlAuto;

  @NonNull
  public final RelativeLayout rlIndependent;

  @NonNull
  public final ImageView selectAuto;

  @NonNull
  public final ImageView selectIndependent;

  @NonNull
  public final TextView valueRange;

  @NonNull
  public final TextView valueUnit;

  /**
   * Only bind calls this, so every field is set from a successful lookup.
   */
  private ActivityAttrValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clValue, @NonNull TextView defaultValue,
      @NonNull EditText etNewValue, @NonNull ToolbarBinding headView,
      @NonNull RelativeLayout rlAuto, @NonNull RelativeLayout rlIndependent,
      @NonNull ImageView selectAuto, @NonNull ImageView selectIndependent,
      @NonNull TextView valueRange, @NonNull TextView valueUnit) {
    this.rootView = rootView;
    this.clValue = clValue;
    this.defaultValue = defaultValue;
    this.etNewValue = etNewValue;
    this.headView = headView;
    this.rlAuto = rlAuto;
    this.rlIndependent = rlIndependent;
    this.selectAuto = selectAuto;
    this.selectIndependent = selectIndependent;
    this.valueRange = valueRange;
    this.valueUnit = valueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttrValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttrValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because passing true would make inflate return
    // the parent, while bind expects the layout's own root.
    View root = inflater.inflate(R.layout.activity_attr_value, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttrValueBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Lookups run alphabetically from clValue to valueUnit; with etNewValue and valueUnit both
      // absent, the exception names etNewValue and valueUnit is never checked.
      id = R.id.clValue;
      ConstraintLayout clValue = ViewBindings.findChildViewById(rootView, id);
      if (clValue == null) {
        break missingId;
      }

      id = R.id.defaultValue;
      TextView defaultValue = ViewBindings.findChildViewById(rootView, id);
      if (defaultValue == null) {
        break missingId;
      }

      id = R.id.etNewValue;
      EditText etNewValue = ViewBindings.findChildViewById(rootView, id);
      if (etNewValue == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Binding of the include happens right after its root is found and before later ids are
      // checked.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rlAuto;
      RelativeLayout rlAuto = ViewBindings.findChildViewById(rootView, id);
      if (rlAuto == null) {
        break missingId;
      }

      id = R.id.rlIndependent;
      RelativeLayout rlIndependent = ViewBindings.findChildViewById(rootView, id);
      if (rlIndependent == null) {
        break missingId;
      }

      id = R.id.selectAuto;
      ImageView selectAuto = ViewBindings.findChildViewById(rootView, id);
      if (selectAuto == null) {
        break missingId;
      }

      id = R.id.selectIndependent;
      ImageView selectIndependent = ViewBindings.findChildViewById(rootView, id);
      if (selectIndependent == null) {
        break missingId;
      }

      id = R.id.valueRange;
      TextView valueRange = ViewBindings.findChildViewById(rootView, id);
      if (valueRange == null) {
        break missingId;
      }

      id = R.id.valueUnit;
      TextView valueUnit = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout.
      return new ActivityAttrValueBinding((ConstraintLayout) rootView, clValue, defaultValue,
          etNewValue, binding_headView, rlAuto, rlIndependent, selectAuto, selectIndependent,
          valueRange, valueUnit);
    }
    // Resolves the int id to its full resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
