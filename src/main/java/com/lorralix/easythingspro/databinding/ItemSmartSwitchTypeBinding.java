/*
 * Binds the item_smart_switch_type layout, a ConstraintLayout root holding the rounded background
 * ivSmartSwBg and the ImageViews ivSmartSwTy and switchTypeSelect. Both inflate overloads inflate
 * the layout, optionally attach it, and end in bind, which resolves the three children before it
 * builds the holder.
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

public final class ItemSmartSwitchTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must declare this id as a RoundedImageView, since bind assigns the lookup result to
   * that type.
   */
  @NonNull
  public final RoundedImageView ivSmartSwBg;

  @NonNull
  public final ImageView ivSmartSwTy;

  @NonNull
  public final ImageView switchTypeSelect;

  private ItemSmartSwitchTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivSmartSwBg, @NonNull ImageView ivSmartSwTy,
      @NonNull ImageView switchTypeSelect) {
    this.rootView = rootView;
    this.ivSmartSwBg = ivSmartSwBg;
    this.ivSmartSwTy = ivSmartSwTy;
    this.switchTypeSelect = switchTypeSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartSwitchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartSwitchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the views are not added twice; the parent only shapes the
    // LayoutParams, and attaching is left to attachToParent.
    View root = inflater.inflate(R.layout.item_smart_switch_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartSwitchTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The checks run as ivSmartSwBg, ivSmartSwTy, switchTypeSelect, so with ivSmartSwTy absent
      // the exception names it even if switchTypeSelect is also missing.
      id = R.id.ivSmartSwBg;
      RoundedImageView ivSmartSwBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartSwBg == null) {
        break missingId;
      }

      id = R.id.ivSmartSwTy;
      ImageView ivSmartSwTy = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartSwTy == null) {
        break missingId;
      }

      id = R.id.switchTypeSelect;
      ImageView switchTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (switchTypeSelect == null) {
        break missingId;
      }

      // Only a ConstraintLayout root gets past this cast; any other root throws
      // ClassCastException.
      return new ItemSmartSwitchTypeBinding((ConstraintLayout) rootView, ivSmartSwBg, ivSmartSwTy,
          switchTypeSelect);
    }
    // The failing id is turned into its resource name, for example one ending in
    // id/switchTypeSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
