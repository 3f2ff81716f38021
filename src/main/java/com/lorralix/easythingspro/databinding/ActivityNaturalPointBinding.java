/*
 * Binds the activity_natural_point layout to typed final fields: a LinearLayout root holding two
 * SeekBar and TextView pairs, a WheelView and an included toolbar. Both inflate overloads end in
 * bind. bind looks up each required view, wraps the toolbar view in a ToolbarBinding and builds
 * the instance only once all are found. A missing view ends in an exception instead of a partly
 * filled binding.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.easythingspro.R;

public final class ActivityNaturalPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar cctSeek;

  @NonNull
  public final TextView cctValue;

  @NonNull
  public final SeekBar dimSeek;

  @NonNull
  public final TextView dimValue;

  /**
   * Holds what ToolbarBinding.bind returned for the view with id headView, not that view itself.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final WheelView wheelView;

  private ActivityNaturalPointBinding(@NonNull LinearLayout rootView, @NonNull SeekBar cctSeek,
      @NonNull TextView cctValue, @NonNull SeekBar dimSeek, @NonNull TextView dimValue,
      @NonNull ToolbarBinding headView, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.cctSeek = cctSeek;
    this.cctValue = cctValue;
    this.dimSeek = dimSeek;
    this.dimValue = dimValue;
    this.headView = headView;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNaturalPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNaturalPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens afterwards so that bind
    // receives the inflated root. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_natural_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNaturalPointBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cctSeek;
      SeekBar cctSeek = ViewBindings.findChildViewById(rootView, id);
      if (cctSeek == null) {
        break missingId;
      }

      id = R.id.cctValue;
      TextView cctValue = ViewBindings.findChildViewById(rootView, id);
      if (cctValue == null) {
        break missingId;
      }

      id = R.id.dimSeek;
      SeekBar dimSeek = ViewBindings.findChildViewById(rootView, id);
      if (dimSeek == null) {
        break missingId;
      }

      id = R.id.dimValue;
      TextView dimValue = ViewBindings.findChildViewById(rootView, id);
      if (dimValue == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.wheelView;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityNaturalPointBinding((LinearLayout) rootView, cctSeek, cctValue, dimSeek,
          dimValue, binding_headView, wheelView);
    }
    // Example: if cctSeek is found but cctValue is not, id still holds R.id.cctValue, so the
    // message names cctValue. With several views missing, only the first in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
