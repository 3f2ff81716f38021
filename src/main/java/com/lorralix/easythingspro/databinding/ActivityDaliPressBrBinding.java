/*
 * Connects the views of layout activity_dali_press_br to typed fields. inflate builds the tree and
 * optionally attaches it, then bind looks up each required child by id, wraps the included header
 * in a ToolbarBinding and hands everything to the private constructor. A missing child stops bind
 * with a NullPointerException naming its id, so no instance exists with an empty field.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * Holds the ImageViews add and cut, the TextViews brValue and minLevelValue, a SeekBar, two
 * layouts and the header binding; nothing here sets values or listeners on them.
 */
public final class ActivityDaliPressBrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView add;

    @NonNull
    public final TextView brValue;

    @NonNull
    public final ConstraintLayout clMin;

    @NonNull
    public final ImageView cut;

    /**
     * Binding of the included header, built from the view with id headView by ToolbarBinding.bind.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final LinearLayout llHandle;

    @NonNull
    public final TextView minLevelValue;

    @NonNull
    public final SeekBar sbBr;

    /**
     * Private and positional: add and cut are both ImageView, and brValue and minLevelValue are
     * both TextView, so swapping either pair compiles but crosses the fields; the order must match
     * the call in bind.
     */
    private ActivityDaliPressBrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
            @NonNull TextView brValue, @NonNull ConstraintLayout clMin, @NonNull ImageView cut,
            @NonNull ToolbarBinding headView, @NonNull LinearLayout llHandle, @NonNull TextView minLevelValue,
            @NonNull SeekBar sbBr) {
        this.rootView = rootView;
        this.add = add;
        this.brValue = brValue;
        this.clMin = clMin;
        this.cut = cut;
        this.headView = headView;
        this.llHandle = llHandle;
        this.minLevelValue = minLevelValue;
        this.sbBr = sbBr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDaliPressBrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDaliPressBrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with false and adds by hand so that the returned root is the layout's own view
        // rather than parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dali_press_br, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDaliPressBrBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Labeled block: a failed lookup breaks to the throw below with id still set, and ids are
        // checked from add to sbBr, so if cut and sbBr were both missing, cut is the one reported.
        missingId: {
            id = R.id.add;
            ImageView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.brValue;
            TextView brValue = ViewBindings.findChildViewById(rootView, id);
            if (brValue == null) {
                break missingId;
            }

            id = R.id.clMin;
            ConstraintLayout clMin = ViewBindings.findChildViewById(rootView, id);
            if (clMin == null) {
                break missingId;
            }

            id = R.id.cut;
            ImageView cut = ViewBindings.findChildViewById(rootView, id);
            if (cut == null) {
                break missingId;
            }

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.llHandle;
            LinearLayout llHandle = ViewBindings.findChildViewById(rootView, id);
            if (llHandle == null) {
                break missingId;
            }

            id = R.id.minLevelValue;
            TextView minLevelValue = ViewBindings.findChildViewById(rootView, id);
            if (minLevelValue == null) {
                break missingId;
            }

            id = R.id.sbBr;
            SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
            if (sbBr == null) {
                break missingId;
            }

            // Because rootView is cast here, a root that is not a ConstraintLayout fails with a
            // ClassCastException, and only after every child was found.
            return new ActivityDaliPressBrBinding((ConstraintLayout) rootView, add, brValue, clMin, cut,
                    binding_headView, llHandle, minLevelValue, sbBr);
        }
        // Reached only by a break; getResourceName turns the failed id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
