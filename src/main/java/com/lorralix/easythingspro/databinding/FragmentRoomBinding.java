/*
 * Binds the room layout, a SwipeRefreshLayout holding a RecyclerView and a nested empty view, to
 * typed fields. inflate creates the tree and calls bind. bind needs only two child ids and then
 * reuses the root as srf.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class FragmentRoomBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView deviceRcv;

  @NonNull
  public final EmptyBinding emptyView;

  @NonNull
  public final SwipeRefreshLayout srf;

  private FragmentRoomBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView deviceRcv, @NonNull EmptyBinding emptyView,
      @NonNull SwipeRefreshLayout srf) {
    this.rootView = rootView;
    this.deviceRcv = deviceRcv;
    this.emptyView = emptyView;
    this.srf = srf;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below. Passing parent here only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the exception below with its id.
    int id;
    missingId: {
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
      // Delegating to EmptyBinding.bind means a missing view inside the empty layout throws from
      // there with its own id.
      EmptyBinding binding_emptyView = EmptyBinding.bind(emptyView);

      // The root doubles as srf, so srf and rootView are the same object, and no lookup or break
      // applies to it.
      SwipeRefreshLayout srf = (SwipeRefreshLayout) rootView;

      return new FragmentRoomBinding((SwipeRefreshLayout) rootView, deviceRcv, binding_emptyView,
          srf);
    }
    // With only two lookups, id here is either R.id.deviceRcv or R.id.emptyView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
