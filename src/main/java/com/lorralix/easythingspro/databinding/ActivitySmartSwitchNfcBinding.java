/*
 * Binds the activity_smart_switch_nfc layout to five typed child views. inflate creates the tree
 * and calls bind, which checks each child in a fixed order and builds the instance through the
 * private constructor only when all are present. There are no included layouts, so no nested
 * bindings are made. A null lookup makes bind throw an exception that names the missing view.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySmartSwitchNfcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView, not a Button; any click handling is attached by the caller to this view.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final ImageView tipImg;

  @NonNull
  public final TextView tipTitle;

  private ActivitySmartSwitchNfcBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull LinearLayout linearLayout,
      @NonNull TextView tipContent, @NonNull ImageView tipImg, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.linearLayout = linearLayout;
    this.tipContent = tipContent;
    this.tipImg = tipImg;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartSwitchNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSwitchNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent only supplies layout params; the view is added
    // once below, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_smart_switch_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSwitchNfcBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first one that returns null breaks out with id still set to
    // that view's resource id.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tipContent;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tipImg;
      ImageView tipImg = ViewBindings.findChildViewById(rootView, id);
      if (tipImg == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      return new ActivitySmartSwitchNfcBinding((ConstraintLayout) rootView, cancelBtn, linearLayout,
          tipContent, tipImg, tipTitle);
    }
    // For example, if tipImg is absent, id holds R.id.tipImg and the message ends with
    // ":id/tipImg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
