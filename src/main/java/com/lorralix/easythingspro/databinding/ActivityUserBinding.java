/*
 * Gives the user-profile screen typed, final references to its twelve required views, including an
 * included toolbar and a RoundedImageView from the roundedimageview library. inflate builds the
 * layout and passes its root to bind, and bind also accepts a view inflated elsewhere. bind looks
 * each id up in a fixed order, wraps the toolbar found under head in a ToolbarBinding, and calls
 * the private constructor only when every lookup has succeeded. The first missing view ends the
 * call with NullPointerException naming its id, so callers never see a partly filled binding.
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

public final class ActivityUserBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView email;

  /**
   * Named head, not headView as on other screens; bind fills it from R.id.head.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView nicknameNext;

  @NonNull
  public final ImageView picNext;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final RelativeLayout rlReset;

  /**
   * Typed as RoundedImageView, so the view under R.id.userPic must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView userPic;

  /**
   * Private, so bind is the only way to build an instance, and it passes the views in field order.
   */
  private ActivityUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView email,
      @NonNull ToolbarBinding head, @NonNull TextView logout, @NonNull TextView nickname,
      @NonNull ImageView nicknameNext, @NonNull ImageView picNext, @NonNull RelativeLayout rlDelete,
      @NonNull RelativeLayout rlEmail, @NonNull RelativeLayout rlNickname,
      @NonNull RelativeLayout rlPic, @NonNull RelativeLayout rlReset,
      @NonNull RoundedImageView userPic) {
    this.rootView = rootView;
    this.email = email;
    this.head = head;
    this.logout = logout;
    this.nickname = nickname;
    this.nicknameNext = nicknameNext;
    this.picNext = picNext;
    this.rlDelete = rlDelete;
    this.rlEmail = rlEmail;
    this.rlNickname = rlNickname;
    this.rlPic = rlPic;
    this.rlReset = rlReset;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.email;
      // findChildViewById searches below rootView only, never rootView itself, and returns null
      // when the id is absent.
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The toolbar is bound before the remaining ten checks, so a later failure still throws
      // after this call.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameNext;
      ImageView nicknameNext = ViewBindings.findChildViewById(rootView, id);
      if (nicknameNext == null) {
        break missingId;
      }

      id = R.id.picNext;
      ImageView picNext = ViewBindings.findChildViewById(rootView, id);
      if (picNext == null) {
        break missingId;
      }

      id = R.id.rlDelete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rlEmail;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rlNickname;
      RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.rlPic;
      RelativeLayout rlPic = ViewBindings.findChildViewById(rootView, id);
      if (rlPic == null) {
        break missingId;
      }

      id = R.id.rlReset;
      RelativeLayout rlReset = ViewBindings.findChildViewById(rootView, id);
      if (rlReset == null) {
        break missingId;
      }

      id = R.id.userPic;
      RoundedImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ActivityUserBinding((ConstraintLayout) rootView, email, binding_head, logout,
          nickname, nicknameNext, picNext, rlDelete, rlEmail, rlNickname, rlPic, rlReset, userPic);
    }
    // id still holds the id of the failed step; if rlPic and userPic are both missing, only rlPic
    // is reported, as a string of the form package:id/rlPic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
