/*
 * Holds typed references to the toolbar layout's cancel, done, rightIv and title views and to the
 * Toolbar root. inflate builds the layout and hands it to bind; bind also takes a toolbar already
 * inflated by an include. It looks up the four children by id and throws a NullPointerException
 * that names the first one missing.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * View binding for toolbar, the layout that screens include as head, headView, headview, homeHead
 * or include; its root is itself the toolBar Toolbar.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolBar;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView cancel,
      @NonNull TextView done, @NonNull ImageView rightIv, @NonNull TextView title,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.rightIv = rightIv;
    this.title = title;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters; attaching happens separately, so bind always
    // receives the toolbar itself, never the parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first miss breaks out with id set to that view, so only
    // one missing id is ever reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.rightIv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up: an include's android:id replaces the root's own id.
      Toolbar toolBar = (Toolbar) rootView;

      // rootView and toolBar are the same object, exposed both through getRoot and as a named
      // field.
      return new ToolbarBinding((Toolbar) rootView, cancel, done, rightIv, title, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
