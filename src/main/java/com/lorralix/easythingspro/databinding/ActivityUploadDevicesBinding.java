/*
 * Gives the device-upload screen typed, final references to its six required views, one of them an
 * included toolbar. inflate builds the layout and hands its root to bind, which finds each view by
 * id in a fixed order and calls the private constructor only when every lookup succeeds. A missing
 * view makes bind throw NullPointerException naming the first absent id, so no partly filled
 * binding is returned.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityUploadDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView ivSyncDevice;

  @NonNull
  public final TextView startSync;

  /**
   * Field and layout id are spelled differently: this field is filled from R.id.sync_load.
   */
  @NonNull
  public final ImageView syncLoad;

  @NonNull
  public final TextView syncTip;

  /**
   * Private, so every instance comes through bind with each view already checked.
   */
  private ActivityUploadDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull ToolbarBinding headView,
      @NonNull ImageView ivSyncDevice, @NonNull TextView startSync, @NonNull ImageView syncLoad,
      @NonNull TextView syncTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.headView = headView;
    this.ivSyncDevice = ivSyncDevice;
    this.startSync = startSync;
    this.syncLoad = syncLoad;
    this.syncTip = syncTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upload_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      // A null from findChildViewById means no view below rootView has this id; the break skips
      // every later check.
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The toolbar is wrapped as soon as it is found, before the remaining lookups.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.ivSyncDevice;
      ImageView ivSyncDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncDevice == null) {
        break missingId;
      }

      id = R.id.startSync;
      TextView startSync = ViewBindings.findChildViewById(rootView, id);
      if (startSync == null) {
        break missingId;
      }

      // The id here is sync_load, so if it is absent the message ends in id/sync_load, not
      // syncLoad.
      id = R.id.sync_load;
      ImageView syncLoad = ViewBindings.findChildViewById(rootView, id);
      if (syncLoad == null) {
        break missingId;
      }

      id = R.id.syncTip;
      TextView syncTip = ViewBindings.findChildViewById(rootView, id);
      if (syncTip == null) {
        break missingId;
      }

      return new ActivityUploadDevicesBinding((ConstraintLayout) rootView, btnCancel,
          binding_headView, ivSyncDevice, startSync, syncLoad, syncTip);
    }
    // id holds the first id that was not found, and getResourceName turns it into a string of the
    // form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
