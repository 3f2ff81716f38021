/*
 * Binds the settings layout, rooted at a ConstraintLayout, to typed fields for its user header,
 * login text, setting rows and their icons, and the temperature-unit text. inflate builds the tree
 * from the layout resource and passes it to bind. bind checks twenty child ids in a fixed order,
 * and the first null lookup ends the labeled block and becomes a NullPointerException naming that
 * id. Its fields overlap FragmentMeBinding. It adds entertainment, natural and update rows with
 * their icons and a login text, and lacks the account row, gateway row and sign-out text.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easythingspro.R;

public final class FragmentSetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivEntertainment;

  @NonNull
  public final ImageView ivNatural;

  @NonNull
  public final ImageView ivNet;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final RelativeLayout netManage;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlEntertainment;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlNatural;

  @NonNull
  public final RelativeLayout rlSyncDevice;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final TextView userAccount;

  @NonNull
  public final RoundedImageView userIcon;

  @NonNull
  public final TextView userNickName;

  /**
   * bind is the only path in, and it passes each child only after a non-null lookup.
   */
  private FragmentSetBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clUser,
      @NonNull ImageView imageView, @NonNull ImageView ivAbout,
      @NonNull ImageView ivEntertainment, @NonNull ImageView ivNatural, @NonNull ImageView ivNet,
      @NonNull ImageView ivSync, @NonNull ImageView ivUpdate, @NonNull TextView loginText,
      @NonNull RelativeLayout netManage, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlEntertainment, @NonNull RelativeLayout rlIcon,
      @NonNull RelativeLayout rlNatural, @NonNull RelativeLayout rlSyncDevice,
      @NonNull RelativeLayout rlUpdate, @NonNull TextView temperatureUnit,
      @NonNull TextView userAccount, @NonNull RoundedImageView userIcon,
      @NonNull TextView userNickName) {
    this.rootView = rootView;
    this.clUser = clUser;
    this.imageView = imageView;
    this.ivAbout = ivAbout;
    this.ivEntertainment = ivEntertainment;
    this.ivNatural = ivNatural;
    this.ivNet = ivNet;
    this.ivSync = ivSync;
    this.ivUpdate = ivUpdate;
    this.loginText = loginText;
    this.netManage = netManage;
    this.rlAbout = rlAbout;
    this.rlEntertainment = rlEntertainment;
    this.rlIcon = rlIcon;
    this.rlNatural = rlNatural;
    this.rlSyncDevice = rlSyncDevice;
    this.rlUpdate = rlUpdate;
    this.temperatureUnit = temperatureUnit;
    this.userAccount = userAccount;
    this.userIcon = userIcon;
    this.userNickName = userNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller adds the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params, but the tree is attached, if at all, by the addView below.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so when attachToParent is true a missing view is reported only
    // after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSetBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the exception below with its id.
    int id;
    // The label lets any failed lookup jump past the return to the shared code below, giving one
    // throw site for all twenty checks.
    missingId: {
      // Assigning id before each lookup is what lets the handler name the right view. Dropping one
      // assignment would report the previous id.
      id = R.id.clUser;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivAbout;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.ivEntertainment;
      ImageView ivEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (ivEntertainment == null) {
        break missingId;
      }

      id = R.id.ivNatural;
      ImageView ivNatural = ViewBindings.findChildViewById(rootView, id);
      if (ivNatural == null) {
        break missingId;
      }

      id = R.id.ivNet;
      ImageView ivNet = ViewBindings.findChildViewById(rootView, id);
      if (ivNet == null) {
        break missingId;
      }

      id = R.id.ivSync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.ivUpdate;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.loginText;
      // loginText is required like every other field. A layout without it makes bind throw rather
      // than leave the field null.
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.netManage;
      RelativeLayout netManage = ViewBindings.findChildViewById(rootView, id);
      if (netManage == null) {
        break missingId;
      }

      id = R.id.rlAbout;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlEntertainment;
      RelativeLayout rlEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (rlEntertainment == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlNatural;
      RelativeLayout rlNatural = ViewBindings.findChildViewById(rootView, id);
      if (rlNatural == null) {
        break missingId;
      }

      id = R.id.rlSyncDevice;
      RelativeLayout rlSyncDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlSyncDevice == null) {
        break missingId;
      }

      id = R.id.rlUpdate;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.temperatureUnit;
      TextView temperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnit == null) {
        break missingId;
      }

      id = R.id.userAccount;
      TextView userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.userIcon;
      // The generic result is cast to RoundedImageView on assignment. A plain ImageView at this id
      // throws ClassCastException instead of the missing-view error.
      RoundedImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userNickName;
      TextView userNickName = ViewBindings.findChildViewById(rootView, id);
      if (userNickName == null) {
        break missingId;
      }

      // All checks have passed by here. The root is cast to ConstraintLayout only at this point,
      // so a different root type fails after all twenty lookups.
      return new FragmentSetBinding((ConstraintLayout) rootView, clUser, imageView, ivAbout,
          ivEntertainment, ivNatural, ivNet, ivSync, ivUpdate, loginText, netManage, rlAbout,
          rlEntertainment, rlIcon, rlNatural, rlSyncDevice, rlUpdate, temperatureUnit, userAccount,
          userIcon, userNickName);
    }
    // Example: a layout lacking rlUpdate passes the first fifteen checks and breaks with id set to
    // R.id.rlUpdate. The message then reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
