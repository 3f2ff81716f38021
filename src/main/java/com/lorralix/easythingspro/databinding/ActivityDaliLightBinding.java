/*
 * Binds the activity_dali_light layout to typed fields: one reference per child view the screen
 * needs, plus a nested ToolbarBinding for the header. Callers either use inflate, which inflates
 * the layout, optionally attaches it to a parent and then binds it, or call bind directly on a
 * root that is already inflated. bind looks up every required id in a fixed order and fails with a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * filled. All fields are final, so one instance describes exactly one view tree; a new tree needs
 * a new inflate or bind call.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * this concrete type.
 */
public final class ActivityDaliLightBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; bind casts the supplied root to
     * ConstraintLayout, so the layout's top element must be one or bind throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cctUnit;

    /**
     * The cl*, et* and sb* fields come in parallel sets sharing the suffixes A, Blue, Br, Cct,
     * Green, Red, White, X and Y; nothing in this class links a SeekBar to its EditText or
     * container, so any such pairing is the job of the code using the binding.
     */
    @NonNull
    public final ConstraintLayout clA;

    @NonNull
    public final ConstraintLayout clBlue;

    @NonNull
    public final ConstraintLayout clBr;

    @NonNull
    public final ConstraintLayout clCct;

    @NonNull
    public final ConstraintLayout clGreen;

    @NonNull
    public final ConstraintLayout clRed;

    @NonNull
    public final ConstraintLayout clWhite;

    @NonNull
    public final ConstraintLayout clX;

    @NonNull
    public final ConstraintLayout clY;

    @NonNull
    public final EditText etA;

    @NonNull
    public final EditText etBlue;

    @NonNull
    public final EditText etBr;

    @NonNull
    public final EditText etCct;

    @NonNull
    public final EditText etGreen;

    @NonNull
    public final EditText etRed;

    @NonNull
    public final EditText etWhite;

    @NonNull
    public final EditText etX;

    @NonNull
    public final EditText etY;

    /**
     * Typed as ToolbarBinding rather than View: bind wraps the found header view with
     * ToolbarBinding.bind, so the header's own children are reached through this nested binding.
     */
    @NonNull
    public final ToolbarBinding headView;

    @NonNull
    public final ImageView lightOnOff;

    @NonNull
    public final LinearLayout llReload;

    @NonNull
    public final ImageView onOffSwitch;

    @NonNull
    public final TextView reload;

    @NonNull
    public final RelativeLayout rlOnOff;

    @NonNull
    public final SeekBar sbA;

    @NonNull
    public final SeekBar sbBlue;

    @NonNull
    public final SeekBar sbBr;

    @NonNull
    public final SeekBar sbCct;

    @NonNull
    public final SeekBar sbGreen;

    @NonNull
    public final SeekBar sbRed;

    @NonNull
    public final SeekBar sbWhite;

    @NonNull
    public final SeekBar sbX;

    @NonNull
    public final SeekBar sbY;

    @NonNull
    public final NestedScrollView scrollView;

    private ActivityDaliLightBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cctUnit,
            @NonNull ConstraintLayout clA, @NonNull ConstraintLayout clBlue, @NonNull ConstraintLayout clBr,
            @NonNull ConstraintLayout clCct, @NonNull ConstraintLayout clGreen, @NonNull ConstraintLayout clRed,
            @NonNull ConstraintLayout clWhite, @NonNull ConstraintLayout clX, @NonNull ConstraintLayout clY,
            @NonNull EditText etA, @NonNull EditText etBlue, @NonNull EditText etBr, @NonNull EditText etCct,
            @NonNull EditText etGreen, @NonNull EditText etRed, @NonNull EditText etWhite, @NonNull EditText etX,
            @NonNull EditText etY, @NonNull ToolbarBinding headView, @NonNull ImageView lightOnOff,
            @NonNull LinearLayout llReload, @NonNull ImageView onOffSwitch, @NonNull TextView reload,
            @NonNull RelativeLayout rlOnOff, @NonNull SeekBar sbA, @NonNull SeekBar sbBlue, @NonNull SeekBar sbBr,
            @NonNull SeekBar sbCct, @NonNull SeekBar sbGreen, @NonNull SeekBar sbRed, @NonNull SeekBar sbWhite,
            @NonNull SeekBar sbX, @NonNull SeekBar sbY, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.cctUnit = cctUnit;
        this.clA = clA;
        this.clBlue = clBlue;
        this.clBr = clBr;
        this.clCct = clCct;
        this.clGreen = clGreen;
        this.clRed = clRed;
        this.clWhite = clWhite;
        this.clX = clX;
        this.clY = clY;
        this.etA = etA;
        this.etBlue = etBlue;
        this.etBr = etBr;
        this.etCct = etCct;
        this.etGreen = etGreen;
        this.etRed = etRed;
        this.etWhite = etWhite;
        this.etX = etX;
        this.etY = etY;
        this.headView = headView;
        this.lightOnOff = lightOnOff;
        this.llReload = llReload;
        this.onOffSwitch = onOffSwitch;
        this.reload = reload;
        this.rlOnOff = rlOnOff;
        this.sbA = sbA;
        this.sbBlue = sbBlue;
        this.sbBr = sbBr;
        this.sbCct = sbCct;
        this.sbGreen = sbGreen;
        this.sbRed = sbRed;
        this.sbWhite = sbWhite;
        this.sbX = sbX;
        this.sbY = sbY;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attach; with a null parent the inflater has nothing to build
     * layout params from, so any layout_* attributes on the XML root are not applied.
     */
    @NonNull
    public static ActivityDaliLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent even with attachToParent false still lets the inflater create layout params
     * for the root. When attachToParent is true, parent must be non-null or addView below throws.
     */
    @NonNull
    public static ActivityDaliLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the layout root itself;
        // with true the inflater would return the parent, and bind would then search and cast the
        // wrong view.
        View root = inflater.inflate(R.layout.activity_dali_light, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation gives the same result as attachToRoot true while
            // keeping root pointing at the layout's own top view.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDaliLightBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // The labeled block makes every failed check jump past the final return to the error path
        // below. Checks run in field order, so when several views are missing only the first is
        // reported: if both etX and sbY were absent, the message would name etX.
        missingId: {
            id = R.id.cctUnit;
            // findChildViewById searches rootView's descendants and its generic result is cast to
            // the local variable's type, so a view that has this id but the wrong class raises
            // ClassCastException here rather than the missing-view error.
            TextView cctUnit = ViewBindings.findChildViewById(rootView, id);
            if (cctUnit == null) {
                break missingId;
            }

            id = R.id.clA;
            ConstraintLayout clA = ViewBindings.findChildViewById(rootView, id);
            if (clA == null) {
                break missingId;
            }

            id = R.id.clBlue;
            ConstraintLayout clBlue = ViewBindings.findChildViewById(rootView, id);
            if (clBlue == null) {
                break missingId;
            }

            id = R.id.clBr;
            ConstraintLayout clBr = ViewBindings.findChildViewById(rootView, id);
            if (clBr == null) {
                break missingId;
            }

            id = R.id.clCct;
            ConstraintLayout clCct = ViewBindings.findChildViewById(rootView, id);
            if (clCct == null) {
                break missingId;
            }

            id = R.id.clGreen;
            ConstraintLayout clGreen = ViewBindings.findChildViewById(rootView, id);
            if (clGreen == null) {
                break missingId;
            }

            id = R.id.clRed;
            ConstraintLayout clRed = ViewBindings.findChildViewById(rootView, id);
            if (clRed == null) {
                break missingId;
            }

            id = R.id.clWhite;
            ConstraintLayout clWhite = ViewBindings.findChildViewById(rootView, id);
            if (clWhite == null) {
                break missingId;
            }

            id = R.id.clX;
            ConstraintLayout clX = ViewBindings.findChildViewById(rootView, id);
            if (clX == null) {
                break missingId;
            }

            id = R.id.clY;
            ConstraintLayout clY = ViewBindings.findChildViewById(rootView, id);
            if (clY == null) {
                break missingId;
            }

            id = R.id.etA;
            EditText etA = ViewBindings.findChildViewById(rootView, id);
            if (etA == null) {
                break missingId;
            }

            id = R.id.etBlue;
            EditText etBlue = ViewBindings.findChildViewById(rootView, id);
            if (etBlue == null) {
                break missingId;
            }

            id = R.id.etBr;
            EditText etBr = ViewBindings.findChildViewById(rootView, id);
            if (etBr == null) {
                break missingId;
            }

            id = R.id.etCct;
            EditText etCct = ViewBindings.findChildViewById(rootView, id);
            if (etCct == null) {
                break missingId;
            }

            id = R.id.etGreen;
            EditText etGreen = ViewBindings.findChildViewById(rootView, id);
            if (etGreen == null) {
                break missingId;
            }

            id = R.id.etRed;
            EditText etRed = ViewBindings.findChildViewById(rootView, id);
            if (etRed == null) {
                break missingId;
            }

            id = R.id.etWhite;
            EditText etWhite = ViewBindings.findChildViewById(rootView, id);
            if (etWhite == null) {
                break missingId;
            }

            id = R.id.etX;
            EditText etX = ViewBindings.findChildViewById(rootView, id);
            if (etX == null) {
                break missingId;
            }

            id = R.id.etY;
            EditText etY = ViewBindings.findChildViewById(rootView, id);
            if (etY == null) {
                break missingId;
            }

            id = R.id.headView;
            // The header is found as a plain View and only checked for presence here; its inner
            // views are verified by ToolbarBinding.bind on the next step.
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // ToolbarBinding.bind applies its own checks to the header's children and may throw
            // its own exception, which propagates out of this method unchanged.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.lightOnOff;
            ImageView lightOnOff = ViewBindings.findChildViewById(rootView, id);
            if (lightOnOff == null) {
                break missingId;
            }

            id = R.id.llReload;
            LinearLayout llReload = ViewBindings.findChildViewById(rootView, id);
            if (llReload == null) {
                break missingId;
            }

            id = R.id.onOffSwitch;
            ImageView onOffSwitch = ViewBindings.findChildViewById(rootView, id);
            if (onOffSwitch == null) {
                break missingId;
            }

            id = R.id.reload;
            TextView reload = ViewBindings.findChildViewById(rootView, id);
            if (reload == null) {
                break missingId;
            }

            id = R.id.rlOnOff;
            RelativeLayout rlOnOff = ViewBindings.findChildViewById(rootView, id);
            if (rlOnOff == null) {
                break missingId;
            }

            id = R.id.sbA;
            SeekBar sbA = ViewBindings.findChildViewById(rootView, id);
            if (sbA == null) {
                break missingId;
            }

            id = R.id.sbBlue;
            SeekBar sbBlue = ViewBindings.findChildViewById(rootView, id);
            if (sbBlue == null) {
                break missingId;
            }

            id = R.id.sbBr;
            SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
            if (sbBr == null) {
                break missingId;
            }

            id = R.id.sbCct;
            SeekBar sbCct = ViewBindings.findChildViewById(rootView, id);
            if (sbCct == null) {
                break missingId;
            }

            id = R.id.sbGreen;
            SeekBar sbGreen = ViewBindings.findChildViewById(rootView, id);
            if (sbGreen == null) {
                break missingId;
            }

            id = R.id.sbRed;
            SeekBar sbRed = ViewBindings.findChildViewById(rootView, id);
            if (sbRed == null) {
                break missingId;
            }

            id = R.id.sbWhite;
            SeekBar sbWhite = ViewBindings.findChildViewById(rootView, id);
            if (sbWhite == null) {
                break missingId;
            }

            id = R.id.sbX;
            SeekBar sbX = ViewBindings.findChildViewById(rootView, id);
            if (sbX == null) {
                break missingId;
            }

            id = R.id.sbY;
            SeekBar sbY = ViewBindings.findChildViewById(rootView, id);
            if (sbY == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return after it means all required views were
            // found.
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The cast on rootView is where a root that is not a ConstraintLayout fails. Argument
            // order must match the constructor parameter list one for one.
            return new ActivityDaliLightBinding((ConstraintLayout) rootView, cctUnit, clA, clBlue, clBr, clCct, clGreen,
                    clRed, clWhite, clX, clY, etA, etBlue, etBr, etCct, etGreen, etRed, etWhite, etX, etY,
                    binding_headView, lightOnOff, llReload, onOffSwitch, reload, rlOnOff, sbA, sbBlue, sbBr, sbCct,
                    sbGreen, sbRed, sbWhite, sbX, sbY, scrollView);
        }
        // Reached only by a break, with id still holding the failed lookup's id; getResourceName
        // turns that number into a readable package:type/entry name for the message.
        String missingId = rootView.getResources()
                .getResourceName(id);
        // A NullPointerException is thrown because a required view is absent, so callers get a
        // descriptive failure at bind time instead of a null field dereferenced later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
