/*
 * Binds the item_net layout, giving typed access to the netName text and the netSelect image on
 * its ConstraintLayout root. inflate creates the hierarchy, optionally adds it to a parent, and
 * hands it to bind, which finds both children by id and throws if either is absent.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ItemNetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView netName;

    @NonNull
    public final ImageView netSelect;

    private ItemNetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView netName,
            @NonNull ImageView netSelect) {
        this.rootView = rootView;
        this.netName = netName;
        this.netSelect = netSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_net, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNetBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.netName;
            TextView netName = ViewBindings.findChildViewById(rootView, id);
            if (netName == null) {
                break missingId;
            }

            id = R.id.netSelect;
            ImageView netSelect = ViewBindings.findChildViewById(rootView, id);
            if (netSelect == null) {
                break missingId;
            }

            // netName is checked before netSelect, so when both are missing only netName appears
            // in the exception. The root must be a ConstraintLayout for this cast to pass.
            return new ItemNetBinding((ConstraintLayout) rootView, netName, netSelect);
        }
        // getResourceName turns the integer id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
