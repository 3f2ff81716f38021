/*
 * Holds the views of the item_set_unbound_smart_switch layout: a ConstraintLayout root with the
 * ImageViews deviceHandel and deviceIcon and the TextViews deviceName and roomName. Both inflate
 * overloads create the views from the layout and pass them to bind. bind finds each child by id,
 * so a holder is returned only when all four exist.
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

public final class ItemSetUnboundSmartSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceHandel;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView roomName;

  private ItemSetUnboundSmartSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceHandel, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceName, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.deviceHandel = deviceHandel;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetUnboundSmartSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetUnboundSmartSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's LayoutParams
    // type; the addView call below is the only thing that attaches it.
    View root = inflater.inflate(R.layout.item_set_unbound_smart_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetUnboundSmartSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // deviceHandel, deviceIcon, deviceName and roomName are looked up in that order, and the first
    // null ends the search; for example, with deviceIcon missing, the later views are never looked
    // up.
    missingId: {
      id = R.id.deviceHandel;
      ImageView deviceHandel = ViewBindings.findChildViewById(rootView, id);
      if (deviceHandel == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The root is cast straight to ConstraintLayout, so a layout with any other root element
      // fails here with ClassCastException.
      return new ItemSetUnboundSmartSwitchBinding((ConstraintLayout) rootView, deviceHandel,
          deviceIcon, deviceName, roomName);
    }
    // The reported name is that of the first missing view, for example one ending in id/roomName
    // when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
