/*
 * Turns the activity_enjoy_add layout into an object that holds typed references to its views, so
 * callers look each view up only once. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds six required children by id, wraps the headView child in a
 * ToolbarBinding and calls the private constructor. Because the constructor is private and every
 * field is final, bind is the only way to get an instance, and its fields never change afterwards.
 * A layout that lacks any of these ids makes bind throw rather than return a partial binding.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityEnjoyAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView delete;

  /**
   * Holds the binding built from the headView child, not the raw View found by id.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llAddName;

  @NonNull
  public final EditText name;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RelativeLayout rlAddAction;

  private ActivityEnjoyAddBinding(@NonNull ConstraintLayout rootView, @NonNull TextView delete,
      @NonNull ToolbarBinding headView, @NonNull LinearLayout llAddName, @NonNull EditText name,
      @NonNull RecyclerView rcv, @NonNull RelativeLayout rlAddAction) {
    this.rootView = rootView;
    this.delete = delete;
    this.headView = headView;
    this.llAddName = llAddName;
    this.name = name;
    this.rcv = rcv;
    this.rlAddAction = rlAddAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnjoyAddBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-supplied layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnjoyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root itself, which is
    // what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_enjoy_add, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnjoyAddBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break skips the return at the end of the block and lands on the throw below, so returning
    // is the only successful exit.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind is always given a view that was
      // found.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llAddName;
      LinearLayout llAddName = ViewBindings.findChildViewById(rootView, id);
      if (llAddName == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rlAddAction;
      RelativeLayout rlAddAction = ViewBindings.findChildViewById(rootView, id);
      if (rlAddAction == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityEnjoyAddBinding((ConstraintLayout) rootView, delete, binding_headView,
          llAddName, name, rcv, rlAddAction);
    }
    // Converts the numeric id left in id to its resource name; for example, if delete and headView
    // are found but llAddName is not, the message names the llAddName entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
