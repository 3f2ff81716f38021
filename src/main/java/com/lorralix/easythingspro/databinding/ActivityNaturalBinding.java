/*
 * Binds the activity_natural layout, whose root is a LinearLayout, so getRoot and the cast in bind
 * use that type. bind resolves the headView child into a nested ToolbarBinding. It then looks up
 * four RadioButtons, a RadioGroup, the app's NaturalView and the remaining views in a fixed order.
 * It returns a binding holding all of them, or throws a NullPointerException naming the first
 * missing id. inflate inflates the layout and hands its root to bind.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;
import com.lorralix.easythingspro.views.NaturalView;

public final class ActivityNaturalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final RadioButton model1;

  @NonNull
  public final RadioButton model2;

  @NonNull
  public final RadioButton model3;

  @NonNull
  public final RadioButton model4;

  @NonNull
  public final ImageView naturalEnable;

  /**
   * Typed as the app's NaturalView class, so the layout element with this id must be that class or
   * a subclass of it.
   */
  @NonNull
  public final NaturalView naturalView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView resetAll;

  @NonNull
  public final RelativeLayout rlTemplate;

  /**
   * Private; only bind creates instances, and only after every lookup returned non-null.
   */
  private ActivityNaturalBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding headView,
      @NonNull RadioButton model1, @NonNull RadioButton model2, @NonNull RadioButton model3,
      @NonNull RadioButton model4, @NonNull ImageView naturalEnable,
      @NonNull NaturalView naturalView, @NonNull RadioGroup radioGroup, @NonNull TextView resetAll,
      @NonNull RelativeLayout rlTemplate) {
    this.rootView = rootView;
    this.headView = headView;
    this.model1 = model1;
    this.model2 = model2;
    this.model3 = model3;
    this.model4 = model4;
    this.naturalEnable = naturalEnable;
    this.naturalView = naturalView;
    this.radioGroup = radioGroup;
    this.resetAll = resetAll;
    this.rlTemplate = rlTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNaturalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNaturalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the LinearLayout root itself; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_natural, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNaturalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.headView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Bound immediately after the lookup; if ToolbarBinding.bind throws, the model buttons and
      // later views are not checked.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      // Each RadioButton is looked up from the root by its own id, so whether it sits inside
      // radioGroup in the layout does not change this lookup.
      id = R.id.model1;
      RadioButton model1 = ViewBindings.findChildViewById(rootView, id);
      if (model1 == null) {
        break missingId;
      }

      id = R.id.model2;
      RadioButton model2 = ViewBindings.findChildViewById(rootView, id);
      if (model2 == null) {
        break missingId;
      }

      id = R.id.model3;
      RadioButton model3 = ViewBindings.findChildViewById(rootView, id);
      if (model3 == null) {
        break missingId;
      }

      id = R.id.model4;
      RadioButton model4 = ViewBindings.findChildViewById(rootView, id);
      if (model4 == null) {
        break missingId;
      }

      id = R.id.naturalEnable;
      ImageView naturalEnable = ViewBindings.findChildViewById(rootView, id);
      if (naturalEnable == null) {
        break missingId;
      }

      id = R.id.naturalView;
      // The generic lookup casts to NaturalView at this assignment; an element of another class
      // with this id throws ClassCastException instead of reaching the missing-id error.
      NaturalView naturalView = ViewBindings.findChildViewById(rootView, id);
      if (naturalView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.resetAll;
      TextView resetAll = ViewBindings.findChildViewById(rootView, id);
      if (resetAll == null) {
        break missingId;
      }

      id = R.id.rlTemplate;
      RelativeLayout rlTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rlTemplate == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the root type; passing a root of another type to bind
      // throws here after all the lookups have succeeded.
      return new ActivityNaturalBinding((LinearLayout) rootView, binding_headView, model1, model2,
          model3, model4, naturalEnable, naturalView, radioGroup, resetAll, rlTemplate);
    }
    // id holds the lookup that failed, e.g. R.id.rlTemplate if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
