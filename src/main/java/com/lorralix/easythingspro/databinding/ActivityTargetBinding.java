/*
 * Turns the activity_target layout, whose root is a ConstraintLayout, into a holder of typed child
 * references. These are two RecyclerViews, two TextViews, a LinearLayout and a nested
 * ToolbarBinding for headView. inflate creates the views and passes the root to bind. bind checks
 * each required child in a fixed order and either builds the holder or throws naming the first
 * absent id. The fields are final and set once in the private constructor.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * The field order, constructor parameters, lookup order and final constructor arguments all match.
 * lightRcv and roomRcv share a type, as do lightText and roomText, so swapping arguments would
 * still compile but bind the wrong views.
 */
public final class ActivityTargetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final RecyclerView lightRcv;

    @NonNull
    public final TextView lightText;

    @NonNull
    public final LinearLayout llAllLight;

    @NonNull
    public final RecyclerView roomRcv;

    @NonNull
    public final TextView roomText;

    /**
     * Private, so bind is the only way to get an instance, and every argument it receives has
     * passed a null check.
     */
    private ActivityTargetBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding headView,
            @NonNull RecyclerView lightRcv, @NonNull TextView lightText, @NonNull LinearLayout llAllLight,
            @NonNull RecyclerView roomRcv, @NonNull TextView roomText) {
        this.rootView = rootView;
        this.headView = headView;
        this.lightRcv = lightRcv;
        this.lightText = lightText;
        this.llAllLight = llAllLight;
        this.roomRcv = roomRcv;
        this.roomText = roomText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTargetBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The inflater is always told not to attach, because attaching would make it return the
        // parent rather than the layout's root, which bind requires. The parent is still passed so
        // layout params fit it.
        View root = inflater.inflate(R.layout.activity_target, parent, false);
        if (attachToRoot) {
            // Manual attach, done before binding. This path uses parent directly, so attachToRoot
            // true expects a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTargetBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // The included toolbar view is wrapped in its own binding right away, before lightRcv
            // and the later children are checked.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);
            id = R.id.lightRcv;
            RecyclerView lightRcv = ViewBindings.findChildViewById(rootView, id);
            if (lightRcv == null) {
                break missingId;
            }

            id = R.id.lightText;
            TextView lightText = ViewBindings.findChildViewById(rootView, id);
            if (lightText == null) {
                break missingId;
            }

            id = R.id.llAllLight;
            LinearLayout llAllLight = ViewBindings.findChildViewById(rootView, id);
            if (llAllLight == null) {
                break missingId;
            }

            id = R.id.roomRcv;
            RecyclerView roomRcv = ViewBindings.findChildViewById(rootView, id);
            if (roomRcv == null) {
                break missingId;
            }

            id = R.id.roomText;
            TextView roomText = ViewBindings.findChildViewById(rootView, id);
            if (roomText == null) {
                break missingId;
            }

            // All six lookups succeeded. The cast assumes the root is a ConstraintLayout, so any
            // other root type throws ClassCastException here even though the lookups worked.
            return new ActivityTargetBinding((ConstraintLayout) rootView, binding_headView, lightRcv,
                    lightText, llAllLight, roomRcv, roomText);
        }
        // id holds the failing lookup's id because each break leaves it set. getResourceName makes
        // it readable, so a missing roomRcv yields a message ending in id/roomRcv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
