/*
 * Wraps the dialog_role layout in a view-binding object that holds its root and eight required
 * child views. Callers either inflate the layout through one of the two inflate methods, both of
 * which end in bind, or pass an already inflated root to bind. bind looks up every child by id and
 * builds the instance only when all are found. The fields are final and set once, so a binding
 * always refers to the views present when it was bound.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * The type Dialog role binding.
 */
public final class DialogRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RelativeLayout rlAdmin;

  @NonNull
  public final RelativeLayout rlMember;

  @NonNull
  public final ImageView selectAdmin;

  @NonNull
  public final ImageView selectMember;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private DialogRoleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull RelativeLayout rlAdmin, @NonNull RelativeLayout rlMember,
      @NonNull ImageView selectAdmin, @NonNull ImageView selectMember, @NonNull TextView title,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.rlAdmin = rlAdmin;
    this.rlMember = rlMember;
    this.selectAdmin = selectAdmin;
    this.selectMember = selectMember;
    this.title = title;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate dialog role binding.
   *
   * @param inflater the inflater
   * @return the dialog role binding
   */
  @NonNull
  public static DialogRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller decides where the returned root is added.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate dialog role binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the dialog role binding
   */
  @NonNull
  public static DialogRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by hand below so that bind
    // always receives this layout's own root rather than the parent. When attachToParent is true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind dialog role binding.
   *
   * @param rootView the root view
   * @return the dialog role binding
   */
  @NonNull
  public static DialogRoleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // naming the first missing view in the order cancel, rlAdmin, rlMember, selectAdmin,
    // selectMember, title, view, view2.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.rlAdmin;
      RelativeLayout rlAdmin = ViewBindings.findChildViewById(rootView, id);
      if (rlAdmin == null) {
        break missingId;
      }

      id = R.id.rlMember;
      RelativeLayout rlMember = ViewBindings.findChildViewById(rootView, id);
      if (rlMember == null) {
        break missingId;
      }

      id = R.id.selectAdmin;
      ImageView selectAdmin = ViewBindings.findChildViewById(rootView, id);
      if (selectAdmin == null) {
        break missingId;
      }

      id = R.id.selectMember;
      ImageView selectMember = ViewBindings.findChildViewById(rootView, id);
      if (selectMember == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException even when all children exist.
      return new DialogRoleBinding((ConstraintLayout) rootView, cancel, rlAdmin, rlMember,
          selectAdmin, selectMember, title, view, view2);
    }
    // Reached only by a break; the numeric id is turned into its resource name so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
