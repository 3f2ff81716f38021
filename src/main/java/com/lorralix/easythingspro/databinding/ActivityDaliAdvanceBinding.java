/*
 * Wraps the inflated activity_dali_advance layout in an object that holds direct, non-null
 * references to its LinearLayout root, the included toolbar's binding and four child views. Either
 * inflate overload builds the view tree and passes it to bind. bind looks each ID up under the
 * root in a fixed order and either returns a fully populated instance or throws on the first ID it
 * cannot find. Callers use getRoot as the content view and the public fields to reach the
 * children.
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

public final class ActivityDaliAdvanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addrNext;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView pairText;

  @NonNull
  public final TextView pairTime;

  @NonNull
  public final RelativeLayout rlSmartSwitch;

  private ActivityDaliAdvanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView addrNext,
      @NonNull ToolbarBinding headView, @NonNull TextView pairText, @NonNull TextView pairTime,
      @NonNull RelativeLayout rlSmartSwitch) {
    this.rootView = rootView;
    this.addrNext = addrNext;
    this.headView = headView;
    this.pairText = pairText;
    this.pairTime = pairTime;
    this.rlSmartSwitch = rlSmartSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDaliAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned tree has no parent and gets
    // no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent only lets the inflater build layout params
    // from it, and attachment happens below through addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dali_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDaliAdvanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.addrNext;
      ImageView addrNext = ViewBindings.findChildViewById(rootView, id);
      if (addrNext == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.pairText;
      TextView pairText = ViewBindings.findChildViewById(rootView, id);
      if (pairText == null) {
        break missingId;
      }

      id = R.id.pairTime;
      TextView pairTime = ViewBindings.findChildViewById(rootView, id);
      if (pairTime == null) {
        break missingId;
      }

      id = R.id.rlSmartSwitch;
      RelativeLayout rlSmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartSwitch == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ActivityDaliAdvanceBinding((LinearLayout) rootView, addrNext, binding_headView,
          pairText, pairTime, rlSmartSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
