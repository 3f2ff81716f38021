/*
 * Binds the activity_room_add layout to typed view fields. Either inflate overload expands the
 * layout and passes its root to bind. bind looks up six required descendants by id, wraps the
 * headView child in a ToolbarBinding, and builds the holder. A missing child stops binding with a
 * NullPointerException that names its resource.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityRoomAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final EditText roomName;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so bind is the only way to build an instance; bind passes only lookups it has checked
   * for null, so no field here is ever null.
   */
  private ActivityRoomAddBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding headView,
      @NonNull LinearLayout linearLayout2, @NonNull TextView nameText, @NonNull RecyclerView rcv,
      @NonNull EditText roomName, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.headView = headView;
    this.linearLayout2 = linearLayout2;
    this.nameText = nameText;
    this.rcv = rcv;
    this.roomName = roomName;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root to search; parent still supplies layout params, and attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomAddBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id at the first missing view; if
    // headView and linearLayout2 are found but nameText is not, the message names nameText even
    // when later views are also absent.
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.roomName;
      EditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new ActivityRoomAddBinding((ConstraintLayout) rootView, binding_headView,
          linearLayout2, nameText, rcv, roomName, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
