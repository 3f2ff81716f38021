/*
 * Gives typed access to the item_target layout: a ConstraintLayout root with the ImageViews
 * deleteAction and targetIcon and a TextView targetName. Callers obtain an instance from inflate
 * or from bind on an existing root. Both paths run the lookups in bind, so every field of a
 * returned holder is non-null.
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

import com.lorralix.easythingspro.R;

public final class ItemTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final ImageView targetIcon;

  @NonNull
  public final TextView targetName;

  private ItemTargetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteAction,
      @NonNull ImageView targetIcon, @NonNull TextView targetName) {
    this.rootView = rootView;
    this.deleteAction = deleteAction;
    this.targetIcon = targetIcon;
    this.targetName = targetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here; the view is added to it separately, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTargetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // deleteAction is looked up first, then targetIcon, then targetName, and the first missing
      // one ends the block with id set to that view's id.
      id = R.id.deleteAction;
      ImageView deleteAction = ViewBindings.findChildViewById(rootView, id);
      if (deleteAction == null) {
        break missingId;
      }

      id = R.id.targetIcon;
      ImageView targetIcon = ViewBindings.findChildViewById(rootView, id);
      if (targetIcon == null) {
        break missingId;
      }

      id = R.id.targetName;
      TextView targetName = ViewBindings.findChildViewById(rootView, id);
      if (targetName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemTargetBinding((ConstraintLayout) rootView, deleteAction, targetIcon,
          targetName);
    }
    // For example, a layout without targetIcon fails with a message ending in id/targetIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
