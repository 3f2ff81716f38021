/*
 * Wraps the activity_dali_gw layout, whose root is a LinearLayout, with typed fields for three
 * TextViews and three RecyclerViews plus two nested bindings: EmptyBinding for emptyView and
 * ToolbarBinding for headView. bind looks ids up in field order, builds each nested binding right
 * after its view is found, and creates the instance only when all eight succeed; the first failure
 * throws a NullPointerException naming that id. Both inflate overloads inflate the layout and pass
 * its root to bind.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDaliGwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devices;

  /**
   * A nested binding, not a view: its fields reach the views inside the emptyView subtree.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final TextView groups;

  @NonNull
  public final ToolbarBinding headView;

  /**
   * rcvDevice, rcvGroup and rcvScene are separate RecyclerViews; nothing here sets an adapter or
   * layout manager on them, so that is left to the caller.
   */
  @NonNull
  public final RecyclerView rcvDevice;

  @NonNull
  public final RecyclerView rcvGroup;

  @NonNull
  public final RecyclerView rcvScene;

  @NonNull
  public final TextView scenes;

  private ActivityDaliGwBinding(@NonNull LinearLayout rootView, @NonNull TextView devices,
      @NonNull EmptyBinding emptyView, @NonNull TextView groups, @NonNull ToolbarBinding headView,
      @NonNull RecyclerView rcvDevice, @NonNull RecyclerView rcvGroup,
      @NonNull RecyclerView rcvScene, @NonNull TextView scenes) {
    this.rootView = rootView;
    this.devices = devices;
    this.emptyView = emptyView;
    this.groups = groups;
    this.headView = headView;
    this.rcvDevice = rcvDevice;
    this.rcvGroup = rcvGroup;
    this.rcvScene = rcvScene;
    this.scenes = scenes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is inflated detached and with no container LayoutParams.
   */
  @NonNull
  public static ActivityDaliGwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliGwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root for bind rather than the
    // parent; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_dali_gw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all eight ids; the final cast throws
   * ClassCastException on any other root type.
   */
  @NonNull
  public static ActivityDaliGwBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.devices;
      TextView devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its view passes the null check, before any later
      // id is looked up.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.groups;
      TextView groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rcvDevice;
      RecyclerView rcvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rcvDevice == null) {
        break missingId;
      }

      id = R.id.rcvGroup;
      RecyclerView rcvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rcvGroup == null) {
        break missingId;
      }

      id = R.id.rcvScene;
      RecyclerView rcvScene = ViewBindings.findChildViewById(rootView, id);
      if (rcvScene == null) {
        break missingId;
      }

      id = R.id.scenes;
      TextView scenes = ViewBindings.findChildViewById(rootView, id);
      if (scenes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, matching the getRoot return type.
      return new ActivityDaliGwBinding((LinearLayout) rootView, devices, binding_emptyView, groups,
          binding_headView, rcvDevice, rcvGroup, rcvScene, scenes);
    }
    // id is the failing one; a missing rcvScene, say, yields a message ending in id/rcvScene.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
