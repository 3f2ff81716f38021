/*
 * Holds typed references to the views of the empty layout so callers reach them without repeated
 * lookups. inflate builds the view tree and hands it to bind, which looks up each required child
 * by id and throws for the first one absent. The root fills both rootView and clEmpty, so those
 * two fields are the same ConstraintLayout.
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

public final class EmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final TextView emptyAddBtn;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView imageView2;

  private EmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clEmpty,
      @NonNull TextView emptyAddBtn, @NonNull TextView emptyText,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.emptyAddBtn = emptyAddBtn;
    this.emptyText = emptyText;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params for it. Attaching
    // is left to the next lines, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the exception below with its id.
    int id;
    missingId: {
      // clEmpty is the root itself and is cast before any lookup. A root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view error.
      ConstraintLayout clEmpty = (ConstraintLayout) rootView;

      id = R.id.emptyAddBtn;
      TextView emptyAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyAddBtn == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      return new EmptyBinding((ConstraintLayout) rootView, clEmpty, emptyAddBtn, emptyText,
          imageView2);
    }
    // Reached only through a break. id still holds the id whose lookup returned null, and
    // getResourceName gives it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
