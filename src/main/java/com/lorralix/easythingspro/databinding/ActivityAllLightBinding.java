/*
 * Gives typed access to the views of the activity_all_light layout, whose root is a
 * ConstraintLayout. The layout has toolbar, brightness, CCT, white, speed and run-mode controls
 * and a color picker. The inflate overloads build the hierarchy and pass its root to bind. bind
 * looks up each required view by ID in a fixed sequence, stores it in a final field, and throws on
 * the first absent one. Two included sections, headView and seekbars, are wrapped in their own
 * nested binding classes rather than exposed as plain Views. Callers then work with the fields
 * directly, for instance wiring listeners to the SeekBar fields and updating the paired TextView
 * values.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythings.view.ColorPickerView;
import com.lorralix.easythingspro.R;

public final class ActivityAllLightBinding implements ViewBinding {
    /**
     * Private and typed as ConstraintLayout. getRoot is the only way out, and bind casts the
     * inflated root to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView brValue;

    @NonNull
    public final ImageView brightness;

    @NonNull
    public final ImageView cct;

    @NonNull
    public final TextView cctText;

    @NonNull
    public final TextView cctValue;

    /**
     * A custom view type from a different package than this binding, so a layout change that swaps
     * its class breaks the typed lookup in bind.
     */
    @NonNull
    public final ColorPickerView colorPick;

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

    /**
     * Nested binding for the included toolbar section, built by ToolbarBinding.bind from the view
     * found under R.id.headView.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final ImageView ivRunBr;

    @NonNull
    public final ImageView lightOnOff;

    @NonNull
    public final ImageView lightSwitch;

    @NonNull
    public final LinearLayout llRunMode;

    @NonNull
    public final ImageView rgbBar;

    @NonNull
    public final ImageView rgbDisk;

    @NonNull
    public final RelativeLayout rlBr;

    @NonNull
    public final RelativeLayout rlCct;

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

    /**
     * A ConstraintLayout Group, a helper view that the layout uses to reference other views. It is
     * stored here like any other view so callers can reach it.
     */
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
     * Nested binding for the included color seekbar section, built by
     * ControlColorSeekbarBinding.bind. Its inner controls are reached through this object, not
     * through separate fields here.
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
    public final TextView whiteValue;

    /**
     * Private, and called only from bind after all 41 child references have passed their null
     * checks. The field assignments below simply copy each argument.
     */
    private ActivityAllLightBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brValue,
            @NonNull ImageView brightness, @NonNull ImageView cct, @NonNull TextView cctText,
            @NonNull TextView cctValue, @NonNull ColorPickerView colorPick,
            @NonNull TextView customMode, @NonNull TextView defaultMode, @NonNull TextView goneText,
            @NonNull TextView goneTextRunBr, @NonNull TextView goneTextSpeed,
            @NonNull TextView goneTextW, @NonNull ToolbarBinding headView, @NonNull ImageView ivRunBr,
            @NonNull ImageView lightOnOff, @NonNull ImageView lightSwitch,
            @NonNull LinearLayout llRunMode, @NonNull ImageView rgbBar, @NonNull ImageView rgbDisk,
            @NonNull RelativeLayout rlBr, @NonNull RelativeLayout rlCct,
            @NonNull RelativeLayout rlOnOff, @NonNull RelativeLayout rlRunBr,
            @NonNull RelativeLayout rlSpeed, @NonNull RelativeLayout rlWhite, @NonNull ImageView run,
            @NonNull TextView runBrValue, @NonNull TextView runBtn, @NonNull Group runGroup,
            @NonNull TextView runMode, @NonNull LinearLayout runType, @NonNull SeekBar sbBr,
            @NonNull SeekBar sbCct, @NonNull SeekBar sbRunBr, @NonNull SeekBar sbSpeed,
            @NonNull SeekBar sbWhite, @NonNull ControlColorSeekbarBinding seekbars,
            @NonNull ImageView speed, @NonNull TextView speedValue, @NonNull ImageView white,
            @NonNull TextView whiteValue) {
        this.rootView = rootView;
        this.brValue = brValue;
        this.brightness = brightness;
        this.cct = cct;
        this.cctText = cctText;
        this.cctValue = cctValue;
        this.colorPick = colorPick;
        this.customMode = customMode;
        this.defaultMode = defaultMode;
        this.goneText = goneText;
        this.goneTextRunBr = goneTextRunBr;
        this.goneTextSpeed = goneTextSpeed;
        this.goneTextW = goneTextW;
        this.headView = headView;
        this.ivRunBr = ivRunBr;
        this.lightOnOff = lightOnOff;
        this.lightSwitch = lightSwitch;
        this.llRunMode = llRunMode;
        this.rgbBar = rgbBar;
        this.rgbDisk = rgbDisk;
        this.rlBr = rlBr;
        this.rlCct = rlCct;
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
        this.whiteValue = whiteValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment. The result must be added to a
     * hierarchy, or set as content, by the caller.
     */
    @NonNull
    public static ActivityAllLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here keeps the inflater from attaching, so it returns the layout's own root
        // rather than the parent. The root can then be cast in bind.
        View root = inflater.inflate(R.layout.activity_all_light, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllLightBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being resolved. After a break it names the first view the lookup
        // chain could not find.
        int id;
        // Any null result breaks out of this block. Execution then falls through to the error code
        // that follows it and never reaches the constructor.
        missingId: {
            id = R.id.brValue;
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

            id = R.id.cctText;
            TextView cctText = ViewBindings.findChildViewById(rootView, id);
            if (cctText == null) {
                break missingId;
            }

            id = R.id.cctValue;
            TextView cctValue = ViewBindings.findChildViewById(rootView, id);
            if (cctValue == null) {
                break missingId;
            }

            // The result is assigned straight to ColorPickerView. If the view under this ID is of
            // another class, the generic lookup produces a ClassCastException here instead of a
            // null.
            id = R.id.colorPick;
            ColorPickerView colorPick = ViewBindings.findChildViewById(rootView, id);
            if (colorPick == null) {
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

            // Found as a generic View because it is the root of an included layout. The lookup
            // order matters only for which missing ID gets reported first.
            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // Built before the remaining lookups continue, so this nested bind call runs even if a
            // later view in this layout turns out to be missing.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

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

            // The Group is found by ID like an ordinary child, so it must carry an ID in the
            // layout or binding fails here.
            id = R.id.runGroup;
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

            // The five SeekBars are resolved one after another, sbBr, sbCct, sbRunBr, sbSpeed and
            // sbWhite. If more than one is absent, only the first in this order is named in the
            // error.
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

            // Same pattern as headView: found as a View, null-checked, then wrapped in its nested
            // binding on the next line.
            id = R.id.seekbars;
            View seekbars = ViewBindings.findChildViewById(rootView, id);
            if (seekbars == null) {
                break missingId;
            }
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

            // The last lookup. If it succeeds, every required view exists and the constructor is
            // called below.
            id = R.id.whiteValue;
            TextView whiteValue = ViewBindings.findChildViewById(rootView, id);
            if (whiteValue == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check. A layout whose root is a
            // different class fails here with a ClassCastException even though every child was
            // found.
            return new ActivityAllLightBinding((ConstraintLayout) rootView, brValue, brightness,
                    cct, cctText, cctValue, colorPick, customMode, defaultMode, goneText,
                    goneTextRunBr, goneTextSpeed, goneTextW, binding_headView, ivRunBr, lightOnOff,
                    lightSwitch, llRunMode, rgbBar, rgbDisk, rlBr, rlCct, rlOnOff, rlRunBr, rlSpeed,
                    rlWhite, run, runBrValue, runBtn, runGroup, runMode, runType, sbBr, sbCct,
                    sbRunBr, sbSpeed, sbWhite, binding_seekbars, speed, speedValue, white,
                    whiteValue);
        }
        // For example, if all views through sbWhite exist but the seekbars include is absent, id
        // still equals R.id.seekbars. The thrown NullPointerException then names that resource in
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
