/*
 * Binds the activity_timer layout to three references: a nested ToolbarBinding for headView, the
 * RecyclerView rcv and the SwipeRefreshLayout srf. inflate builds the views and passes the root to
 * bind. bind checks the three children in order, then builds the holder or throws naming the first
 * missing id.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityTimerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final SwipeRefreshLayout srf;

    /**
     * Private, so every instance comes from bind with all three children found.
     */
    private ActivityTimerBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding headView,
            @NonNull RecyclerView rcv, @NonNull SwipeRefreshLayout srf) {
        this.rootView = rootView;
        this.headView = headView;
        this.rcv = rcv;
        this.srf = srf;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Always inflated without attaching, since attaching would return the parent instead of
        // this layout's root, which bind needs. The parent still shapes the layout params.
        View root = inflater.inflate(R.layout.activity_timer, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimerBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // headView is wrapped in its own binding before rcv and srf are checked.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);
            id = R.id.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
            if (rcv == null) {
                break missingId;
            }

            id = R.id.srf;
            // The generic lookup casts at this assignment, so a view under this id that is not a
            // SwipeRefreshLayout throws ClassCastException rather than yielding null.
            SwipeRefreshLayout srf = ViewBindings.findChildViewById(rootView, id);
            if (srf == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all lookups have passed.
            return new ActivityTimerBinding((ConstraintLayout) rootView, binding_headView, rcv, srf);
        }
        // id keeps the id that failed, so a missing srf gives a message ending in id/srf.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
