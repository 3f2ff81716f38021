/*
 * Wraps the activity_smart_switch layout so callers reach its views through typed fields instead
 * of repeated findViewById calls. Callers either inflate the layout, which hands the new root to
 * bind, or call bind directly on a root that is already inflated. bind looks up each required
 * child by resource id in a fixed order, wraps the included toolbar layout in its own
 * ToolbarBinding, and passes everything to the private constructor. If any lookup returns null,
 * bind throws instead of returning a partial object, so every field of an existing instance is
 * set.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySmartSwitchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it comes from casting the bound View, so the
   * layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCount;

  @NonNull
  public final RadioButton count1;

  @NonNull
  public final RadioButton count2;

  @NonNull
  public final RadioButton count4;

  /**
   * Holds a nested binding object for the included toolbar layout, not a View, so its children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView index1;

  @NonNull
  public final ImageView index21;

  @NonNull
  public final ImageView index22;

  @NonNull
  public final ImageView index41;

  @NonNull
  public final ImageView index42;

  @NonNull
  public final ImageView index43;

  @NonNull
  public final ImageView index44;

  @NonNull
  public final TextView longPress;

  @NonNull
  public final ImageView longPressStartSelect;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout rlIndex1;

  /**
   * Typed as LinearLayout, as is rlIndex4, while rlIndex1 is a RelativeLayout; the field type must
   * match the layout's element or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlIndex2;

  @NonNull
  public final LinearLayout rlIndex4;

  @NonNull
  public final RelativeLayout rlLongPress;

  @NonNull
  public final RelativeLayout rlShortPress;

  @NonNull
  public final RelativeLayout rlSwitch;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final TextView shortPress;

  @NonNull
  public final ImageView shortPressStartSelect;

  /**
   * The only editable view in this binding; every other text field here is a plain TextView.
   */
  @NonNull
  public final EditText switchId;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView unlink;

  /**
   * Private so that instances come only from bind, which checks every view for null before it gets
   * here.
   */
  private ActivitySmartSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCount,
      @NonNull RadioButton count1, @NonNull RadioButton count2, @NonNull RadioButton count4,
      @NonNull ToolbarBinding headView, @NonNull ImageView index1, @NonNull ImageView index21,
      @NonNull ImageView index22, @NonNull ImageView index41, @NonNull ImageView index42,
      @NonNull ImageView index43, @NonNull ImageView index44, @NonNull TextView longPress,
      @NonNull ImageView longPressStartSelect, @NonNull RadioGroup radioGroup,
      @NonNull RelativeLayout rlIndex1, @NonNull LinearLayout rlIndex2,
      @NonNull LinearLayout rlIndex4, @NonNull RelativeLayout rlLongPress,
      @NonNull RelativeLayout rlShortPress, @NonNull RelativeLayout rlSwitch,
      @NonNull ImageView scan, @NonNull TextView shortPress,
      @NonNull ImageView shortPressStartSelect, @NonNull EditText switchId,
      @NonNull TextView textview, @NonNull TextView unlink) {
    this.rootView = rootView;
    this.btnCount = btnCount;
    this.count1 = count1;
    this.count2 = count2;
    this.count4 = count4;
    this.headView = headView;
    this.index1 = index1;
    this.index21 = index21;
    this.index22 = index22;
    this.index41 = index41;
    this.index42 = index42;
    this.index43 = index43;
    this.index44 = index44;
    this.longPress = longPress;
    this.longPressStartSelect = longPressStartSelect;
    this.radioGroup = radioGroup;
    this.rlIndex1 = rlIndex1;
    this.rlIndex2 = rlIndex2;
    this.rlIndex4 = rlIndex4;
    this.rlLongPress = rlLongPress;
    this.rlShortPress = rlShortPress;
    this.rlSwitch = rlSwitch;
    this.scan = scan;
    this.shortPress = shortPress;
    this.shortPressStartSelect = shortPressStartSelect;
    this.switchId = switchId;
    this.textview = textview;
    this.unlink = unlink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, so for inflated bindings it is
    // the view the inflater created.
    return rootView;
  }

  @NonNull
  public static ActivitySmartSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached; the caller must
    // add getRoot() to a container or pass it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; the add happens once below, and only when asked. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_smart_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when a view is missing the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSwitchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only the path where all
    // lookups succeed returns from inside it.
    missingId: {
      id = R.id.btnCount;
      TextView btnCount = ViewBindings.findChildViewById(rootView, id);
      if (btnCount == null) {
        break missingId;
      }

      id = R.id.count1;
      RadioButton count1 = ViewBindings.findChildViewById(rootView, id);
      if (count1 == null) {
        break missingId;
      }

      id = R.id.count2;
      RadioButton count2 = ViewBindings.findChildViewById(rootView, id);
      if (count2 == null) {
        break missingId;
      }

      id = R.id.count4;
      RadioButton count4 = ViewBindings.findChildViewById(rootView, id);
      if (count4 == null) {
        break missingId;
      }

      id = R.id.headView;
      // The included layout is found as a plain View, because its concrete type is whatever the
      // included file's root is, and is then handed to ToolbarBinding.bind.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.index1;
      ImageView index1 = ViewBindings.findChildViewById(rootView, id);
      if (index1 == null) {
        break missingId;
      }

      // Resource names keep underscores (index2_1, rl_index1) while field names drop them
      // (index21, rlIndex1); search the layout by the resource name.
      id = R.id.index2_1;
      ImageView index21 = ViewBindings.findChildViewById(rootView, id);
      if (index21 == null) {
        break missingId;
      }

      id = R.id.index2_2;
      ImageView index22 = ViewBindings.findChildViewById(rootView, id);
      if (index22 == null) {
        break missingId;
      }

      id = R.id.index4_1;
      ImageView index41 = ViewBindings.findChildViewById(rootView, id);
      if (index41 == null) {
        break missingId;
      }

      id = R.id.index4_2;
      ImageView index42 = ViewBindings.findChildViewById(rootView, id);
      if (index42 == null) {
        break missingId;
      }

      id = R.id.index4_3;
      ImageView index43 = ViewBindings.findChildViewById(rootView, id);
      if (index43 == null) {
        break missingId;
      }

      id = R.id.index4_4;
      ImageView index44 = ViewBindings.findChildViewById(rootView, id);
      if (index44 == null) {
        break missingId;
      }

      id = R.id.longPress;
      TextView longPress = ViewBindings.findChildViewById(rootView, id);
      if (longPress == null) {
        break missingId;
      }

      id = R.id.longPressStartSelect;
      ImageView longPressStartSelect = ViewBindings.findChildViewById(rootView, id);
      if (longPressStartSelect == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rl_index1;
      RelativeLayout rlIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (rlIndex1 == null) {
        break missingId;
      }

      id = R.id.rl_index2;
      LinearLayout rlIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (rlIndex2 == null) {
        break missingId;
      }

      id = R.id.rl_index4;
      LinearLayout rlIndex4 = ViewBindings.findChildViewById(rootView, id);
      if (rlIndex4 == null) {
        break missingId;
      }

      id = R.id.rl_longPress;
      RelativeLayout rlLongPress = ViewBindings.findChildViewById(rootView, id);
      if (rlLongPress == null) {
        break missingId;
      }

      id = R.id.rl_shortPress;
      RelativeLayout rlShortPress = ViewBindings.findChildViewById(rootView, id);
      if (rlShortPress == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.shortPress;
      TextView shortPress = ViewBindings.findChildViewById(rootView, id);
      if (shortPress == null) {
        break missingId;
      }

      id = R.id.shortPressStartSelect;
      ImageView shortPressStartSelect = ViewBindings.findChildViewById(rootView, id);
      if (shortPressStartSelect == null) {
        break missingId;
      }

      id = R.id.switchId;
      EditText switchId = ViewBindings.findChildViewById(rootView, id);
      if (switchId == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.unlink;
      TextView unlink = ViewBindings.findChildViewById(rootView, id);
      if (unlink == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; binding a root of another type
      // throws ClassCastException here rather than a missing-view error.
      return new ActivitySmartSwitchBinding((ConstraintLayout) rootView, btnCount, count1, count2,
          count4, binding_headView, index1, index21, index22, index41, index42, index43, index44,
          longPress, longPressStartSelect, radioGroup, rlIndex1, rlIndex2, rlIndex4, rlLongPress,
          rlShortPress, rlSwitch, scan, shortPress, shortPressStartSelect, switchId, textview,
          unlink);
    }
    // Turns the remembered id into its full resource name for the message; for example, if the
    // count2 lookup fails, id holds R.id.count2 and the message ends with
    // "com.lorralix.easythingspro:id/count2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
