/*
 * Binds the activity_smart_switch_bound layout to typed fields. inflate creates the view tree and
 * passes its root to bind; bind checks seven required children in order, wraps the included
 * homeHead layout in a ToolbarBinding, and builds the instance through the private constructor. A
 * missing view makes bind throw and name that view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySmartSwitchBoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView SmartSwitchTypeName;

  @NonNull
  public final ImageView bgNext;

  @NonNull
  public final TextView getSmartSwitchConfigure;

  /**
   * A nested binding for an included layout rather than a View; bind wraps the found view with
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding homeHead;

  /**
   * Found as a direct child lookup like the others, so the views it scrolls are still reached
   * through this binding's own fields.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rlBdSmartSwitchType;

  @NonNull
  public final TextView tvType;

  private ActivitySmartSwitchBoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView SmartSwitchTypeName, @NonNull ImageView bgNext,
      @NonNull TextView getSmartSwitchConfigure, @NonNull ToolbarBinding homeHead,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout rlBdSmartSwitchType, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.SmartSwitchTypeName = SmartSwitchTypeName;
    this.bgNext = bgNext;
    this.getSmartSwitchConfigure = getSmartSwitchConfigure;
    this.homeHead = homeHead;
    this.nestedScrollView = nestedScrollView;
    this.rlBdSmartSwitchType = rlBdSmartSwitchType;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartSwitchBoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSwitchBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires a non-null parent,
    // since the view is added to it below.
    View root = inflater.inflate(R.layout.activity_smart_switch_bound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSwitchBoundBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after the block, with id naming the view that was
    // absent.
    missingId: {
      id = R.id.SmartSwitchTypeName;
      TextView SmartSwitchTypeName = ViewBindings.findChildViewById(rootView, id);
      if (SmartSwitchTypeName == null) {
        break missingId;
      }

      id = R.id.bgNext;
      ImageView bgNext = ViewBindings.findChildViewById(rootView, id);
      if (bgNext == null) {
        break missingId;
      }

      id = R.id.getSmartSwitchConfigure;
      TextView getSmartSwitchConfigure = ViewBindings.findChildViewById(rootView, id);
      if (getSmartSwitchConfigure == null) {
        break missingId;
      }

      // Looked up as a plain View because the included layout's root type is not fixed here.
      id = R.id.homeHead;
      View homeHead = ViewBindings.findChildViewById(rootView, id);
      if (homeHead == null) {
        break missingId;
      }
      ToolbarBinding binding_homeHead = ToolbarBinding.bind(homeHead);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rlBdSmartSwitchType;
      RelativeLayout rlBdSmartSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (rlBdSmartSwitchType == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ActivitySmartSwitchBoundBinding((ConstraintLayout) rootView, SmartSwitchTypeName,
          bgNext, getSmartSwitchConfigure, binding_homeHead, nestedScrollView,
          rlBdSmartSwitchType, tvType);
    }
    // For example, a missing tvType gives a message ending in ":id/tvType", because id was set
    // just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
