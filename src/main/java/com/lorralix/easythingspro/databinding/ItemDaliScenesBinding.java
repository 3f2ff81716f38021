/*
 * Binds the item_dali_scenes layout: a ConstraintLayout root holding two TextViews and an
 * ImageView, reached as active, name and ivNext. Both inflate overloads funnel into bind, which
 * resolves each child by id in a fixed order and either returns a fully populated holder or
 * throws. A returned holder therefore has no null view field.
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

public final class ItemDaliScenesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView active;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final TextView name;

    private ItemDaliScenesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView active,
            @NonNull ImageView ivNext, @NonNull TextView name) {
        this.rootView = rootView;
        this.active = active;
        this.ivNext = ivNext;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDaliScenesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDaliScenesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false so that attachToParent is honoured by the addView call
        // below. This keeps the returned view the inflated root, and bind can find the children
        // beneath it.
        View root = inflater.inflate(R.layout.item_dali_scenes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaliScenesBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.active;
            TextView active = ViewBindings.findChildViewById(rootView, id);
            if (active == null) {
                break missingId;
            }

            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ItemDaliScenesBinding((ConstraintLayout) rootView, active, ivNext, name);
        }
        // Reached only through break, with id holding the first id whose lookup returned null. For
        // a row that has active but lacks ivNext, the message names ivNext.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
