/*
 * Binds the dialog_bluetooth layout to typed fields: a divider view, a status ImageView, an ok
 * TextView, a ProgressBar, and title and content TextViews. inflate builds the tree and calls
 * bind. bind finds each child by id in order and throws on the first one that is absent, so a
 * returned instance has every field set.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class DialogBluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so a view of any type with this id is accepted.
   */
  @NonNull
  public final View dLine;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView ok;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipTitle;

  private DialogBluetoothBinding(@NonNull LinearLayout rootView, @NonNull View dLine,
      @NonNull ImageView ivStatus, @NonNull TextView ok, @NonNull ProgressBar progressBar,
      @NonNull TextView tipContent, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.dLine = dLine;
    this.ivStatus = ivStatus;
    this.ok = ok;
    this.progressBar = progressBar;
    this.tipContent = tipContent;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root that bind expects.
    // The parent only lends layout params; attaching happens via the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBluetoothBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // Lookups run dLine, ivStatus, ok, progressBar, tipContent, tipTitle. For example, if only
    // progressBar is absent, id holds its id and the message names it.
    missingId: {
      id = R.id.dLine;
      View dLine = ViewBindings.findChildViewById(rootView, id);
      if (dLine == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tipContent;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout with another root type would throw
      // ClassCastException here, after all lookups have succeeded.
      return new DialogBluetoothBinding((LinearLayout) rootView, dLine, ivStatus, ok, progressBar,
          tipContent, tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
