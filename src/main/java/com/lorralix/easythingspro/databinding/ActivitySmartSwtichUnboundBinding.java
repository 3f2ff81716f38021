/*
 * Wraps the inflated activity_smart_swtich_unbound layout in typed fields: an empty-state include,
 * a toolbar include, a ProgressBar and a RecyclerView. The inflate overloads inflate the layout
 * unattached, optionally add it to the parent, then delegate to bind. bind resolves the four views
 * in a fixed order and stops at the first one missing.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivitySmartSwtichUnboundBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final EmptyBinding emptyView;
   @NonNull
   public final ToolbarBinding homeHead;
   @NonNull
   public final ProgressBar progress;
   @NonNull
   public final RecyclerView swRcv;

   private ActivitySmartSwtichUnboundBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyBinding emptyView, @NonNull ToolbarBinding homeHead, @NonNull ProgressBar progress, @NonNull RecyclerView swRcv) {
      this.rootView = rootView;
      this.emptyView = emptyView;
      this.homeHead = homeHead;
      this.progress = progress;
      this.swRcv = swRcv;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivitySmartSwtichUnboundBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivitySmartSwtichUnboundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is ignored by the inflater and applied by hand below, so a true flag with a
      // null parent makes addView throw NullPointerException.
      View root = inflater.inflate(R.layout.activity_smart_swtich_unbound, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivitySmartSwtichUnboundBinding bind(@NonNull View rootView) {
      // id tracks the view being looked up, for the error message
      int id = R.id.emptyView;
      View child = ViewBindings.findChildViewById(rootView, R.id.emptyView);
      if (child != null) {
         // The nested binding is built before the later lookups run. If a later view is missing,
         // this object is discarded along with the failed bind.
         EmptyBinding emptyViewBinding = EmptyBinding.bind(child);
         id = R.id.homeHead;
         child = ViewBindings.findChildViewById(rootView, R.id.homeHead);
         if (child != null) {
            ToolbarBinding homeHeadBinding = ToolbarBinding.bind(child);
            id = R.id.progress;
            // Unlike the included views, the ProgressBar is cast straight away and null-checked
            // after the cast, which is valid because casting null yields null.
            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progressBar != null) {
               id = R.id.swRcv;
               child = ViewBindings.findChildViewById(rootView, R.id.swRcv);
               if (child != null) {
                  RecyclerView swRcvView = (RecyclerView)child;
                  return new ActivitySmartSwtichUnboundBinding((ConstraintLayout)rootView, emptyViewBinding, homeHeadBinding, progressBar, swRcvView);
               }
            }
         }
      }

      // Because the lookups are nested, id holds the first missing view. For example, if emptyView
      // and homeHead exist but progress does not, the message names progress and swRcv is never
      // searched.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
