/*
 * Exposes the item_device layout's icon, name and status views and its two offline views as typed
 * fields on top of its ConstraintLayout root. Inflation goes through inflate, which may attach the
 * new root to a parent, and then through bind. bind can also be called on its own with a view that
 * already contains these ids. It checks the five children in declaration order and throws on the
 * first absent one, so the public fields are set together and are non-null once a holder exists.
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

public final class ItemDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView lightIcon;

    @NonNull
    public final TextView lightName;

    @NonNull
    public final TextView lightOffline;

    @NonNull
    public final TextView lightStatue;

    @NonNull
    public final ImageView offlineIv;

    private ItemDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lightIcon,
            @NonNull TextView lightName, @NonNull TextView lightOffline,
            @NonNull TextView lightStatue, @NonNull ImageView offlineIv) {
        this.rootView = rootView;
        this.lightIcon = lightIcon;
        this.lightName = lightName;
        this.lightOffline = lightOffline;
        this.lightStatue = lightStatue;
        this.offlineIv = offlineIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens below, so bind searches the root and not the parent.
        View root = inflater.inflate(R.layout.item_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.lightIcon;
            ImageView lightIcon = ViewBindings.findChildViewById(rootView, id);
            if (lightIcon == null) {
                break missingId;
            }

            id = R.id.lightName;
            TextView lightName = ViewBindings.findChildViewById(rootView, id);
            if (lightName == null) {
                break missingId;
            }

            id = R.id.lightOffline;
            TextView lightOffline = ViewBindings.findChildViewById(rootView, id);
            if (lightOffline == null) {
                break missingId;
            }

            id = R.id.lightStatue;
            TextView lightStatue = ViewBindings.findChildViewById(rootView, id);
            if (lightStatue == null) {
                break missingId;
            }

            id = R.id.offlineIv;
            ImageView offlineIv = ViewBindings.findChildViewById(rootView, id);
            if (offlineIv == null) {
                break missingId;
            }

            // With five lookups, a layout missing both lightStatue and offlineIv reports
            // lightStatue, because the block is left at the fourth check before id is reassigned.
            return new ItemDeviceBinding((ConstraintLayout) rootView, lightIcon, lightName,
                    lightOffline, lightStatue, offlineIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is resolved through the view's own Resources, so the message shows the
        // full id name rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
