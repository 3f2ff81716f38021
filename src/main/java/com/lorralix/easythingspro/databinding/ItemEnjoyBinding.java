/*
 * Binds the item_enjoy layout, a ConstraintLayout root with a single enjoyName TextView, either by
 * inflating it or by wrapping an existing view.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ItemEnjoyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView enjoyName;

    private ItemEnjoyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView enjoyName) {
        this.rootView = rootView;
        this.enjoyName = enjoyName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEnjoyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEnjoyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root to parent only when asked, so bind always receives
        // the layout's root rather than the parent.
        View root = inflater.inflate(R.layout.item_enjoy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEnjoyBinding bind(@NonNull View rootView) {
        // With one required child no labelled block is needed. The lookup result is checked
        // directly, and a missing enjoyName ends in a NullPointerException carrying its resource
        // name.
        int id = R.id.enjoyName;
        TextView enjoyName = ViewBindings.findChildViewById(rootView, id);
        if (enjoyName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the root view to be a ConstraintLayout.
        return new ItemEnjoyBinding((ConstraintLayout) rootView, enjoyName);
    }
}
