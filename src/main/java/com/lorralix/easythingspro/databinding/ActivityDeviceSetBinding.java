/*
 * Gives typed access to the views of the activity_device_set layout, so callers reach them through
 * final fields instead of repeated id lookups. Both inflate overloads create the view tree and
 * then hand it to bind, which can also be called directly on a tree that is already inflated. bind
 * looks up each required id in a fixed order and passes the results to the private constructor in
 * that same order. The view under headView is wrapped in its own ToolbarBinding rather than kept
 * as a plain View. When any id is absent, bind stops at the first one and throws, so every
 * instance it returns has all of its fields set.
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

/**
 * An instance cannot change once built: every field is final and is assigned only in the private
 * constructor, and only bind calls that constructor.
 */
public final class ActivityDeviceSetBinding implements ViewBinding {
  /**
   * The root of the bound tree stays private and is reached through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addrNext;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView deleteDevice;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView firmwareVersion;

  /**
   * This field is not a View: bind wraps the view found under R.id.headView in a ToolbarBinding,
   * so that view's children are reached through this nested object.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView mac;

  @NonNull
  public final TextView mainType;

  @NonNull
  public final ImageView nameNext;

  @NonNull
  public final ImageView rgbControl;

  @NonNull
  public final RelativeLayout rlDateTime;

  @NonNull
  public final RelativeLayout rlDeviceName;

  @NonNull
  public final RelativeLayout rlRgbControl;

  @NonNull
  public final RelativeLayout rlSet;

  @NonNull
  public final RelativeLayout rlShorAddr;

  @NonNull
  public final RelativeLayout rlSync;

  @NonNull
  public final RelativeLayout rlTimeZone;

  @NonNull
  public final RelativeLayout rlTimer;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView shortAddr;

  @NonNull
  public final TextView subType;

  @NonNull
  public final TextView timezone;

  /**
   * The constructor is private so that instances come only from bind, after every lookup has
   * returned a view.
   */
  private ActivityDeviceSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addrNext,
      @NonNull TextView dateTime, @NonNull TextView deleteDevice, @NonNull TextView deviceName,
      @NonNull TextView firmwareVersion, @NonNull ToolbarBinding headView, @NonNull TextView mac,
      @NonNull TextView mainType, @NonNull ImageView nameNext, @NonNull ImageView rgbControl,
      @NonNull RelativeLayout rlDateTime, @NonNull RelativeLayout rlDeviceName,
      @NonNull RelativeLayout rlRgbControl, @NonNull RelativeLayout rlSet,
      @NonNull RelativeLayout rlShorAddr, @NonNull RelativeLayout rlSync,
      @NonNull RelativeLayout rlTimeZone, @NonNull RelativeLayout rlTimer,
      @NonNull RelativeLayout rlVersion, @NonNull TextView shortAddr, @NonNull TextView subType,
      @NonNull TextView timezone) {
    this.rootView = rootView;
    this.addrNext = addrNext;
    this.dateTime = dateTime;
    this.deleteDevice = deleteDevice;
    this.deviceName = deviceName;
    this.firmwareVersion = firmwareVersion;
    this.headView = headView;
    this.mac = mac;
    this.mainType = mainType;
    this.nameNext = nameNext;
    this.rgbControl = rgbControl;
    this.rlDateTime = rlDateTime;
    this.rlDeviceName = rlDeviceName;
    this.rlRgbControl = rlRgbControl;
    this.rlSet = rlSet;
    this.rlShorAddr = rlShorAddr;
    this.rlSync = rlSync;
    this.rlTimeZone = rlTimeZone;
    this.rlTimer = rlTimer;
    this.rlVersion = rlVersion;
    this.shortAddr = shortAddr;
    this.subType = subType;
    this.timezone = timezone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. A non-null parent still supplies layout params for the root. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_device_set, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still in `id` for the error message.
    int id;
    // Labeled block: each failed lookup jumps past the return to the error path below and leaves
    // the failing id in id. Because the lookups run from top to bottom, only the first missing
    // view is reported.
    missingId: {
      id = R.id.addrNext;
      // findChildViewById returns a generic type, and the assignment casts its result to
      // ImageView. A view with this id but of another class therefore fails with
      // ClassCastException before the null check is reached.
      ImageView addrNext = ViewBindings.findChildViewById(rootView, id);
      if (addrNext == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.deleteDevice;
      TextView deleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (deleteDevice == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.firmwareVersion;
      TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersion == null) {
        break missingId;
      }

      id = R.id.headView;
      // This lookup is kept as a plain View and is handed to ToolbarBinding.bind only after the
      // null check. A missing headView is therefore reported here, under its own id.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.mac;
      TextView mac = ViewBindings.findChildViewById(rootView, id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.mainType;
      TextView mainType = ViewBindings.findChildViewById(rootView, id);
      if (mainType == null) {
        break missingId;
      }

      id = R.id.nameNext;
      ImageView nameNext = ViewBindings.findChildViewById(rootView, id);
      if (nameNext == null) {
        break missingId;
      }

      id = R.id.rgbControl;
      ImageView rgbControl = ViewBindings.findChildViewById(rootView, id);
      if (rgbControl == null) {
        break missingId;
      }

      id = R.id.rlDateTime;
      RelativeLayout rlDateTime = ViewBindings.findChildViewById(rootView, id);
      if (rlDateTime == null) {
        break missingId;
      }

      id = R.id.rlDeviceName;
      RelativeLayout rlDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceName == null) {
        break missingId;
      }

      id = R.id.rlRgbControl;
      RelativeLayout rlRgbControl = ViewBindings.findChildViewById(rootView, id);
      if (rlRgbControl == null) {
        break missingId;
      }

      id = R.id.rlSet;
      RelativeLayout rlSet = ViewBindings.findChildViewById(rootView, id);
      if (rlSet == null) {
        break missingId;
      }

      id = R.id.rlShorAddr;
      RelativeLayout rlShorAddr = ViewBindings.findChildViewById(rootView, id);
      if (rlShorAddr == null) {
        break missingId;
      }

      id = R.id.rlSync;
      RelativeLayout rlSync = ViewBindings.findChildViewById(rootView, id);
      if (rlSync == null) {
        break missingId;
      }

      id = R.id.rlTimeZone;
      RelativeLayout rlTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeZone == null) {
        break missingId;
      }

      id = R.id.rlTimer;
      RelativeLayout rlTimer = ViewBindings.findChildViewById(rootView, id);
      if (rlTimer == null) {
        break missingId;
      }

      id = R.id.rlVersion;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.shortAddr;
      TextView shortAddr = ViewBindings.findChildViewById(rootView, id);
      if (shortAddr == null) {
        break missingId;
      }

      id = R.id.subType;
      TextView subType = ViewBindings.findChildViewById(rootView, id);
      if (subType == null) {
        break missingId;
      }

      id = R.id.timezone;
      TextView timezone = ViewBindings.findChildViewById(rootView, id);
      if (timezone == null) {
        break missingId;
      }

      // This line is reached only when all lookups succeed. The cast expects the root to be a
      // ConstraintLayout and throws ClassCastException otherwise, after every child has already
      // been found.
      return new ActivityDeviceSetBinding((ConstraintLayout) rootView, addrNext, dateTime,
          deleteDevice, deviceName, firmwareVersion, binding_headView, mac, mainType, nameNext,
          rgbControl, rlDateTime, rlDeviceName, rlRgbControl, rlSet, rlShorAddr, rlSync,
          rlTimeZone, rlTimer, rlVersion, shortAddr, subType, timezone);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    // For example, a missing rlSync view gives a message that ends in a name of the form
    // package:id/rlSync rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
