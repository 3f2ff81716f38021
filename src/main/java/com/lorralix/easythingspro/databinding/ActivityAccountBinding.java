/*
 * Inflates the account-screen layout and binds its ConstraintLayout root, four child views and a
 * nested ToolbarBinding for the included head view. Both inflate methods end in bind. bind checks
 * each id in field order and throws a NullPointerException naming the first missing view, or else
 * returns a binding with every field set.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView email;

  /**
   * Holds the binding built from the included head view, not the View itself.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final RelativeLayout rlChangePwd;

  @NonNull
  public final RelativeLayout rlDeleteAccount;

  private ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView email,
      @NonNull ToolbarBinding head, @NonNull RelativeLayout relativeLayout6,
      @NonNull RelativeLayout rlChangePwd, @NonNull RelativeLayout rlDeleteAccount) {
    this.rootView = rootView;
    this.email = email;
    this.head = head;
    this.relativeLayout6 = relativeLayout6;
    this.rlChangePwd = rlChangePwd;
    this.rlDeleteAccount = rlDeleteAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id naming the missing view
    // for the message below.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before the remaining lookups, so an exception from it ends bind
      // before relativeLayout6 is checked.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.relativeLayout6;
      RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = R.id.rlChangePwd;
      RelativeLayout rlChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePwd == null) {
        break missingId;
      }

      id = R.id.rlDeleteAccount;
      RelativeLayout rlDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteAccount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityAccountBinding((ConstraintLayout) rootView, email, binding_head,
          relativeLayout6, rlChangePwd, rlDeleteAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
