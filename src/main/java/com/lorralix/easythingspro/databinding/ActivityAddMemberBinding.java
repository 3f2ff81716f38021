/*
 * Binds the activity_add_member layout, whose required views are a header, a role label with its
 * arrow icon, an account input and two row containers. The inflate overloads build the tree and
 * pass its root to bind. bind resolves each view by ID in order and either returns a filled
 * instance or throws a NullPointerException that names the first ID it could not find.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * All fields are final and non-null once bind returns, because the private constructor is only
 * called after every lookup has passed.
 */
public final class ActivityAddMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named head here rather than headView, and found at R.id.head, so layouts that share the header
   * still differ in ID between screens.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final TextView homeRole;

  /**
   * Found at R.id.home_role_next, an ID whose form differs from this field's name; renaming that
   * ID in the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final ImageView homeRoleNext;

  @NonNull
  public final EditText memberAccount;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlNetRole;

  private ActivityAddMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding head,
      @NonNull TextView homeRole, @NonNull ImageView homeRoleNext,
      @NonNull EditText memberAccount, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rlNetRole) {
    this.rootView = rootView;
    this.head = head;
    this.homeRole = homeRole;
    this.homeRoleNext = homeRoleNext;
    this.memberAccount = memberAccount;
    this.relativeLayout = relativeLayout;
    this.rlNetRole = rlNetRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the layout and returning the parent, so bind
    // searches the layout root; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block with id still set to its ID, and the code after the
    // block builds the error message from it.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so a missing header is reported as R.id.head.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      id = R.id.homeRole;
      TextView homeRole = ViewBindings.findChildViewById(rootView, id);
      if (homeRole == null) {
        break missingId;
      }

      id = R.id.home_role_next;
      ImageView homeRoleNext = ViewBindings.findChildViewById(rootView, id);
      if (homeRoleNext == null) {
        break missingId;
      }

      id = R.id.memberAccount;
      EditText memberAccount = ViewBindings.findChildViewById(rootView, id);
      if (memberAccount == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rlNetRole;
      RelativeLayout rlNetRole = ViewBindings.findChildViewById(rootView, id);
      if (rlNetRole == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivityAddMemberBinding((ConstraintLayout) rootView, binding_head, homeRole,
          homeRoleNext, memberAccount, relativeLayout, rlNetRole);
    }
    // For example, if only the account input is absent, id ends at R.id.memberAccount and the
    // message ends with package:id/memberAccount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
