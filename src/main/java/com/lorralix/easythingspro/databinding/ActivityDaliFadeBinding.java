/*
 * Wraps the activity_dali_fade layout: bind finds add, cut, fade, headView, llHandle and both
 * SeekBars by id, nests a ToolbarBinding over headView, and only then builds the binding, so every
 * public field is a non-null reference under the ConstraintLayout root. The two inflate overloads
 * differ only in parent handling and both end in bind, and a missing id becomes a
 * NullPointerException that names it.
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

public final class ActivityDaliFadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView cut;

  @NonNull
  public final TextView fade;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llHandle;

  @NonNull
  public final SeekBar sbBrRate;

  @NonNull
  public final SeekBar sbBrTime;

  private ActivityDaliFadeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull ImageView cut, @NonNull TextView fade, @NonNull ToolbarBinding headView,
      @NonNull LinearLayout llHandle, @NonNull SeekBar sbBrRate, @NonNull SeekBar sbBrTime) {
    this.rootView = rootView;
    this.add = add;
    this.cut = cut;
    this.fade = fade;
    this.headView = headView;
    this.llHandle = llHandle;
    this.sbBrRate = sbBrRate;
    this.sbBrTime = sbBrTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the returned root is detached and lacks container
   * LayoutParams.
   */
  @NonNull
  public static ActivityDaliFadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, since the inflater would then return the parent rather than the
   * layout root; attachment is done with addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityDaliFadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dali_fade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an inflated view that must contain all seven ids and itself be a ConstraintLayout,
   * otherwise the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityDaliFadeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cut;
      ImageView cut = ViewBindings.findChildViewById(rootView, id);
      if (cut == null) {
        break missingId;
      }

      id = R.id.fade;
      TextView fade = ViewBindings.findChildViewById(rootView, id);
      if (fade == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // ToolbarBinding.bind only runs once headView is known to be non-null.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llHandle;
      LinearLayout llHandle = ViewBindings.findChildViewById(rootView, id);
      if (llHandle == null) {
        break missingId;
      }

      id = R.id.sbBrRate;
      SeekBar sbBrRate = ViewBindings.findChildViewById(rootView, id);
      if (sbBrRate == null) {
        break missingId;
      }

      id = R.id.sbBrTime;
      SeekBar sbBrTime = ViewBindings.findChildViewById(rootView, id);
      if (sbBrTime == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order; add and cut are both ImageView, and
      // sbBrRate and sbBrTime both SeekBar, so swapping either pair would still compile but bind
      // the wrong views.
      return new ActivityDaliFadeBinding((ConstraintLayout) rootView, add, cut, fade,
          binding_headView, llHandle, sbBrRate, sbBrTime);
    }
    // id still holds the failed id: if only sbBrTime were missing, every earlier check passes and
    // the message ends in id/sbBrTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
