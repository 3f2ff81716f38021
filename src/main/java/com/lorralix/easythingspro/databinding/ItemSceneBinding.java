/*
 * Holds typed references for the item_scene layout: a ConstraintLayout root, two RoundedImageViews
 * sceneBg and sceneForward, an ImageView sceneMore and a TextView sceneName. bind is the one place
 * that resolves these ids. The inflate overloads only create the views, optionally add them to the
 * parent and return bind's result, so a missing child surfaces as an exception during inflate.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easythingspro.R;

public final class ItemSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView sceneBg;

  /**
   * Like sceneBg, this id must be a RoundedImageView in the layout; a plain ImageView here would
   * fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final RoundedImageView sceneForward;

  @NonNull
  public final ImageView sceneMore;

  @NonNull
  public final TextView sceneName;

  private ItemSceneBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView sceneBg,
      @NonNull RoundedImageView sceneForward, @NonNull ImageView sceneMore,
      @NonNull TextView sceneName) {
    this.rootView = rootView;
    this.sceneBg = sceneBg;
    this.sceneForward = sceneForward;
    this.sceneMore = sceneMore;
    this.sceneName = sceneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the LayoutParams type while attachToRoot stays false; adding to the
    // parent is left to the branch below.
    View root = inflater.inflate(R.layout.item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order is sceneBg, sceneForward, sceneMore, then sceneName, and the first null ends the
      // search, so the exception reports only the earliest missing view.
      id = R.id.sceneBg;
      RoundedImageView sceneBg = ViewBindings.findChildViewById(rootView, id);
      if (sceneBg == null) {
        break missingId;
      }

      id = R.id.sceneForward;
      RoundedImageView sceneForward = ViewBindings.findChildViewById(rootView, id);
      if (sceneForward == null) {
        break missingId;
      }

      id = R.id.sceneMore;
      ImageView sceneMore = ViewBindings.findChildViewById(rootView, id);
      if (sceneMore == null) {
        break missingId;
      }

      id = R.id.sceneName;
      TextView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      return new ItemSceneBinding((ConstraintLayout) rootView, sceneBg, sceneForward, sceneMore,
          sceneName);
    }
    // The id left over from the failed step is named in the message, for example one ending in
    // id/sceneMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
