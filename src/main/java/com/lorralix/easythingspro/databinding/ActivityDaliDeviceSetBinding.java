/*
 * Holds typed references into the activity_dali_device_set layout: a ConstraintLayout root, the
 * included toolbar's binding, and twenty-one further views (ten TextViews, two ImageViews and nine
 * RelativeLayouts). The inflate overloads create the view tree and pass it to bind. bind looks up
 * all twenty-two child IDs in the order the fields are declared, binds the toolbar include along
 * the way, and returns an instance only when every lookup succeeds. Nothing is held besides these
 * final references, so an instance stays tied to the one view tree it was bound from.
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

public final class ActivityDaliDeviceSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addrNext;

  @NonNull
  public final TextView cctPhysicalRange;

  @NonNull
  public final TextView cctRange;

  @NonNull
  public final TextView deleteGw;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final TextView fadeRate;

  @NonNull
  public final TextView fadeTime;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView levelRange;

  @NonNull
  public final ImageView nameNext;

  @NonNull
  public final TextView powerOnSate;

  /**
   * Each rl-prefixed field is a RelativeLayout found by its own ID. It is a separate view from any
   * TextView whose name it partly shares; for example, rlCctRange and cctRange are two distinct
   * views.
   */
  @NonNull
  public final RelativeLayout rlCctPhysicalRange;

  @NonNull
  public final RelativeLayout rlCctRange;

  @NonNull
  public final RelativeLayout rlDeviceType;

  @NonNull
  public final RelativeLayout rlFadeRate;

  @NonNull
  public final RelativeLayout rlFadeTime;

  @NonNull
  public final RelativeLayout rlLevelRange;

  @NonNull
  public final RelativeLayout rlPowerOnSate;

  @NonNull
  public final RelativeLayout rlShorAddr;

  @NonNull
  public final RelativeLayout rlSystemFailureState;

  @NonNull
  public final TextView shortAddr;

  @NonNull
  public final TextView systemFailureState;

  /**
   * Ten parameters share the TextView type and nine share RelativeLayout, so a swapped argument in
   * bind would still compile and put the wrong view in a field. Positions here, in the assignments
   * and in the call in bind must match one for one.
   */
  private ActivityDaliDeviceSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addrNext, @NonNull TextView cctPhysicalRange, @NonNull TextView cctRange,
      @NonNull TextView deleteGw, @NonNull TextView deviceType, @NonNull TextView fadeRate,
      @NonNull TextView fadeTime, @NonNull ToolbarBinding headView, @NonNull TextView levelRange,
      @NonNull ImageView nameNext, @NonNull TextView powerOnSate,
      @NonNull RelativeLayout rlCctPhysicalRange, @NonNull RelativeLayout rlCctRange,
      @NonNull RelativeLayout rlDeviceType, @NonNull RelativeLayout rlFadeRate,
      @NonNull RelativeLayout rlFadeTime, @NonNull RelativeLayout rlLevelRange,
      @NonNull RelativeLayout rlPowerOnSate, @NonNull RelativeLayout rlShorAddr,
      @NonNull RelativeLayout rlSystemFailureState, @NonNull TextView shortAddr,
      @NonNull TextView systemFailureState) {
    // Assignment only. No view is looked up or checked here, because bind has already done that
    // before calling this private constructor.
    this.rootView = rootView;
    this.addrNext = addrNext;
    this.cctPhysicalRange = cctPhysicalRange;
    this.cctRange = cctRange;
    this.deleteGw = deleteGw;
    this.deviceType = deviceType;
    this.fadeRate = fadeRate;
    this.fadeTime = fadeTime;
    this.headView = headView;
    this.levelRange = levelRange;
    this.nameNext = nameNext;
    this.powerOnSate = powerOnSate;
    this.rlCctPhysicalRange = rlCctPhysicalRange;
    this.rlCctRange = rlCctRange;
    this.rlDeviceType = rlDeviceType;
    this.rlFadeRate = rlFadeRate;
    this.rlFadeTime = rlFadeTime;
    this.rlLevelRange = rlLevelRange;
    this.rlPowerOnSate = rlPowerOnSate;
    this.rlShorAddr = rlShorAddr;
    this.rlSystemFailureState = rlSystemFailureState;
    this.shortAddr = shortAddr;
    this.systemFailureState = systemFailureState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout the whole layout was inflated into, which is the view to use as
    // the screen's content.
    return rootView;
  }

  @NonNull
  public static ActivityDaliDeviceSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliDeviceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout's own root rather than
    // the parent. Attaching is then done by addView, which fails with a null parent if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dali_device_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search the views below rootView, so every ID must belong to one of its descendants
   * for binding to succeed.
   */
  @NonNull
  public static ActivityDaliDeviceSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried, so only the first
    // missing view is reported. For example, with deleteGw absent, addrNext, cctPhysicalRange and
    // cctRange are found, the fourth check breaks, and the error names deleteGw's resource;
    // deviceType and everything after it are never looked up.
    missingId: {
      id = R.id.addrNext;
      ImageView addrNext = ViewBindings.findChildViewById(rootView, id);
      if (addrNext == null) {
        break missingId;
      }

      id = R.id.cctPhysicalRange;
      TextView cctPhysicalRange = ViewBindings.findChildViewById(rootView, id);
      if (cctPhysicalRange == null) {
        break missingId;
      }

      id = R.id.cctRange;
      TextView cctRange = ViewBindings.findChildViewById(rootView, id);
      if (cctRange == null) {
        break missingId;
      }

      id = R.id.deleteGw;
      TextView deleteGw = ViewBindings.findChildViewById(rootView, id);
      if (deleteGw == null) {
        break missingId;
      }

      id = R.id.deviceType;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.fadeRate;
      TextView fadeRate = ViewBindings.findChildViewById(rootView, id);
      if (fadeRate == null) {
        break missingId;
      }

      id = R.id.fadeTime;
      TextView fadeTime = ViewBindings.findChildViewById(rootView, id);
      if (fadeTime == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // headView is stored as the nested ToolbarBinding built from the found view, not as the View
      // itself.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.levelRange;
      TextView levelRange = ViewBindings.findChildViewById(rootView, id);
      if (levelRange == null) {
        break missingId;
      }

      id = R.id.nameNext;
      ImageView nameNext = ViewBindings.findChildViewById(rootView, id);
      if (nameNext == null) {
        break missingId;
      }

      id = R.id.powerOnSate;
      TextView powerOnSate = ViewBindings.findChildViewById(rootView, id);
      if (powerOnSate == null) {
        break missingId;
      }

      id = R.id.rlCctPhysicalRange;
      RelativeLayout rlCctPhysicalRange = ViewBindings.findChildViewById(rootView, id);
      if (rlCctPhysicalRange == null) {
        break missingId;
      }

      id = R.id.rlCctRange;
      RelativeLayout rlCctRange = ViewBindings.findChildViewById(rootView, id);
      if (rlCctRange == null) {
        break missingId;
      }

      id = R.id.rlDeviceType;
      RelativeLayout rlDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceType == null) {
        break missingId;
      }

      id = R.id.rlFadeRate;
      RelativeLayout rlFadeRate = ViewBindings.findChildViewById(rootView, id);
      if (rlFadeRate == null) {
        break missingId;
      }

      id = R.id.rlFadeTime;
      RelativeLayout rlFadeTime = ViewBindings.findChildViewById(rootView, id);
      if (rlFadeTime == null) {
        break missingId;
      }

      id = R.id.rlLevelRange;
      RelativeLayout rlLevelRange = ViewBindings.findChildViewById(rootView, id);
      if (rlLevelRange == null) {
        break missingId;
      }

      id = R.id.rlPowerOnSate;
      RelativeLayout rlPowerOnSate = ViewBindings.findChildViewById(rootView, id);
      if (rlPowerOnSate == null) {
        break missingId;
      }

      id = R.id.rlShorAddr;
      RelativeLayout rlShorAddr = ViewBindings.findChildViewById(rootView, id);
      if (rlShorAddr == null) {
        break missingId;
      }

      id = R.id.rlSystemFailureState;
      RelativeLayout rlSystemFailureState = ViewBindings.findChildViewById(rootView, id);
      if (rlSystemFailureState == null) {
        break missingId;
      }

      id = R.id.shortAddr;
      TextView shortAddr = ViewBindings.findChildViewById(rootView, id);
      if (shortAddr == null) {
        break missingId;
      }

      id = R.id.systemFailureState;
      TextView systemFailureState = ViewBindings.findChildViewById(rootView, id);
      if (systemFailureState == null) {
        break missingId;
      }

      // The cast to ConstraintLayout relies on the layout's root type; a different root fails with
      // ClassCastException before any instance is built.
      return new ActivityDaliDeviceSetBinding((ConstraintLayout) rootView, addrNext,
          cctPhysicalRange, cctRange, deleteGw, deviceType, fadeRate, fadeTime, binding_headView,
          levelRange, nameNext, powerOnSate, rlCctPhysicalRange, rlCctRange, rlDeviceType,
          rlFadeRate, rlFadeTime, rlLevelRange, rlPowerOnSate, rlShorAddr, rlSystemFailureState,
          shortAddr, systemFailureState);
    }
    // Reached only through a break. getResourceName turns id into its full resource name, with
    // package, type and entry, and the error is thrown as a NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
