/*
 * Wraps the activity_dali_short_press layout, whose root is a LinearLayout, exposing a toolbar
 * include, two RelativeLayout rows, several TextViews and ImageViews, and a RecyclerView as final
 * fields. The inflate overloads create the tree and defer to bind. bind finds nine children by id
 * in order, turns the toolbar include into a ToolbarBinding, and only then runs the private
 * constructor. The first child it cannot find ends the search and raises a NullPointerException
 * naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * Dali 短按设置
 */
public final class ActivityDaliShortPressBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and bind casts the given root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final TextView light;

  @NonNull
  public final ImageView lightNext;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RelativeLayout rlLight;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final ImageView typeNext;

  private ActivityDaliShortPressBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull TextView light, @NonNull ImageView lightNext,
      @NonNull RecyclerView rcv, @NonNull RelativeLayout rlLight, @NonNull RelativeLayout rlType,
      @NonNull TextView type, @NonNull TextView typeName, @NonNull ImageView typeNext) {
    this.rootView = rootView;
    this.headView = headView;
    this.light = light;
    this.lightNext = lightNext;
    this.rcv = rcv;
    this.rlLight = rlLight;
    this.rlType = rlType;
    this.type = type;
    this.typeName = typeName;
    this.typeNext = typeNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDaliShortPressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliShortPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_dali_short_press, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDaliShortPressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the first view
    // that was not found.
    missingId: {
      View headView;
      id = R.id.headView;
      // The toolbar is looked up first, so a layout lacking it is reported as headView regardless
      // of which other ids are also absent.
      headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      TextView light;
      id = R.id.light;
      // The generic lookup casts to TextView on assignment, so a view with this id of another type
      // throws ClassCastException rather than reaching the null check.
      light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      ImageView lightNext;
      id = R.id.lightNext;
      lightNext = ViewBindings.findChildViewById(rootView, id);
      if (lightNext == null) {
        break missingId;
      }

      RecyclerView rcv;
      id = R.id.rcv;
      rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      RelativeLayout rlLight;
      id = R.id.rlLight;
      rlLight = ViewBindings.findChildViewById(rootView, id);
      if (rlLight == null) {
        break missingId;
      }

      RelativeLayout rlType;
      id = R.id.rlType;
      rlType = ViewBindings.findChildViewById(rootView, id);
      if (rlType == null) {
        break missingId;
      }

      TextView type;
      id = R.id.type;
      type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      TextView typeName;
      id = R.id.typeName;
      typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      ImageView typeNext;
      id = R.id.typeNext;
      typeNext = ViewBindings.findChildViewById(rootView, id);
      if (typeNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type raises ClassCastException only here,
      // after all nine lookups succeed.
      return new ActivityDaliShortPressBinding((LinearLayout) rootView, binding_headView, light,
          lightNext, rcv, rlLight, rlType, type, typeName, typeNext);
    }
    // Builds the full package:type/entry name for the failing id, such as one ending in id/rcv
    // when the RecyclerView is absent, and throws it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
