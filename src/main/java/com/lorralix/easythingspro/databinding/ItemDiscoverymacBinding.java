/*
 * Holds the item_discoverymac layout's icon plus its mac, name and repair text views under a
 * ConstraintLayout root. Both inflate overloads create the hierarchy and then call bind, and bind
 * may also be used directly on a view inflated elsewhere. It resolves the four children by id in a
 * fixed order and throws NullPointerException naming the first one not found, so a returned holder
 * has every field set.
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

public final class ItemDiscoverymacBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView mac;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView repair;

    private ItemDiscoverymacBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView mac, @NonNull TextView name, @NonNull TextView repair) {
        this.rootView = rootView;
        this.icon = icon;
        this.mac = mac;
        this.name = name;
        this.repair = repair;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDiscoverymacBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDiscoverymacBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is left false so the returned view is the layout's root. When
        // attachToParent is true the root is then added with addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_discoverymac, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiscoverymacBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.mac;
            TextView mac = ViewBindings.findChildViewById(rootView, id);
            if (mac == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.repair;
            TextView repair = ViewBindings.findChildViewById(rootView, id);
            if (repair == null) {
                break missingId;
            }

            // For example, a view with icon and mac but no name leaves the block at the third
            // check, so the exception names name even if repair is also absent. The root must be a
            // ConstraintLayout for the cast to succeed.
            return new ItemDiscoverymacBinding((ConstraintLayout) rootView, icon, mac, name,
                    repair);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
