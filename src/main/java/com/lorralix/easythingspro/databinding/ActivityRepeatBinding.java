/*
 * Binds the activity_repeat layout, a ConstraintLayout root with an included toolbar and a
 * RecyclerView, to two typed final fields. Either inflate overload leads to bind, which looks up
 * headView, wraps it in a ToolbarBinding and then looks up rcv. It builds the binding only if both
 * are present; otherwise it throws, naming the missing view.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityRepeatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RecyclerView rcv;

  private ActivityRepeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding headView, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.headView = headView;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so that bind gets the layout's own root.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepeatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      return new ActivityRepeatBinding((ConstraintLayout) rootView, binding_headView, rcv);
    }
    // When headView is missing, id is still R.id.headView and rcv is never looked up, so only
    // headView is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
