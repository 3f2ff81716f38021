/*
 * Holds typed references to the views of the control_color_seekbar layout: three groups of
 * SeekBar, ImageView, value TextView and RelativeLayout, named for red, green and blue. Both
 * inflate overloads build the view tree and hand its root to bind. bind looks up each child by id
 * in a fixed order and passes them all to the private constructor. If any lookup fails, bind
 * throws instead of returning a partial binding, so every field of a returned instance is set.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ControlColorSeekbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blueValue;

  @NonNull
  public final TextView greenValue;

  @NonNull
  public final ImageView ivB;

  @NonNull
  public final ImageView ivG;

  @NonNull
  public final ImageView ivR;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and the private
   * root field point at the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llSeekBars;

  @NonNull
  public final TextView redValue;

  @NonNull
  public final RelativeLayout rlBlue;

  @NonNull
  public final RelativeLayout rlGreen;

  @NonNull
  public final RelativeLayout rlRed;

  @NonNull
  public final SeekBar sbB;

  @NonNull
  public final SeekBar sbG;

  @NonNull
  public final SeekBar sbR;

  private ControlColorSeekbarBinding(@NonNull LinearLayout rootView, @NonNull TextView blueValue,
      @NonNull TextView greenValue, @NonNull ImageView ivB, @NonNull ImageView ivG,
      @NonNull ImageView ivR, @NonNull LinearLayout llSeekBars, @NonNull TextView redValue,
      @NonNull RelativeLayout rlBlue, @NonNull RelativeLayout rlGreen, @NonNull RelativeLayout rlRed,
      @NonNull SeekBar sbB, @NonNull SeekBar sbG, @NonNull SeekBar sbR) {
    this.rootView = rootView;
    this.blueValue = blueValue;
    this.greenValue = greenValue;
    this.ivB = ivB;
    this.ivG = ivG;
    this.ivR = ivR;
    this.llSeekBars = llSeekBars;
    this.redValue = redValue;
    this.rlBlue = rlBlue;
    this.rlGreen = rlGreen;
    this.rlRed = rlRed;
    this.sbB = sbB;
    this.sbG = sbG;
    this.sbR = sbR;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlColorSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlColorSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. The parent, if given, only supplies
    // layout params here, and the addView below does the attach, so bind always receives the
    // layout's own root rather than the parent. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.control_color_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlColorSeekbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // Lookups run in this order, so when several views are absent only the first missing one is
    // reported. For example, with blueValue and greenValue present but ivB absent, the block exits
    // with id set to the ivB id, and no later lookup runs.
    missingId: {
      id = R.id.blueValue;
      TextView blueValue = ViewBindings.findChildViewById(rootView, id);
      if (blueValue == null) {
        break missingId;
      }

      id = R.id.greenValue;
      TextView greenValue = ViewBindings.findChildViewById(rootView, id);
      if (greenValue == null) {
        break missingId;
      }

      id = R.id.ivB;
      ImageView ivB = ViewBindings.findChildViewById(rootView, id);
      if (ivB == null) {
        break missingId;
      }

      id = R.id.ivG;
      ImageView ivG = ViewBindings.findChildViewById(rootView, id);
      if (ivG == null) {
        break missingId;
      }

      id = R.id.ivR;
      ImageView ivR = ViewBindings.findChildViewById(rootView, id);
      if (ivR == null) {
        break missingId;
      }

      // The root itself is used here rather than a search among its children, so this step has no
      // null check. The cast throws ClassCastException if the root is some other kind of view.
      LinearLayout llSeekBars = (LinearLayout) rootView;

      id = R.id.redValue;
      TextView redValue = ViewBindings.findChildViewById(rootView, id);
      if (redValue == null) {
        break missingId;
      }

      id = R.id.rlBlue;
      RelativeLayout rlBlue = ViewBindings.findChildViewById(rootView, id);
      if (rlBlue == null) {
        break missingId;
      }

      id = R.id.rlGreen;
      RelativeLayout rlGreen = ViewBindings.findChildViewById(rootView, id);
      if (rlGreen == null) {
        break missingId;
      }

      id = R.id.rlRed;
      RelativeLayout rlRed = ViewBindings.findChildViewById(rootView, id);
      if (rlRed == null) {
        break missingId;
      }

      id = R.id.sb_b;
      SeekBar sbB = ViewBindings.findChildViewById(rootView, id);
      if (sbB == null) {
        break missingId;
      }

      id = R.id.sb_g;
      SeekBar sbG = ViewBindings.findChildViewById(rootView, id);
      if (sbG == null) {
        break missingId;
      }

      id = R.id.sb_r;
      SeekBar sbR = ViewBindings.findChildViewById(rootView, id);
      if (sbR == null) {
        break missingId;
      }

      return new ControlColorSeekbarBinding((LinearLayout) rootView, blueValue, greenValue, ivB,
          ivG, ivR, llSeekBars, redValue, rlBlue, rlGreen, rlRed, sbB, sbG, sbR);
    }
    // Reached only through a break, since success returns inside the block. getResourceName turns
    // the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
