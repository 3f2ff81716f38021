/*
 * Wraps the views of the activity_login layout in one object, so callers reach each required child
 * through a typed final field instead of repeated lookups. Instances come only from bind, which
 * both inflate overloads call after inflating the layout. bind looks up every required id in a
 * fixed order and wraps the headview child in a nested ToolbarBinding. It then either returns a
 * fully populated binding or throws, naming the first id it could not find.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its ConstraintLayout type matches the cast bind
   * applies to the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView forgotPwd;

  @NonNull
  public final TextView getCode;

  /**
   * A nested binding built by ToolbarBinding.bind from the headview child, not the raw view, so
   * that layout's own children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding headview;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView privacyTip;

  @NonNull
  public final LinearLayout rlCode;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TextView toSignUp;

  @NonNull
  public final EditText username;

  /**
   * Private so that only bind can build an instance, after every argument has been found non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull TextView forgotPwd, @NonNull TextView getCode, @NonNull ToolbarBinding headview,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llPwd,
      @NonNull EditText password, @NonNull TextView privacyTip, @NonNull LinearLayout rlCode,
      @NonNull ImageView select, @NonNull ImageView showPwd, @NonNull TextView signIn,
      @NonNull TextView signUp, @NonNull TextView toSignUp, @NonNull EditText username) {
    this.rootView = rootView;
    this.code = code;
    this.forgotPwd = forgotPwd;
    this.getCode = getCode;
    this.headview = headview;
    this.llEmail = llEmail;
    this.llPrivacy = llPrivacy;
    this.llPwd = llPwd;
    this.password = password;
    this.privacyTip = privacyTip;
    this.rlCode = rlCode;
    this.select = select;
    this.showPwd = showPwd;
    this.signIn = signIn;
    this.signUp = signUp;
    this.toSignUp = toSignUp;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no container, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root itself, which is what
    // bind needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are missing the message names the
      // earliest one; e.g. if both password and username are absent, id still holds R.id.password
      // at the break.
      id = R.id.code;
      // findChildViewById is generic, so the result is cast to EditText at this assignment; a view
      // of another class under this id throws ClassCastException here rather than breaking out.
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.forgotPwd;
      TextView forgotPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwd == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.headview;
      View headview = ViewBindings.findChildViewById(rootView, id);
      if (headview == null) {
        break missingId;
      }
      // The nested binding is made right after its root is found; if ToolbarBinding.bind throws,
      // none of the later ids are looked up.
      ToolbarBinding binding_headview = ToolbarBinding.bind(headview);

      id = R.id.llEmail;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llPwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacyTip;
      TextView privacyTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyTip == null) {
        break missingId;
      }

      id = R.id.rlCode;
      LinearLayout rlCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.showPwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.signIn;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.signUp;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.toSignUp;
      TextView toSignUp = ViewBindings.findChildViewById(rootView, id);
      if (toSignUp == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a ConstraintLayout, otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new ActivityLoginBinding((ConstraintLayout) rootView, code, forgotPwd, getCode,
          binding_headview, llEmail, llPrivacy, llPwd, password, privacyTip, rlCode, select,
          showPwd, signIn, signUp, toSignUp, username);
    }
    // id still holds the value from the failed step; getResourceName turns it into
    // package:type/entry form, so the message shows the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
