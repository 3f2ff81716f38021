/*
 * Gives typed access to the activity_dali_devices layout: a ConstraintLayout root, two nested
 * bindings (an EmptyBinding and a ToolbarBinding) and thirteen plain views, among them an
 * EditText, a RadioGroup, five RadioButtons and a RecyclerView. inflate produces the tree, and
 * bind resolves each ID in declared-field order, binding each include as soon as it is found, then
 * constructs the instance. The first missing ID aborts binding with an exception that names it.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDaliDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout RlAdd;

  @NonNull
  public final EditText addrEt;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RadioButton dt6;

  @NonNull
  public final RadioButton dt8Cct;

  @NonNull
  public final RadioButton dt8RgbW;

  @NonNull
  public final RadioButton dt8RgbWA;

  @NonNull
  public final RadioButton dt8Xy;

  /**
   * Nested binding for the included empty layout; its children are reached through this object
   * rather than through a plain View.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView outRangeTip;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView rangeTip;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView save;

  /**
   * Five RadioButton and four TextView parameters sit among others of the same type, so argument
   * position in bind alone decides which view lands in which field.
   */
  private ActivityDaliDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout RlAdd, @NonNull EditText addrEt, @NonNull TextView cancel,
      @NonNull RadioButton dt6, @NonNull RadioButton dt8Cct, @NonNull RadioButton dt8RgbW,
      @NonNull RadioButton dt8RgbWA, @NonNull RadioButton dt8Xy, @NonNull EmptyBinding emptyView,
      @NonNull ToolbarBinding headView, @NonNull TextView outRangeTip,
      @NonNull RadioGroup radioGroup, @NonNull TextView rangeTip, @NonNull RecyclerView rcv,
      @NonNull TextView save) {
    this.rootView = rootView;
    this.RlAdd = RlAdd;
    this.addrEt = addrEt;
    this.cancel = cancel;
    this.dt6 = dt6;
    this.dt8Cct = dt8Cct;
    this.dt8RgbW = dt8RgbW;
    this.dt8RgbWA = dt8RgbWA;
    this.dt8Xy = dt8Xy;
    this.emptyView = emptyView;
    this.headView = headView;
    this.outRangeTip = outRangeTip;
    this.radioGroup = radioGroup;
    this.rangeTip = rangeTip;
    this.rcv = rcv;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that inflate created or that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityDaliDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's own root. parent, when given, only
    // supplies layout params, and addView below needs it to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dali_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDaliDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If rcv is missing, every earlier check passes, including both includes, and the break leaves
    // id at R.id.rcv. The message then names rcv, and save is never searched.
    missingId: {
      id = R.id.RlAdd;
      RelativeLayout RlAdd = ViewBindings.findChildViewById(rootView, id);
      if (RlAdd == null) {
        break missingId;
      }

      id = R.id.addrEt;
      EditText addrEt = ViewBindings.findChildViewById(rootView, id);
      if (addrEt == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dt6;
      RadioButton dt6 = ViewBindings.findChildViewById(rootView, id);
      if (dt6 == null) {
        break missingId;
      }

      id = R.id.dt8Cct;
      RadioButton dt8Cct = ViewBindings.findChildViewById(rootView, id);
      if (dt8Cct == null) {
        break missingId;
      }

      id = R.id.dt8RgbW;
      RadioButton dt8RgbW = ViewBindings.findChildViewById(rootView, id);
      if (dt8RgbW == null) {
        break missingId;
      }

      id = R.id.dt8RgbWA;
      RadioButton dt8RgbWA = ViewBindings.findChildViewById(rootView, id);
      if (dt8RgbWA == null) {
        break missingId;
      }

      id = R.id.dt8Xy;
      RadioButton dt8Xy = ViewBindings.findChildViewById(rootView, id);
      if (dt8Xy == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Bound right after its lookup succeeds, so if a later ID such as headView is missing, this
      // EmptyBinding is simply dropped when the exception is thrown.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.outRangeTip;
      TextView outRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (outRangeTip == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rangeTip;
      TextView rangeTip = ViewBindings.findChildViewById(rootView, id);
      if (rangeTip == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new ActivityDaliDevicesBinding((ConstraintLayout) rootView, RlAdd, addrEt, cancel,
          dt6, dt8Cct, dt8RgbW, dt8RgbWA, dt8Xy, binding_emptyView, binding_headView, outRangeTip,
          radioGroup, rangeTip, rcv, save);
    }
    // The message is the fixed prefix joined with the resource name that getResourceName returns
    // for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
