/*
 * Holds typed references to the five child views of the item_dali_scene_device layout plus its
 * ConstraintLayout root. Callers either inflate the layout through one of the inflate overloads or
 * hand an already inflated view to bind, and both paths end in bind. bind looks up each child by
 * id and builds the holder only when all are present. The fields are final and set once in the
 * private constructor, so a holder keeps pointing at the same views.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ItemDaliSceneDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView handle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView status;

    private ItemDaliSceneDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView handle, @NonNull ImageView icon, @NonNull TextView name, @NonNull ProgressBar progressBar, @NonNull TextView status) {
        this.rootView = rootView;
        this.handle = handle;
        this.icon = icon;
        this.name = name;
        this.progressBar = progressBar;
        this.status = status;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDaliSceneDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to build layout params from, so the root's
        // layout attributes take effect only once some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDaliSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, so the inflater returns the
        // layout's own root rather than the parent, while a given parent still supplies layout
        // params. The addView below does the attaching, and bind receives the new root either way.
        View root = inflater.inflate(R.layout.item_dali_scene_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaliSceneDeviceBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.handle;
            ImageView handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // The order of the lookups above decides which id the exception names. If both icon
            // and status are absent, id still holds R.id.icon when the block is left, so only icon
            // is reported. The cast requires the root to be a ConstraintLayout.
            return new ItemDaliSceneDeviceBinding((ConstraintLayout) rootView, handle, icon, name,
                    progressBar, status);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
