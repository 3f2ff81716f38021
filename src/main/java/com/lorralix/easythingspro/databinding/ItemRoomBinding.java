/*
 * Gives typed access to the item_room layout: a ConstraintLayout root with a rounded background
 * image, two ImageViews and a name TextView. Both inflate overloads pass the new root to bind.
 * bind resolves the four children in a fixed order and either returns a holder with final fields
 * or throws.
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

public final class ItemRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This id must be a RoundedImageView in the layout, because bind assigns the lookup result to
   * this type and any other class fails there with ClassCastException.
   */
  @NonNull
  public final RoundedImageView roomBg;

  @NonNull
  public final ImageView roomForward;

  @NonNull
  public final ImageView roomLight;

  @NonNull
  public final TextView roomName;

  private ItemRoomBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView roomBg,
      @NonNull ImageView roomForward, @NonNull ImageView roomLight, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.roomBg = roomBg;
    this.roomForward = roomForward;
    this.roomLight = roomLight;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's layout_ attributes into LayoutParams,
    // so they do not apply until some parent adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss, so if roomForward and
      // roomName were both absent, the error would name only roomForward.
      id = R.id.roomBg;
      RoundedImageView roomBg = ViewBindings.findChildViewById(rootView, id);
      if (roomBg == null) {
        break missingId;
      }

      id = R.id.roomForward;
      ImageView roomForward = ViewBindings.findChildViewById(rootView, id);
      if (roomForward == null) {
        break missingId;
      }

      id = R.id.roomLight;
      ImageView roomLight = ViewBindings.findChildViewById(rootView, id);
      if (roomLight == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemRoomBinding((ConstraintLayout) rootView, roomBg, roomForward, roomLight,
          roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
