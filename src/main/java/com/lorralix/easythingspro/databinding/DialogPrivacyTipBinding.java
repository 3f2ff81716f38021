package com.lorralix.easythingspro.databinding;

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

import com.lorralix.easythingspro.R;

/**
 * The type Dialog privacy tip binding.
 */
public final class DialogPrivacyTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipPrivacy;

  @NonNull
  public final TextView tipTitle;

  private DialogPrivacyTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull View line, @NonNull LinearLayout llOk,
      @NonNull TextView tipContent, @NonNull TextView tipPrivacy, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.line = line;
    this.llOk = llOk;
    this.tipContent = tipContent;
    this.tipPrivacy = tipPrivacy;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate dialog privacy tip binding.
   *
   * @param inflater the inflater
   * @return the dialog privacy tip binding
   */
  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate dialog privacy tip binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the dialog privacy tip binding
   */
  @NonNull
  public static DialogPrivacyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so its own root layout params are read against
    // parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_privacy_tip, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so callers
      // passing true must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind dialog privacy tip binding.
   *
   * @param rootView the root view
   * @return the dialog privacy tip binding
   */
  @NonNull
  public static DialogPrivacyTipBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Children are looked up in a fixed order and each must exist; the label lets any failure skip
    // straight to the error path.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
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

      id = R.id.tipPrivacy;
      TextView tipPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tipPrivacy == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException even when every child is found.
      return new DialogPrivacyTipBinding((ConstraintLayout) rootView, agree, disagree, line, llOk,
          tipContent, tipPrivacy, tipTitle);
    }
    // Reached only by a break; id then holds the first lookup that failed, so later children are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
