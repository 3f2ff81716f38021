/*
 * Binds the item_roombg layout, a ConstraintLayout root holding the rounded image ivRoomBg and the
 * ImageView roomBgSelect. Both inflate overloads create the view tree and pass it to bind, which
 * confirms that both children exist before it builds the holder.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easythingspro.R;

public final class ItemRoombgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must declare this id as a RoundedImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivRoomBg;

  @NonNull
  public final ImageView roomBgSelect;

  private ItemRoombgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivRoomBg, @NonNull ImageView roomBgSelect) {
    this.rootView = rootView;
    this.ivRoomBg = ivRoomBg;
    this.roomBgSelect = roomBgSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoombgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no LayoutParams derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoombgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_roombg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoombgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // ivRoomBg is checked before roomBgSelect, so when both are missing the exception names
      // ivRoomBg.
      id = R.id.ivRoomBg;
      RoundedImageView ivRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomBg == null) {
        break missingId;
      }

      id = R.id.roomBgSelect;
      ImageView roomBgSelect = ViewBindings.findChildViewById(rootView, id);
      if (roomBgSelect == null) {
        break missingId;
      }

      return new ItemRoombgBinding((ConstraintLayout) rootView, ivRoomBg, roomBgSelect);
    }
    // The message ends in the entry name of the missing view, for example id/roomBgSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
