/*
 * Binds the dialog_content_choose layout to typed fields. It has the same six children as the
 * plain choose dialog plus a tipContent text. Either inflate method loads the layout unattached
 * and hands its root to bind. bind resolves all seven children by id, and the constructor stores
 * them alongside the root. The root must be a ConstraintLayout, since bind casts it.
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

public final class DialogContentChooseBinding implements ViewBinding {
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
  public final TextView tipContent;

  @NonNull
  public final TextView tipTitle;

  private DialogContentChooseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
      @NonNull View deliver, @NonNull TextView disagree, @NonNull View line,
      @NonNull LinearLayout llOk, @NonNull TextView tipContent, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.agree = agree;
    this.deliver = deliver;
    this.disagree = disagree;
    this.line = line;
    this.llOk = llOk;
    this.tipContent = tipContent;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. parent only supplies layout params, and the root is added
    // to it separately when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_content_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentChooseBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Each step stores its id before searching, so a break leaves id set to the first child found
    // missing. The order is agree, deliver, disagree, line, ll_ok, tipContent, tipTitle, so
    // tipContent is checked before tipTitle.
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

      // All seven lookups succeeded at this point. If the root is not a ConstraintLayout, the cast
      // fails with ClassCastException instead of the missing-view exception below.
      return new DialogContentChooseBinding((ConstraintLayout) rootView, agree, deliver, disagree,
          line, llOk, tipContent, tipTitle);
    }
    // The numeric id is turned into its resource name for the message. For example, if tipContent
    // is absent the message ends with a name of the form package:id/tipContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
