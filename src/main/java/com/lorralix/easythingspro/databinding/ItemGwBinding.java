/*
 * Wraps the item_gw layout so its gwIcon image and its gwMac and gwName texts can be used as
 * fields. A holder comes from inflate, which builds the layout and may attach it to a parent, or
 * straight from bind on an existing view. In both cases bind resolves the three children in order
 * and will not build a holder with any of them missing.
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

public final class ItemGwBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView gwIcon;

    @NonNull
    public final TextView gwMac;

    @NonNull
    public final TextView gwName;

    private ItemGwBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gwIcon,
            @NonNull TextView gwMac, @NonNull TextView gwName) {
        this.rootView = rootView;
        this.gwIcon = gwIcon;
        this.gwMac = gwMac;
        this.gwName = gwName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the root pick up layout params from
        // parent without being added twice; the addView below performs the only attach.
        View root = inflater.inflate(R.layout.item_gw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGwBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.gwIcon;
            ImageView gwIcon = ViewBindings.findChildViewById(rootView, id);
            if (gwIcon == null) {
                break missingId;
            }

            id = R.id.gwMac;
            TextView gwMac = ViewBindings.findChildViewById(rootView, id);
            if (gwMac == null) {
                break missingId;
            }

            id = R.id.gwName;
            TextView gwName = ViewBindings.findChildViewById(rootView, id);
            if (gwName == null) {
                break missingId;
            }

            // If only gwMac is missing, id is R.id.gwMac when the block is left and the exception
            // reports it, and gwName is never looked up.
            return new ItemGwBinding((ConstraintLayout) rootView, gwIcon, gwMac, gwName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
