/*
 * Wraps the activity_dali_set layout: a ConstraintLayout root holding a toolbar include plus rows
 * of RelativeLayouts, TextViews and ImageViews, each exposed as a final public field. Callers
 * inflate the layout, or pass an already built tree, and bind resolves all eighteen children by id
 * in a fixed order before constructing the object. Every looked-up view is checked for null before
 * the constructor runs. The toolbar include is the only child turned into its own binding, through
 * ToolbarBinding.bind; the rest are stored as found. bind casts the root, so it must receive a
 * ConstraintLayout that contains these ids.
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
 * Dali 设置
 */
public final class ActivityDaliSetBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addrNext;

  @NonNull
  public final TextView deleteGw;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView firmwareVersion;

  /**
   * Unlike the other fields, this holds a ToolbarBinding built from the included view, not the
   * view itself.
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
  public final RelativeLayout rlAdvance;

  @NonNull
  public final RelativeLayout rlDeviceName;

  @NonNull
  public final RelativeLayout rlDevices;

  @NonNull
  public final RelativeLayout rlEditDevices;

  @NonNull
  public final RelativeLayout rlGroups;

  @NonNull
  public final RelativeLayout rlScenes;

  @NonNull
  public final RelativeLayout rlShorAddr;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView shortAddr;

  @NonNull
  public final TextView subType;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null.
   */
  private ActivityDaliSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addrNext,
      @NonNull TextView deleteGw, @NonNull TextView deviceName, @NonNull TextView firmwareVersion,
      @NonNull ToolbarBinding headView, @NonNull TextView mac, @NonNull TextView mainType,
      @NonNull ImageView nameNext, @NonNull RelativeLayout rlAdvance,
      @NonNull RelativeLayout rlDeviceName, @NonNull RelativeLayout rlDevices,
      @NonNull RelativeLayout rlEditDevices, @NonNull RelativeLayout rlGroups,
      @NonNull RelativeLayout rlScenes, @NonNull RelativeLayout rlShorAddr,
      @NonNull RelativeLayout rlVersion, @NonNull TextView shortAddr, @NonNull TextView subType) {
    this.rootView = rootView;
    this.addrNext = addrNext;
    this.deleteGw = deleteGw;
    this.deviceName = deviceName;
    this.firmwareVersion = firmwareVersion;
    this.headView = headView;
    this.mac = mac;
    this.mainType = mainType;
    this.nameNext = nameNext;
    this.rlAdvance = rlAdvance;
    this.rlDeviceName = rlDeviceName;
    this.rlDevices = rlDevices;
    this.rlEditDevices = rlEditDevices;
    this.rlGroups = rlGroups;
    this.rlScenes = rlScenes;
    this.rlShorAddr = rlShorAddr;
    this.rlVersion = rlVersion;
    this.shortAddr = shortAddr;
    this.subType = subType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDaliSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the result is unattached and its root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added separately
    // with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_dali_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDaliSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this block to the throw below; the block can only end
    // normally through the return at its end.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent id; for example, if both
      // rlGroups and subType are absent, the exception names rlGroups, the thirteenth lookup, and
      // subType is never searched.
      id = R.id.addrNext;
      // findChildViewById is generic, so the assignment casts the found view; a view with this id
      // that is not an ImageView fails with ClassCastException instead of returning null.
      ImageView addrNext = ViewBindings.findChildViewById(rootView, id);
      if (addrNext == null) {
        break missingId;
      }

      id = R.id.deleteGw;
      TextView deleteGw = ViewBindings.findChildViewById(rootView, id);
      if (deleteGw == null) {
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
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The toolbar is bound as soon as it is found, so if a later lookup fails this binding is
      // discarded along with the other locals.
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

      id = R.id.rlAdvance;
      RelativeLayout rlAdvance = ViewBindings.findChildViewById(rootView, id);
      if (rlAdvance == null) {
        break missingId;
      }

      id = R.id.rlDeviceName;
      RelativeLayout rlDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceName == null) {
        break missingId;
      }

      id = R.id.rlDevices;
      RelativeLayout rlDevices = ViewBindings.findChildViewById(rootView, id);
      if (rlDevices == null) {
        break missingId;
      }

      id = R.id.rlEditDevices;
      RelativeLayout rlEditDevices = ViewBindings.findChildViewById(rootView, id);
      if (rlEditDevices == null) {
        break missingId;
      }

      id = R.id.rlGroups;
      RelativeLayout rlGroups = ViewBindings.findChildViewById(rootView, id);
      if (rlGroups == null) {
        break missingId;
      }

      id = R.id.rlScenes;
      RelativeLayout rlScenes = ViewBindings.findChildViewById(rootView, id);
      if (rlScenes == null) {
        break missingId;
      }

      id = R.id.rlShorAddr;
      RelativeLayout rlShorAddr = ViewBindings.findChildViewById(rootView, id);
      if (rlShorAddr == null) {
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

      // The cast assumes the root is a ConstraintLayout; any other root type raises
      // ClassCastException here, after all eighteen lookups have passed.
      return new ActivityDaliSetBinding((ConstraintLayout) rootView, addrNext, deleteGw, deviceName,
          firmwareVersion, binding_headView, mac, mainType, nameNext, rlAdvance, rlDeviceName,
          rlDevices, rlEditDevices, rlGroups, rlScenes, rlShorAddr, rlVersion, shortAddr, subType);
    }
    // Converts the last assigned id into its full resource name, of the form package:type/entry,
    // such as one ending in id/mac when mac was not found, and reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
