/*
 * Connects the views of layout activity_dali_light_scene to typed fields so callers can reach them
 * without their own lookups. Either inflate method builds the view tree, optionally attaches it to
 * a parent, and hands the root to bind. bind looks up each required child by id, wraps the
 * included header in a ToolbarBinding, and passes all of them to the private constructor. If any
 * child cannot be found, bind throws a NullPointerException naming that id, so an instance exists
 * only when every field is filled. The object keeps no state beyond these final references.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * For each of nine controls it holds six kinds of view: a shadow View, a ConstraintLayout
 * container, an EditText, a TextView mask, a SeekBar and a select ImageView. The first control's
 * fields are named clA, etA and sbA next to maskAmber, selectAmber and amberShadow. It also holds
 * the header binding, and instances come only from bind, either directly or through inflate.
 */
public final class ActivityDaliLightSceneBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and returned by getRoot; bind casts it to
     * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Shadow views are held only as plain View; bind checks just that each one exists, so any view
     * class in the layout fits these fields.
     */
    @NonNull
    public final View amberShadow;

    @NonNull
    public final View blueShadow;

    @NonNull
    public final View brShadow;

    @NonNull
    public final View cctShadow;

    /**
     * Containers clA through clY: findChildViewById is generic, so the ConstraintLayout type is
     * enforced by the assignment in bind, and a view of another class under one of these ids gives
     * a ClassCastException rather than the missing-view error.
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

    /**
     * Text inputs etA through etY; the binding only stores them, so reading, parsing or writing
     * their text is up to the code that uses this object.
     */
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

    @NonNull
    public final View greenShadow;

    /**
     * Holds the binding of the included header, not its view: bind finds the view with id headView
     * and wraps it with ToolbarBinding.bind, so the header's children are reached through this
     * object.
     */
    @NonNull
    public final ToolbarBinding headView;

    /**
     * TextView masks, one per control, named maskAmber through maskY; nothing here sets their text
     * or visibility.
     */
    @NonNull
    public final TextView maskAmber;

    @NonNull
    public final TextView maskBlue;

    @NonNull
    public final TextView maskBr;

    @NonNull
    public final TextView maskCct;

    @NonNull
    public final TextView maskGreen;

    @NonNull
    public final TextView maskRed;

    @NonNull
    public final TextView maskWhite;

    @NonNull
    public final TextView maskX;

    @NonNull
    public final TextView maskY;

    @NonNull
    public final View redShadow;

    /**
     * SeekBars sbA through sbY; their range and progress come from the layout or from later calls,
     * as this class sets neither.
     */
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

    /**
     * ImageViews named selectAmber through selectY, one per control; the binding stores them
     * without adding listeners or state.
     */
    @NonNull
    public final ImageView selectAmber;

    @NonNull
    public final ImageView selectBlue;

    @NonNull
    public final ImageView selectBr;

    @NonNull
    public final ImageView selectCct;

    @NonNull
    public final ImageView selectGreen;

    @NonNull
    public final ImageView selectRed;

    @NonNull
    public final ImageView selectWhite;

    @NonNull
    public final ImageView selectX;

    @NonNull
    public final ImageView selectY;

    @NonNull
    public final View whiteShadow;

    @NonNull
    public final View xShadow;

    @NonNull
    public final View yShadow;

    /**
     * Private, so bind is the only caller. Arguments are positional and many share a type, so
     * swapping two, such as etX and etY, still compiles but wires each field to the other's view;
     * the order here must match the call at the end of bind.
     */
    private ActivityDaliLightSceneBinding(@NonNull ConstraintLayout rootView, @NonNull View amberShadow,
            @NonNull View blueShadow, @NonNull View brShadow, @NonNull View cctShadow, @NonNull ConstraintLayout clA,
            @NonNull ConstraintLayout clBlue, @NonNull ConstraintLayout clBr, @NonNull ConstraintLayout clCct,
            @NonNull ConstraintLayout clGreen, @NonNull ConstraintLayout clRed, @NonNull ConstraintLayout clWhite,
            @NonNull ConstraintLayout clX, @NonNull ConstraintLayout clY, @NonNull EditText etA,
            @NonNull EditText etBlue, @NonNull EditText etBr, @NonNull EditText etCct, @NonNull EditText etGreen,
            @NonNull EditText etRed, @NonNull EditText etWhite, @NonNull EditText etX, @NonNull EditText etY,
            @NonNull View greenShadow, @NonNull ToolbarBinding headView, @NonNull TextView maskAmber,
            @NonNull TextView maskBlue, @NonNull TextView maskBr, @NonNull TextView maskCct,
            @NonNull TextView maskGreen, @NonNull TextView maskRed, @NonNull TextView maskWhite,
            @NonNull TextView maskX, @NonNull TextView maskY, @NonNull View redShadow, @NonNull SeekBar sbA,
            @NonNull SeekBar sbBlue, @NonNull SeekBar sbBr, @NonNull SeekBar sbCct, @NonNull SeekBar sbGreen,
            @NonNull SeekBar sbRed, @NonNull SeekBar sbWhite, @NonNull SeekBar sbX, @NonNull SeekBar sbY,
            @NonNull ImageView selectAmber, @NonNull ImageView selectBlue, @NonNull ImageView selectBr,
            @NonNull ImageView selectCct, @NonNull ImageView selectGreen, @NonNull ImageView selectRed,
            @NonNull ImageView selectWhite, @NonNull ImageView selectX, @NonNull ImageView selectY,
            @NonNull View whiteShadow, @NonNull View xShadow, @NonNull View yShadow) {
        // Each assignment stores a reference only; the views stay part of the view tree under
        // rootView.
        this.rootView = rootView;
        this.amberShadow = amberShadow;
        this.blueShadow = blueShadow;
        this.brShadow = brShadow;
        this.cctShadow = cctShadow;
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
        this.greenShadow = greenShadow;
        this.headView = headView;
        this.maskAmber = maskAmber;
        this.maskBlue = maskBlue;
        this.maskBr = maskBr;
        this.maskCct = maskCct;
        this.maskGreen = maskGreen;
        this.maskRed = maskRed;
        this.maskWhite = maskWhite;
        this.maskX = maskX;
        this.maskY = maskY;
        this.redShadow = redShadow;
        this.sbA = sbA;
        this.sbBlue = sbBlue;
        this.sbBr = sbBr;
        this.sbCct = sbCct;
        this.sbGreen = sbGreen;
        this.sbRed = sbRed;
        this.sbWhite = sbWhite;
        this.sbX = sbX;
        this.sbY = sbY;
        this.selectAmber = selectAmber;
        this.selectBlue = selectBlue;
        this.selectBr = selectBr;
        this.selectCct = selectCct;
        this.selectGreen = selectGreen;
        this.selectRed = selectRed;
        this.selectWhite = selectWhite;
        this.selectX = selectX;
        this.selectY = selectY;
        this.whiteShadow = whiteShadow;
        this.xShadow = xShadow;
        this.yShadow = yShadow;
    }

    /**
     * Returns the same root that was passed to bind, which an activity can hand to setContentView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the layout's root gets no layout params from a
     * parent.
     */
    @NonNull
    public static ActivityDaliLightSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the layout's root read its layout_ attributes against that parent, while
     * attachToParent decides whether the root is added to it. When attachToParent is true, parent
     * must be non-null, since addView is called on it.
     */
    @NonNull
    public static ActivityDaliLightSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with false and adds the view by hand, because inflate with true would
        // return parent instead of the layout's root, and bind needs the root.
        View root = inflater.inflate(R.layout.activity_dali_light_scene, parent, false);
        // The view is added before bind runs, so if bind throws, root is already a child of
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child of rootView in turn and builds the binding only if all of them
     * are found. For example, with a layout that lacks sbRed, the lookups run until that id, break
     * out, and the exception names the sbRed id. It also works on a view inflated elsewhere.
     */
    @NonNull
    public static ActivityDaliLightSceneBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Labeled block: each null check breaks out to the throw below, and only the return at its
        // end leaves normally, so reaching the code after the block always means a lookup failed.
        missingId: {
            // Lookups run in the alphabetical order of the id names, and id is set before each
            // one; if both etA and sbY were missing, only etA would be reported because it is
            // checked first.
            id = R.id.amberShadow;
            // findChildViewById returns null when no view under rootView carries the id, which is
            // the case that leads to the break.
            View amberShadow = ViewBindings.findChildViewById(rootView, id);
            if (amberShadow == null) {
                break missingId;
            }

            id = R.id.blueShadow;
            View blueShadow = ViewBindings.findChildViewById(rootView, id);
            if (blueShadow == null) {
                break missingId;
            }

            id = R.id.brShadow;
            View brShadow = ViewBindings.findChildViewById(rootView, id);
            if (brShadow == null) {
                break missingId;
            }

            id = R.id.cctShadow;
            View cctShadow = ViewBindings.findChildViewById(rootView, id);
            if (cctShadow == null) {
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

            id = R.id.greenShadow;
            View greenShadow = ViewBindings.findChildViewById(rootView, id);
            if (greenShadow == null) {
                break missingId;
            }

            // The header is fetched as a plain View because its typed fields live in
            // ToolbarBinding rather than here.
            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs its own lookups on the header; anything it throws leaves
            // this method directly, before the remaining ids are checked.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.maskAmber;
            TextView maskAmber = ViewBindings.findChildViewById(rootView, id);
            if (maskAmber == null) {
                break missingId;
            }

            id = R.id.maskBlue;
            TextView maskBlue = ViewBindings.findChildViewById(rootView, id);
            if (maskBlue == null) {
                break missingId;
            }

            id = R.id.maskBr;
            TextView maskBr = ViewBindings.findChildViewById(rootView, id);
            if (maskBr == null) {
                break missingId;
            }

            id = R.id.maskCct;
            TextView maskCct = ViewBindings.findChildViewById(rootView, id);
            if (maskCct == null) {
                break missingId;
            }

            id = R.id.maskGreen;
            TextView maskGreen = ViewBindings.findChildViewById(rootView, id);
            if (maskGreen == null) {
                break missingId;
            }

            id = R.id.maskRed;
            TextView maskRed = ViewBindings.findChildViewById(rootView, id);
            if (maskRed == null) {
                break missingId;
            }

            id = R.id.maskWhite;
            TextView maskWhite = ViewBindings.findChildViewById(rootView, id);
            if (maskWhite == null) {
                break missingId;
            }

            id = R.id.maskX;
            TextView maskX = ViewBindings.findChildViewById(rootView, id);
            if (maskX == null) {
                break missingId;
            }

            id = R.id.maskY;
            TextView maskY = ViewBindings.findChildViewById(rootView, id);
            if (maskY == null) {
                break missingId;
            }

            id = R.id.redShadow;
            View redShadow = ViewBindings.findChildViewById(rootView, id);
            if (redShadow == null) {
                break missingId;
            }

            // The SeekBars are checked from here on; as at every step, a null result leaves id
            // pointing at this view for the message below.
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

            id = R.id.selectAmber;
            ImageView selectAmber = ViewBindings.findChildViewById(rootView, id);
            if (selectAmber == null) {
                break missingId;
            }

            id = R.id.selectBlue;
            ImageView selectBlue = ViewBindings.findChildViewById(rootView, id);
            if (selectBlue == null) {
                break missingId;
            }

            id = R.id.selectBr;
            ImageView selectBr = ViewBindings.findChildViewById(rootView, id);
            if (selectBr == null) {
                break missingId;
            }

            id = R.id.selectCct;
            ImageView selectCct = ViewBindings.findChildViewById(rootView, id);
            if (selectCct == null) {
                break missingId;
            }

            id = R.id.selectGreen;
            ImageView selectGreen = ViewBindings.findChildViewById(rootView, id);
            if (selectGreen == null) {
                break missingId;
            }

            id = R.id.selectRed;
            ImageView selectRed = ViewBindings.findChildViewById(rootView, id);
            if (selectRed == null) {
                break missingId;
            }

            id = R.id.selectWhite;
            ImageView selectWhite = ViewBindings.findChildViewById(rootView, id);
            if (selectWhite == null) {
                break missingId;
            }

            id = R.id.selectX;
            ImageView selectX = ViewBindings.findChildViewById(rootView, id);
            if (selectX == null) {
                break missingId;
            }

            id = R.id.selectY;
            ImageView selectY = ViewBindings.findChildViewById(rootView, id);
            if (selectY == null) {
                break missingId;
            }

            id = R.id.whiteShadow;
            View whiteShadow = ViewBindings.findChildViewById(rootView, id);
            if (whiteShadow == null) {
                break missingId;
            }

            id = R.id.xShadow;
            View xShadow = ViewBindings.findChildViewById(rootView, id);
            if (xShadow == null) {
                break missingId;
            }

            // Last lookup; once it passes, every value the constructor needs is non-null.
            id = R.id.yShadow;
            View yShadow = ViewBindings.findChildViewById(rootView, id);
            if (yShadow == null) {
                break missingId;
            }

            // The cast of rootView to ConstraintLayout happens only here, after all children are
            // found, so a wrong root type surfaces as a ClassCastException and not as a missing
            // id.
            return new ActivityDaliLightSceneBinding((ConstraintLayout) rootView, amberShadow, blueShadow, brShadow,
                    cctShadow, clA, clBlue, clBr, clCct, clGreen, clRed, clWhite, clX, clY, etA, etBlue, etBr, etCct,
                    etGreen, etRed, etWhite, etX, etY, greenShadow, binding_headView, maskAmber, maskBlue, maskBr,
                    maskCct, maskGreen, maskRed, maskWhite, maskX, maskY, redShadow, sbA, sbBlue, sbBr, sbCct, sbGreen,
                    sbRed, sbWhite, sbX, sbY, selectAmber, selectBlue, selectBr, selectCct, selectGreen, selectRed,
                    selectWhite, selectX, selectY, whiteShadow, xShadow, yShadow);
        }
        // Reached only through a break, with id still set to the view that was not found;
        // getResourceName turns that number into the id's resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers of bind and
        // inflate never get a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
