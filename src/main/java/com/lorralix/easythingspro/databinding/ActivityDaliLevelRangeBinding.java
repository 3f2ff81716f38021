/*
 * Wraps the activity_dali_level_range layout, holding typed references to fourteen views plus a
 * nested ToolbarBinding for headView under a ConstraintLayout root. bind resolves every id in
 * field order and calls the private constructor only when all fifteen lookups succeed, so no field
 * is ever null; the first missing id instead ends bind with a NullPointerException naming it. Both
 * inflate overloads only inflate the layout, optionally attach it, and hand its root to bind.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDaliLevelRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  /**
   * clMax and clMin are ConstraintLayouts inside the root; because every lookup starts at
   * rootView, views nested in them are found directly and not through these fields.
   */
  @NonNull
  public final ConstraintLayout clMax;

  @NonNull
  public final ConstraintLayout clMin;

  @NonNull
  public final ImageView cut;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llHandle;

  @NonNull
  public final LinearLayout llMaxHandle;

  @NonNull
  public final ImageView maxAdd;

  @NonNull
  public final ImageView maxCut;

  @NonNull
  public final TextView maxLevel;

  @NonNull
  public final TextView maxLevelValue;

  @NonNull
  public final TextView minLevel;

  @NonNull
  public final TextView minLevelValue;

  @NonNull
  public final SeekBar sbBr;

  @NonNull
  public final SeekBar sbMaxBr;

  /**
   * Sixteen positional parameters with several of one type, four ImageViews, four TextViews, two
   * SeekBars, two LinearLayouts and two ConstraintLayouts besides the root, so a call that swaps
   * two of the same type compiles but points fields at the wrong views; bind's call must keep this
   * exact order.
   */
  private ActivityDaliLevelRangeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull ConstraintLayout clMax, @NonNull ConstraintLayout clMin, @NonNull ImageView cut,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout llHandle,
      @NonNull LinearLayout llMaxHandle, @NonNull ImageView maxAdd, @NonNull ImageView maxCut,
      @NonNull TextView maxLevel, @NonNull TextView maxLevelValue, @NonNull TextView minLevel,
      @NonNull TextView minLevelValue, @NonNull SeekBar sbBr, @NonNull SeekBar sbMaxBr) {
    this.rootView = rootView;
    this.add = add;
    this.clMax = clMax;
    this.clMin = clMin;
    this.cut = cut;
    this.headView = headView;
    this.llHandle = llHandle;
    this.llMaxHandle = llMaxHandle;
    this.maxAdd = maxAdd;
    this.maxCut = maxCut;
    this.maxLevel = maxLevel;
    this.maxLevelValue = maxLevelValue;
    this.minLevel = minLevel;
    this.minLevelValue = minLevelValue;
    this.sbBr = sbBr;
    this.sbMaxBr = sbMaxBr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container LayoutParams.
   */
  @NonNull
  public static ActivityDaliLevelRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is kept from attaching so it returns the layout root that bind expects rather than the
   * parent; addView does the attaching, and a null parent with attachToParent true throws
   * NullPointerException there.
   */
  @NonNull
  public static ActivityDaliLevelRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dali_level_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains all fifteen ids with matching view types; a
   * wrong type fails with ClassCastException at that field's assignment, a wrong root type at the
   * final cast.
   */
  @NonNull
  public static ActivityDaliLevelRangeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first null: if maxAdd and sbMaxBr were both absent, only maxAdd is
      // named, since sbMaxBr is never looked up.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.clMax;
      ConstraintLayout clMax = ViewBindings.findChildViewById(rootView, id);
      if (clMax == null) {
        break missingId;
      }

      id = R.id.clMin;
      ConstraintLayout clMin = ViewBindings.findChildViewById(rootView, id);
      if (clMin == null) {
        break missingId;
      }

      id = R.id.cut;
      ImageView cut = ViewBindings.findChildViewById(rootView, id);
      if (cut == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs only after headView passed its null check.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llHandle;
      LinearLayout llHandle = ViewBindings.findChildViewById(rootView, id);
      if (llHandle == null) {
        break missingId;
      }

      id = R.id.llMaxHandle;
      LinearLayout llMaxHandle = ViewBindings.findChildViewById(rootView, id);
      if (llMaxHandle == null) {
        break missingId;
      }

      id = R.id.maxAdd;
      ImageView maxAdd = ViewBindings.findChildViewById(rootView, id);
      if (maxAdd == null) {
        break missingId;
      }

      id = R.id.maxCut;
      ImageView maxCut = ViewBindings.findChildViewById(rootView, id);
      if (maxCut == null) {
        break missingId;
      }

      id = R.id.maxLevel;
      TextView maxLevel = ViewBindings.findChildViewById(rootView, id);
      if (maxLevel == null) {
        break missingId;
      }

      id = R.id.maxLevelValue;
      TextView maxLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (maxLevelValue == null) {
        break missingId;
      }

      id = R.id.minLevel;
      TextView minLevel = ViewBindings.findChildViewById(rootView, id);
      if (minLevel == null) {
        break missingId;
      }

      id = R.id.minLevelValue;
      TextView minLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (minLevelValue == null) {
        break missingId;
      }

      id = R.id.sbBr;
      SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
      if (sbBr == null) {
        break missingId;
      }

      id = R.id.sbMaxBr;
      SeekBar sbMaxBr = ViewBindings.findChildViewById(rootView, id);
      if (sbMaxBr == null) {
        break missingId;
      }

      // All fifteen lookups have passed here; arguments go in the constructor's order.
      return new ActivityDaliLevelRangeBinding((ConstraintLayout) rootView, add, clMax, clMin, cut,
          binding_headView, llHandle, llMaxHandle, maxAdd, maxCut, maxLevel, maxLevelValue,
          minLevel, minLevelValue, sbBr, sbMaxBr);
    }
    // id still holds the failed lookup; getResourceName gives its package:type/entry name, so a
    // missing minLevelValue produces a message ending in id/minLevelValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
