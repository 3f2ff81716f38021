/*
 * Inflates the activity_gw_add layout and collects its required child views into one immutable
 * holder, so callers reach each view through a typed public field instead of repeated id lookups.
 * Both inflate overloads lead into bind, which looks up every id in a fixed order, wraps the
 * included head view in a nested ToolbarBinding, and only then calls the private constructor. If
 * any id is absent, bind throws NullPointerException naming that id, so a returned instance has
 * every field non-null. getRoot returns the ConstraintLayout the holder was built from.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityGwAddBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which meets the ViewBinding contract.
     */
    private final ConstraintLayout rootView;

    public final ImageView addOk;

    public final TextView addOkTip;

    public final TextView emptyAddBtn;

    /**
     * A ConstraintLayout helper, stored like any other view; its visibility settings apply to the
     * views it references in the layout.
     */
    public final Group emptyGroup;

    public final ImageView emptyIv;

    public final TextView emptyText;

    /**
     * Holds a nested binding built from the included view with id head, not the view itself; its
     * children are reached through this object.
     */
    public final ToolbarBinding head;

    public final LinearLayout llStop;

    public final TextView ok;

    public final ProgressBar pbAdd;

    public final RecyclerView rcv;

    public final TextView stop;

    public final TextView tip;

    /**
     * Private so that bind is the only way to create an instance; it assigns each argument
     * unchanged after bind has already rejected any missing view.
     */
    private ActivityGwAddBinding(ConstraintLayout rootView, ImageView addOk, TextView addOkTip,
            TextView emptyAddBtn, Group emptyGroup, ImageView emptyIv, TextView emptyText,
            ToolbarBinding head, LinearLayout llStop, TextView ok, ProgressBar pbAdd, RecyclerView rcv,
            TextView stop, TextView tip) {
        this.rootView = rootView;
        this.addOk = addOk;
        this.addOkTip = addOkTip;
        this.emptyAddBtn = emptyAddBtn;
        this.emptyGroup = emptyGroup;
        this.emptyIv = emptyIv;
        this.emptyText = emptyText;
        this.head = head;
        this.llStop = llStop;
        this.ok = ok;
        this.pbAdd = pbAdd;
        this.rcv = rcv;
        this.stop = stop;
        this.tip = tip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGwAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent-derived layout params and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGwAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching is left to the next step; attachToParent true needs a non-null parent, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.activity_gw_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so a missing view fails here after the
        // root may already be inside the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityGwAddBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block
        // with its id, which is reported below.
        int id;
        // The only normal exit from this block is the return at its end, so reaching the code
        // after the block means a break fired and id holds the missing view's id.
        missingId: {
            id = R.id.addOk;
            ImageView addOk = ViewBindings.findChildViewById(rootView, id);
            if (addOk == null) {
                break missingId;
            }

            id = R.id.addOkTip;
            TextView addOkTip = ViewBindings.findChildViewById(rootView, id);
            if (addOkTip == null) {
                break missingId;
            }

            id = R.id.emptyAddBtn;
            TextView emptyAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (emptyAddBtn == null) {
                break missingId;
            }

            id = R.id.emptyGroup;
            Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
            if (emptyGroup == null) {
                break missingId;
            }

            id = R.id.emptyIv;
            ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
            if (emptyIv == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.head;
            View head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            // Any failure inside the nested bind propagates from here, before llStop and the views
            // after it are looked up.
            ToolbarBinding binding_head = ToolbarBinding.bind(head);

            id = R.id.llStop;
            LinearLayout llStop = ViewBindings.findChildViewById(rootView, id);
            if (llStop == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.pbAdd;
            ProgressBar pbAdd = ViewBindings.findChildViewById(rootView, id);
            if (pbAdd == null) {
                break missingId;
            }

            id = R.id.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
            if (rcv == null) {
                break missingId;
            }

            id = R.id.stop;
            TextView stop = ViewBindings.findChildViewById(rootView, id);
            if (stop == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            // The cast requires the given root to be a ConstraintLayout; any other view type
            // throws ClassCastException even when every child is present.
            return new ActivityGwAddBinding((ConstraintLayout) rootView, addOk, addOkTip, emptyAddBtn,
                    emptyGroup, emptyIv, emptyText, binding_head, llStop, ok, pbAdd, rcv, stop, tip);
        }
        // Turns the numeric id into its full resource name. For example, a layout lacking rcv
        // reports that name rather than a bare integer, and stop and tip are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
