/*
 * Binds the item_timer layout, a ConstraintLayout root with two TextViews, timerDate and
 * timerTime, and an ImageView, timerEnable. Both inflate overloads build the views and return
 * bind's result, and bind resolves all three children before it creates the holder.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ItemTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timerDate;

  @NonNull
  public final ImageView timerEnable;

  @NonNull
  public final TextView timerTime;

  private ItemTimerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView timerDate,
      @NonNull ImageView timerEnable, @NonNull TextView timerTime) {
    this.rootView = rootView;
    this.timerDate = timerDate;
    this.timerEnable = timerEnable;
    this.timerTime = timerTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root fitting LayoutParams; addView
    // below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order is timerDate, timerEnable, then timerTime, so if timerEnable and timerTime are
      // both missing, only timerEnable is reported.
      id = R.id.timerDate;
      TextView timerDate = ViewBindings.findChildViewById(rootView, id);
      if (timerDate == null) {
        break missingId;
      }

      id = R.id.timerEnable;
      ImageView timerEnable = ViewBindings.findChildViewById(rootView, id);
      if (timerEnable == null) {
        break missingId;
      }

      id = R.id.timerTime;
      TextView timerTime = ViewBindings.findChildViewById(rootView, id);
      if (timerTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so any other root element fails
      // here.
      return new ItemTimerBinding((ConstraintLayout) rootView, timerDate, timerEnable, timerTime);
    }
    // The message carries the resource name of the first missing view, for example one ending in
    // id/timerTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
