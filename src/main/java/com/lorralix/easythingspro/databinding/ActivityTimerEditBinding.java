/*
 * Binds the activity_timer_edit layout, whose root is a ConstraintLayout, to sixteen child
 * references. These include two WheelViews, four RelativeLayouts, two LinearLayouts, seven
 * TextViews and a nested ToolbarBinding for headView. inflate creates the views and hands the root
 * to bind. bind looks each child up in a fixed order and builds the holder only if all are
 * present, otherwise it throws naming the first missing id. The public fields are final and are
 * assigned once in the private constructor.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.easythingspro.R;

/**
 * The fields, constructor parameters, lookups in bind and the final constructor arguments all
 * follow the same order. They must be edited together, because the seven TextViews and four
 * RelativeLayouts could be swapped without a compile error.
 */
public final class ActivityTimerEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView action;

    @NonNull
    public final TextView datetime;

    @NonNull
    public final TextView day;

    @NonNull
    public final TextView deleteTimer;

    @NonNull
    public final ToolbarBinding headView;

    /**
     * hourWheel and minWheel are WheelView, a library widget, so the layout must use that class,
     * or a subclass, under these ids.
     */
    @NonNull
    public final WheelView hourWheel;

    @NonNull
    public final LinearLayout lltime;

    @NonNull
    public final LinearLayout llweek;

    @NonNull
    public final WheelView minWheel;

    @NonNull
    public final TextView repeat;

    @NonNull
    public final RelativeLayout rlAction;

    @NonNull
    public final RelativeLayout rlDatetime;

    @NonNull
    public final RelativeLayout rlRepeat;

    @NonNull
    public final RelativeLayout rlScene;

    @NonNull
    public final TextView scene;

    @NonNull
    public final TextView week;

    /**
     * Private, so instances exist only after bind has found every one of these views.
     */
    private ActivityTimerEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
            @NonNull TextView datetime, @NonNull TextView day, @NonNull TextView deleteTimer,
            @NonNull ToolbarBinding headView, @NonNull WheelView hourWheel, @NonNull LinearLayout lltime,
            @NonNull LinearLayout llweek, @NonNull WheelView minWheel, @NonNull TextView repeat,
            @NonNull RelativeLayout rlAction, @NonNull RelativeLayout rlDatetime,
            @NonNull RelativeLayout rlRepeat, @NonNull RelativeLayout rlScene, @NonNull TextView scene,
            @NonNull TextView week) {
        this.rootView = rootView;
        this.action = action;
        this.datetime = datetime;
        this.day = day;
        this.deleteTimer = deleteTimer;
        this.headView = headView;
        this.hourWheel = hourWheel;
        this.lltime = lltime;
        this.llweek = llweek;
        this.minWheel = minWheel;
        this.repeat = repeat;
        this.rlAction = rlAction;
        this.rlDatetime = rlDatetime;
        this.rlRepeat = rlRepeat;
        this.rlScene = rlScene;
        this.scene = scene;
        this.week = week;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimerEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: nothing is attached and no parent-derived layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is never forwarded, because LayoutInflater would then return the parent
        // instead of the inflated root that bind needs. The parent is still used to build fitting
        // layout params.
        View root = inflater.inflate(R.layout.activity_timer_edit, parent, false);
        if (attachToRoot) {
            // Manual attach, done before binding. This path uses parent directly, so attachToRoot
            // true expects a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimerEditBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Checks run in this order and stop at the first null. If both action and week were
            // missing, only action would be named in the exception.
            id = R.id.action;
            TextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.datetime;
            TextView datetime = ViewBindings.findChildViewById(rootView, id);
            if (datetime == null) {
                break missingId;
            }

            id = R.id.day;
            TextView day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.deleteTimer;
            TextView deleteTimer = ViewBindings.findChildViewById(rootView, id);
            if (deleteTimer == null) {
                break missingId;
            }

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // The toolbar's nested binding is created right after headView is found, before
            // hourWheel and the later views are checked.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);
            id = R.id.hourWheel;
            // Because the lookup is generic, the cast to WheelView happens at this assignment. A
            // view of another class here throws ClassCastException instead of returning null, and
            // the same holds for minWheel below.
            WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
            if (hourWheel == null) {
                break missingId;
            }

            id = R.id.lltime;
            LinearLayout lltime = ViewBindings.findChildViewById(rootView, id);
            if (lltime == null) {
                break missingId;
            }

            id = R.id.llweek;
            LinearLayout llweek = ViewBindings.findChildViewById(rootView, id);
            if (llweek == null) {
                break missingId;
            }

            id = R.id.minWheel;
            WheelView minWheel = ViewBindings.findChildViewById(rootView, id);
            if (minWheel == null) {
                break missingId;
            }

            id = R.id.repeat;
            TextView repeat = ViewBindings.findChildViewById(rootView, id);
            if (repeat == null) {
                break missingId;
            }

            id = R.id.rlAction;
            RelativeLayout rlAction = ViewBindings.findChildViewById(rootView, id);
            if (rlAction == null) {
                break missingId;
            }

            id = R.id.rlDatetime;
            RelativeLayout rlDatetime = ViewBindings.findChildViewById(rootView, id);
            if (rlDatetime == null) {
                break missingId;
            }

            id = R.id.rlRepeat;
            RelativeLayout rlRepeat = ViewBindings.findChildViewById(rootView, id);
            if (rlRepeat == null) {
                break missingId;
            }

            id = R.id.rlScene;
            RelativeLayout rlScene = ViewBindings.findChildViewById(rootView, id);
            if (rlScene == null) {
                break missingId;
            }

            id = R.id.scene;
            TextView scene = ViewBindings.findChildViewById(rootView, id);
            if (scene == null) {
                break missingId;
            }

            id = R.id.week;
            TextView week = ViewBindings.findChildViewById(rootView, id);
            if (week == null) {
                break missingId;
            }

            // All sixteen lookups succeeded. The cast requires a ConstraintLayout root, so any
            // other root type throws ClassCastException at this point.
            return new ActivityTimerEditBinding((ConstraintLayout) rootView, action, datetime, day,
                    deleteTimer, binding_headView, hourWheel, lltime, llweek, minWheel, repeat,
                    rlAction, rlDatetime, rlRepeat, rlScene, scene, week);
        }
        // Reached only by a break, so id is the first one whose lookup returned null. For example,
        // a missing rlScene gives a message ending in id/rlScene.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
