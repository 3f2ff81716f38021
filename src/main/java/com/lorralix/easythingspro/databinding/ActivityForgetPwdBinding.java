/*
 * Turns the activity_forget_pwd layout into an object that holds typed references to its views.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up ten required
 * children in a fixed order, wraps headView in a ToolbarBinding and calls the private constructor.
 * The fields include three EditText inputs, the RelativeLayout rows around them, and TextView and
 * ImageView controls, all final and set once. bind either returns a binding with every field
 * filled or throws, naming the first absent view.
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

public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView getCode;

  /**
   * Holds the ToolbarBinding made from the headView child rather than the View itself.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView reset;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlUsername;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final EditText username;

  /**
   * Takes references that bind has already null-checked; since the constructor is private, no
   * caller can build a binding with absent views.
   */
  private ActivityForgetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull TextView getCode, @NonNull ToolbarBinding headView, @NonNull EditText password,
      @NonNull TextView reset, @NonNull RelativeLayout rlCode, @NonNull RelativeLayout rlPassword,
      @NonNull RelativeLayout rlUsername, @NonNull ImageView showPwd,
      @NonNull EditText username) {
    this.rootView = rootView;
    this.code = code;
    this.getCode = getCode;
    this.headView = headView;
    this.password = password;
    this.reset = reset;
    this.rlCode = rlCode;
    this.rlPassword = rlPassword;
    this.rlUsername = rlUsername;
    this.showPwd = showPwd;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root view itself, which bind needs, while a given
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent, addView throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break skips the return and falls through to the throw that follows the block.
    missingId: {
      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs only once headView is known to exist; its result is discarded if
      // any of the seven lookups after it fails.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rlCode;
      RelativeLayout rlCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.rlPassword;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rlUsername;
      RelativeLayout rlUsername = ViewBindings.findChildViewById(rootView, id);
      if (rlUsername == null) {
        break missingId;
      }

      id = R.id.showPwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; another root type throws a
      // ClassCastException here.
      return new ActivityForgetPwdBinding((ConstraintLayout) rootView, code, getCode,
          binding_headView, password, reset, rlCode, rlPassword, rlUsername, showPwd, username);
    }
    // For example, if code is found but getCode is not, id still holds R.id.getCode and the
    // message gives that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
