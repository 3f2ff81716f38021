/*
 * Binds the account and settings layout, rooted at a ConstraintLayout, to typed fields for its
 * user header, setting rows and their icons, and the sign-out and temperature-unit texts. inflate
 * creates the tree from the layout resource and passes it to bind. bind checks seventeen child ids
 * in a fixed order and either builds the binding or throws for the first one missing. Unlike
 * EmptyBinding, the root is not also stored as a child field, and it is cast only when the binding
 * is built.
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

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivNet;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final RelativeLayout netManage;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlGateway;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlSyncDevice;

  @NonNull
  public final TextView signOut;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final TextView userAccount;

  @NonNull
  public final RoundedImageView userIcon;

  @NonNull
  public final TextView userNickName;

  /**
   * Private, so instances come only from bind, which passes each child only after its lookup
   * returned non-null.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clUser,
      @NonNull ImageView imageView, @NonNull ImageView ivAbout, @NonNull ImageView ivAccount,
      @NonNull ImageView ivNet, @NonNull ImageView ivSync, @NonNull RelativeLayout netManage,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlAccount,
      @NonNull RelativeLayout rlGateway, @NonNull RelativeLayout rlIcon,
      @NonNull RelativeLayout rlSyncDevice, @NonNull TextView signOut,
      @NonNull TextView temperatureUnit, @NonNull TextView userAccount,
      @NonNull RoundedImageView userIcon, @NonNull TextView userNickName) {
    this.rootView = rootView;
    this.clUser = clUser;
    this.imageView = imageView;
    this.ivAbout = ivAbout;
    this.ivAccount = ivAccount;
    this.ivNet = ivNet;
    this.ivSync = ivSync;
    this.netManage = netManage;
    this.rlAbout = rlAbout;
    this.rlAccount = rlAccount;
    this.rlGateway = rlGateway;
    this.rlIcon = rlIcon;
    this.rlSyncDevice = rlSyncDevice;
    this.signOut = signOut;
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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root for that parent.
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the exception below with its id.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, the handler below can name
      // exactly the view that was absent.
      id = R.id.clUser;
      // findChildViewById searches only below rootView. A root that itself carries the clUser id
      // does not satisfy this lookup.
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

      id = R.id.ivAccount;
      ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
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

      id = R.id.rlAccount;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rlGateway;
      RelativeLayout rlGateway = ViewBindings.findChildViewById(rootView, id);
      if (rlGateway == null) {
        break missingId;
      }

      id = R.id.rlIcon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlSyncDevice;
      RelativeLayout rlSyncDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlSyncDevice == null) {
        break missingId;
      }

      id = R.id.signOut;
      TextView signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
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
      // The generic result is cast to RoundedImageView on assignment. A view of another type at
      // this id throws ClassCastException instead of the missing-view error.
      RoundedImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userNickName;
      TextView userNickName = ViewBindings.findChildViewById(rootView, id);
      if (userNickName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after all lookups. A root of another type
      // passes every check and then fails here with ClassCastException.
      return new FragmentMeBinding((ConstraintLayout) rootView, clUser, imageView, ivAbout,
          ivAccount, ivNet, ivSync, netManage, rlAbout, rlAccount, rlGateway, rlIcon, rlSyncDevice,
          signOut, temperatureUnit, userAccount, userIcon, userNickName);
    }
    // Example: if rlGateway is absent, id equals R.id.rlGateway at the break. The message then
    // ends with its resource name in package:id/rlGateway form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
