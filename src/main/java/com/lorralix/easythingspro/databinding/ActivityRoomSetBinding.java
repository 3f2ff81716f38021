/*
 * Binds the activity_room_set layout, holding fifteen required views plus the root. Either inflate
 * overload expands the layout and calls bind. bind looks up each view in a fixed order and wraps
 * homeHead in a ToolbarBinding. It then passes every view to the private constructor in the same
 * order as the fields. The first id that cannot be found ends binding with a NullPointerException
 * naming that resource, and no holder is built.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easythingspro.R;

/**
 * Each public field is final and set once from a lookup that bind has checked, so a caller holding
 * an instance can use any field without null checks.
 */
public final class ActivityRoomSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView SmartSwitch;

  @NonNull
  public final ImageView bgNext;

  @NonNull
  public final TextView deleteRoom;

  @NonNull
  public final ToolbarBinding homeHead;

  @NonNull
  public final RecyclerView inRcv;

  @NonNull
  public final ImageView nameNext;

  @NonNull
  public final TextView outDevice;

  @NonNull
  public final RecyclerView outRcv;

  @NonNull
  public final RelativeLayout rlRoomBg;

  @NonNull
  public final RelativeLayout rlRoomName;

  @NonNull
  public final RelativeLayout rlSmartSwitch;

  @NonNull
  public final RelativeLayout rlSyncHost;

  @NonNull
  public final RoundedImageView roomBg;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final ImageView setNext;

  /**
   * The argument order must match the order bind passes values in, and several parameters share a
   * type; swapping two TextViews such as deleteRoom and roomName would compile but bind the wrong
   * views.
   */
  private ActivityRoomSetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView SmartSwitch,
      @NonNull ImageView bgNext, @NonNull TextView deleteRoom, @NonNull ToolbarBinding homeHead,
      @NonNull RecyclerView inRcv, @NonNull ImageView nameNext, @NonNull TextView outDevice,
      @NonNull RecyclerView outRcv, @NonNull RelativeLayout rlRoomBg,
      @NonNull RelativeLayout rlRoomName, @NonNull RelativeLayout rlSmartSwitch,
      @NonNull RelativeLayout rlSyncHost, @NonNull RoundedImageView roomBg,
      @NonNull TextView roomName, @NonNull ImageView setNext) {
    this.rootView = rootView;
    this.SmartSwitch = SmartSwitch;
    this.bgNext = bgNext;
    this.deleteRoom = deleteRoom;
    this.homeHead = homeHead;
    this.inRcv = inRcv;
    this.nameNext = nameNext;
    this.outDevice = outDevice;
    this.outRcv = outRcv;
    this.rlRoomBg = rlRoomBg;
    this.rlRoomName = rlRoomName;
    this.rlSmartSwitch = rlSmartSwitch;
    this.rlSyncHost = rlSyncHost;
    this.roomBg = roomBg;
    this.roomName = roomName;
    this.setNext = setNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent, which bind needs as its
    // search root; parent still gives layout params, and with attachToParent true it must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_room_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so on a break it holds the first missing view in this
    // order; if both rlRoomBg and setNext are absent, only rlRoomBg is reported.
    missingId: {
      id = R.id.SmartSwitch;
      // findChildViewById returns its result typed to the local variable, so a view with this id
      // but a different class throws ClassCastException at the assignment instead of returning
      // null.
      TextView SmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (SmartSwitch == null) {
        break missingId;
      }

      id = R.id.bgNext;
      ImageView bgNext = ViewBindings.findChildViewById(rootView, id);
      if (bgNext == null) {
        break missingId;
      }

      id = R.id.deleteRoom;
      TextView deleteRoom = ViewBindings.findChildViewById(rootView, id);
      if (deleteRoom == null) {
        break missingId;
      }

      id = R.id.homeHead;
      View homeHead = ViewBindings.findChildViewById(rootView, id);
      if (homeHead == null) {
        break missingId;
      }
      // homeHead is found as a plain View and then wrapped, so the field exposes the
      // ToolbarBinding rather than the raw view.
      ToolbarBinding binding_homeHead = ToolbarBinding.bind(homeHead);

      id = R.id.inRcv;
      RecyclerView inRcv = ViewBindings.findChildViewById(rootView, id);
      if (inRcv == null) {
        break missingId;
      }

      id = R.id.nameNext;
      ImageView nameNext = ViewBindings.findChildViewById(rootView, id);
      if (nameNext == null) {
        break missingId;
      }

      id = R.id.outDevice;
      TextView outDevice = ViewBindings.findChildViewById(rootView, id);
      if (outDevice == null) {
        break missingId;
      }

      id = R.id.outRcv;
      RecyclerView outRcv = ViewBindings.findChildViewById(rootView, id);
      if (outRcv == null) {
        break missingId;
      }

      id = R.id.rlRoomBg;
      RelativeLayout rlRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (rlRoomBg == null) {
        break missingId;
      }

      id = R.id.rlRoomName;
      RelativeLayout rlRoomName = ViewBindings.findChildViewById(rootView, id);
      if (rlRoomName == null) {
        break missingId;
      }

      id = R.id.rlSmartSwitch;
      RelativeLayout rlSmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartSwitch == null) {
        break missingId;
      }

      id = R.id.rlSyncHost;
      RelativeLayout rlSyncHost = ViewBindings.findChildViewById(rootView, id);
      if (rlSyncHost == null) {
        break missingId;
      }

      id = R.id.roomBg;
      // The view must be a RoundedImageView from the roundedimageview library; a plain ImageView
      // with this id would fail the assignment cast.
      RoundedImageView roomBg = ViewBindings.findChildViewById(rootView, id);
      if (roomBg == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.setNext;
      ImageView setNext = ViewBindings.findChildViewById(rootView, id);
      if (setNext == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityRoomSetBinding((ConstraintLayout) rootView, SmartSwitch, bgNext,
          deleteRoom, binding_homeHead, inRcv, nameNext, outDevice, outRcv, rlRoomBg, rlRoomName,
          rlSmartSwitch, rlSyncHost, roomBg, roomName, setNext);
    }
    // getResourceName converts the numeric id kept in id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
