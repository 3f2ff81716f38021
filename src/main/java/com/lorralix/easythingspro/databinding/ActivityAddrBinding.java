/*
 * Binds the activity_addr layout, made of an address text field and a header. bind looks up both
 * views by ID, wraps the header in a ToolbarBinding and returns the instance, or throws a
 * NullPointerException that names the missing ID. Both inflate overloads inflate the layout and
 * pass its root to bind.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityAddrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText addr;

  @NonNull
  public final ToolbarBinding headView;

  private ActivityAddrBinding(@NonNull ConstraintLayout rootView, @NonNull EditText addr,
      @NonNull ToolbarBinding headView) {
    this.rootView = rootView;
    this.addr = addr;
    this.headView = headView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent; attaching, if
    // requested, follows, and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_addr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the addr lookup fails, id still holds R.id.addr when the block is left, so the message
    // names that view and the header is never looked up.
    missingId: {
      id = R.id.addr;
      EditText addr = ViewBindings.findChildViewById(rootView, id);
      if (addr == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      // Cast to ConstraintLayout, so a layout with a different root type throws a
      // ClassCastException here.
      return new ActivityAddrBinding((ConstraintLayout) rootView, addr, binding_headView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
