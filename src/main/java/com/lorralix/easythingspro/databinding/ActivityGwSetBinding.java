/*
 * Inflates the activity_gw_set layout and collects its required child views, including two nested
 * bindings, into one immutable holder with a public field per view. Both inflate overloads lead
 * into bind, which looks up each id in a fixed order and stops at the first one that is absent.
 * That id is turned into its resource name and thrown as NullPointerException, so a returned
 * holder has no null field. The included views emptyView and head are not stored directly; each is
 * passed to its own binding's bind, and the resulting object is stored. getRoot returns the
 * ConstraintLayout root that was bound.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityGwSetBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot as the ViewBinding contract requires; the cast in
     * bind guarantees it is a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView cancel;

    public final TextView datatime;

    public final TextView deleteGw;

    /**
     * A nested binding created from the included view with id emptyView; its inner views are
     * reached through it, not through this class.
     */
    public final EmptyBinding emptyView;

    public final TextView firmVersion;

    /**
     * A ConstraintLayout helper stored like any other view; its visibility settings apply to the
     * views it references in the layout.
     */
    public final Group group;

    public final TextView gwId;

    /**
     * A nested ToolbarBinding built from the included view with id head, created after the
     * emptyView binding during bind.
     */
    public final ToolbarBinding head;

    public final LinearLayout llChoose;

    public final LinearLayout llOk;

    public final TextView name;

    public final TextView newFirm;

    public final TextView newSoft;

    public final ProgressBar progress;

    public final TextView progressText;

    /**
     * These RelativeLayout fields are bound by their own ids, independently of the TextView
     * fields; bind checks each one separately.
     */
    public final RelativeLayout rlDataTime;

    public final RelativeLayout rlFirm;

    public final RelativeLayout rlId;

    public final RelativeLayout rlSoft;

    public final RelativeLayout rlStatus;

    public final RelativeLayout rlTimeZone;

    public final RelativeLayout rlTip;

    public final TextView softVersion;

    public final TextView status;

    public final TextView timezone;

    public final TextView tip;

    public final TextView tipTitle;

    public final TextView update;

    public final TextView upgrade;

    public final TextView version;

    /**
     * Private so that only bind creates instances; every argument has already passed a null check,
     * and the constructor stores them without further checks.
     */
    private ActivityGwSetBinding(ConstraintLayout rootView, TextView cancel, TextView datatime,
            TextView deleteGw, EmptyBinding emptyView, TextView firmVersion, Group group, TextView gwId,
            ToolbarBinding head, LinearLayout llChoose, LinearLayout llOk, TextView name, TextView newFirm,
            TextView newSoft, ProgressBar progress, TextView progressText, RelativeLayout rlDataTime,
            RelativeLayout rlFirm, RelativeLayout rlId, RelativeLayout rlSoft, RelativeLayout rlStatus,
            RelativeLayout rlTimeZone, RelativeLayout rlTip, TextView softVersion, TextView status,
            TextView timezone, TextView tip, TextView tipTitle, TextView update, TextView upgrade,
            TextView version) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.datatime = datatime;
        this.deleteGw = deleteGw;
        this.emptyView = emptyView;
        this.firmVersion = firmVersion;
        this.group = group;
        this.gwId = gwId;
        this.head = head;
        this.llChoose = llChoose;
        this.llOk = llOk;
        this.name = name;
        this.newFirm = newFirm;
        this.newSoft = newSoft;
        this.progress = progress;
        this.progressText = progressText;
        this.rlDataTime = rlDataTime;
        this.rlFirm = rlFirm;
        this.rlId = rlId;
        this.rlSoft = rlSoft;
        this.rlStatus = rlStatus;
        this.rlTimeZone = rlTimeZone;
        this.rlTip = rlTip;
        this.softVersion = softVersion;
        this.status = status;
        this.timezone = timezone;
        this.tip = tip;
        this.tipTitle = tipTitle;
        this.update = update;
        this.upgrade = upgrade;
        this.version = version;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind received, so inflating and then calling getRoot gives
        // the view to pass to setContentView or add to a parent.
        return rootView;
    }

    @NonNull
    public static ActivityGwSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false: no layout params come from a parent and
        // the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGwSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive layout params; the third argument
        // is false so attaching happens in the next step, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gw_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a missing view throws even though the root may
        // already have been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityGwSetBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block
        // with its id, which is reported below.
        int id;
        // The return at the end of this block is its only normal exit, so any code after the block
        // runs only after a break, with id set to the view that was absent.
        missingId: {
            id = R.id.cancel;
            // findChildViewById is generic, so a view that has this id but a different class
            // causes a ClassCastException at the assignment, not the missing-view
            // NullPointerException.
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.datatime;
            TextView datatime = ViewBindings.findChildViewById(rootView, id);
            if (datatime == null) {
                break missingId;
            }

            id = R.id.deleteGw;
            TextView deleteGw = ViewBindings.findChildViewById(rootView, id);
            if (deleteGw == null) {
                break missingId;
            }

            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The nested bind runs as soon as emptyView is found, so a failure inside it
            // propagates from here before firmVersion and the later ids are checked.
            EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

            id = R.id.firmVersion;
            TextView firmVersion = ViewBindings.findChildViewById(rootView, id);
            if (firmVersion == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.gwId;
            TextView gwId = ViewBindings.findChildViewById(rootView, id);
            if (gwId == null) {
                break missingId;
            }

            id = R.id.head;
            View head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            // Same pattern as emptyView: the found view is handed to ToolbarBinding.bind and only
            // the resulting binding is kept.
            ToolbarBinding binding_head = ToolbarBinding.bind(head);

            id = R.id.llChoose;
            LinearLayout llChoose = ViewBindings.findChildViewById(rootView, id);
            if (llChoose == null) {
                break missingId;
            }

            id = R.id.llOk;
            LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
            if (llOk == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.newFirm;
            TextView newFirm = ViewBindings.findChildViewById(rootView, id);
            if (newFirm == null) {
                break missingId;
            }

            id = R.id.newSoft;
            TextView newSoft = ViewBindings.findChildViewById(rootView, id);
            if (newSoft == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            // The row containers use the same null check as the text views; each lookup overwrites
            // id first, so id always matches the view that failed.
            id = R.id.rlDataTime;
            RelativeLayout rlDataTime = ViewBindings.findChildViewById(rootView, id);
            if (rlDataTime == null) {
                break missingId;
            }

            id = R.id.rlFirm;
            RelativeLayout rlFirm = ViewBindings.findChildViewById(rootView, id);
            if (rlFirm == null) {
                break missingId;
            }

            id = R.id.rlId;
            RelativeLayout rlId = ViewBindings.findChildViewById(rootView, id);
            if (rlId == null) {
                break missingId;
            }

            id = R.id.rlSoft;
            RelativeLayout rlSoft = ViewBindings.findChildViewById(rootView, id);
            if (rlSoft == null) {
                break missingId;
            }

            id = R.id.rlStatus;
            RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlStatus == null) {
                break missingId;
            }

            id = R.id.rlTimeZone;
            RelativeLayout rlTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (rlTimeZone == null) {
                break missingId;
            }

            id = R.id.rlTip;
            RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
            if (rlTip == null) {
                break missingId;
            }

            id = R.id.softVersion;
            TextView softVersion = ViewBindings.findChildViewById(rootView, id);
            if (softVersion == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.timezone;
            TextView timezone = ViewBindings.findChildViewById(rootView, id);
            if (timezone == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.tipTitle;
            TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tipTitle == null) {
                break missingId;
            }

            id = R.id.update;
            TextView update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) {
                break missingId;
            }

            id = R.id.upgrade;
            TextView upgrade = ViewBindings.findChildViewById(rootView, id);
            if (upgrade == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after every lookup has succeeded; a root
            // of any other type throws ClassCastException here.
            return new ActivityGwSetBinding((ConstraintLayout) rootView, cancel, datatime, deleteGw,
                    binding_emptyView, firmVersion, group, gwId, binding_head, llChoose, llOk, name, newFirm,
                    newSoft, progress, progressText, rlDataTime, rlFirm, rlId, rlSoft, rlStatus, rlTimeZone,
                    rlTip, softVersion, status, timezone, tip, tipTitle, update, upgrade, version);
        }
        // Resolves the last id tried into its full resource name. For example, if only
        // progressText were absent, the message would name progressText, and rlDataTime through
        // version would never be looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
