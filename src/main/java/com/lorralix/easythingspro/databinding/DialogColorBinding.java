/*
 * Binds the dialog_color layout: a ColorPickerView, two ImageViews and an included seek bar block,
 * which gets its own ControlColorSeekbarBinding. bind finds each child by id and delegates the
 * included block to ControlColorSeekbarBinding.bind. It throws on the first absent view, so a
 * returned instance has every field set.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythings.view.ColorPickerView;
import com.lorralix.easythingspro.R;

public final class DialogColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorPickerView colorPick;

  /**
   * Nested binding over the included view, so its sliders are reached as dialogSeekbars.sbR and so
   * on, not as direct fields.
   */
  @NonNull
  public final ControlColorSeekbarBinding dialogSeekbars;

  @NonNull
  public final ImageView rgbBar;

  @NonNull
  public final ImageView rgbDisk;

  private DialogColorBinding(@NonNull LinearLayout rootView, @NonNull ColorPickerView colorPick,
      @NonNull ControlColorSeekbarBinding dialogSeekbars, @NonNull ImageView rgbBar,
      @NonNull ImageView rgbDisk) {
    this.rootView = rootView;
    this.colorPick = colorPick;
    this.dialogSeekbars = dialogSeekbars;
    this.rgbBar = rgbBar;
    this.rgbDisk = rgbDisk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root. addView attaches it afterwards
    // when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.colorPick;
      ColorPickerView colorPick = ViewBindings.findChildViewById(rootView, id);
      if (colorPick == null) {
        break missingId;
      }

      id = R.id.dialogSeekbars;
      View dialogSeekbars = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeekbars == null) {
        break missingId;
      }
      // Runs before rgb_bar and rgb_disk are checked, so a problem inside the included block
      // surfaces first. In that case the nested bind throws, naming an id from the included
      // layout. The included view must also be a LinearLayout for the nested cast to succeed.
      ControlColorSeekbarBinding binding_dialogSeekbars = ControlColorSeekbarBinding.bind(dialogSeekbars);

      id = R.id.rgb_bar;
      ImageView rgbBar = ViewBindings.findChildViewById(rootView, id);
      if (rgbBar == null) {
        break missingId;
      }

      id = R.id.rgb_disk;
      ImageView rgbDisk = ViewBindings.findChildViewById(rootView, id);
      if (rgbDisk == null) {
        break missingId;
      }

      return new DialogColorBinding((LinearLayout) rootView, colorPick, binding_dialogSeekbars,
          rgbBar, rgbDisk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
