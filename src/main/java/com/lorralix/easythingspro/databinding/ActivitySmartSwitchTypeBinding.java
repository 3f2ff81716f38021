/*
 * Wraps the inflated activity_smart_switch_type layout in typed fields. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to the parent, and pass the root to
 * bind. bind looks up a toolbar include and a RecyclerView by id and returns the wrapper.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySmartSwitchTypeBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ToolbarBinding headView;
   @NonNull
   public final RecyclerView rcv;

   private ActivitySmartSwitchTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding headView, @NonNull RecyclerView rcv) {
      this.rootView = rootView;
      this.headView = headView;
      this.rcv = rcv;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivitySmartSwitchTypeBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent the root's layout params are not resolved against any container.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivitySmartSwitchTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is always inflated with attachToParent false and added by hand. If
      // attachToParent is true with a null parent, addView throws NullPointerException.
      View root = inflater.inflate(R.layout.activity_smart_switch_type, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivitySmartSwitchTypeBinding bind(@NonNull View rootView) {
      // id tracks the view being looked up, for the error message
      int id = R.id.headView;
      View child = ViewBindings.findChildViewById(rootView, R.id.headView);
      if (child != null) {
         ToolbarBinding headViewBinding = ToolbarBinding.bind(child);
         id = R.id.rcv;
         child = ViewBindings.findChildViewById(rootView, R.id.rcv);
         if (child != null) {
            RecyclerView rcvView = (RecyclerView)child;
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivitySmartSwitchTypeBinding((ConstraintLayout)rootView, headViewBinding, rcvView);
         }
      }

      // id names the lookup that failed. For example, if headView is found but rcv is not, id was
      // already set to R.id.rcv, so the message names rcv.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
