/*
 * Turns the activity_gateway layout into an object that holds typed references to its views. Both
 * inflate overloads inflate the layout and hand the root to bind, which looks up seven required
 * children in a fixed order and calls the private constructor. The toolbar here sits under the id
 * head, not headView, and is wrapped in a ToolbarBinding exposed as the head field. Fields are
 * final and set once, and bind throws rather than return a binding with any of them absent.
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

public final class ActivityGatewayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appSwitch;

  @NonNull
  public final ImageView gatewaySwitch;

  /**
   * The nested binding created from the head child, not the raw View.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlGateway;

  @NonNull
  public final RelativeLayout rlState;

  @NonNull
  public final TextView state;

  private ActivityGatewayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appSwitch, @NonNull ImageView gatewaySwitch,
      @NonNull ToolbarBinding head, @NonNull RelativeLayout rlApp,
      @NonNull RelativeLayout rlGateway, @NonNull RelativeLayout rlState,
      @NonNull TextView state) {
    this.rootView = rootView;
    this.appSwitch = appSwitch;
    this.gatewaySwitch = gatewaySwitch;
    this.head = head;
    this.rlApp = rlApp;
    this.rlGateway = rlGateway;
    this.rlState = rlState;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the root itself for bind; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_gateway, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGatewayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break skips the return below and falls to the throw after the block.
    missingId: {
      id = R.id.appSwitch;
      ImageView appSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appSwitch == null) {
        break missingId;
      }

      id = R.id.gatewaySwitch;
      ImageView gatewaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (gatewaySwitch == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Runs only after head is confirmed present, so ToolbarBinding.bind never receives null.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.rlApp;
      RelativeLayout rlApp = ViewBindings.findChildViewById(rootView, id);
      if (rlApp == null) {
        break missingId;
      }

      id = R.id.rlGateway;
      RelativeLayout rlGateway = ViewBindings.findChildViewById(rootView, id);
      if (rlGateway == null) {
        break missingId;
      }

      id = R.id.rlState;
      RelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
      if (rlState == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new ActivityGatewayBinding((ConstraintLayout) rootView, appSwitch, gatewaySwitch,
          binding_head, rlApp, rlGateway, rlState, state);
    }
    // Looks up the resource name of the id left by the failing lookup; if only state is absent,
    // the six earlier lookups succeed and the message names the state entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
