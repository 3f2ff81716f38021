/*
 * Binds the device-list layout, rooted at a SwipeRefreshLayout, to typed fields for its list,
 * nested empty view, status image, progress views and two text actions. inflate creates the tree
 * and calls bind, which looks up children in a fixed order and throws for the first absent id. The
 * emptyView child is wrapped by EmptyBinding.bind, so this binding also needs the three children
 * that EmptyBinding checks. srf and rootView refer to the same object.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView deviceRcv;

  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final ImageView netIv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final SwipeRefreshLayout srf;

  @NonNull
  public final TextView troubleshooting;

  @NonNull
  public final TextView tryAgain;

  private FragmentDeviceBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView deviceRcv, @NonNull EmptyBinding emptyView, @NonNull ImageView netIv,
      @NonNull ProgressBar progress, @NonNull TextView progressText,
      @NonNull SwipeRefreshLayout srf, @NonNull TextView troubleshooting,
      @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.deviceRcv = deviceRcv;
    this.emptyView = emptyView;
    this.netIv = netIv;
    this.progress = progress;
    this.progressText = progressText;
    this.srf = srf;
    this.troubleshooting = troubleshooting;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params even when it is not
    // attached. Attaching happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the exception below with its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first one
      // reached. For example, deviceRcv is reported before netIv.
      id = R.id.deviceRcv;
      RecyclerView deviceRcv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRcv == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // A failure inside the nested layout throws from EmptyBinding.bind with that layout's id,
      // not from this method's label. The message may then name emptyText rather than emptyView.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      id = R.id.netIv;
      ImageView netIv = ViewBindings.findChildViewById(rootView, id);
      if (netIv == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root itself serves as srf. A root of another type throws ClassCastException here,
      // after the earlier lookups have already succeeded.
      SwipeRefreshLayout srf = (SwipeRefreshLayout) rootView;

      id = R.id.troubleshooting;
      TextView troubleshooting = ViewBindings.findChildViewById(rootView, id);
      if (troubleshooting == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      return new FragmentDeviceBinding((SwipeRefreshLayout) rootView, deviceRcv, binding_emptyView,
          netIv, progress, progressText, srf, troubleshooting, tryAgain);
    }
    // Reached only through a break, with id holding the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
