/*
 * Binds the dialog_dali layout to typed fields: TextViews named cancel and tryAgain, an llOk
 * LinearLayout, and tip and title TextViews. inflate builds the tree, and bind looks each child up
 * by id, throwing on the first one missing, so a returned instance never has a null field.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class DialogDaliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * A LinearLayout child, distinct from the root, found by the ll_ok id.
   */
  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tryAgain;

  private DialogDaliBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout llOk, @NonNull TextView tip, @NonNull TextView title,
      @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.llOk = llOk;
    this.tip = tip;
    this.title = title;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDaliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind always sees the layout root. Attaching, if requested, is done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDaliBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // Lookups run cancel, ll_ok, tip, title, tryAgain. With tip and title both absent, id ends as
    // the tip id and the message names tip.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      LinearLayout llOk = ViewBindings.findChildViewById(rootView, id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogDaliBinding((LinearLayout) rootView, cancel, llOk, tip, title, tryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
