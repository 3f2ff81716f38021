/*
 * Binds the activity_main layout. The inflate overloads inflate it and hand the root to bind,
 * which resolves ten required children by id in a fixed order. bind then either returns a binding
 * holding all of them or throws, naming the first absent id. Every field is a direct view with no
 * nested binding, and the fields include a plain View and a BottomNavigationView from the Material
 * library.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorralix.easythingspro.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final TextView currentNet;

  @NonNull
  public final LinearLayout llAppLost;

  @NonNull
  public final LinearLayout llGwLost;

  @NonNull
  public final TextView lostTip;

  @NonNull
  public final FrameLayout myNavHostFragment;

  @NonNull
  public final TextView pageName;

  @NonNull
  public final TextView remoteLostTip;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.view, and callers need a cast
   * to use subclass methods.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller, and it calls this only after confirming that each argument
   * is non-null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull BottomNavigationView bottomNavView, @NonNull TextView currentNet,
      @NonNull LinearLayout llAppLost, @NonNull LinearLayout llGwLost, @NonNull TextView lostTip,
      @NonNull FrameLayout myNavHostFragment, @NonNull TextView pageName,
      @NonNull TextView remoteLostTip, @NonNull View view) {
    this.rootView = rootView;
    this.add = add;
    this.bottomNavView = bottomNavView;
    this.currentNet = currentNet;
    this.llAppLost = llAppLost;
    this.llGwLost = llGwLost;
    this.lostTip = lostTip;
    this.myNavHostFragment = myNavHostFragment;
    this.pageName = pageName;
    this.remoteLostTip = remoteLostTip;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than parent, which is
    // what bind expects; attaching is done separately with addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag with a null parent fails at addView, so callers passing true must supply a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // The layout id bottom_nav_view differs from the field name bottomNavView; renaming the id
      // in the layout changes this R.id constant, not the field.
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.currentNet;
      TextView currentNet = ViewBindings.findChildViewById(rootView, id);
      if (currentNet == null) {
        break missingId;
      }

      id = R.id.llAppLost;
      LinearLayout llAppLost = ViewBindings.findChildViewById(rootView, id);
      if (llAppLost == null) {
        break missingId;
      }

      id = R.id.llGwLost;
      LinearLayout llGwLost = ViewBindings.findChildViewById(rootView, id);
      if (llGwLost == null) {
        break missingId;
      }

      id = R.id.lostTip;
      TextView lostTip = ViewBindings.findChildViewById(rootView, id);
      if (lostTip == null) {
        break missingId;
      }

      id = R.id.my_nav_host_fragment;
      FrameLayout myNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (myNavHostFragment == null) {
        break missingId;
      }

      id = R.id.pageName;
      TextView pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      id = R.id.remoteLostTip;
      TextView remoteLostTip = ViewBindings.findChildViewById(rootView, id);
      if (remoteLostTip == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the top element of activity_main is a ConstraintLayout; a rootView passed
      // to bind from elsewhere must be one too, or a ClassCastException follows even though all
      // children were found.
      return new ActivityMainBinding((ConstraintLayout) rootView, add, bottomNavView, currentNet,
          llAppLost, llGwLost, lostTip, myNavHostFragment, pageName, remoteLostTip, view);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
