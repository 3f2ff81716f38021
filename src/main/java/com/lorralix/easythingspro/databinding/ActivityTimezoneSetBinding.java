/*
 * Gives the timezone-setting screen typed, final references to the views of its layout, so callers
 * need no id lookups of their own. An instance comes from inflate, which builds the layout and
 * passes its root on, or from bind on a view that already exists, and both routes end in bind.
 * bind finds each required view by id in a fixed order, wraps the included toolbar in a
 * ToolbarBinding, and calls the private constructor only once all twelve are found. At the first
 * missing view it stops and throws, so a half-filled binding is never returned.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityTimezoneSetBinding implements ViewBinding {
  /**
   * The same object the caller passed to bind, cast to LinearLayout; getRoot hands it back so the
   * whole layout can be shown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentDataTime;

  @NonNull
  public final TextView currentTimezone;

  @NonNull
  public final ImageView dataIv;

  /**
   * Holds a nested binding rather than a raw View, so the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView newData;

  @NonNull
  public final TextView newTime;

  @NonNull
  public final TextView newTimezone;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RelativeLayout rlTimeZone;

  @NonNull
  public final ImageView timeIv;

  @NonNull
  public final ImageView timeZoneIv;

  /**
   * Private, so instances exist only through bind, which has already checked every argument.
   */
  private ActivityTimezoneSetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentDataTime, @NonNull TextView currentTimezone,
      @NonNull ImageView dataIv, @NonNull ToolbarBinding headView, @NonNull TextView newData,
      @NonNull TextView newTime, @NonNull TextView newTimezone, @NonNull RelativeLayout rlData,
      @NonNull RelativeLayout rlTime, @NonNull RelativeLayout rlTimeZone,
      @NonNull ImageView timeIv, @NonNull ImageView timeZoneIv) {
    this.rootView = rootView;
    this.currentDataTime = currentDataTime;
    this.currentTimezone = currentTimezone;
    this.dataIv = dataIv;
    this.headView = headView;
    this.newData = newData;
    this.newTime = newTime;
    this.newTimezone = newTimezone;
    this.rlData = rlData;
    this.rlTime = rlTime;
    this.rlTimeZone = rlTimeZone;
    this.timeIv = timeIv;
    this.timeZoneIv = timeZoneIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimezoneSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimezoneSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params and
    // attaching happens on the next line; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_timezone_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view of the wrong type under an id, or a root that is not a LinearLayout, ends in
   * ClassCastException instead of the NullPointerException thrown below.
   */
  @NonNull
  public static ActivityTimezoneSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.currentDataTime;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // no descendant has the id.
      TextView currentDataTime = ViewBindings.findChildViewById(rootView, id);
      if (currentDataTime == null) {
        break missingId;
      }

      id = R.id.currentTimezone;
      TextView currentTimezone = ViewBindings.findChildViewById(rootView, id);
      if (currentTimezone == null) {
        break missingId;
      }

      id = R.id.dataIv;
      ImageView dataIv = ViewBindings.findChildViewById(rootView, id);
      if (dataIv == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The toolbar is bound as soon as it is found, but a later missing view still aborts the
      // call and the toolbar binding is dropped.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.newData;
      TextView newData = ViewBindings.findChildViewById(rootView, id);
      if (newData == null) {
        break missingId;
      }

      id = R.id.newTime;
      TextView newTime = ViewBindings.findChildViewById(rootView, id);
      if (newTime == null) {
        break missingId;
      }

      id = R.id.newTimezone;
      TextView newTimezone = ViewBindings.findChildViewById(rootView, id);
      if (newTimezone == null) {
        break missingId;
      }

      id = R.id.rlData;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rlTime;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rlTimeZone;
      RelativeLayout rlTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeZone == null) {
        break missingId;
      }

      id = R.id.timeIv;
      ImageView timeIv = ViewBindings.findChildViewById(rootView, id);
      if (timeIv == null) {
        break missingId;
      }

      id = R.id.timeZoneIv;
      ImageView timeZoneIv = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneIv == null) {
        break missingId;
      }

      return new ActivityTimezoneSetBinding((LinearLayout) rootView, currentDataTime,
          currentTimezone, dataIv, binding_headView, newData, newTime, newTimezone, rlData, rlTime,
          rlTimeZone, timeIv, timeZoneIv);
    }
    // id still holds the value set just before the break; with newData and timeIv both absent, the
    // search stops at newData, getResourceName gives a string of the form package:id/newData, and
    // timeIv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
