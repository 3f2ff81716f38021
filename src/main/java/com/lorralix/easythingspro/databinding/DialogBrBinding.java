/*
 * Binds the dialog_br layout, a LinearLayout root holding two TextViews and a SeekBar, to typed
 * fields. inflate builds the tree, and bind finds the three children by id, throwing on the first
 * one missing.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class DialogBrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brValue;

  @NonNull
  public final SeekBar sbBr;

  @NonNull
  public final TextView tvAttr;

  private DialogBrBinding(@NonNull LinearLayout rootView, @NonNull TextView brValue,
      @NonNull SeekBar sbBr, @NonNull TextView tvAttr) {
    this.rootView = rootView;
    this.brValue = brValue;
    this.sbBr = sbBr;
    this.tvAttr = tvAttr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the layout params only. attachToParent decides whether
    // addView attaches the view, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_br, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id'.
    int id;
    // Checked in the order brValue, sb_br, tv_attr. If both sb_br and tv_attr are absent, the
    // exception names sb_br, because the block exits at the first failure.
    missingId: {
      id = R.id.brValue;
      TextView brValue = ViewBindings.findChildViewById(rootView, id);
      if (brValue == null) {
        break missingId;
      }

      id = R.id.sb_br;
      SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
      if (sbBr == null) {
        break missingId;
      }

      id = R.id.tv_attr;
      TextView tvAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvAttr == null) {
        break missingId;
      }

      return new DialogBrBinding((LinearLayout) rootView, brValue, sbBr, tvAttr);
    }
    // Resolves the numeric id left by the break to its full resource name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
