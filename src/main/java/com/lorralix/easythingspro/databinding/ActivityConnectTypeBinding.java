/*
 * Gives typed references to the views of the activity_connect_type layout. Either inflate method
 * builds the tree and passes its root to bind. bind looks up six required children, binds the
 * include with id head through ToolbarBinding, and constructs the binding; an absent child instead
 * raises a NullPointerException naming it.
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

public final class ActivityConnectTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gwName;

  /**
   * Named head here, matching R.id.head, unlike the headView field of the other bindings above; it
   * is a nested binding, not a bare view.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final RelativeLayout rlBle;

  @NonNull
  public final ImageView rlBleSelect;

  @NonNull
  public final RelativeLayout rlGateway;

  @NonNull
  public final ImageView rlGatewaySelect;

  /**
   * Private: bind is the single entry point, so every field holds a view that was found.
   */
  private ActivityConnectTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gwName,
      @NonNull ToolbarBinding head, @NonNull RelativeLayout rlBle, @NonNull ImageView rlBleSelect,
      @NonNull RelativeLayout rlGateway, @NonNull ImageView rlGatewaySelect) {
    this.rootView = rootView;
    this.gwName = gwName;
    this.head = head;
    this.rlBle = rlBle;
    this.rlBleSelect = rlBleSelect;
    this.rlGateway = rlGateway;
    this.rlGatewaySelect = rlGatewaySelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the new root, not the parent; attaching
    // happens in the next step when requested.
    View root = inflater.inflate(R.layout.activity_connect_type, parent, false);
    // With attachToParent true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectTypeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Lookup order is alphabetical: if gwName is absent the message names gwName even when head
      // is absent too.
      id = R.id.gwName;
      TextView gwName = ViewBindings.findChildViewById(rootView, id);
      if (gwName == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The include is bound right after its root is found, before rlBle is checked.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.rlBle;
      RelativeLayout rlBle = ViewBindings.findChildViewById(rootView, id);
      if (rlBle == null) {
        break missingId;
      }

      id = R.id.rlBleSelect;
      ImageView rlBleSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlBleSelect == null) {
        break missingId;
      }

      id = R.id.rlGateway;
      RelativeLayout rlGateway = ViewBindings.findChildViewById(rootView, id);
      if (rlGateway == null) {
        break missingId;
      }

      id = R.id.rlGatewaySelect;
      ImageView rlGatewaySelect = ViewBindings.findChildViewById(rootView, id);
      if (rlGatewaySelect == null) {
        break missingId;
      }

      // Requires the passed view to be a ConstraintLayout; otherwise the cast throws.
      return new ActivityConnectTypeBinding((ConstraintLayout) rootView, gwName, binding_head,
          rlBle, rlBleSelect, rlGateway, rlGatewaySelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
