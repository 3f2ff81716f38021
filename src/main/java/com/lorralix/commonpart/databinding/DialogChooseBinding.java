/*
 * Binds the views of the dialog_choose layout to typed fields. Either inflate method loads the
 * layout and passes its root to bind. bind looks up six required children by id and builds the
 * binding only when all six are found. The root has to be a ConstraintLayout, because bind casts
 * it to that type. After creation, callers reach agree, disagree, tipTitle and the other children
 * through the public final fields.
 */
package com.lorralix.commonpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.commonpart.R;

public final class DialogChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final View deliver;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final TextView tipTitle;

  private DialogChooseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
      @NonNull View deliver, @NonNull TextView disagree, @NonNull View line,
      @NonNull LinearLayout llOk, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.agree = agree;
    this.deliver = deliver;
    this.disagree = disagree;
    this.line = line;
    this.llOk = llOk;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent used only to build the root's layout
    // params. It is added to parent afterwards only when attachToParent is true, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order: agree, deliver, disagree, line, ll_ok, tipTitle. The first one
    // that returns null breaks out of this block with id still holding that view's id, so only the
    // first absent view is reported.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.deliver;
      View deliver = ViewBindings.findChildViewById(rootView, id);
      if (deliver == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogChooseBinding((ConstraintLayout) rootView, agree, deliver, disagree, line,
          llOk, tipTitle);
    }
    // getResourceName turns the numeric id into its full name for the message. For example, if
    // ll_ok is absent the message ends with a name of the form package:id/ll_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
