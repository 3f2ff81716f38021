/*
 * Binds the activity_dali_cct_range layout: inflate builds its view tree, and bind resolves the
 * included toolbar, two EditText fields, three TextViews and the ConstraintLayout root into final
 * fields. bind checks the IDs one by one in a fixed order and throws with the name of the first
 * absent one, so a returned instance never holds a null reference.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDaliCctRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final EditText maxCct;

  @NonNull
  public final TextView maxCctTv;

  @NonNull
  public final EditText minCct;

  @NonNull
  public final TextView minCctTv;

  @NonNull
  public final TextView valueRange;

  private ActivityDaliCctRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull EditText maxCct, @NonNull TextView maxCctTv,
      @NonNull EditText minCct, @NonNull TextView minCctTv, @NonNull TextView valueRange) {
    this.rootView = rootView;
    this.headView = headView;
    this.maxCct = maxCct;
    this.maxCctTv = maxCctTv;
    this.minCct = minCct;
    this.minCctTv = minCctTv;
    this.valueRange = valueRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDaliCctRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliCctRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dali_cct_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDaliCctRangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup one shared exit, and each break leaves id set to the ID
    // that failed. For example, if minCct is absent, the checks for headView, maxCct and maxCctTv
    // pass, id is R.id.minCct at the break, and the message carries that resource's name;
    // valueRange is never looked up.
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The found include root goes straight to ToolbarBinding.bind, so headView is stored as that
      // nested binding rather than as a plain View.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.maxCct;
      EditText maxCct = ViewBindings.findChildViewById(rootView, id);
      if (maxCct == null) {
        break missingId;
      }

      id = R.id.maxCctTv;
      TextView maxCctTv = ViewBindings.findChildViewById(rootView, id);
      if (maxCctTv == null) {
        break missingId;
      }

      id = R.id.minCct;
      EditText minCct = ViewBindings.findChildViewById(rootView, id);
      if (minCct == null) {
        break missingId;
      }

      id = R.id.minCctTv;
      TextView minCctTv = ViewBindings.findChildViewById(rootView, id);
      if (minCctTv == null) {
        break missingId;
      }

      id = R.id.valueRange;
      TextView valueRange = ViewBindings.findChildViewById(rootView, id);
      if (valueRange == null) {
        break missingId;
      }

      return new ActivityDaliCctRangeBinding((ConstraintLayout) rootView, binding_headView, maxCct,
          maxCctTv, minCct, minCctTv, valueRange);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and every
    // missing view is reported with the same NullPointerException type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
