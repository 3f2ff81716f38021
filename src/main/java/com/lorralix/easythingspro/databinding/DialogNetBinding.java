/*
 * Wraps an inflated dialog_net layout and holds typed references to its homeManage text view and
 * rcv list, so callers need no findViewById. Both inflate overloads end in bind, which can also
 * take a root that was inflated elsewhere; bind looks up each required child and throws at once if
 * one is absent.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * View binding for dialog_net: the network list and the entry to network management.
 */
public final class DialogNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeManage;

  @NonNull
  public final RecyclerView rcv;

  private DialogNetBinding(@NonNull LinearLayout rootView, @NonNull TextView homeManage,
      @NonNull RecyclerView rcv) {
    this.rootView = rootView;
    this.homeManage = homeManage;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent, when given, supply layout parameters
    // while the returned view stays the layout root; attaching is then done by hand.
    View root = inflater.inflate(R.layout.dialog_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump out with id still holding the view it was
    // looking for, and the exception then names that resource.
    missingId: {
      id = R.id.homeManage;
      TextView homeManage = ViewBindings.findChildViewById(rootView, id);
      if (homeManage == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // The root is cast, not looked up, so dialog_net's root must be a LinearLayout or this
      // throws ClassCastException.
      return new DialogNetBinding((LinearLayout) rootView, homeManage, rcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
