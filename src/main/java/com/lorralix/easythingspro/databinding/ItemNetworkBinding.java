/*
 * Holds the item_network layout, whose root is a LinearLayout, together with five children found
 * beneath it: the accept, head and networkName texts, the imageView3 image and the clNet
 * ConstraintLayout. inflate builds the hierarchy, may add it to a parent, and passes it to bind.
 * bind looks up the five ids in a fixed order and constructs the holder only when all exist.
 * getRoot is typed as LinearLayout, so callers get the root without casting.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ItemNetworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accept;

    /**
     * A nested container found by id like the other children. Unlike the root it is a
     * ConstraintLayout, so its lookup is typed that way.
     */
    @NonNull
    public final ConstraintLayout clNet;

    @NonNull
    public final TextView head;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final TextView networkName;

    private ItemNetworkBinding(@NonNull LinearLayout rootView, @NonNull TextView accept,
            @NonNull ConstraintLayout clNet, @NonNull TextView head, @NonNull ImageView imageView3,
            @NonNull TextView networkName) {
        this.rootView = rootView;
        this.accept = accept;
        this.clNet = clNet;
        this.head = head;
        this.imageView3 = imageView3;
        this.networkName = networkName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached during inflation so that the LinearLayout root, not parent, is returned
        // and bound; the addView below attaches it when requested.
        View root = inflater.inflate(R.layout.item_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNetworkBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.accept;
            TextView accept = ViewBindings.findChildViewById(rootView, id);
            if (accept == null) {
                break missingId;
            }

            id = R.id.clNet;
            ConstraintLayout clNet = ViewBindings.findChildViewById(rootView, id);
            if (clNet == null) {
                break missingId;
            }

            id = R.id.head;
            TextView head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.networkName;
            TextView networkName = ViewBindings.findChildViewById(rootView, id);
            if (networkName == null) {
                break missingId;
            }

            // Here the root is cast to LinearLayout, not ConstraintLayout, to match this layout's
            // root. The lookup order of accept, clNet, head, imageView3 and networkName sets the
            // reported id, so a layout missing both head and networkName reports head.
            return new ItemNetworkBinding((LinearLayout) rootView, accept, clNet, head, imageView3,
                    networkName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
