/*
 * Holds typed references to the views of the activity_sun layout, so callers can reach them as
 * fields instead of looking each one up by id. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree from the layout. bind finds each required child by id,
 * then either constructs the object or throws, naming the first id it could not find. The root
 * must be a ConstraintLayout, and headView is itself a ToolbarBinding built from the view under
 * that id. All fields are final and set once, so each instance stays tied to one inflated tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easythingspro.R;

/**
 * Implements ViewBinding so that code which knows only that interface can still reach the root
 * through getRoot. Instances come only from inflate or bind, because the constructor is private.
 */
public final class ActivitySunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final TextView longitude;

  @NonNull
  public final ImageView riseTypeNext;

  @NonNull
  public final RelativeLayout rlLatitude;

  @NonNull
  public final RelativeLayout rlLongitude;

  @NonNull
  public final RelativeLayout rlSunrise;

  @NonNull
  public final RelativeLayout rlSunriseBr;

  @NonNull
  public final RelativeLayout rlSunriseCct;

  @NonNull
  public final RelativeLayout rlSunriseColor;

  @NonNull
  public final RelativeLayout rlSunriseDuration;

  @NonNull
  public final RelativeLayout rlSunriseLight;

  @NonNull
  public final RelativeLayout rlSunriseScene;

  @NonNull
  public final RelativeLayout rlSunriseType;

  @NonNull
  public final RelativeLayout rlSunriseWhite;

  @NonNull
  public final RelativeLayout rlSunset;

  @NonNull
  public final RelativeLayout rlSunsetBr;

  @NonNull
  public final RelativeLayout rlSunsetCct;

  @NonNull
  public final RelativeLayout rlSunsetColor;

  @NonNull
  public final RelativeLayout rlSunsetDuration;

  @NonNull
  public final RelativeLayout rlSunsetLight;

  @NonNull
  public final RelativeLayout rlSunsetScene;

  @NonNull
  public final RelativeLayout rlSunsetType;

  @NonNull
  public final RelativeLayout rlSunsetWhite;

  @NonNull
  public final RelativeLayout rlSync;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RelativeLayout rlTimeZone;

  @NonNull
  public final ImageView setTypeNext;

  @NonNull
  public final TextView sunrise;

  @NonNull
  public final TextView sunriseBr;

  @NonNull
  public final TextView sunriseCct;

  @NonNull
  public final RoundedImageView sunriseColor;

  @NonNull
  public final Group sunriseCustomGroup;

  @NonNull
  public final TextView sunriseDuration;

  @NonNull
  public final ImageView sunriseEnable;

  @NonNull
  public final TextView sunriseEnableText;

  @NonNull
  public final ImageView sunriseLight;

  @NonNull
  public final TextView sunriseLightText;

  @NonNull
  public final TextView sunriseScene;

  @NonNull
  public final TextView sunriseType;

  @NonNull
  public final TextView sunriseWhite;

  @NonNull
  public final TextView sunset;

  @NonNull
  public final TextView sunsetBr;

  @NonNull
  public final TextView sunsetCct;

  @NonNull
  public final RoundedImageView sunsetColor;

  @NonNull
  public final Group sunsetCustomGroup;

  @NonNull
  public final TextView sunsetDuration;

  @NonNull
  public final ImageView sunsetEnable;

  @NonNull
  public final TextView sunsetEnableText;

  @NonNull
  public final ImageView sunsetLight;

  @NonNull
  public final TextView sunsetLightText;

  @NonNull
  public final TextView sunsetScene;

  @NonNull
  public final TextView sunsetType;

  @NonNull
  public final TextView sunsetWhite;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timezone;

  private ActivitySunBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding headView,
      @NonNull TextView latitude, @NonNull TextView longitude, @NonNull ImageView riseTypeNext,
      @NonNull RelativeLayout rlLatitude, @NonNull RelativeLayout rlLongitude,
      @NonNull RelativeLayout rlSunrise, @NonNull RelativeLayout rlSunriseBr,
      @NonNull RelativeLayout rlSunriseCct, @NonNull RelativeLayout rlSunriseColor,
      @NonNull RelativeLayout rlSunriseDuration, @NonNull RelativeLayout rlSunriseLight,
      @NonNull RelativeLayout rlSunriseScene, @NonNull RelativeLayout rlSunriseType,
      @NonNull RelativeLayout rlSunriseWhite, @NonNull RelativeLayout rlSunset,
      @NonNull RelativeLayout rlSunsetBr, @NonNull RelativeLayout rlSunsetCct,
      @NonNull RelativeLayout rlSunsetColor, @NonNull RelativeLayout rlSunsetDuration,
      @NonNull RelativeLayout rlSunsetLight, @NonNull RelativeLayout rlSunsetScene,
      @NonNull RelativeLayout rlSunsetType, @NonNull RelativeLayout rlSunsetWhite,
      @NonNull RelativeLayout rlSync, @NonNull RelativeLayout rlTime,
      @NonNull RelativeLayout rlTimeZone, @NonNull ImageView setTypeNext, @NonNull TextView sunrise,
      @NonNull TextView sunriseBr, @NonNull TextView sunriseCct,
      @NonNull RoundedImageView sunriseColor, @NonNull Group sunriseCustomGroup,
      @NonNull TextView sunriseDuration, @NonNull ImageView sunriseEnable,
      @NonNull TextView sunriseEnableText, @NonNull ImageView sunriseLight,
      @NonNull TextView sunriseLightText, @NonNull TextView sunriseScene,
      @NonNull TextView sunriseType, @NonNull TextView sunriseWhite, @NonNull TextView sunset,
      @NonNull TextView sunsetBr, @NonNull TextView sunsetCct, @NonNull RoundedImageView sunsetColor,
      @NonNull Group sunsetCustomGroup, @NonNull TextView sunsetDuration,
      @NonNull ImageView sunsetEnable, @NonNull TextView sunsetEnableText,
      @NonNull ImageView sunsetLight, @NonNull TextView sunsetLightText,
      @NonNull TextView sunsetScene, @NonNull TextView sunsetType, @NonNull TextView sunsetWhite,
      @NonNull TextView time, @NonNull TextView timezone) {
    // These are plain reference assignments. The views stay part of the tree they were inflated
    // into, and this object only points at them.
    this.rootView = rootView;
    this.headView = headView;
    this.latitude = latitude;
    this.longitude = longitude;
    this.riseTypeNext = riseTypeNext;
    this.rlLatitude = rlLatitude;
    this.rlLongitude = rlLongitude;
    this.rlSunrise = rlSunrise;
    this.rlSunriseBr = rlSunriseBr;
    this.rlSunriseCct = rlSunriseCct;
    this.rlSunriseColor = rlSunriseColor;
    this.rlSunriseDuration = rlSunriseDuration;
    this.rlSunriseLight = rlSunriseLight;
    this.rlSunriseScene = rlSunriseScene;
    this.rlSunriseType = rlSunriseType;
    this.rlSunriseWhite = rlSunriseWhite;
    this.rlSunset = rlSunset;
    this.rlSunsetBr = rlSunsetBr;
    this.rlSunsetCct = rlSunsetCct;
    this.rlSunsetColor = rlSunsetColor;
    this.rlSunsetDuration = rlSunsetDuration;
    this.rlSunsetLight = rlSunsetLight;
    this.rlSunsetScene = rlSunsetScene;
    this.rlSunsetType = rlSunsetType;
    this.rlSunsetWhite = rlSunsetWhite;
    this.rlSync = rlSync;
    this.rlTime = rlTime;
    this.rlTimeZone = rlTimeZone;
    this.setTypeNext = setTypeNext;
    this.sunrise = sunrise;
    this.sunriseBr = sunriseBr;
    this.sunriseCct = sunriseCct;
    this.sunriseColor = sunriseColor;
    this.sunriseCustomGroup = sunriseCustomGroup;
    this.sunriseDuration = sunriseDuration;
    this.sunriseEnable = sunriseEnable;
    this.sunriseEnableText = sunriseEnableText;
    this.sunriseLight = sunriseLight;
    this.sunriseLightText = sunriseLightText;
    this.sunriseScene = sunriseScene;
    this.sunriseType = sunriseType;
    this.sunriseWhite = sunriseWhite;
    this.sunset = sunset;
    this.sunsetBr = sunsetBr;
    this.sunsetCct = sunsetCct;
    this.sunsetColor = sunsetColor;
    this.sunsetCustomGroup = sunsetCustomGroup;
    this.sunsetDuration = sunsetDuration;
    this.sunsetEnable = sunsetEnable;
    this.sunsetEnableText = sunsetEnableText;
    this.sunsetLight = sunsetLight;
    this.sunsetLightText = sunsetLightText;
    this.sunsetScene = sunsetScene;
    this.sunsetType = sunsetType;
    this.sunsetWhite = sunsetWhite;
    this.time = time;
    this.timezone = timezone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind was given, so the root and all child fields
    // belong to one tree.
    return rootView;
  }

  @NonNull
  public static ActivitySunBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is inflated standalone. Without a
    // parent, LayoutInflater cannot turn the root's layout attributes into layout params, so the
    // caller must supply them wherever the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attachToParent is true.
    // LayoutInflater then returns the layout's own root rather than the parent, which bind needs
    // so it can cast that root to ConstraintLayout. The parent is still passed so LayoutInflater
    // can build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_sun, parent, false);
    // Attachment is done by hand after inflation. When attachToParent is true the parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a required id is reported only after its root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySunBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the throw after
    // the block. id is declared outside the block so that, after a break, it still holds the id of
    // the lookup that failed.
    missingId: {
      id = R.id.headView;
      // findChildViewById searches the views beneath rootView for this id. A null result means no
      // such descendant exists, and control leaves the block.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // The toolbar binding is built straight after its lookup, before any later id is checked.
      // Anything ToolbarBinding.bind throws therefore propagates ahead of the checks on the
      // remaining views.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.latitude;
      // findChildViewById has a generic return type, so this assignment casts to TextView. A view
      // with the right id but a different class throws ClassCastException here instead of
      // producing the missing-view message.
      TextView latitude = ViewBindings.findChildViewById(rootView, id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = ViewBindings.findChildViewById(rootView, id);
      if (longitude == null) {
        break missingId;
      }

      id = R.id.riseTypeNext;
      ImageView riseTypeNext = ViewBindings.findChildViewById(rootView, id);
      if (riseTypeNext == null) {
        break missingId;
      }

      id = R.id.rlLatitude;
      RelativeLayout rlLatitude = ViewBindings.findChildViewById(rootView, id);
      if (rlLatitude == null) {
        break missingId;
      }

      id = R.id.rlLongitude;
      RelativeLayout rlLongitude = ViewBindings.findChildViewById(rootView, id);
      if (rlLongitude == null) {
        break missingId;
      }

      id = R.id.rlSunrise;
      RelativeLayout rlSunrise = ViewBindings.findChildViewById(rootView, id);
      if (rlSunrise == null) {
        break missingId;
      }

      id = R.id.rlSunriseBr;
      RelativeLayout rlSunriseBr = ViewBindings.findChildViewById(rootView, id);
      if (rlSunriseBr == null) {
        break missingId;
      }

      id = R.id.rlSunriseCct;
      RelativeLayout rlSunriseCct = ViewBindings.findChildViewById(rootView, id);
      if (rlSunriseCct == null) {
        break missingId;
      }

      id = R.id.rlSunriseColor;
      RelativeLayout rlSunriseColor = ViewBindings.findChildViewById(rootView, id);
      if (rlSunriseColor == null) {
        break missingId;
      }

      id = R.id.rlSunriseDuration;
      RelativeLayout rlSunriseDuration = ViewBindings.findChildViewById(rootView, id);
      if (rlSunriseDuration == null) {
        break missingId;
      }

      id = R.id.rlSunriseLight;
      RelativeLayout rlSunriseLight = ViewBindings.findChildViewById(rootView, id);
      if (rlSunriseLight == null) {
        break missingId;
      }

      id = R.id.rlSunriseScene;
      RelativeLayout rlSunriseScene = ViewBindings.findChildViewById(rootView, id);
      if (rlSunriseScene == null) {
        break missingId;
      }

      id = R.id.rlSunriseType;
      RelativeLayout rlSunriseType = ViewBindings.findChildViewById(rootView, id);
      if (rlSunriseType == null) {
        break missingId;
      }

      id = R.id.rlSunriseWhite;
      RelativeLayout rlSunriseWhite = ViewBindings.findChildViewById(rootView, id);
      if (rlSunriseWhite == null) {
        break missingId;
      }

      id = R.id.rlSunset;
      RelativeLayout rlSunset = ViewBindings.findChildViewById(rootView, id);
      if (rlSunset == null) {
        break missingId;
      }

      id = R.id.rlSunsetBr;
      RelativeLayout rlSunsetBr = ViewBindings.findChildViewById(rootView, id);
      if (rlSunsetBr == null) {
        break missingId;
      }

      id = R.id.rlSunsetCct;
      RelativeLayout rlSunsetCct = ViewBindings.findChildViewById(rootView, id);
      if (rlSunsetCct == null) {
        break missingId;
      }

      id = R.id.rlSunsetColor;
      RelativeLayout rlSunsetColor = ViewBindings.findChildViewById(rootView, id);
      if (rlSunsetColor == null) {
        break missingId;
      }

      id = R.id.rlSunsetDuration;
      RelativeLayout rlSunsetDuration = ViewBindings.findChildViewById(rootView, id);
      if (rlSunsetDuration == null) {
        break missingId;
      }

      id = R.id.rlSunsetLight;
      RelativeLayout rlSunsetLight = ViewBindings.findChildViewById(rootView, id);
      if (rlSunsetLight == null) {
        break missingId;
      }

      id = R.id.rlSunsetScene;
      RelativeLayout rlSunsetScene = ViewBindings.findChildViewById(rootView, id);
      if (rlSunsetScene == null) {
        break missingId;
      }

      id = R.id.rlSunsetType;
      RelativeLayout rlSunsetType = ViewBindings.findChildViewById(rootView, id);
      if (rlSunsetType == null) {
        break missingId;
      }

      id = R.id.rlSunsetWhite;
      RelativeLayout rlSunsetWhite = ViewBindings.findChildViewById(rootView, id);
      if (rlSunsetWhite == null) {
        break missingId;
      }

      // Worked example: if the layout lacks rlSync, every lookup through rlSunsetWhite succeeds,
      // id is set to R.id.rlSync, the lookup returns null, and the break jumps to the throw naming
      // rlSync. rlTime and the later ids are never checked, so only one missing view is reported
      // per failure.
      id = R.id.rlSync;
      RelativeLayout rlSync = ViewBindings.findChildViewById(rootView, id);
      if (rlSync == null) {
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

      id = R.id.setTypeNext;
      ImageView setTypeNext = ViewBindings.findChildViewById(rootView, id);
      if (setTypeNext == null) {
        break missingId;
      }

      id = R.id.sunrise;
      TextView sunrise = ViewBindings.findChildViewById(rootView, id);
      if (sunrise == null) {
        break missingId;
      }

      id = R.id.sunriseBr;
      TextView sunriseBr = ViewBindings.findChildViewById(rootView, id);
      if (sunriseBr == null) {
        break missingId;
      }

      id = R.id.sunriseCct;
      TextView sunriseCct = ViewBindings.findChildViewById(rootView, id);
      if (sunriseCct == null) {
        break missingId;
      }

      id = R.id.sunriseColor;
      RoundedImageView sunriseColor = ViewBindings.findChildViewById(rootView, id);
      if (sunriseColor == null) {
        break missingId;
      }

      id = R.id.sunriseCustomGroup;
      // The Group is located like any other view, because it is a View subclass placed in the
      // hierarchy under its own id, and the same null check applies.
      Group sunriseCustomGroup = ViewBindings.findChildViewById(rootView, id);
      if (sunriseCustomGroup == null) {
        break missingId;
      }

      id = R.id.sunriseDuration;
      TextView sunriseDuration = ViewBindings.findChildViewById(rootView, id);
      if (sunriseDuration == null) {
        break missingId;
      }

      id = R.id.sunriseEnable;
      ImageView sunriseEnable = ViewBindings.findChildViewById(rootView, id);
      if (sunriseEnable == null) {
        break missingId;
      }

      id = R.id.sunriseEnableText;
      TextView sunriseEnableText = ViewBindings.findChildViewById(rootView, id);
      if (sunriseEnableText == null) {
        break missingId;
      }

      id = R.id.sunriseLight;
      ImageView sunriseLight = ViewBindings.findChildViewById(rootView, id);
      if (sunriseLight == null) {
        break missingId;
      }

      id = R.id.sunriseLightText;
      TextView sunriseLightText = ViewBindings.findChildViewById(rootView, id);
      if (sunriseLightText == null) {
        break missingId;
      }

      id = R.id.sunriseScene;
      TextView sunriseScene = ViewBindings.findChildViewById(rootView, id);
      if (sunriseScene == null) {
        break missingId;
      }

      id = R.id.sunriseType;
      TextView sunriseType = ViewBindings.findChildViewById(rootView, id);
      if (sunriseType == null) {
        break missingId;
      }

      id = R.id.sunriseWhite;
      TextView sunriseWhite = ViewBindings.findChildViewById(rootView, id);
      if (sunriseWhite == null) {
        break missingId;
      }

      id = R.id.sunset;
      TextView sunset = ViewBindings.findChildViewById(rootView, id);
      if (sunset == null) {
        break missingId;
      }

      id = R.id.sunsetBr;
      TextView sunsetBr = ViewBindings.findChildViewById(rootView, id);
      if (sunsetBr == null) {
        break missingId;
      }

      id = R.id.sunsetCct;
      TextView sunsetCct = ViewBindings.findChildViewById(rootView, id);
      if (sunsetCct == null) {
        break missingId;
      }

      id = R.id.sunsetColor;
      RoundedImageView sunsetColor = ViewBindings.findChildViewById(rootView, id);
      if (sunsetColor == null) {
        break missingId;
      }

      id = R.id.sunsetCustomGroup;
      Group sunsetCustomGroup = ViewBindings.findChildViewById(rootView, id);
      if (sunsetCustomGroup == null) {
        break missingId;
      }

      id = R.id.sunsetDuration;
      TextView sunsetDuration = ViewBindings.findChildViewById(rootView, id);
      if (sunsetDuration == null) {
        break missingId;
      }

      id = R.id.sunsetEnable;
      ImageView sunsetEnable = ViewBindings.findChildViewById(rootView, id);
      if (sunsetEnable == null) {
        break missingId;
      }

      id = R.id.sunsetEnableText;
      TextView sunsetEnableText = ViewBindings.findChildViewById(rootView, id);
      if (sunsetEnableText == null) {
        break missingId;
      }

      id = R.id.sunsetLight;
      ImageView sunsetLight = ViewBindings.findChildViewById(rootView, id);
      if (sunsetLight == null) {
        break missingId;
      }

      id = R.id.sunsetLightText;
      TextView sunsetLightText = ViewBindings.findChildViewById(rootView, id);
      if (sunsetLightText == null) {
        break missingId;
      }

      id = R.id.sunsetScene;
      TextView sunsetScene = ViewBindings.findChildViewById(rootView, id);
      if (sunsetScene == null) {
        break missingId;
      }

      id = R.id.sunsetType;
      TextView sunsetType = ViewBindings.findChildViewById(rootView, id);
      if (sunsetType == null) {
        break missingId;
      }

      id = R.id.sunsetWhite;
      TextView sunsetWhite = ViewBindings.findChildViewById(rootView, id);
      if (sunsetWhite == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // This is the last lookup. Only when it succeeds does control reach the constructor call, so
      // a returned binding has every field set.
      id = R.id.timezone;
      TextView timezone = ViewBindings.findChildViewById(rootView, id);
      if (timezone == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly. Many neighbours share
      // a type, such as the long run of RelativeLayouts, so swapping two would still compile but
      // wire fields to the wrong views. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivitySunBinding((ConstraintLayout) rootView, binding_headView, latitude,
          longitude, riseTypeNext, rlLatitude, rlLongitude, rlSunrise, rlSunriseBr, rlSunriseCct,
          rlSunriseColor, rlSunriseDuration, rlSunriseLight, rlSunriseScene, rlSunriseType,
          rlSunriseWhite, rlSunset, rlSunsetBr, rlSunsetCct, rlSunsetColor, rlSunsetDuration,
          rlSunsetLight, rlSunsetScene, rlSunsetType, rlSunsetWhite, rlSync, rlTime, rlTimeZone,
          setTypeNext, sunrise, sunriseBr, sunriseCct, sunriseColor, sunriseCustomGroup,
          sunriseDuration, sunriseEnable, sunriseEnableText, sunriseLight, sunriseLightText,
          sunriseScene, sunriseType, sunriseWhite, sunset, sunsetBr, sunsetCct, sunsetColor,
          sunsetCustomGroup, sunsetDuration, sunsetEnable, sunsetEnableText, sunsetLight,
          sunsetLightText, sunsetScene, sunsetType, sunsetWhite, time, timezone);
    }
    // id still holds the value set just before the failed lookup. getResourceName returns the full
    // name in package:type/entry form, so a missing timezone view gives a message ending in
    // id/timezone. If the id has no name, getResourceName throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so both inflate overloads pass it straight to their
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
