/*
 * Binds the activity_pwm layout, a ConstraintLayout root with an included toolbar and an EditText,
 * to two typed final fields. Both inflate overloads delegate to bind. bind looks up include and
 * then pwmValue, wraps include in a ToolbarBinding and throws an exception naming the first view
 * it cannot find.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityPwmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding for the included toolbar whose view id is include, not the raw view.
   */
  @NonNull
  public final ToolbarBinding include;

  @NonNull
  public final EditText pwmValue;

  private ActivityPwmBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding include,
      @NonNull EditText pwmValue) {
    this.rootView = rootView;
    this.include = include;
    this.pwmValue = pwmValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPwmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPwmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that bind receives the inflated root. attachToParent true with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_pwm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPwmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      id = R.id.pwmValue;
      EditText pwmValue = ViewBindings.findChildViewById(rootView, id);
      if (pwmValue == null) {
        break missingId;
      }

      return new ActivityPwmBinding((ConstraintLayout) rootView, binding_include, pwmValue);
    }
    // Example: a layout lacking pwmValue leaves id set to R.id.pwmValue, so the message carries
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
