/*
 * Binds the activity_scene_set layout to eight required views plus the root. The inflate overloads
 * expand the layout and pass its root to bind. bind finds each child by id in a fixed order and
 * wraps headView as a ToolbarBinding. It then builds the holder through the private constructor.
 * If any child is absent, bind throws NullPointerException naming the first missing resource
 * instead of returning a partial holder.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easythingspro.R;

/**
 * All public fields are final and set only from lookups that bind has checked, so none is null
 * once an instance exists.
 */
public final class ActivitySceneSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteScene;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ImageView nameNext;

  @NonNull
  public final RelativeLayout rlEditAction;

  @NonNull
  public final RelativeLayout rlSceneName;

  @NonNull
  public final RoundedImageView sceneBg;

  @NonNull
  public final TextView sceneName;

  @NonNull
  public final TextView textView4;

  /**
   * bind must pass arguments in this exact order; deleteScene, sceneName and textView4 are all
   * TextViews, so a mixed-up order would still compile but assign the wrong views.
   */
  private ActivitySceneSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteScene, @NonNull ToolbarBinding headView,
      @NonNull ImageView nameNext, @NonNull RelativeLayout rlEditAction,
      @NonNull RelativeLayout rlSceneName, @NonNull RoundedImageView sceneBg,
      @NonNull TextView sceneName, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.deleteScene = deleteScene;
    this.headView = headView;
    this.nameNext = nameNext;
    this.rlEditAction = rlEditAction;
    this.rlSceneName = rlSceneName;
    this.sceneBg = sceneBg;
    this.sceneName = sceneName;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, the view bind must
    // search; attaching is done after that, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scene_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSetBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves id on the first missing view; if
    // deleteScene is missing, it is reported even when sceneBg is absent too.
    missingId: {
      id = R.id.deleteScene;
      TextView deleteScene = ViewBindings.findChildViewById(rootView, id);
      if (deleteScene == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.nameNext;
      ImageView nameNext = ViewBindings.findChildViewById(rootView, id);
      if (nameNext == null) {
        break missingId;
      }

      id = R.id.rlEditAction;
      RelativeLayout rlEditAction = ViewBindings.findChildViewById(rootView, id);
      if (rlEditAction == null) {
        break missingId;
      }

      id = R.id.rlSceneName;
      RelativeLayout rlSceneName = ViewBindings.findChildViewById(rootView, id);
      if (rlSceneName == null) {
        break missingId;
      }

      id = R.id.sceneBg;
      // The view with this id must be a RoundedImageView; any other class fails the assignment
      // cast with ClassCastException instead of reading as missing.
      RoundedImageView sceneBg = ViewBindings.findChildViewById(rootView, id);
      if (sceneBg == null) {
        break missingId;
      }

      id = R.id.sceneName;
      TextView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivitySceneSetBinding((ConstraintLayout) rootView, deleteScene,
          binding_headView, nameNext, rlEditAction, rlSceneName, sceneBg, sceneName, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
