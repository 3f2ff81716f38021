/*
 * Wraps the item_dali_short layout so callers can reach its action text, nextIv image and select
 * image as fields instead of repeating id lookups. A holder comes from inflating the layout,
 * optionally adding it to a parent, then binding, or from binding a view inflated elsewhere. bind
 * is the one place that checks all three children exist.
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

public final class ItemDaliShortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView action;

    @NonNull
    public final ImageView nextIv;

    @NonNull
    public final ImageView select;

    private ItemDaliShortBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
            @NonNull ImageView nextIv, @NonNull ImageView select) {
        this.rootView = rootView;
        this.action = action;
        this.nextIv = nextIv;
        this.select = select;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDaliShortBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the caller decides later where the
        // returned root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDaliShortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dali_short, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaliShortBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.action;
            TextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.nextIv;
            ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
            if (nextIv == null) {
                break missingId;
            }

            id = R.id.select;
            ImageView select = ViewBindings.findChildViewById(rootView, id);
            if (select == null) {
                break missingId;
            }

            // Reached only once action, nextIv and select have all been found, in that order, and
            // the first one missing decides the id in the exception. The root passed in must
            // itself be a ConstraintLayout, or this cast fails with ClassCastException.
            return new ItemDaliShortBinding((ConstraintLayout) rootView, action, nextIv, select);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
