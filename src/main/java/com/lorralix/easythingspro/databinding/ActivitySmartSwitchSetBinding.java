/*
 * Binds the activity_smart_switch_set layout to typed fields for its header, one RelativeLayout
 * row, an ImageView and three TextViews. inflate creates the view tree and passes the root to
 * bind, which checks each required child in order, wraps the included homeHead in a
 * ToolbarBinding, and calls the private constructor. If any view is absent bind throws, so an
 * instance never has a null field.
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

import com.lorralix.easythingspro.R;

public final class ActivitySmartSwitchSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView SmartSwitchPoint;

  @NonNull
  public final ImageView bgNext;

  /**
   * A nested binding for the included header, not a View; bind builds it from the view found under
   * the homeHead id.
   */
  @NonNull
  public final ToolbarBinding homeHead;

  @NonNull
  public final RelativeLayout rlBdSmartSwitch;

  @NonNull
  public final TextView unboundSmartSwitch;

  @NonNull
  public final TextView updateSmartSwitchConfigure;

  private ActivitySmartSwitchSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView SmartSwitchPoint, @NonNull ImageView bgNext,
      @NonNull ToolbarBinding homeHead, @NonNull RelativeLayout rlBdSmartSwitch,
      @NonNull TextView unboundSmartSwitch, @NonNull TextView updateSmartSwitchConfigure) {
    this.rootView = rootView;
    this.SmartSwitchPoint = SmartSwitchPoint;
    this.bgNext = bgNext;
    this.homeHead = homeHead;
    this.rlBdSmartSwitch = rlBdSmartSwitch;
    this.unboundSmartSwitch = unboundSmartSwitch;
    this.updateSmartSwitchConfigure = updateSmartSwitchConfigure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartSwitchSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSwitchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the view is attached once, below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_smart_switch_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSwitchSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.SmartSwitchPoint;
      TextView SmartSwitchPoint = ViewBindings.findChildViewById(rootView, id);
      if (SmartSwitchPoint == null) {
        break missingId;
      }

      id = R.id.bgNext;
      ImageView bgNext = ViewBindings.findChildViewById(rootView, id);
      if (bgNext == null) {
        break missingId;
      }

      // Found as a plain View and wrapped by ToolbarBinding.bind, since this binding does not fix
      // the included root's type.
      id = R.id.homeHead;
      View homeHead = ViewBindings.findChildViewById(rootView, id);
      if (homeHead == null) {
        break missingId;
      }
      ToolbarBinding binding_homeHead = ToolbarBinding.bind(homeHead);

      id = R.id.rlBdSmartSwitch;
      RelativeLayout rlBdSmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlBdSmartSwitch == null) {
        break missingId;
      }

      id = R.id.unboundSmartSwitch;
      TextView unboundSmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (unboundSmartSwitch == null) {
        break missingId;
      }

      id = R.id.updateSmartSwitchConfigure;
      TextView updateSmartSwitchConfigure = ViewBindings.findChildViewById(rootView, id);
      if (updateSmartSwitchConfigure == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivitySmartSwitchSetBinding((ConstraintLayout) rootView, SmartSwitchPoint,
          bgNext, binding_homeHead, rlBdSmartSwitch, unboundSmartSwitch,
          updateSmartSwitchConfigure);
    }
    // The failing id becomes its full resource name, for example one ending in
    // ":id/rlBdSmartSwitch", and the exception carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
