/*
 * Binds the activity_member layout into typed fields. inflate builds the view tree and passes its
 * root to bind, which checks ten required ids in order and wraps the head child in a nested
 * ToolbarBinding. bind builds the object only when every lookup succeeds, so a returned binding
 * never holds a null field. A missing id stops the search at once and is reported by resource name
 * in a NullPointerException.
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

public final class ActivityMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteMember;

  /**
   * Holds the ToolbarBinding that bind builds from the head child, not the raw view.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final TextView homeRole;

  @NonNull
  public final ImageView homeRoleNext;

  @NonNull
  public final TextView memberAccount;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ImageView nameNext;

  @NonNull
  public final RelativeLayout rlMemberAccount;

  @NonNull
  public final RelativeLayout rlMemberName;

  @NonNull
  public final RelativeLayout rlRole;

  /**
   * Private so that instances exist only through bind.
   */
  private ActivityMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteMember, @NonNull ToolbarBinding head, @NonNull TextView homeRole,
      @NonNull ImageView homeRoleNext, @NonNull TextView memberAccount,
      @NonNull TextView memberName, @NonNull ImageView nameNext,
      @NonNull RelativeLayout rlMemberAccount, @NonNull RelativeLayout rlMemberName,
      @NonNull RelativeLayout rlRole) {
    this.rootView = rootView;
    this.deleteMember = deleteMember;
    this.head = head;
    this.homeRole = homeRole;
    this.homeRoleNext = homeRoleNext;
    this.memberAccount = memberAccount;
    this.memberName = memberName;
    this.nameNext = nameNext;
    this.rlMemberAccount = rlMemberAccount;
    this.rlMemberName = rlMemberName;
    this.rlRole = rlRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.deleteMember;
      TextView deleteMember = ViewBindings.findChildViewById(rootView, id);
      if (deleteMember == null) {
        break missingId;
      }

      id = R.id.head;
      // Fetched as a plain View and then passed to ToolbarBinding.bind; the field stores the
      // nested binding, not this view.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from the nested bind ends this method
      // before homeRole and the later ids are checked.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.homeRole;
      TextView homeRole = ViewBindings.findChildViewById(rootView, id);
      if (homeRole == null) {
        break missingId;
      }

      // The layout id home_role_next maps to the field homeRoleNext.
      id = R.id.home_role_next;
      ImageView homeRoleNext = ViewBindings.findChildViewById(rootView, id);
      if (homeRoleNext == null) {
        break missingId;
      }

      id = R.id.memberAccount;
      TextView memberAccount = ViewBindings.findChildViewById(rootView, id);
      if (memberAccount == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.nameNext;
      ImageView nameNext = ViewBindings.findChildViewById(rootView, id);
      if (nameNext == null) {
        break missingId;
      }

      id = R.id.rlMemberAccount;
      RelativeLayout rlMemberAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlMemberAccount == null) {
        break missingId;
      }

      id = R.id.rlMemberName;
      RelativeLayout rlMemberName = ViewBindings.findChildViewById(rootView, id);
      if (rlMemberName == null) {
        break missingId;
      }

      id = R.id.rlRole;
      RelativeLayout rlRole = ViewBindings.findChildViewById(rootView, id);
      if (rlRole == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ActivityMemberBinding((ConstraintLayout) rootView, deleteMember, binding_head,
          homeRole, homeRoleNext, memberAccount, memberName, nameNext, rlMemberAccount,
          rlMemberName, rlRole);
    }
    // Example: if memberName is absent, the break leaves id as R.id.memberName, and the message
    // ends with the resource name of that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
