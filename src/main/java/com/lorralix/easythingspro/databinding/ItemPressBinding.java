/*
 * Binds the item_press layout, exposing its pressAction text and pressSelect image on a
 * ConstraintLayout root. inflate creates and optionally attaches the hierarchy before calling
 * bind, which resolves both children by id and throws NullPointerException naming the first
 * missing one.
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

public final class ItemPressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView pressAction;

    @NonNull
    public final ImageView pressSelect;

    private ItemPressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pressAction,
            @NonNull ImageView pressSelect) {
        this.rootView = rootView;
        this.pressAction = pressAction;
        this.pressSelect = pressSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root is returned. A non-null parent only
        // supplies layout params until the addView below attaches the root.
        View root = inflater.inflate(R.layout.item_press, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPressBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.pressAction;
            TextView pressAction = ViewBindings.findChildViewById(rootView, id);
            if (pressAction == null) {
                break missingId;
            }

            id = R.id.pressSelect;
            ImageView pressSelect = ViewBindings.findChildViewById(rootView, id);
            if (pressSelect == null) {
                break missingId;
            }

            // Both lookups have succeeded by this point. Had pressAction been missing, the block
            // would have been left before pressSelect was checked, and the exception would name
            // pressAction. The cast needs a ConstraintLayout root.
            return new ItemPressBinding((ConstraintLayout) rootView, pressAction, pressSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
