package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * The type Dialog smart switch update binding.
 */
public final class DialogSmartSwitchUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipResult;

  @NonNull
  public final ImageView updateImg;

  private DialogSmartSwitchUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tipContent, @NonNull TextView tipResult, @NonNull ImageView updateImg) {
    this.rootView = rootView;
    this.tipContent = tipContent;
    this.tipResult = tipResult;
    this.updateImg = updateImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate dialog smart switch update binding.
   *
   * @param inflater the inflater
   * @return the dialog smart switch update binding
   */
  @NonNull
  public static DialogSmartSwitchUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate dialog smart switch update binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the dialog smart switch update binding
   */
  @NonNull
  public static DialogSmartSwitchUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the root's own layout params; attachment is a separate step.
    View root = inflater.inflate(R.layout.dialog_smart_switch_update, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must pass a non-null parent or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind dialog smart switch update binding.
   *
   * @param rootView the root view
   * @return the dialog smart switch update binding
   */
  @NonNull
  public static DialogSmartSwitchUpdateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Three required children checked in order; the first missing one is reported.
    missingId: {
      id = R.id.tipContent;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tipResult;
      TextView tipResult = ViewBindings.findChildViewById(rootView, id);
      if (tipResult == null) {
        break missingId;
      }

      id = R.id.updateImg;
      ImageView updateImg = ViewBindings.findChildViewById(rootView, id);
      if (updateImg == null) {
        break missingId;
      }

      // Unlike most dialog bindings here, this root must be a RelativeLayout, or the cast throws.
      return new DialogSmartSwitchUpdateBinding((RelativeLayout) rootView, tipContent, tipResult,
          updateImg);
    }
    // id holds the failed lookup, giving a message like "Missing required view with ID: " plus its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
