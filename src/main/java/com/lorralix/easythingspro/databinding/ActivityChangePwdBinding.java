/*
 * Gives typed references to the ten child views of the activity_change_pwd layout and its
 * ConstraintLayout root. The inflate methods create the tree and pass it to bind, and bind also
 * works on a tree built elsewhere. It checks each required id in turn, turns the headView include
 * into a ToolbarBinding, and either constructs the binding with every view or throws a
 * NullPointerException naming the first view it could not find.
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

public final class ActivityChangePwdBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; bind casts the root to ConstraintLayout, so it must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView getCode;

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
   * Private so every instance passes through bind's checks first.
   */
  private ActivityChangePwdBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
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
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so nothing supplies layout params and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with true it would return the parent, not the inflated
    // root that bind needs.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    // Callers passing true must also pass a parent, or addView fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Order is alphabetical: if password and username were both absent, binding stops at
      // password and the message names it.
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
      // The include's inner views are bound through ToolbarBinding as soon as its root is found.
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

      // A root that is not a ConstraintLayout fails at this cast even after all children were
      // found.
      return new ActivityChangePwdBinding((ConstraintLayout) rootView, code, getCode,
          binding_headView, password, reset, rlCode, rlPassword, rlUsername, showPwd, username);
    }
    // getResourceName gives the readable name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
