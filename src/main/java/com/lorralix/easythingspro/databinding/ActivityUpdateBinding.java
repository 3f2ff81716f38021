/*
 * Gives the update screen typed, final references to the seventeen required views of its layout,
 * among them an included toolbar, a RecyclerView and a ProgressBar. inflate builds the layout and
 * always hands its root to bind, and bind also works on a view inflated elsewhere. bind checks the
 * ids one after another in a fixed order and reaches the private constructor only when every
 * lookup has succeeded. Because all fields are final and set only there, callers can use any of
 * them without null checks. A failed lookup throws NullPointerException whose message carries the
 * resource name of the first absent id.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * Instances are immutable once built; the views they point to can still be changed by callers.
 */
public final class ActivityUpdateBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout here, so bind's cast fails with ClassCastException for any root
   * of another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * A nested binding for the included toolbar, built by ToolbarBinding.bind from the view found
   * under headView.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final LinearLayout llGet;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final TextView name;

  /**
   * bind only locates this list; it attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView result;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final ProgressBar resultProgress;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView upgrade;

  @NonNull
  public final TextView version;

  /**
   * Private, so the only way in is bind, which supplies arguments in the same order as the fields.
   */
  private ActivityUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llChoose, @NonNull LinearLayout llGet, @NonNull LinearLayout llOk,
      @NonNull TextView name, @NonNull RecyclerView rcv, @NonNull TextView result,
      @NonNull ImageView resultIv, @NonNull ProgressBar resultProgress,
      @NonNull RelativeLayout rlResult, @NonNull RelativeLayout rlTip, @NonNull TextView tip,
      @NonNull TextView tipTitle, @NonNull TextView upgrade, @NonNull TextView version) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.headView = headView;
    this.llCancel = llCancel;
    this.llChoose = llChoose;
    this.llGet = llGet;
    this.llOk = llOk;
    this.name = name;
    this.rcv = rcv;
    this.result = result;
    this.resultIv = resultIv;
    this.resultProgress = resultProgress;
    this.rlResult = rlResult;
    this.rlTip = rlTip;
    this.tip = tip;
    this.tipTitle = tipTitle;
    this.upgrade = upgrade;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only provides layout params, and the addView
    // below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose subtree holds these ids, not only one made by
   * inflate.
   */
  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      // Each lookup returns the view typed as its variable, so a view of another class under this
      // id fails with ClassCastException, not with the missing-view error.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The toolbar is bound before the later checks, so a missing view further down still throws
      // after this call has run.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llCancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.llChoose;
      LinearLayout llChoose = ViewBindings.findChildViewById(rootView, id);
      if (llChoose == null) {
        break missingId;
      }

      id = R.id.llGet;
      LinearLayout llGet = ViewBindings.findChildViewById(rootView, id);
      if (llGet == null) {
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

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultIv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.resultProgress;
      ProgressBar resultProgress = ViewBindings.findChildViewById(rootView, id);
      if (resultProgress == null) {
        break missingId;
      }

      id = R.id.rlResult;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.rlTip;
      RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTip == null) {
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

      // Reached only when all seventeen lookups returned non-null views.
      return new ActivityUpdateBinding((ConstraintLayout) rootView, cancel, binding_headView,
          llCancel, llChoose, llGet, llOk, name, rcv, result, resultIv, resultProgress, rlResult,
          rlTip, tip, tipTitle, upgrade, version);
    }
    // id keeps the last value assigned before the break; if rcv and tip are both missing, rcv is
    // reported because its check comes first, for example as package:id/rcv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
