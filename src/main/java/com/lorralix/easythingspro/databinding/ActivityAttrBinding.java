/*
 * Gives typed references to the views of the activity_attr layout. Both inflate methods build the
 * view tree and pass its root to bind, which can also be called on a tree the caller already has.
 * bind finds each required child by id, wraps the headView include in a ToolbarBinding and hands
 * all of them to the private constructor. If any child is absent it throws a NullPointerException
 * naming that view, so an instance only exists with all eight children present.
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

public final class ActivityAttrBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attrName;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final TextView newValue;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final RelativeLayout rlCurrent;

  @NonNull
  public final RelativeLayout rlNewValue;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityAttrBinding(@NonNull LinearLayout rootView, @NonNull TextView attrName,
      @NonNull TextView currentValue, @NonNull ToolbarBinding headView, @NonNull ImageView ivNew,
      @NonNull TextView newValue, @NonNull ImageView refresh, @NonNull RelativeLayout rlCurrent,
      @NonNull RelativeLayout rlNewValue) {
    this.rootView = rootView;
    this.attrName = attrName;
    this.currentValue = currentValue;
    this.headView = headView;
    this.ivNew = ivNew;
    this.newValue = newValue;
    this.refresh = refresh;
    this.rlCurrent = rlCurrent;
    this.rlNewValue = rlNewValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttrBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because with true the inflater returns the parent instead
    // of the new root; attaching is done by hand below so bind still receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_attr, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttrBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, so if both ivNew and refresh were absent the
      // message would name ivNew, the first one reached.
      id = R.id.attrName;
      TextView attrName = ViewBindings.findChildViewById(rootView, id);
      if (attrName == null) {
        break missingId;
      }

      id = R.id.currentValue;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Once the include's root is found, the views inside it are bound through ToolbarBinding.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.ivNew;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.newValue;
      TextView newValue = ViewBindings.findChildViewById(rootView, id);
      if (newValue == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rlCurrent;
      RelativeLayout rlCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrent == null) {
        break missingId;
      }

      id = R.id.rlNewValue;
      RelativeLayout rlNewValue = ViewBindings.findChildViewById(rootView, id);
      if (rlNewValue == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; another root type fails here.
      return new ActivityAttrBinding((LinearLayout) rootView, attrName, currentValue,
          binding_headView, ivNew, newValue, refresh, rlCurrent, rlNewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
