/*
 * Binds the activity_target_set layout, whose root is a ConstraintLayout, to twenty-one typed
 * child views plus a nested ToolbarBinding for headView. inflate turns the layout into views and
 * passes the root to bind. bind looks up each child by id in a fixed sequence, stops at the first
 * one that is absent, and otherwise hands all results to the private constructor. Callers use
 * getRoot as the screen content and reach children through the public final fields, which never
 * change after construction.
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

/**
 * The field order, constructor parameter order, lookup order in bind and the argument order of the
 * final constructor call all match. Adding or removing a view means changing all four together.
 * Many arguments share a type, such as the six RelativeLayouts and several ImageViews and
 * TextViews, so a misplaced argument would compile yet land in the wrong field.
 */
public final class ActivityTargetSetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView brSelect;

    @NonNull
    public final TextView brValue;

    @NonNull
    public final ImageView cctSelect;

    @NonNull
    public final TextView cctValue;

    /**
     * color is the one field typed as RoundedImageView rather than a platform widget, so the
     * layout must declare that class, or a subclass, under this id.
     */
    @NonNull
    public final RoundedImageView color;

    @NonNull
    public final ImageView colorSelect;

    @NonNull
    public final TextView delay;

    @NonNull
    public final ImageView delayTimeNext;

    /**
     * headView holds a ToolbarBinding, not a View, so its own children are reached through that
     * binding's fields.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView onOffSwitch;

    @NonNull
    public final RelativeLayout relativeLayout3;

    @NonNull
    public final RelativeLayout rlBr;

    @NonNull
    public final RelativeLayout rlCct;

    @NonNull
    public final RelativeLayout rlColor;

    @NonNull
    public final RelativeLayout rlDelay;

    @NonNull
    public final RelativeLayout rlSwitch;

    @NonNull
    public final RelativeLayout rlWhite;

    @NonNull
    public final TextView roomText;

    @NonNull
    public final ImageView switchSelect;

    @NonNull
    public final ImageView whiteSelect;

    @NonNull
    public final TextView whiteValue;

    /**
     * Private, so bind is the only way to get an instance, and every argument has already been
     * checked against null there.
     */
    private ActivityTargetSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView brSelect,
            @NonNull TextView brValue, @NonNull ImageView cctSelect, @NonNull TextView cctValue,
            @NonNull RoundedImageView color, @NonNull ImageView colorSelect, @NonNull TextView delay,
            @NonNull ImageView delayTimeNext, @NonNull ToolbarBinding headView, @NonNull TextView name,
            @NonNull ImageView onOffSwitch, @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout rlBr,
            @NonNull RelativeLayout rlCct, @NonNull RelativeLayout rlColor, @NonNull RelativeLayout rlDelay,
            @NonNull RelativeLayout rlSwitch, @NonNull RelativeLayout rlWhite, @NonNull TextView roomText,
            @NonNull ImageView switchSelect, @NonNull ImageView whiteSelect, @NonNull TextView whiteValue) {
        this.rootView = rootView;
        this.brSelect = brSelect;
        this.brValue = brValue;
        this.cctSelect = cctSelect;
        this.cctValue = cctValue;
        this.color = color;
        this.colorSelect = colorSelect;
        this.delay = delay;
        this.delayTimeNext = delayTimeNext;
        this.headView = headView;
        this.name = name;
        this.onOffSwitch = onOffSwitch;
        this.relativeLayout3 = relativeLayout3;
        this.rlBr = rlBr;
        this.rlCct = rlCct;
        this.rlColor = rlColor;
        this.rlDelay = rlDelay;
        this.rlSwitch = rlSwitch;
        this.rlWhite = rlWhite;
        this.roomText = roomText;
        this.switchSelect = switchSelect;
        this.whiteSelect = whiteSelect;
        this.whiteValue = whiteValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTargetSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent container: the inflated root is neither attached nor given
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTargetSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The inflater always gets false, because with true LayoutInflater would return the parent
        // instead of the inflated view, and bind must receive the layout's own root. Passing
        // parent still gives the root layout params suited to that container.
        View root = inflater.inflate(R.layout.activity_target_set, parent, false);
        if (attachToRoot) {
            // Manual attach, done before binding. This path uses parent directly, so attachToRoot
            // true expects a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTargetSetBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in this order and the first null ends the block, so only one missing id
            // is ever reported. If both brSelect and whiteValue were absent, the exception would
            // name brSelect.
            id = R.id.brSelect;
            ImageView brSelect = ViewBindings.findChildViewById(rootView, id);
            if (brSelect == null) {
                break missingId;
            }

            id = R.id.brValue;
            TextView brValue = ViewBindings.findChildViewById(rootView, id);
            if (brValue == null) {
                break missingId;
            }

            id = R.id.cctSelect;
            ImageView cctSelect = ViewBindings.findChildViewById(rootView, id);
            if (cctSelect == null) {
                break missingId;
            }

            id = R.id.cctValue;
            TextView cctValue = ViewBindings.findChildViewById(rootView, id);
            if (cctValue == null) {
                break missingId;
            }

            id = R.id.color;
            // findChildViewById is generic, so the cast to RoundedImageView happens at this
            // assignment. A view of another class under this id throws ClassCastException here
            // instead of returning null.
            RoundedImageView color = ViewBindings.findChildViewById(rootView, id);
            if (color == null) {
                break missingId;
            }

            id = R.id.colorSelect;
            ImageView colorSelect = ViewBindings.findChildViewById(rootView, id);
            if (colorSelect == null) {
                break missingId;
            }

            id = R.id.delay;
            TextView delay = ViewBindings.findChildViewById(rootView, id);
            if (delay == null) {
                break missingId;
            }

            id = R.id.delayTimeNext;
            ImageView delayTimeNext = ViewBindings.findChildViewById(rootView, id);
            if (delayTimeNext == null) {
                break missingId;
            }

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // The toolbar's binding is built as soon as headView is found, in the middle of the
            // sequence, before name and the later views are checked.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.onOffSwitch;
            ImageView onOffSwitch = ViewBindings.findChildViewById(rootView, id);
            if (onOffSwitch == null) {
                break missingId;
            }

            id = R.id.relativeLayout3;
            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout3 == null) {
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

            id = R.id.rlColor;
            RelativeLayout rlColor = ViewBindings.findChildViewById(rootView, id);
            if (rlColor == null) {
                break missingId;
            }

            id = R.id.rlDelay;
            RelativeLayout rlDelay = ViewBindings.findChildViewById(rootView, id);
            if (rlDelay == null) {
                break missingId;
            }

            id = R.id.rlSwitch;
            RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rlSwitch == null) {
                break missingId;
            }

            id = R.id.rlWhite;
            RelativeLayout rlWhite = ViewBindings.findChildViewById(rootView, id);
            if (rlWhite == null) {
                break missingId;
            }

            id = R.id.roomText;
            TextView roomText = ViewBindings.findChildViewById(rootView, id);
            if (roomText == null) {
                break missingId;
            }

            id = R.id.switchSelect;
            ImageView switchSelect = ViewBindings.findChildViewById(rootView, id);
            if (switchSelect == null) {
                break missingId;
            }

            id = R.id.whiteSelect;
            ImageView whiteSelect = ViewBindings.findChildViewById(rootView, id);
            if (whiteSelect == null) {
                break missingId;
            }

            id = R.id.whiteValue;
            TextView whiteValue = ViewBindings.findChildViewById(rootView, id);
            if (whiteValue == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout. The lookups succeed on any
            // root, but this line throws ClassCastException for any other root type.
            return new ActivityTargetSetBinding((ConstraintLayout) rootView, brSelect, brValue,
                    cctSelect, cctValue, color, colorSelect, delay, delayTimeNext, binding_headView,
                    name, onOffSwitch, relativeLayout3, rlBr, rlCct, rlColor, rlDelay, rlSwitch,
                    rlWhite, roomText, switchSelect, whiteSelect, whiteValue);
        }
        // Reached only through a break, so id still holds the failing id. getResourceName turns it
        // into a readable name, such as one ending in id/rlDelay, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
