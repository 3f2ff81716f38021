/*
 * Wraps the light screen's layout as a view tree whose root is a ConstraintLayout. The holder
 * keeps direct references to every required child: buttons, labels, seek bars, custom picker views
 * and a RecyclerView. Both inflate overloads build the tree from R.layout.activity_light and
 * funnel it into bind. bind looks up each child by id in a fixed order. It turns the two included
 * sub-layouts into nested ToolbarBinding and ControlColorSeekbarBinding holders. It either returns
 * a fully populated instance or throws on the first id it cannot find. Callers read the public
 * final fields after construction and never need findViewById themselves.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythings.view.ColorPickerView;
import com.lorralix.easythingspro.R;
import com.lorralix.easythingspro.views.CctPickerView;
import com.lorralix.easythingspro.views.CustomProgressBar;

/**
 * Instances come only from bind because the constructor is private, and every field is final, so
 * the set of views is fixed once built.
 */
public final class ActivityLightBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; callers get it through getRoot,
   * usually to pass to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brValue;

  @NonNull
  public final ImageView brightness;

  @NonNull
  public final ImageView cct;

  /**
   * The custom view types here and on colorPick and whitePick are enforced by the lookup in bind:
   * a layout element with the right id but another class fails with ClassCastException.
   */
  @NonNull
  public final CctPickerView cctPick;

  @NonNull
  public final TextView cctValue;

  @NonNull
  public final ColorPickerView colorPick;

  @NonNull
  public final ImageView colorful;

  @NonNull
  public final TextView customMode;

  @NonNull
  public final TextView defaultMode;

  @NonNull
  public final TextView goneText;

  @NonNull
  public final TextView goneTextRunBr;

  @NonNull
  public final TextView goneTextSpeed;

  @NonNull
  public final TextView goneTextW;

  @NonNull
  public final TextView goneTextcct;

  /**
   * Holds a nested binding rather than a View, so the included toolbar's children are reached
   * through this object's members and its root through its getRoot.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView illum;

  @NonNull
  public final ImageView ivRunBr;

  @NonNull
  public final ImageView lightOnOff;

  @NonNull
  public final ImageView lightSwitch;

  @NonNull
  public final LinearLayout llRunMode;

  @NonNull
  public final LinearLayout llSensor;

  @NonNull
  public final TextView motion;

  @NonNull
  public final RecyclerView rcvColors;

  @NonNull
  public final ImageView rgbBar;

  @NonNull
  public final ImageView rgbDisk;

  @NonNull
  public final RelativeLayout rlBr;

  @NonNull
  public final RelativeLayout rlCct;

  @NonNull
  public final RelativeLayout rlColorful;

  @NonNull
  public final RelativeLayout rlOnOff;

  @NonNull
  public final RelativeLayout rlRunBr;

  @NonNull
  public final RelativeLayout rlSpeed;

  @NonNull
  public final RelativeLayout rlWhite;

  @NonNull
  public final ImageView run;

  @NonNull
  public final TextView runBrValue;

  @NonNull
  public final TextView runBtn;

  @NonNull
  public final Group runGroup;

  @NonNull
  public final TextView runMode;

  @NonNull
  public final LinearLayout runType;

  @NonNull
  public final SeekBar sbBr;

  @NonNull
  public final SeekBar sbCct;

  @NonNull
  public final SeekBar sbRunBr;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final SeekBar sbWhite;

  /**
   * Another nested binding, built in bind from the view with id seekbars, like headView.
   */
  @NonNull
  public final ControlColorSeekbarBinding seekbars;

  @NonNull
  public final ImageView speed;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final ImageView white;

  @NonNull
  public final CustomProgressBar whitePick;

  @NonNull
  public final TextView whitePickValue;

  @NonNull
  public final TextView whiteValue;

  /**
   * Only stores references. Arguments are positional, so the call in bind must list them in
   * exactly this order. Swapping two arguments of the same type, such as any of the many
   * TextViews, still compiles but wires the wrong view to a field.
   */
  private ActivityLightBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brValue,
      @NonNull ImageView brightness, @NonNull ImageView cct, @NonNull CctPickerView cctPick,
      @NonNull TextView cctValue, @NonNull ColorPickerView colorPick, @NonNull ImageView colorful,
      @NonNull TextView customMode, @NonNull TextView defaultMode, @NonNull TextView goneText,
      @NonNull TextView goneTextRunBr, @NonNull TextView goneTextSpeed, @NonNull TextView goneTextW,
      @NonNull TextView goneTextcct, @NonNull ToolbarBinding headView, @NonNull TextView illum,
      @NonNull ImageView ivRunBr, @NonNull ImageView lightOnOff, @NonNull ImageView lightSwitch,
      @NonNull LinearLayout llRunMode, @NonNull LinearLayout llSensor, @NonNull TextView motion,
      @NonNull RecyclerView rcvColors, @NonNull ImageView rgbBar, @NonNull ImageView rgbDisk,
      @NonNull RelativeLayout rlBr, @NonNull RelativeLayout rlCct, @NonNull RelativeLayout rlColorful,
      @NonNull RelativeLayout rlOnOff, @NonNull RelativeLayout rlRunBr,
      @NonNull RelativeLayout rlSpeed, @NonNull RelativeLayout rlWhite, @NonNull ImageView run,
      @NonNull TextView runBrValue, @NonNull TextView runBtn, @NonNull Group runGroup,
      @NonNull TextView runMode, @NonNull LinearLayout runType, @NonNull SeekBar sbBr,
      @NonNull SeekBar sbCct, @NonNull SeekBar sbRunBr, @NonNull SeekBar sbSpeed,
      @NonNull SeekBar sbWhite, @NonNull ControlColorSeekbarBinding seekbars,
      @NonNull ImageView speed, @NonNull TextView speedValue, @NonNull ImageView white,
      @NonNull CustomProgressBar whitePick, @NonNull TextView whitePickValue,
      @NonNull TextView whiteValue) {
    this.rootView = rootView;
    this.brValue = brValue;
    this.brightness = brightness;
    this.cct = cct;
    this.cctPick = cctPick;
    this.cctValue = cctValue;
    this.colorPick = colorPick;
    this.colorful = colorful;
    this.customMode = customMode;
    this.defaultMode = defaultMode;
    this.goneText = goneText;
    this.goneTextRunBr = goneTextRunBr;
    this.goneTextSpeed = goneTextSpeed;
    this.goneTextW = goneTextW;
    this.goneTextcct = goneTextcct;
    this.headView = headView;
    this.illum = illum;
    this.ivRunBr = ivRunBr;
    this.lightOnOff = lightOnOff;
    this.lightSwitch = lightSwitch;
    this.llRunMode = llRunMode;
    this.llSensor = llSensor;
    this.motion = motion;
    this.rcvColors = rcvColors;
    this.rgbBar = rgbBar;
    this.rgbDisk = rgbDisk;
    this.rlBr = rlBr;
    this.rlCct = rlCct;
    this.rlColorful = rlColorful;
    this.rlOnOff = rlOnOff;
    this.rlRunBr = rlRunBr;
    this.rlSpeed = rlSpeed;
    this.rlWhite = rlWhite;
    this.run = run;
    this.runBrValue = runBrValue;
    this.runBtn = runBtn;
    this.runGroup = runGroup;
    this.runMode = runMode;
    this.runType = runType;
    this.sbBr = sbBr;
    this.sbCct = sbCct;
    this.sbRunBr = sbRunBr;
    this.sbSpeed = sbSpeed;
    this.sbWhite = sbWhite;
    this.seekbars = seekbars;
    this.speed = speed;
    this.speedValue = speedValue;
    this.white = white;
    this.whitePick = whitePick;
    this.whitePickValue = whitePickValue;
    this.whiteValue = whiteValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityLightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve layout_* attributes on the layout's root
    // element, so they are dropped; use the three-argument form when a container exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the new view, so false
    // is passed and attachment is done by hand. The parent is still given so the root gets proper
    // layout params.
    View root = inflater.inflate(R.layout.activity_light, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLightBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. The only way to
    // leave it normally is the return at the end, after every lookup has succeeded.
    missingId: {
      id = R.id.brValue;
      // findChildViewById searches below the root, not the root itself. Its generic result is cast
      // at this assignment, so a view of the wrong class throws ClassCastException rather than
      // breaking out.
      TextView brValue = ViewBindings.findChildViewById(rootView, id);
      if (brValue == null) {
        break missingId;
      }

      id = R.id.brightness;
      ImageView brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.cct;
      ImageView cct = ViewBindings.findChildViewById(rootView, id);
      if (cct == null) {
        break missingId;
      }

      id = R.id.cctPick;
      CctPickerView cctPick = ViewBindings.findChildViewById(rootView, id);
      if (cctPick == null) {
        break missingId;
      }

      id = R.id.cctValue;
      TextView cctValue = ViewBindings.findChildViewById(rootView, id);
      if (cctValue == null) {
        break missingId;
      }

      id = R.id.colorPick;
      ColorPickerView colorPick = ViewBindings.findChildViewById(rootView, id);
      if (colorPick == null) {
        break missingId;
      }

      id = R.id.colorful;
      ImageView colorful = ViewBindings.findChildViewById(rootView, id);
      if (colorful == null) {
        break missingId;
      }

      id = R.id.customMode;
      TextView customMode = ViewBindings.findChildViewById(rootView, id);
      if (customMode == null) {
        break missingId;
      }

      id = R.id.defaultMode;
      TextView defaultMode = ViewBindings.findChildViewById(rootView, id);
      if (defaultMode == null) {
        break missingId;
      }

      id = R.id.goneText;
      TextView goneText = ViewBindings.findChildViewById(rootView, id);
      if (goneText == null) {
        break missingId;
      }

      id = R.id.goneTextRunBr;
      TextView goneTextRunBr = ViewBindings.findChildViewById(rootView, id);
      if (goneTextRunBr == null) {
        break missingId;
      }

      id = R.id.goneTextSpeed;
      TextView goneTextSpeed = ViewBindings.findChildViewById(rootView, id);
      if (goneTextSpeed == null) {
        break missingId;
      }

      id = R.id.goneTextW;
      TextView goneTextW = ViewBindings.findChildViewById(rootView, id);
      if (goneTextW == null) {
        break missingId;
      }

      id = R.id.goneTextcct;
      TextView goneTextcct = ViewBindings.findChildViewById(rootView, id);
      if (goneTextcct == null) {
        break missingId;
      }

      id = R.id.headView;
      // Fetched as a plain View because it is handed whole to ToolbarBinding.bind instead of being
      // stored directly.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Any exception thrown by ToolbarBinding.bind propagates out of this method unchanged and
      // skips the resource-name lookup below. Lookups after headView never run in that case.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.illum;
      TextView illum = ViewBindings.findChildViewById(rootView, id);
      if (illum == null) {
        break missingId;
      }

      id = R.id.ivRunBr;
      ImageView ivRunBr = ViewBindings.findChildViewById(rootView, id);
      if (ivRunBr == null) {
        break missingId;
      }

      id = R.id.lightOnOff;
      ImageView lightOnOff = ViewBindings.findChildViewById(rootView, id);
      if (lightOnOff == null) {
        break missingId;
      }

      id = R.id.lightSwitch;
      ImageView lightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lightSwitch == null) {
        break missingId;
      }

      id = R.id.llRunMode;
      LinearLayout llRunMode = ViewBindings.findChildViewById(rootView, id);
      if (llRunMode == null) {
        break missingId;
      }

      id = R.id.llSensor;
      LinearLayout llSensor = ViewBindings.findChildViewById(rootView, id);
      if (llSensor == null) {
        break missingId;
      }

      id = R.id.motion;
      TextView motion = ViewBindings.findChildViewById(rootView, id);
      if (motion == null) {
        break missingId;
      }

      id = R.id.rcvColors;
      RecyclerView rcvColors = ViewBindings.findChildViewById(rootView, id);
      if (rcvColors == null) {
        break missingId;
      }

      id = R.id.rgbBar;
      ImageView rgbBar = ViewBindings.findChildViewById(rootView, id);
      if (rgbBar == null) {
        break missingId;
      }

      id = R.id.rgbDisk;
      ImageView rgbDisk = ViewBindings.findChildViewById(rootView, id);
      if (rgbDisk == null) {
        break missingId;
      }

      id = R.id.rlBr;
      RelativeLayout rlBr = ViewBindings.findChildViewById(rootView, id);
      if (rlBr == null) {
        break missingId;
      }

      id = R.id.rlCct;
      RelativeLayout rlCct = ViewBindings.findChildViewById(rootView, id);
      if (rlCct == null) {
        break missingId;
      }

      id = R.id.rlColorful;
      RelativeLayout rlColorful = ViewBindings.findChildViewById(rootView, id);
      if (rlColorful == null) {
        break missingId;
      }

      id = R.id.rlOnOff;
      RelativeLayout rlOnOff = ViewBindings.findChildViewById(rootView, id);
      if (rlOnOff == null) {
        break missingId;
      }

      id = R.id.rlRunBr;
      RelativeLayout rlRunBr = ViewBindings.findChildViewById(rootView, id);
      if (rlRunBr == null) {
        break missingId;
      }

      id = R.id.rlSpeed;
      RelativeLayout rlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeed == null) {
        break missingId;
      }

      id = R.id.rlWhite;
      RelativeLayout rlWhite = ViewBindings.findChildViewById(rootView, id);
      if (rlWhite == null) {
        break missingId;
      }

      id = R.id.run;
      ImageView run = ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = R.id.runBrValue;
      TextView runBrValue = ViewBindings.findChildViewById(rootView, id);
      if (runBrValue == null) {
        break missingId;
      }

      id = R.id.runBtn;
      TextView runBtn = ViewBindings.findChildViewById(rootView, id);
      if (runBtn == null) {
        break missingId;
      }

      id = R.id.runGroup;
      // Group is a ConstraintLayout helper, but it is a View subclass and is found the same way as
      // the others.
      Group runGroup = ViewBindings.findChildViewById(rootView, id);
      if (runGroup == null) {
        break missingId;
      }

      id = R.id.runMode;
      TextView runMode = ViewBindings.findChildViewById(rootView, id);
      if (runMode == null) {
        break missingId;
      }

      id = R.id.runType;
      LinearLayout runType = ViewBindings.findChildViewById(rootView, id);
      if (runType == null) {
        break missingId;
      }

      id = R.id.sbBr;
      SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
      if (sbBr == null) {
        break missingId;
      }

      id = R.id.sbCct;
      SeekBar sbCct = ViewBindings.findChildViewById(rootView, id);
      if (sbCct == null) {
        break missingId;
      }

      id = R.id.sbRunBr;
      SeekBar sbRunBr = ViewBindings.findChildViewById(rootView, id);
      if (sbRunBr == null) {
        break missingId;
      }

      id = R.id.sbSpeed;
      SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.sbWhite;
      SeekBar sbWhite = ViewBindings.findChildViewById(rootView, id);
      if (sbWhite == null) {
        break missingId;
      }

      id = R.id.seekbars;
      // Same pattern as headView: the included layout's root is located here and converted on the
      // next line.
      View seekbars = ViewBindings.findChildViewById(rootView, id);
      if (seekbars == null) {
        break missingId;
      }
      // Exceptions from ControlColorSeekbarBinding.bind also propagate as they are, leaving the
      // remaining ids from speed onward unchecked.
      ControlColorSeekbarBinding binding_seekbars = ControlColorSeekbarBinding.bind(seekbars);

      id = R.id.speed;
      ImageView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speedValue;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.white;
      ImageView white = ViewBindings.findChildViewById(rootView, id);
      if (white == null) {
        break missingId;
      }

      id = R.id.whitePick;
      CustomProgressBar whitePick = ViewBindings.findChildViewById(rootView, id);
      if (whitePick == null) {
        break missingId;
      }

      id = R.id.whitePickValue;
      TextView whitePickValue = ViewBindings.findChildViewById(rootView, id);
      if (whitePickValue == null) {
        break missingId;
      }

      // Last lookup. A missing view here is reported only if all earlier ids were found, because
      // the checks stop at the first gap.
      id = R.id.whiteValue;
      TextView whiteValue = ViewBindings.findChildViewById(rootView, id);
      if (whiteValue == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has passed. A layout whose root is not a
      // ConstraintLayout therefore gets through all the lookups and then throws ClassCastException
      // here.
      return new ActivityLightBinding((ConstraintLayout) rootView, brValue, brightness, cct,
              cctPick, cctValue, colorPick, colorful, customMode, defaultMode, goneText,
              goneTextRunBr, goneTextSpeed, goneTextW, goneTextcct, binding_headView, illum,
              ivRunBr, lightOnOff, lightSwitch, llRunMode, llSensor, motion, rcvColors, rgbBar,
              rgbDisk, rlBr, rlCct, rlColorful, rlOnOff, rlRunBr, rlSpeed, rlWhite, run, runBrValue,
              runBtn, runGroup, runMode, runType, sbBr, sbCct, sbRunBr, sbSpeed, sbWhite,
              binding_seekbars, speed, speedValue, white, whitePick, whitePickValue, whiteValue);
    }
    // Reached only through a break. For example, if every view up to sbRunBr exists but sbSpeed
    // does not, id still holds R.id.sbSpeed. The name comes back in package:id/sbSpeed form, and
    // sbWhite and later ids are never checked. An id unknown to the resources would make
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so the
    // stack trace points at this bind call and the message names the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
