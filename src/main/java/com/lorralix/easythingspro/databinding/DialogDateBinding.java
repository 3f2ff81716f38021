/*
 * Binds the dialog_date layout, whose root is a ConstraintLayout, to typed fields: two WheelViews
 * named monthWheel and dayWheel, cancel and done TextViews, and a RelativeLayout. inflate builds
 * the tree and passes the root to bind. bind looks up each child by id and throws on the first
 * absent one, so all fields of a returned instance are set.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lorralix.easythingspro.R;

public final class DialogDateBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, and getRoot returns that type, so callers get ConstraintLayout
   * methods without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final TextView done;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final RelativeLayout relativeLayout2;

  private DialogDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull WheelView dayWheel, @NonNull TextView done, @NonNull WheelView monthWheel,
      @NonNull RelativeLayout relativeLayout2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dayWheel = dayWheel;
    this.done = done;
    this.monthWheel = monthWheel;
    this.relativeLayout2 = relativeLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields layout params from the parent but keeps
    // the returned view as the layout root. addView then attaches it only when asked, and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // Each search is limited to this root's descendants, so views with the same ids elsewhere in
    // the window do not interfere. Lookups stop at the first missing id.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dayWheel;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.monthWheel;
      WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      return new DialogDateBinding((ConstraintLayout) rootView, cancel, dayWheel, done, monthWheel,
          relativeLayout2);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
