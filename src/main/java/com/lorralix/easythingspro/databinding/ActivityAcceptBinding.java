/*
 * Inflates the accept-screen layout and binds its ConstraintLayout root, eleven child views and a
 * nested ToolbarBinding for the included headview. Three of those views are ConstraintLayout Group
 * objects; the rest are text, buttons, a progress bar and an image. Both inflate methods end in
 * bind. bind looks up all views in one fixed order and either builds the binding or throws a
 * NullPointerException for the first id it cannot find.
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

public final class ActivityAcceptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptBtn;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing this
   * one changes several views at once; the same holds for loadGroup and resultGroup.
   */
  @NonNull
  public final Group acceptGroup;

  @NonNull
  public final TextView acceptTip;

  /**
   * A nested binding for the included headview, not the included view itself.
   */
  @NonNull
  public final ToolbarBinding headview;

  @NonNull
  public final Group loadGroup;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final TextView loadTip;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView refuseBtn;

  @NonNull
  public final Group resultGroup;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final TextView resultTip;

  private ActivityAcceptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptBtn,
      @NonNull Group acceptGroup, @NonNull TextView acceptTip, @NonNull ToolbarBinding headview,
      @NonNull Group loadGroup, @NonNull ProgressBar loadProgress, @NonNull TextView loadTip,
      @NonNull TextView okBtn, @NonNull TextView refuseBtn, @NonNull Group resultGroup,
      @NonNull ImageView resultIv, @NonNull TextView resultTip) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.acceptGroup = acceptGroup;
    this.acceptTip = acceptTip;
    this.headview = headview;
    this.loadGroup = loadGroup;
    this.loadProgress = loadProgress;
    this.loadTip = loadTip;
    this.okBtn = okBtn;
    this.refuseBtn = refuseBtn;
    this.resultGroup = resultGroup;
    this.resultIv = resultIv;
    this.resultTip = resultTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root belongs to no container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the explicit
    // addView below decides attaching. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id naming the
    // view that was missing.
    missingId: {
      id = R.id.acceptBtn;
      TextView acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.acceptGroup;
      Group acceptGroup = ViewBindings.findChildViewById(rootView, id);
      if (acceptGroup == null) {
        break missingId;
      }

      id = R.id.acceptTip;
      TextView acceptTip = ViewBindings.findChildViewById(rootView, id);
      if (acceptTip == null) {
        break missingId;
      }

      id = R.id.headview;
      // Typed as a plain View because it is passed to ToolbarBinding.bind rather than stored
      // directly.
      View headview = ViewBindings.findChildViewById(rootView, id);
      if (headview == null) {
        break missingId;
      }
      // If ToolbarBinding.bind throws for a view inside the include, that exception leaves this
      // method before the remaining lookups run.
      ToolbarBinding binding_headview = ToolbarBinding.bind(headview);

      id = R.id.loadGroup;
      Group loadGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadGroup == null) {
        break missingId;
      }

      id = R.id.loadProgress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.loadTip;
      TextView loadTip = ViewBindings.findChildViewById(rootView, id);
      if (loadTip == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.refuseBtn;
      TextView refuseBtn = ViewBindings.findChildViewById(rootView, id);
      if (refuseBtn == null) {
        break missingId;
      }

      id = R.id.resultGroup;
      Group resultGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultGroup == null) {
        break missingId;
      }

      id = R.id.resultIv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.resultTip;
      TextView resultTip = ViewBindings.findChildViewById(rootView, id);
      if (resultTip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityAcceptBinding((ConstraintLayout) rootView, acceptBtn, acceptGroup,
          acceptTip, binding_headview, loadGroup, loadProgress, loadTip, okBtn, refuseBtn,
          resultGroup, resultIv, resultTip);
    }
    // The error names the resource of whichever id was last assigned, which is the first view
    // found missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
