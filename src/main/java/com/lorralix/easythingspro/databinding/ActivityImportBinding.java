/*
 * Inflates the activity_import layout and holds its required child views in one immutable binding
 * with a public field per view. Both inflate overloads lead into bind, which looks up each id in a
 * fixed order, replaces the included headView with a nested ToolbarBinding, and calls the private
 * constructor only when every lookup succeeds. At the first absent id, bind stops and throws
 * NullPointerException naming that id, so a returned binding has no null field. getRoot returns
 * the ConstraintLayout that bind received.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityImportBinding implements ViewBinding {
    /**
     * Private; reached only through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * failGroup and importingGroup are ConstraintLayout Group helpers; their visibility settings
     * apply to the views each one references in the layout.
     */
    public final Group failGroup;

    public final ImageView failIv;

    /**
     * Bound from the id fl_my_container; only the Java field name is camel-cased, so a failure
     * message shows the underscored id.
     */
    public final FrameLayout flMyContainer;

    /**
     * A nested ToolbarBinding made from the included view with id headView, not the raw view.
     */
    public final ToolbarBinding headView;

    public final Group importingGroup;

    public final TextView okFailBtn;

    public final ProgressBar progressBar2;

    public final TextView uploadFailText;

    public final TextView uploadText;

    /**
     * Private so that bind is the only way to create an instance; it stores the checked views
     * unchanged.
     */
    private ActivityImportBinding(ConstraintLayout rootView, Group failGroup, ImageView failIv,
            FrameLayout flMyContainer, ToolbarBinding headView, Group importingGroup, TextView okFailBtn,
            ProgressBar progressBar2, TextView uploadFailText, TextView uploadText) {
        this.rootView = rootView;
        this.failGroup = failGroup;
        this.failIv = failIv;
        this.flMyContainer = flMyContainer;
        this.headView = headView;
        this.importingGroup = importingGroup;
        this.okFailBtn = okFailBtn;
        this.progressBar2 = progressBar2;
        this.uploadFailText = uploadFailText;
        this.uploadText = uploadText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root comes back detached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true adds the root
        // afterwards and so needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws even if the root is already in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityImportBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block
        // with its id, which is reported below.
        int id;
        // The final return is the block's only normal exit; code after the block runs only after a
        // break, with id naming the absent view.
        missingId: {
            id = R.id.failGroup;
            Group failGroup = ViewBindings.findChildViewById(rootView, id);
            if (failGroup == null) {
                break missingId;
            }

            id = R.id.failIv;
            ImageView failIv = ViewBindings.findChildViewById(rootView, id);
            if (failIv == null) {
                break missingId;
            }

            // The resource id and the local variable names differ only in case style; id takes the
            // underscored resource id.
            id = R.id.fl_my_container;
            FrameLayout flMyContainer = ViewBindings.findChildViewById(rootView, id);
            if (flMyContainer == null) {
                break missingId;
            }

            id = R.id.headView;
            View headView = ViewBindings.findChildViewById(rootView, id);
            if (headView == null) {
                break missingId;
            }
            // A failure inside the nested bind propagates from here, before importingGroup and the
            // later ids are looked up.
            ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

            id = R.id.importingGroup;
            Group importingGroup = ViewBindings.findChildViewById(rootView, id);
            if (importingGroup == null) {
                break missingId;
            }

            id = R.id.okFailBtn;
            TextView okFailBtn = ViewBindings.findChildViewById(rootView, id);
            if (okFailBtn == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.uploadFailText;
            TextView uploadFailText = ViewBindings.findChildViewById(rootView, id);
            if (uploadFailText == null) {
                break missingId;
            }

            id = R.id.uploadText;
            TextView uploadText = ViewBindings.findChildViewById(rootView, id);
            if (uploadText == null) {
                break missingId;
            }

            // The root cast runs only after every child is found, and it requires a
            // ConstraintLayout.
            return new ActivityImportBinding((ConstraintLayout) rootView, failGroup, failIv,
                    flMyContainer, binding_headView, importingGroup, okFailBtn, progressBar2, uploadFailText,
                    uploadText);
        }
        // Resolves the last id tried into its resource name. For example, if okFailBtn were
        // absent, the message would name okFailBtn, and progressBar2 and the two text views would
        // never be checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
