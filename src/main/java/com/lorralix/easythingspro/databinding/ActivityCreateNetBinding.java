/*
 * Gives typed references to the views of the activity_create_net layout. Inflation always ends in
 * bind, which can also be given a tree built elsewhere. bind looks up seven required children by
 * id, turns the headView include into a ToolbarBinding, and builds the binding only when all were
 * found, otherwise throwing a NullPointerException that names the first absent view.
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

public final class ActivityCreateNetBinding implements ViewBinding {
  /**
   * Typed to match bind's cast of the root to ConstraintLayout; reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView create;

  /**
   * Nested binding for the included toolbar's views rather than the include's bare root.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final EditText netName;

  @NonNull
  public final EditText netPassword;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlUsername;

  @NonNull
  public final ImageView showPwd;

  /**
   * Private, so only a fully successful bind creates an instance.
   */
  private ActivityCreateNetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView create,
      @NonNull ToolbarBinding headView, @NonNull EditText netName, @NonNull EditText netPassword,
      @NonNull RelativeLayout rlPassword, @NonNull RelativeLayout rlUsername,
      @NonNull ImageView showPwd) {
    this.rootView = rootView;
    this.create = create;
    this.headView = headView;
    this.netName = netName;
    this.netPassword = netPassword;
    this.rlPassword = rlPassword;
    this.rlUsername = rlUsername;
    this.showPwd = showPwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so this call returns the layout's root; passing true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_create_net, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Checked alphabetically; with netName and showPwd both absent, binding stops at netName and
      // names it.
      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // ToolbarBinding binds the include's inner views once the include itself is found.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.netName;
      EditText netName = ViewBindings.findChildViewById(rootView, id);
      if (netName == null) {
        break missingId;
      }

      id = R.id.netPassword;
      EditText netPassword = ViewBindings.findChildViewById(rootView, id);
      if (netPassword == null) {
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

      // Fails with a ClassCastException if the passed view is not a ConstraintLayout.
      return new ActivityCreateNetBinding((ConstraintLayout) rootView, create, binding_headView,
          netName, netPassword, rlPassword, rlUsername, showPwd);
    }
    // The int id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
