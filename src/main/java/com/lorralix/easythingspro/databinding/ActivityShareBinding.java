/*
 * Binds the activity_share layout: a toolbar include, a progress bar, a QR code image, a result
 * container with its own icon and text, and a share row. Callers reach bind either through the
 * inflate overloads, which inflate detached and can then add the root to a parent, or by passing
 * an existing root. Lookups run top to bottom and stop at the first missing view, whose id is
 * reported in a NullPointerException. The fields are final and set only through the private
 * constructor, so a binding that bind returns holds all seven references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ProgressBar porgress;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout result;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final RelativeLayout rlShare;

  private ActivityShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull ProgressBar porgress, @NonNull ImageView qrCode,
      @NonNull LinearLayout result, @NonNull ImageView resultIv, @NonNull TextView resultTv,
      @NonNull RelativeLayout rlShare) {
    this.rootView = rootView;
    this.headView = headView;
    this.porgress = porgress;
    this.qrCode = qrCode;
    this.result = result;
    this.resultIv = resultIv;
    this.resultTv = resultTv;
    this.rlShare = rlShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params for that
    // parent's type, and the later addView keeps them.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findChildViewById searches the root's descendants. So each id must exist inside this layout
    // or its includes, not merely in a parent that the root may be attached to.
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.porgress;
      ProgressBar porgress = ViewBindings.findChildViewById(rootView, id);
      if (porgress == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.result;
      LinearLayout result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultIv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.resultTv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      return new ActivityShareBinding((ConstraintLayout) rootView, binding_headView, porgress,
          qrCode, result, resultIv, resultTv, rlShare);
    }
    // This line is reached only through a break, so id is the last one assigned. For example, with
    // headView and porgress present but qrCode absent, the message names the resource of qrCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
