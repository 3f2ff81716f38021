/*
 * Collects the views of the activity_share_new layout: a toolbar include, an email row, an
 * editable username field, a tip text and a share text view. inflate creates the layout detached,
 * optionally appends it to the given parent, and hands the root to bind. bind checks the five ids
 * in declaration order and builds the binding through the private constructor only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityShareNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView tip;

  @NonNull
  public final EditText username;

  /**
   * The constructor is private, so instances come only from bind, after every reference has been
   * checked as non-null.
   */
  private ActivityShareNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout llEmail, @NonNull TextView share,
      @NonNull TextView tip, @NonNull EditText username) {
    this.rootView = rootView;
    this.headView = headView;
    this.llEmail = llEmail;
    this.share = share;
    this.tip = tip;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_new, parent, false);
    // A caller passing attachToParent as true must also pass a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llEmail;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivityShareNewBinding((ConstraintLayout) rootView, binding_headView, llEmail,
          share, tip, username);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name. For
    // example, if only username is absent, the message ends with the id/username entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
