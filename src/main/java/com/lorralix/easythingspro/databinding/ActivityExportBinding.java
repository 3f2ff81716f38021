/*
 * Turns the activity_export layout into an object that holds typed references to its views. Both
 * inflate overloads inflate the layout and hand the root to bind. bind looks up twelve required
 * children in a fixed order, wraps headView in a ToolbarBinding, and passes them all to the
 * private constructor. Three of the fields are ConstraintLayout Group helpers, which apply
 * visibility changes to the views they reference; the rest are image, text and progress views.
 * Fields are final and set once, so an instance reflects the tree it was bound to for its whole
 * life. If any id is absent, bind throws instead of returning a partial binding.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView codeIv;

  /**
   * A Group is looked up like any child view, so it must carry its own id in the layout, just as
   * the views it references do.
   */
  @NonNull
  public final Group failGroup;

  @NonNull
  public final ImageView failIv;

  /**
   * Holds the ToolbarBinding built from the headView child, not the raw View.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView okFailBtn;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final Group successGroup;

  @NonNull
  public final TextView uploadFailText;

  @NonNull
  public final TextView uploadSuccessText;

  @NonNull
  public final TextView uploadText;

  @NonNull
  public final Group uploadingGroup;

  /**
   * Stores the references that bind has already checked for null; it does no lookups itself and is
   * reachable only through bind.
   */
  private ActivityExportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView codeIv,
      @NonNull Group failGroup, @NonNull ImageView failIv, @NonNull ToolbarBinding headView,
      @NonNull TextView okBtn, @NonNull TextView okFailBtn, @NonNull ProgressBar progressBar2,
      @NonNull Group successGroup, @NonNull TextView uploadFailText,
      @NonNull TextView uploadSuccessText, @NonNull TextView uploadText,
      @NonNull Group uploadingGroup) {
    this.rootView = rootView;
    this.codeIv = codeIv;
    this.failGroup = failGroup;
    this.failIv = failIv;
    this.headView = headView;
    this.okBtn = okBtn;
    this.okFailBtn = okFailBtn;
    this.progressBar2 = progressBar2;
    this.successGroup = successGroup;
    this.uploadFailText = uploadFailText;
    this.uploadSuccessText = uploadSuccessText;
    this.uploadText = uploadText;
    this.uploadingGroup = uploadingGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root, so bind receives the layout root even when a parent
    // is given for layout params.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; a null parent with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break skips the return and falls through to the throw after the block.
    missingId: {
      id = R.id.codeIv;
      ImageView codeIv = ViewBindings.findChildViewById(rootView, id);
      if (codeIv == null) {
        break missingId;
      }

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

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Called only after the null check above, so ToolbarBinding.bind always gets a found view;
      // if a later lookup fails, the binding it returns is discarded.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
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

      id = R.id.successGroup;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      id = R.id.uploadFailText;
      TextView uploadFailText = ViewBindings.findChildViewById(rootView, id);
      if (uploadFailText == null) {
        break missingId;
      }

      id = R.id.uploadSuccessText;
      TextView uploadSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (uploadSuccessText == null) {
        break missingId;
      }

      id = R.id.uploadText;
      TextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      // This is the last of the twelve lookups. If, for example, uploadText is absent, the ten
      // lookups before it have succeeded and this one is never reached.
      id = R.id.uploadingGroup;
      Group uploadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (uploadingGroup == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityExportBinding((ConstraintLayout) rootView, codeIv, failGroup, failIv,
          binding_headView, okBtn, okFailBtn, progressBar2, successGroup, uploadFailText,
          uploadSuccessText, uploadText, uploadingGroup);
    }
    // Turns the id left by the failing lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
