/*
 * Binds the activity_short_press layout, which holds two includes, an empty-state view and a
 * toolbar. It also holds a progress bar, a recycler view and a result row with text and an icon.
 * inflate builds the view tree without attaching it, optionally adds it to a parent, then
 * delegates to bind. bind resolves the seven ids in a fixed order and wraps each include in its
 * own binding as soon as it is found. It throws a NullPointerException naming the first id that
 * has no view under the root.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityShortPressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the EmptyBinding built from the view found under R.id.emptyView, not that View itself.
   */
  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView result;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final RelativeLayout rlResult;

  private ActivityShortPressBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyBinding emptyView, @NonNull ToolbarBinding headView,
      @NonNull ProgressBar progress, @NonNull RecyclerView rcv, @NonNull TextView result,
      @NonNull ImageView resultIv, @NonNull RelativeLayout rlResult) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.headView = headView;
    this.progress = progress;
    this.rcv = rcv;
    this.result = result;
    this.resultIv = resultIv;
    this.rlResult = rlResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortPressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching. The inflater then drops the root's
    // XML layout params, so sizing comes from whatever container later receives getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_short_press, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortPressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // emptyView is checked first, so when several views are missing, the exception reports
    // emptyView before headView or any later id.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultIv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.rlResult;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order, which puts emptyView before headView.
      // Both includes are passed as their bindings, not as raw views.
      return new ActivityShortPressBinding((ConstraintLayout) rootView, binding_emptyView,
          binding_headView, progress, rcv, result, resultIv, rlResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
