/*
 * Inflates the activity_hello layout and binds its required child views to typed public fields of
 * one immutable holder. Both inflate overloads lead into bind, which looks up each id in order,
 * breaks out at the first one missing, and throws NullPointerException with that id's resource
 * name; otherwise it builds the holder around the ConstraintLayout root.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityHelloBinding implements ViewBinding {
    /**
     * Private; callers get it through getRoot.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline2;

    public final TextView helloTip;

    public final TextView mediumBoldTextView;

    public final TextView privacy;

    @NonNull
    public final TextView start;

    @NonNull
    public final TextView version;

    /**
     * Private so that bind is the only way to create an instance; it stores each argument
     * unchanged, and bind has already checked all six child views for null.
     */
    private ActivityHelloBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
                                 TextView helloTip, TextView mediumBoldTextView, @NonNull TextView privacy,
                                 @NonNull TextView start, @NonNull TextView version) {
        this.rootView = rootView;
        this.guideline2 = guideline2;
        this.helloTip = helloTip;
        this.mediumBoldTextView = mediumBoldTextView;
        this.privacy = privacy;
        this.start = start;
        this.version = version;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelloBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the root is returned detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelloBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; when attachToParent is true the root is
        // added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_hello, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelloBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block
        // with its id, which is reported below.
        int id;
        // Only the return at the block's end leaves it normally, so reaching the code after the
        // block means a break fired with id set to the absent view.
        missingId: {
            id = R.id.guideline2;
            // The generic lookup casts to the variable's type, so a view with this id but a
            // different class throws ClassCastException rather than reaching the null check.
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.helloTip;
            TextView helloTip = ViewBindings.findChildViewById(rootView, id);
            if (helloTip == null) {
                break missingId;
            }

            id = R.id.mediumBoldTextView;
            TextView mediumBoldTextView = ViewBindings.findChildViewById(rootView, id);
            if (mediumBoldTextView == null) {
                break missingId;
            }

            id = R.id.privacy;
            TextView privacy = ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.start;
            TextView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout and runs only after every lookup has
            // succeeded.
            return new ActivityHelloBinding((ConstraintLayout) rootView, guideline2, helloTip, mediumBoldTextView, privacy, start, version);
        }
        // Turns the last id tried into its resource name. For example, if privacy were absent, the
        // message would name privacy, and start and version would never be checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
