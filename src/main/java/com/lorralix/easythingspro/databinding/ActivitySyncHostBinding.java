/*
 * Binds the activity_sync_host layout to typed references so callers need no findViewById calls.
 * inflate builds the view tree and hands its root to bind. bind looks up each required child by
 * id, wraps the headView child in a ToolbarBinding, and builds the holder only when every lookup
 * succeeds. The holder keeps no state beyond these references: getRoot gives the screen content
 * and the public final fields reach the children.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySyncHostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final LinearLayout lLoad;

    @NonNull
    public final LinearLayout llNoLight;

    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final ImageView syncIv;

    @NonNull
    public final TextView syncTv;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private ActivitySyncHostBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding headView,
            @NonNull LinearLayout lLoad, @NonNull LinearLayout llNoLight, @NonNull RecyclerView rcv,
            @NonNull ImageView syncIv, @NonNull TextView syncTv) {
        this.rootView = rootView;
        this.headView = headView;
        this.lLoad = lLoad;
        this.llNoLight = llNoLight;
        this.rcv = rcv;
        this.syncIv = syncIv;
        this.syncTv = syncTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySyncHostBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent container: the inflated root is not attached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySyncHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater always gets false, because with true LayoutInflater returns the parent
        // instead of the inflated view, and bind needs the layout's own root. Passing parent still
        // lets the inflater build matching layout params. Attachment is then done by hand just
        // below.
        View root = inflater.inflate(R.layout.activity_sync_host, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySyncHostBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // headView is kept as a nested binding, and ToolbarBinding.bind runs as soon as it is
            // found, before the remaining lookups.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);
            id = R.id.lLoad;
            LinearLayout lLoad = ViewBindings.findChildViewById(rootView, id);
            if (lLoad == null) {
                break missingId;
            }

            id = R.id.llNoLight;
            LinearLayout llNoLight = ViewBindings.findChildViewById(rootView, id);
            if (llNoLight == null) {
                break missingId;
            }

            id = R.id.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
            if (rcv == null) {
                break missingId;
            }

            id = R.id.syncIv;
            ImageView syncIv = ViewBindings.findChildViewById(rootView, id);
            if (syncIv == null) {
                break missingId;
            }

            id = R.id.syncTv;
            TextView syncTv = ViewBindings.findChildViewById(rootView, id);
            if (syncTv == null) {
                break missingId;
            }

            // Reached only when every lookup found a view. The cast requires the layout's root to
            // be a LinearLayout, so binding any other root type throws ClassCastException here.
            return new ActivitySyncHostBinding((LinearLayout) rootView, binding_headView, lLoad,
                    llNoLight, rcv, syncIv, syncTv);
        }
        // Reached only through a break, so id still holds the first id whose lookup returned null.
        // For example, a missing syncTv gives a message ending in id/syncTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
