/*
 * Holds typed references to the views of the activity_advance layout so callers can reach them
 * without repeated ID lookups. Callers get an instance through either inflate overload, which
 * inflates the layout and hands the root to bind, or by calling bind directly on a root they
 * already have. bind resolves every required child by ID in a fixed order and fails fast on the
 * first one that is absent. The nested headView section is wrapped in its own ToolbarBinding
 * rather than kept as a plain View. Every field is final and set once in the private constructor,
 * so an instance is a fixed snapshot of one inflated hierarchy.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityAdvanceBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as the LinearLayout type
     * bind cast it to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView addrNext;

    /**
     * Typed as ToolbarBinding rather than View, so callers reach the toolbar's inner views through
     * this nested binding.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final TextView onOffTransition;

    @NonNull
    public final TextView pairText;

    @NonNull
    public final TextView pairTime;

    @NonNull
    public final TextView pwm;

    @NonNull
    public final RelativeLayout rlBindLight;

    @NonNull
    public final RelativeLayout rlOnOff;

    @NonNull
    public final RelativeLayout rlPair;

    @NonNull
    public final RelativeLayout rlPower;

    @NonNull
    public final RelativeLayout rlPwm;

    @NonNull
    public final RelativeLayout rlSensor;

    @NonNull
    public final RelativeLayout rlSensorAttr;

    @NonNull
    public final RelativeLayout rlSmartSwitch;

    @NonNull
    public final RelativeLayout rlSmartSwitchSet;

    @NonNull
    public final RelativeLayout rlSwitchType;

    @NonNull
    public final RelativeLayout rlUnboundSmartSwitch;

    @NonNull
    public final TextView state;

    @NonNull
    public final TextView switchType;

    @NonNull
    public final TextView unboundSmartSwitch;

    /**
     * Only bind calls this constructor, after each argument has been checked for null, so the
     * NonNull annotations hold for every instance.
     */
    private ActivityAdvanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView addrNext,
            @NonNull ToolbarBinding headView, @NonNull TextView onOffTransition,
            @NonNull TextView pairText, @NonNull TextView pairTime, @NonNull TextView pwm,
            @NonNull RelativeLayout rlBindLight, @NonNull RelativeLayout rlOnOff,
            @NonNull RelativeLayout rlPair, @NonNull RelativeLayout rlPower,
            @NonNull RelativeLayout rlPwm, @NonNull RelativeLayout rlSensor,
            @NonNull RelativeLayout rlSensorAttr, @NonNull RelativeLayout rlSmartSwitch,
            @NonNull RelativeLayout rlSmartSwitchSet, @NonNull RelativeLayout rlSwitchType,
            @NonNull RelativeLayout rlUnboundSmartSwitch, @NonNull TextView state,
            @NonNull TextView switchType, @NonNull TextView unboundSmartSwitch) {
        this.rootView = rootView;
        this.addrNext = addrNext;
        this.headView = headView;
        this.onOffTransition = onOffTransition;
        this.pairText = pairText;
        this.pairTime = pairTime;
        this.pwm = pwm;
        this.rlBindLight = rlBindLight;
        this.rlOnOff = rlOnOff;
        this.rlPair = rlPair;
        this.rlPower = rlPower;
        this.rlPwm = rlPwm;
        this.rlSensor = rlSensor;
        this.rlSensorAttr = rlSensorAttr;
        this.rlSmartSwitch = rlSmartSwitch;
        this.rlSmartSwitchSet = rlSmartSwitchSet;
        this.rlSwitchType = rlSwitchType;
        this.rlUnboundSmartSwitch = rlUnboundSmartSwitch;
        this.state = state;
        this.switchType = switchType;
        this.unboundSmartSwitch = unboundSmartSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the layout is built without a parent, so it
     * gets no parent-derived layout params and is not attached anywhere.
     */
    @NonNull
    public static ActivityAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdvanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but
        // attachment is always false here. Attaching is done by hand below so that bind always
        // receives the layout's own root view.
        View root = inflater.inflate(R.layout.activity_advance, parent, false);
        // A caller passing true must also pass a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdvanceBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when the labeled block is left early it still holds the
        // ID that failed and the error message can name it.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it,
        // skipping the constructor call. Only the code after the block can throw.
        missingId: {
            id = R.id.addrNext;
            ImageView addrNext = ViewBindings.findChildViewById(rootView, id);
            if (addrNext == null) {
                break missingId;
            }

            // Looked up as a plain View because it is the root of a nested layout. It is turned
            // into a ToolbarBinding right after the null check, before the remaining lookups run.
            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.onOffTransition;
            TextView onOffTransition = ViewBindings.findChildViewById(rootView, id);
            if (onOffTransition == null) {
                break missingId;
            }

            id = R.id.pairText;
            TextView pairText = ViewBindings.findChildViewById(rootView, id);
            if (pairText == null) {
                break missingId;
            }

            id = R.id.pairTime;
            TextView pairTime = ViewBindings.findChildViewById(rootView, id);
            if (pairTime == null) {
                break missingId;
            }

            id = R.id.pwm;
            TextView pwm = ViewBindings.findChildViewById(rootView, id);
            if (pwm == null) {
                break missingId;
            }

            id = R.id.rlBindLight;
            RelativeLayout rlBindLight = ViewBindings.findChildViewById(rootView, id);
            if (rlBindLight == null) {
                break missingId;
            }

            id = R.id.rlOnOff;
            RelativeLayout rlOnOff = ViewBindings.findChildViewById(rootView, id);
            if (rlOnOff == null) {
                break missingId;
            }

            id = R.id.rlPair;
            RelativeLayout rlPair = ViewBindings.findChildViewById(rootView, id);
            if (rlPair == null) {
                break missingId;
            }

            id = R.id.rlPower;
            RelativeLayout rlPower = ViewBindings.findChildViewById(rootView, id);
            if (rlPower == null) {
                break missingId;
            }

            id = R.id.rlPwm;
            RelativeLayout rlPwm = ViewBindings.findChildViewById(rootView, id);
            if (rlPwm == null) {
                break missingId;
            }

            id = R.id.rlSensor;
            RelativeLayout rlSensor = ViewBindings.findChildViewById(rootView, id);
            if (rlSensor == null) {
                break missingId;
            }

            id = R.id.rlSensorAttr;
            RelativeLayout rlSensorAttr = ViewBindings.findChildViewById(rootView, id);
            if (rlSensorAttr == null) {
                break missingId;
            }

            id = R.id.rlSmartSwitch;
            RelativeLayout rlSmartSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rlSmartSwitch == null) {
                break missingId;
            }

            id = R.id.rlSmartSwitchSet;
            RelativeLayout rlSmartSwitchSet = ViewBindings.findChildViewById(rootView, id);
            if (rlSmartSwitchSet == null) {
                break missingId;
            }

            id = R.id.rlSwitchType;
            RelativeLayout rlSwitchType = ViewBindings.findChildViewById(rootView, id);
            if (rlSwitchType == null) {
                break missingId;
            }

            id = R.id.rlUnboundSmartSwitch;
            RelativeLayout rlUnboundSmartSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rlUnboundSmartSwitch == null) {
                break missingId;
            }

            id = R.id.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.switchType;
            TextView switchType = ViewBindings.findChildViewById(rootView, id);
            if (switchType == null) {
                break missingId;
            }

            id = R.id.unboundSmartSwitch;
            TextView unboundSmartSwitch = ViewBindings.findChildViewById(rootView, id);
            if (unboundSmartSwitch == null) {
                break missingId;
            }

            // Reached only when all 20 lookups succeeded. The cast assumes the layout's root is a
            // LinearLayout; any other root type fails here with a ClassCastException, not the
            // missing-view error.
            return new ActivityAdvanceBinding((LinearLayout) rootView, addrNext, binding_headView,
                    onOffTransition, pairText, pairTime, pwm, rlBindLight, rlOnOff, rlPair, rlPower,
                    rlPwm, rlSensor, rlSensorAttr, rlSmartSwitch, rlSmartSwitchSet, rlSwitchType,
                    rlUnboundSmartSwitch, state, switchType, unboundSmartSwitch);
        }
        // For example, if every view through pairText is found but pairTime is not, id still holds
        // R.id.pairTime. getResourceName turns it into its package:type/name form, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
