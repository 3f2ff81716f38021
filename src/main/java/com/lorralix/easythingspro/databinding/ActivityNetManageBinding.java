/*
 * Binds the activity_net_manage layout to typed final fields: a ConstraintLayout root with a
 * TextView, a RecyclerView and an included toolbar. inflate always ends in bind, which checks
 * createNet, head and rcv in that order and wraps head in a ToolbarBinding. Only after all three
 * are found does it construct the binding; the first missing view stops the lookup and raises an
 * exception naming it.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityNetManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createNet;

  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final RecyclerView rcv;

  private ActivityNetManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createNet, @NonNull ToolbarBinding head, @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.createNet = createNet;
    this.head = head;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind gets the inflated root itself. When attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_net_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.createNet;
      TextView createNet = ViewBindings.findChildViewById(rootView, id);
      if (createNet == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      return new ActivityNetManageBinding((ConstraintLayout) rootView, createNet, binding_head,
          rcv);
    }
    // id holds the view that failed, for example R.id.rcv if createNet and head were found but rcv
    // was not. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
