/*
 * Wraps the activity_action_set layout so callers get typed, non-null references to its views
 * instead of looking them up by hand. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child by ID in a fixed order and creates the instance only
 * when every one is present; otherwise it throws and names the first missing ID. The nested header
 * is wrapped in its own ToolbarBinding, and getRoot hands back the ConstraintLayout a caller
 * attaches or displays.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easythingspro.R;

/**
 * Instances come only from bind through the private constructor, so each public field refers to a
 * view found under the same root; all fields are final and never change after construction.
 */
public final class ActivityActionSetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView br;

  @NonNull
  public final ImageView brNext;

  @NonNull
  public final TextView cct;

  @NonNull
  public final ImageView cctNext;

  /**
   * Declared as RoundedImageView, so the layout must use that class at this ID or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundedImageView color;

  @NonNull
  public final ImageView colorNext;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView durationNext;

  /**
   * Holds a binding rather than a View, so the header's own child views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView onOff;

  @NonNull
  public final RelativeLayout rlBr;

  @NonNull
  public final RelativeLayout rlCct;

  @NonNull
  public final RelativeLayout rlColor;

  @NonNull
  public final RelativeLayout rlDuration;

  @NonNull
  public final RelativeLayout rlW;

  @NonNull
  public final ImageView wNext;

  @NonNull
  public final TextView white;

  /**
   * Parameters follow the field order, and bind is the only caller, after it has checked every
   * argument for null.
   */
  private ActivityActionSetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView br,
      @NonNull ImageView brNext, @NonNull TextView cct, @NonNull ImageView cctNext,
      @NonNull RoundedImageView color, @NonNull ImageView colorNext, @NonNull TextView duration,
      @NonNull ImageView durationNext, @NonNull ToolbarBinding headView, @NonNull ImageView onOff,
      @NonNull RelativeLayout rlBr, @NonNull RelativeLayout rlCct, @NonNull RelativeLayout rlColor,
      @NonNull RelativeLayout rlDuration, @NonNull RelativeLayout rlW, @NonNull ImageView wNext,
      @NonNull TextView white) {
    this.rootView = rootView;
    this.br = br;
    this.brNext = brNext;
    this.cct = cct;
    this.cctNext = cctNext;
    this.color = color;
    this.colorNext = colorNext;
    this.duration = duration;
    this.durationNext = durationNext;
    this.headView = headView;
    this.onOff = onOff;
    this.rlBr = rlBr;
    this.rlCct = rlCct;
    this.rlColor = rlColor;
    this.rlDuration = rlDuration;
    this.rlW = rlW;
    this.wNext = wNext;
    this.white = white;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActionSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but false is passed so that the
    // inflater returns the layout root instead of the parent; bind needs that root.
    View root = inflater.inflate(R.layout.activity_action_set, parent, false);
    // Attaching happens here instead of inside the inflater; parent must then be non-null, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block while id still holds the ID that failed,
    // and the code after the block turns that ID into the exception message.
    missingId: {
      // id is set before each lookup so that a break always reports the view that was just
      // searched for, not the one before it.
      id = R.id.br;
      TextView br = ViewBindings.findChildViewById(rootView, id);
      if (br == null) {
        break missingId;
      }

      id = R.id.brNext;
      ImageView brNext = ViewBindings.findChildViewById(rootView, id);
      if (brNext == null) {
        break missingId;
      }

      id = R.id.cct;
      TextView cct = ViewBindings.findChildViewById(rootView, id);
      if (cct == null) {
        break missingId;
      }

      id = R.id.cctNext;
      ImageView cctNext = ViewBindings.findChildViewById(rootView, id);
      if (cctNext == null) {
        break missingId;
      }

      id = R.id.color;
      RoundedImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.colorNext;
      ImageView colorNext = ViewBindings.findChildViewById(rootView, id);
      if (colorNext == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.durationNext;
      ImageView durationNext = ViewBindings.findChildViewById(rootView, id);
      if (durationNext == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The header is wrapped only after its null check passes, so ToolbarBinding.bind never
      // receives null from here.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.onOff;
      ImageView onOff = ViewBindings.findChildViewById(rootView, id);
      if (onOff == null) {
        break missingId;
      }

      id = R.id.rlBr;
      RelativeLayout rlBr = ViewBindings.findChildViewById(rootView, id);
      if (rlBr == null) {
        break missingId;
      }

      id = R.id.rlCct;
      RelativeLayout rlCct = ViewBindings.findChildViewById(rootView, id);
      if (rlCct == null) {
        break missingId;
      }

      id = R.id.rlColor;
      RelativeLayout rlColor = ViewBindings.findChildViewById(rootView, id);
      if (rlColor == null) {
        break missingId;
      }

      id = R.id.rlDuration;
      RelativeLayout rlDuration = ViewBindings.findChildViewById(rootView, id);
      if (rlDuration == null) {
        break missingId;
      }

      id = R.id.rlW;
      RelativeLayout rlW = ViewBindings.findChildViewById(rootView, id);
      if (rlW == null) {
        break missingId;
      }

      id = R.id.wNext;
      ImageView wNext = ViewBindings.findChildViewById(rootView, id);
      if (wNext == null) {
        break missingId;
      }

      id = R.id.white;
      TextView white = ViewBindings.findChildViewById(rootView, id);
      if (white == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeed; the cast throws a ClassCastException if the root
      // view is not a ConstraintLayout.
      return new ActivityActionSetBinding((ConstraintLayout) rootView, br, brNext, cct, cctNext,
          color, colorNext, duration, durationNext, binding_headView, onOff, rlBr, rlCct, rlColor,
          rlDuration, rlW, wNext, white);
    }
    // For example, if every view up to durationNext is found but headView is not, id is still
    // R.id.headView and the message ends with its full resource name in the form
    // package:id/headView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
