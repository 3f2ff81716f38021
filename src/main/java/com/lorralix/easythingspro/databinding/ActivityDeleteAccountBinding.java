/*
 * Wraps the activity_delete_account layout: a ConstraintLayout root containing a nested
 * ConstraintLayout, an EditText, several TextViews, a RelativeLayout and a toolbar include kept
 * under the id head. inflate builds the tree, then bind resolves the nine children by id, binds
 * the toolbar include through ToolbarBinding, and constructs the object with every view field set.
 * The object keeps only these references, so each binding is tied to the one view tree it was
 * built from.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

/**
 * 注销
 */
public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView deleteTime;

  @NonNull
  public final TextView getCode;

  /**
   * Unlike the toolbar fields of the other bindings here, this one is looked up by the id head,
   * not headView, so a toolbar include given the id headView would not satisfy bind.
   */
  @NonNull
  public final ToolbarBinding head;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTip, @NonNull EditText code, @NonNull TextView delete,
      @NonNull TextView deleteTime, @NonNull TextView getCode, @NonNull ToolbarBinding head,
      @NonNull RelativeLayout rlCode, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.clTip = clTip;
    this.code = code;
    this.delete = delete;
    this.deleteTime = deleteTime;
    this.getCode = getCode;
    this.head = head;
    this.rlCode = rlCode;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; a true attachToParent then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks here with id still set to the id that failed, which the code
    // after the block turns into the error message.
    missingId: {
      ConstraintLayout clTip;
      id = R.id.clTip;
      clTip = ViewBindings.findChildViewById(rootView, id);
      if (clTip == null) {
        break missingId;
      }

      // The lookup result is cast to EditText on assignment, so a view with this id of another
      // type throws ClassCastException instead of being reported as absent.
      EditText code;
      id = R.id.code;
      code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      TextView delete;
      id = R.id.delete;
      delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      TextView deleteTime;
      id = R.id.deleteTime;
      deleteTime = ViewBindings.findChildViewById(rootView, id);
      if (deleteTime == null) {
        break missingId;
      }

      TextView getCode;
      id = R.id.getCode;
      getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      View head;
      id = R.id.head;
      head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The include is wrapped immediately after it is found; if a later lookup fails, this
      // binding is discarded with the other locals.
      ToolbarBinding binding_head = ToolbarBinding.bind(head);

      RelativeLayout rlCode;
      id = R.id.rlCode;
      rlCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCode == null) {
        break missingId;
      }

      TextView textView;
      id = R.id.textView;
      textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      TextView textView2;
      id = R.id.textView2;
      textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine children are found, so a root of
      // another type fails here with ClassCastException.
      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, clTip, code, delete,
          deleteTime, getCode, binding_head, rlCode, textView, textView2);
    }
    // Resolves the failing id to its package:type/entry name, such as one ending in id/code when
    // the EditText is absent, for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
