/*
 * Wraps the dialog_time layout in a view-binding object holding its root plus nine required
 * children, among them three WheelView instances and the TextView fields hourTv, minTv and secTv.
 * Construction goes through inflate, which always ends in bind, or through bind alone on an
 * existing root. bind checks every child before the private constructor runs, so no field is ever
 * null. The views are exposed as they are, and setting up the wheels or handling cancel and done
 * is left to the code that holds the binding.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.easythingspro.R;

/**
 * The type Dialog time binding.
 */
public final class DialogTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView hourTv;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final TextView minTv;

  @NonNull
  public final WheelView minWheel;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView secTv;

  @NonNull
  public final WheelView secondWheel;

  /**
   * Called only from bind, after all nine lookups have succeeded.
   */
  private DialogTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView done, @NonNull TextView hourTv, @NonNull WheelView hourWheel,
      @NonNull TextView minTv, @NonNull WheelView minWheel,
      @NonNull RelativeLayout relativeLayout2, @NonNull TextView secTv,
      @NonNull WheelView secondWheel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.hourTv = hourTv;
    this.hourWheel = hourWheel;
    this.minTv = minTv;
    this.minWheel = minWheel;
    this.relativeLayout2 = relativeLayout2;
    this.secTv = secTv;
    this.secondWheel = secondWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate dialog time binding.
   *
   * @param inflater the inflater
   * @return the dialog time binding
   */
  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate dialog time binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the dialog time binding
   */
  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so the value passed to bind is always this
    // layout's root and never the parent; with true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind dialog time binding.
   *
   * @param rootView the root view
   * @return the dialog time binding
   */
  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is written before each lookup, so breaking out leaves it holding the first missing id.
    // The order is cancel, done, hourTv, hourWheel, minTv, minWheel, relativeLayout2, secTv,
    // secondWheel, so a layout missing both minWheel and secTv reports minWheel.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.hourTv;
      TextView hourTv = ViewBindings.findChildViewById(rootView, id);
      if (hourTv == null) {
        break missingId;
      }

      id = R.id.hourWheel;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.minTv;
      TextView minTv = ViewBindings.findChildViewById(rootView, id);
      if (minTv == null) {
        break missingId;
      }

      id = R.id.minWheel;
      WheelView minWheel = ViewBindings.findChildViewById(rootView, id);
      if (minWheel == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.secTv;
      TextView secTv = ViewBindings.findChildViewById(rootView, id);
      if (secTv == null) {
        break missingId;
      }

      id = R.id.secondWheel;
      WheelView secondWheel = ViewBindings.findChildViewById(rootView, id);
      if (secondWheel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new DialogTimeBinding((ConstraintLayout) rootView, cancel, done, hourTv, hourWheel,
          minTv, minWheel, relativeLayout2, secTv, secondWheel);
    }
    // Reachable only by a break; getResourceName converts the stored id to its resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
