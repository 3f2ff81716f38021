/*
 * Binds the activity_net_set layout, under a ConstraintLayout root, to eighteen public final
 * fields: seven TextViews, two ImageViews, eight RelativeLayout rows and a ToolbarBinding for the
 * included toolbar. Callers either inflate the layout or pass an existing view to bind, and both
 * paths run the same sequence of lookups. The instance is constructed only once every looked-up
 * view has been checked non-null. A single missing view aborts the whole bind with an exception
 * naming it.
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

public final class ActivityNetSetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, and typed as ConstraintLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectStyle;

  @NonNull
  public final TextView deleteNet;

  /**
   * This is the binding returned by ToolbarBinding.bind for the view with id head, not the toolbar
   * view itself.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView netId;

  @NonNull
  public final TextView netName;

  @NonNull
  public final TextView netPwd;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final ImageView nicknameNext;

  @NonNull
  public final RelativeLayout rlConnectType;

  @NonNull
  public final RelativeLayout rlGwSet;

  @NonNull
  public final RelativeLayout rlNetId;

  @NonNull
  public final RelativeLayout rlPwd;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlUpdateFromCloud;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final RelativeLayout rlUploadToCloud;

  @NonNull
  public final TextView uploadTip;

  /**
   * The parameter order must match the argument list in bind exactly. Many parameters share a type
   * (eight RelativeLayouts, seven TextViews), so swapping two of them would still compile but wire
   * fields to the wrong views.
   */
  private ActivityNetSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectStyle, @NonNull TextView deleteNet, @NonNull ToolbarBinding head,
      @NonNull ImageView image, @NonNull TextView netId, @NonNull TextView netName,
      @NonNull TextView netPwd, @NonNull TextView newVersion, @NonNull ImageView nicknameNext,
      @NonNull RelativeLayout rlConnectType, @NonNull RelativeLayout rlGwSet,
      @NonNull RelativeLayout rlNetId, @NonNull RelativeLayout rlPwd,
      @NonNull RelativeLayout rlShare, @NonNull RelativeLayout rlUpdateFromCloud,
      @NonNull RelativeLayout rlUpload, @NonNull RelativeLayout rlUploadToCloud,
      @NonNull TextView uploadTip) {
    this.rootView = rootView;
    this.connectStyle = connectStyle;
    this.deleteNet = deleteNet;
    this.head = head;
    this.image = image;
    this.netId = netId;
    this.netName = netName;
    this.netPwd = netPwd;
    this.newVersion = newVersion;
    this.nicknameNext = nicknameNext;
    this.rlConnectType = rlConnectType;
    this.rlGwSet = rlGwSet;
    this.rlNetId = rlNetId;
    this.rlPwd = rlPwd;
    this.rlShare = rlShare;
    this.rlUpdateFromCloud = rlUpdateFromCloud;
    this.rlUpload = rlUpload;
    this.rlUploadToCloud = rlUploadToCloud;
    this.uploadTip = uploadTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params, and attaching is deferred so that bind
    // receives the inflated root rather than the parent. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_net_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetSetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.connectStyle;
      TextView connectStyle = ViewBindings.findChildViewById(rootView, id);
      if (connectStyle == null) {
        break missingId;
      }

      id = R.id.deleteNet;
      TextView deleteNet = ViewBindings.findChildViewById(rootView, id);
      if (deleteNet == null) {
        break missingId;
      }

      // The include is found as a plain View and checked for null like the others, and only then
      // handed to ToolbarBinding.bind. An exception thrown inside that call escapes this block, so
      // the views after it are never looked up.
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.netId;
      TextView netId = ViewBindings.findChildViewById(rootView, id);
      if (netId == null) {
        break missingId;
      }

      id = R.id.netName;
      TextView netName = ViewBindings.findChildViewById(rootView, id);
      if (netName == null) {
        break missingId;
      }

      id = R.id.netPwd;
      TextView netPwd = ViewBindings.findChildViewById(rootView, id);
      if (netPwd == null) {
        break missingId;
      }

      id = R.id.newVersion;
      TextView newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.nicknameNext;
      ImageView nicknameNext = ViewBindings.findChildViewById(rootView, id);
      if (nicknameNext == null) {
        break missingId;
      }

      // From here the eight RelativeLayout rows are checked in field order. If, say, rlShare and
      // uploadTip were both absent, the lookup stops at rlShare and only that id is reported.
      id = R.id.rlConnectType;
      RelativeLayout rlConnectType = ViewBindings.findChildViewById(rootView, id);
      if (rlConnectType == null) {
        break missingId;
      }

      id = R.id.rlGwSet;
      RelativeLayout rlGwSet = ViewBindings.findChildViewById(rootView, id);
      if (rlGwSet == null) {
        break missingId;
      }

      id = R.id.rlNetId;
      RelativeLayout rlNetId = ViewBindings.findChildViewById(rootView, id);
      if (rlNetId == null) {
        break missingId;
      }

      id = R.id.rlPwd;
      RelativeLayout rlPwd = ViewBindings.findChildViewById(rootView, id);
      if (rlPwd == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rlUpdateFromCloud;
      RelativeLayout rlUpdateFromCloud = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateFromCloud == null) {
        break missingId;
      }

      id = R.id.rlUpload;
      RelativeLayout rlUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.rlUploadToCloud;
      RelativeLayout rlUploadToCloud = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadToCloud == null) {
        break missingId;
      }

      id = R.id.uploadTip;
      TextView uploadTip = ViewBindings.findChildViewById(rootView, id);
      if (uploadTip == null) {
        break missingId;
      }

      // Every argument here is a non-null local from the lookups above. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityNetSetBinding((ConstraintLayout) rootView, connectStyle, deleteNet,
          binding_head, image, netId, netName, netPwd, newVersion, nicknameNext, rlConnectType,
          rlGwSet, rlNetId, rlPwd, rlShare, rlUpdateFromCloud, rlUpload, rlUploadToCloud,
          uploadTip);
    }
    // getResourceName gives the full resource name for id, so the message identifies the exact
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
