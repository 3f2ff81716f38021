/*
 * Collects the views of the activity_door_sensor_action layout into final fields, including two
 * nested bindings: a ToolbarBinding for headView and a ControlColorSeekbarBinding for seekbars.
 * The inflate overloads create the tree and call bind, and bind can also be used alone on a tree
 * that already exists. bind runs nineteen lookups in the same order as the constructor's
 * parameters. The first lookup that returns null aborts the build with a NullPointerException that
 * carries that view's resource name, so a built instance never has an empty field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDoorSensorActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addrNext;

  @NonNull
  public final TextView brValue;

  @NonNull
  public final TextView cctValue;

  /**
   * This is a second ConstraintLayout that sits inside the root ConstraintLayout. Code that needs
   * the outer layout should use getRoot, not this field.
   */
  @NonNull
  public final ConstraintLayout clColor;

  @NonNull
  public final TextView doorSensorId;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView ivBr;

  @NonNull
  public final ImageView ivCct;

  @NonNull
  public final ImageView ivWhite;

  @NonNull
  public final TextView noSceneText;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final ImageView rgbBar;

  @NonNull
  public final ImageView rgbDisk;

  @NonNull
  public final RelativeLayout rlActionType;

  @NonNull
  public final RelativeLayout rlBr;

  @NonNull
  public final RelativeLayout rlCct;

  @NonNull
  public final RelativeLayout rlWhite;

  /**
   * Another nested binding: the view found under R.id.seekbars is wrapped by
   * ControlColorSeekbarBinding.bind, so the controls inside it are reached through that object.
   */
  @NonNull
  public final ControlColorSeekbarBinding seekbars;

  @NonNull
  public final TextView whiteValue;

  /**
   * Private, so that only bind can create an instance, and only after all nineteen lookups have
   * returned a view.
   */
  private ActivityDoorSensorActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addrNext, @NonNull TextView brValue, @NonNull TextView cctValue,
      @NonNull ConstraintLayout clColor, @NonNull TextView doorSensorId,
      @NonNull ToolbarBinding headView, @NonNull ImageView ivBr, @NonNull ImageView ivCct,
      @NonNull ImageView ivWhite, @NonNull TextView noSceneText, @NonNull RecyclerView rcv,
      @NonNull ImageView rgbBar, @NonNull ImageView rgbDisk, @NonNull RelativeLayout rlActionType,
      @NonNull RelativeLayout rlBr, @NonNull RelativeLayout rlCct, @NonNull RelativeLayout rlWhite,
      @NonNull ControlColorSeekbarBinding seekbars, @NonNull TextView whiteValue) {
    this.rootView = rootView;
    this.addrNext = addrNext;
    this.brValue = brValue;
    this.cctValue = cctValue;
    this.clColor = clColor;
    this.doorSensorId = doorSensorId;
    this.headView = headView;
    this.ivBr = ivBr;
    this.ivCct = ivCct;
    this.ivWhite = ivWhite;
    this.noSceneText = noSceneText;
    this.rcv = rcv;
    this.rgbBar = rgbBar;
    this.rgbDisk = rgbDisk;
    this.rlActionType = rlActionType;
    this.rlBr = rlBr;
    this.rlCct = rlCct;
    this.rlWhite = rlWhite;
    this.seekbars = seekbars;
    this.whiteValue = whiteValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorSensorActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorSensorActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself for bind
    // to use. Attaching to the parent happens in the next step.
    View root = inflater.inflate(R.layout.activity_door_sensor_action, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorSensorActionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still in `id` for the error message.
    int id;
    missingId: {
      id = R.id.addrNext;
      ImageView addrNext = ViewBindings.findChildViewById(rootView, id);
      if (addrNext == null) {
        break missingId;
      }

      id = R.id.brValue;
      TextView brValue = ViewBindings.findChildViewById(rootView, id);
      if (brValue == null) {
        break missingId;
      }

      id = R.id.cctValue;
      TextView cctValue = ViewBindings.findChildViewById(rootView, id);
      if (cctValue == null) {
        break missingId;
      }

      id = R.id.clColor;
      // findChildViewById searches every descendant of rootView but never rootView itself, so this
      // id has to belong to a child, not to the root.
      ConstraintLayout clColor = ViewBindings.findChildViewById(rootView, id);
      if (clColor == null) {
        break missingId;
      }

      id = R.id.doorSensorId;
      TextView doorSensorId = ViewBindings.findChildViewById(rootView, id);
      if (doorSensorId == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The toolbar view is first checked for null as a plain View and only then wrapped, so the
      // failure message names headView itself.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.ivBr;
      ImageView ivBr = ViewBindings.findChildViewById(rootView, id);
      if (ivBr == null) {
        break missingId;
      }

      id = R.id.ivCct;
      ImageView ivCct = ViewBindings.findChildViewById(rootView, id);
      if (ivCct == null) {
        break missingId;
      }

      id = R.id.ivWhite;
      ImageView ivWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivWhite == null) {
        break missingId;
      }

      id = R.id.noSceneText;
      TextView noSceneText = ViewBindings.findChildViewById(rootView, id);
      if (noSceneText == null) {
        break missingId;
      }

      // The assignment casts the found view to RecyclerView, so a view of another class under this
      // id throws ClassCastException instead of being reported as missing.
      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rgbBar;
      ImageView rgbBar = ViewBindings.findChildViewById(rootView, id);
      if (rgbBar == null) {
        break missingId;
      }

      id = R.id.rgbDisk;
      ImageView rgbDisk = ViewBindings.findChildViewById(rootView, id);
      if (rgbDisk == null) {
        break missingId;
      }

      id = R.id.rlActionType;
      RelativeLayout rlActionType = ViewBindings.findChildViewById(rootView, id);
      if (rlActionType == null) {
        break missingId;
      }

      id = R.id.rlBr;
      RelativeLayout rlBr = ViewBindings.findChildViewById(rootView, id);
      if (rlBr == null) {
        break missingId;
      }

      id = R.id.rlCct;
      RelativeLayout rlCct = ViewBindings.findChildViewById(rootView, id);
      if (rlCct == null) {
        break missingId;
      }

      id = R.id.rlWhite;
      RelativeLayout rlWhite = ViewBindings.findChildViewById(rootView, id);
      if (rlWhite == null) {
        break missingId;
      }

      id = R.id.seekbars;
      // Like headView, this is fetched as a plain View and checked for null before
      // ControlColorSeekbarBinding.bind is applied. A missing seekbars container is therefore
      // reported under its own id.
      View seekbars = ViewBindings.findChildViewById(rootView, id);
      if (seekbars == null) {
        break missingId;
      }
      ControlColorSeekbarBinding binding_seekbars = ControlColorSeekbarBinding.bind(seekbars);

      id = R.id.whiteValue;
      TextView whiteValue = ViewBindings.findChildViewById(rootView, id);
      if (whiteValue == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups have passed. Any root that is not a
      // ConstraintLayout fails on this cast.
      return new ActivityDoorSensorActionBinding((ConstraintLayout) rootView, addrNext, brValue,
          cctValue, clColor, doorSensorId, binding_headView, ivBr, ivCct, ivWhite, noSceneText, rcv,
          rgbBar, rgbDisk, rlActionType, rlBr, rlCct, rlWhite, binding_seekbars, whiteValue);
    }
    // Example: if ivCct is absent, the lookups for addrNext through ivBr succeed and the block
    // breaks with id set to R.id.ivCct. The message then names ivCct, and the views after it, such
    // as whiteValue, are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
