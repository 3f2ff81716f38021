/*
 * Inflates the about-screen layout and keeps typed references to its ConstraintLayout root, eight
 * child views and a nested ToolbarBinding for the included head view. Both inflate methods end in
 * bind. bind checks the views in the same order as the fields, and the first missing one stops it
 * with a NullPointerException that names its resource id. The constructor runs only after every
 * lookup has found its view, so a caller gets either a binding with all fields set or an
 * exception.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agreeIv;

  @NonNull
  public final TextView agreeText;

  /**
   * Holds a binding built from the included head view rather than a plain View.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final ImageView privacyIv;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final RelativeLayout rlUserAgree;

  @NonNull
  public final RelativeLayout rlUserPrivacy;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView version;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView agreeIv,
      @NonNull TextView agreeText, @NonNull ToolbarBinding head, @NonNull ImageView privacyIv,
      @NonNull TextView privacyText, @NonNull RelativeLayout rlUserAgree,
      @NonNull RelativeLayout rlUserPrivacy, @NonNull RelativeLayout rlVersion,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.agreeIv = agreeIv;
    this.agreeText = agreeText;
    this.head = head;
    this.privacyIv = privacyIv;
    this.privacyText = privacyText;
    this.rlUserAgree = rlUserAgree;
    this.rlUserPrivacy = rlUserPrivacy;
    this.rlVersion = rlVersion;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is left to the check below, where
    // a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that was not found.
    missingId: {
      id = R.id.agreeIv;
      ImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
      if (agreeIv == null) {
        break missingId;
      }

      id = R.id.agreeText;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.head;
      // The head lookup is typed as a plain View because it is handed to ToolbarBinding.bind,
      // which builds the nested binding from it.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.privacyIv;
      ImageView privacyIv = ViewBindings.findChildViewById(rootView, id);
      if (privacyIv == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.rlUserAgree;
      RelativeLayout rlUserAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgree == null) {
        break missingId;
      }

      id = R.id.rlUserPrivacy;
      RelativeLayout rlUserPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlUserPrivacy == null) {
        break missingId;
      }

      id = R.id.rlVersion;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout root
      // is of another type.
      return new ActivityAboutBinding((ConstraintLayout) rootView, agreeIv, agreeText, binding_head,
          privacyIv, privacyText, rlUserAgree, rlUserPrivacy, rlVersion, version);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // only the version view is absent, the message names R.id.version's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
