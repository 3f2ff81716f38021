/*
 * Binds the activity_dali_light_group layout to typed, final view references so callers can read
 * its views without repeated lookups. Callers enter through one of the two inflate overloads or
 * through bind. inflate builds the view tree and hands its root to bind, which looks up each
 * required view by ID, binds the included toolbar through ToolbarBinding, and passes everything to
 * the private constructor. A missing view ends binding with a NullPointerException naming that ID,
 * so a returned instance holds every view.
 */
package com.lorralix.easythingspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorralix.easythingspro.R;

public final class ActivityDaliLightGroupBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, returned by getRoot. bind casts it to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These are the two TextViews found under the IDs allOff and allOn. This class only stores them
   * and attaches no click handling.
   */
  @NonNull
  public final TextView allOff;

  @NonNull
  public final TextView allOn;

  /**
   * The ConstraintLayout, EditText and SeekBar fields form three sets of nine, one per suffix: A,
   * Blue, Br, Cct, Green, Red, White, X and Y. This class sets no values or listeners on them, so
   * any link between a SeekBar and the EditText with the same suffix lives in the caller.
   */
  @NonNull
  public final ConstraintLayout clA;

  @NonNull
  public final ConstraintLayout clBlue;

  @NonNull
  public final ConstraintLayout clBr;

  @NonNull
  public final ConstraintLayout clCct;

  @NonNull
  public final ConstraintLayout clGreen;

  @NonNull
  public final ConstraintLayout clRed;

  @NonNull
  public final ConstraintLayout clWhite;

  @NonNull
  public final ConstraintLayout clX;

  @NonNull
  public final ConstraintLayout clY;

  @NonNull
  public final EditText etA;

  @NonNull
  public final EditText etBlue;

  @NonNull
  public final EditText etBr;

  @NonNull
  public final EditText etCct;

  @NonNull
  public final EditText etGreen;

  @NonNull
  public final EditText etRed;

  @NonNull
  public final EditText etWhite;

  @NonNull
  public final EditText etX;

  @NonNull
  public final EditText etY;

  /**
   * This holds the binding of the included toolbar rather than a raw View. Its inner views are
   * resolved by ToolbarBinding.bind while this binding is built.
   */
  @NonNull
  public final ToolbarBinding headView;

  @NonNull
  public final LinearLayout llOnOff;

  @NonNull
  public final SeekBar sbA;

  @NonNull
  public final SeekBar sbBlue;

  @NonNull
  public final SeekBar sbBr;

  @NonNull
  public final SeekBar sbCct;

  @NonNull
  public final SeekBar sbGreen;

  @NonNull
  public final SeekBar sbRed;

  @NonNull
  public final SeekBar sbWhite;

  @NonNull
  public final SeekBar sbX;

  @NonNull
  public final SeekBar sbY;

  /**
   * The constructor is private, so only bind creates instances. Every argument is non-null because
   * bind checks each lookup before calling it.
   */
  private ActivityDaliLightGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allOff, @NonNull TextView allOn, @NonNull ConstraintLayout clA,
      @NonNull ConstraintLayout clBlue, @NonNull ConstraintLayout clBr,
      @NonNull ConstraintLayout clCct, @NonNull ConstraintLayout clGreen,
      @NonNull ConstraintLayout clRed, @NonNull ConstraintLayout clWhite,
      @NonNull ConstraintLayout clX, @NonNull ConstraintLayout clY, @NonNull EditText etA,
      @NonNull EditText etBlue, @NonNull EditText etBr, @NonNull EditText etCct,
      @NonNull EditText etGreen, @NonNull EditText etRed, @NonNull EditText etWhite,
      @NonNull EditText etX, @NonNull EditText etY, @NonNull ToolbarBinding headView,
      @NonNull LinearLayout llOnOff, @NonNull SeekBar sbA, @NonNull SeekBar sbBlue,
      @NonNull SeekBar sbBr, @NonNull SeekBar sbCct, @NonNull SeekBar sbGreen,
      @NonNull SeekBar sbRed, @NonNull SeekBar sbWhite, @NonNull SeekBar sbX, @NonNull SeekBar sbY) {
    this.rootView = rootView;
    this.allOff = allOff;
    this.allOn = allOn;
    this.clA = clA;
    this.clBlue = clBlue;
    this.clBr = clBr;
    this.clCct = clCct;
    this.clGreen = clGreen;
    this.clRed = clRed;
    this.clWhite = clWhite;
    this.clX = clX;
    this.clY = clY;
    this.etA = etA;
    this.etBlue = etBlue;
    this.etBr = etBr;
    this.etCct = etCct;
    this.etGreen = etGreen;
    this.etRed = etRed;
    this.etWhite = etWhite;
    this.etX = etX;
    this.etY = etY;
    this.headView = headView;
    this.llOnOff = llOnOff;
    this.sbA = sbA;
    this.sbBlue = sbBlue;
    this.sbBr = sbBr;
    this.sbCct = sbCct;
    this.sbGreen = sbGreen;
    this.sbRed = sbRed;
    this.sbWhite = sbWhite;
    this.sbX = sbX;
    this.sbY = sbY;
  }

  /**
   * Returns the same view that was passed to bind, for example to hand to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters are not resolved against any container, which
   * suits a view that becomes an activity's content.
   */
  @NonNull
  public static ActivityDaliLightGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDaliLightGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attach is true, LayoutInflater returns the
    // parent instead of the new root, and bind needs the layout's own root. The parent is still
    // used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_dali_light_group, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDaliLightGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is reported below.
    int id;
    // Each lookup stores its ID in id before searching, so after a break, id names the view that
    // failed. Lookups run in field order and stop at the first gap. If etA and sbY were both
    // absent, the message would name only etA.
    missingId: {
      id = R.id.allOff;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the ID.
      TextView allOff = ViewBindings.findChildViewById(rootView, id);
      if (allOff == null) {
        break missingId;
      }

      id = R.id.allOn;
      TextView allOn = ViewBindings.findChildViewById(rootView, id);
      if (allOn == null) {
        break missingId;
      }

      id = R.id.clA;
      ConstraintLayout clA = ViewBindings.findChildViewById(rootView, id);
      if (clA == null) {
        break missingId;
      }

      id = R.id.clBlue;
      ConstraintLayout clBlue = ViewBindings.findChildViewById(rootView, id);
      if (clBlue == null) {
        break missingId;
      }

      id = R.id.clBr;
      ConstraintLayout clBr = ViewBindings.findChildViewById(rootView, id);
      if (clBr == null) {
        break missingId;
      }

      id = R.id.clCct;
      ConstraintLayout clCct = ViewBindings.findChildViewById(rootView, id);
      if (clCct == null) {
        break missingId;
      }

      id = R.id.clGreen;
      ConstraintLayout clGreen = ViewBindings.findChildViewById(rootView, id);
      if (clGreen == null) {
        break missingId;
      }

      id = R.id.clRed;
      ConstraintLayout clRed = ViewBindings.findChildViewById(rootView, id);
      if (clRed == null) {
        break missingId;
      }

      id = R.id.clWhite;
      ConstraintLayout clWhite = ViewBindings.findChildViewById(rootView, id);
      if (clWhite == null) {
        break missingId;
      }

      id = R.id.clX;
      ConstraintLayout clX = ViewBindings.findChildViewById(rootView, id);
      if (clX == null) {
        break missingId;
      }

      id = R.id.clY;
      ConstraintLayout clY = ViewBindings.findChildViewById(rootView, id);
      if (clY == null) {
        break missingId;
      }

      id = R.id.etA;
      EditText etA = ViewBindings.findChildViewById(rootView, id);
      if (etA == null) {
        break missingId;
      }

      id = R.id.etBlue;
      EditText etBlue = ViewBindings.findChildViewById(rootView, id);
      if (etBlue == null) {
        break missingId;
      }

      id = R.id.etBr;
      EditText etBr = ViewBindings.findChildViewById(rootView, id);
      if (etBr == null) {
        break missingId;
      }

      id = R.id.etCct;
      EditText etCct = ViewBindings.findChildViewById(rootView, id);
      if (etCct == null) {
        break missingId;
      }

      id = R.id.etGreen;
      EditText etGreen = ViewBindings.findChildViewById(rootView, id);
      if (etGreen == null) {
        break missingId;
      }

      id = R.id.etRed;
      EditText etRed = ViewBindings.findChildViewById(rootView, id);
      if (etRed == null) {
        break missingId;
      }

      id = R.id.etWhite;
      EditText etWhite = ViewBindings.findChildViewById(rootView, id);
      if (etWhite == null) {
        break missingId;
      }

      id = R.id.etX;
      EditText etX = ViewBindings.findChildViewById(rootView, id);
      if (etX == null) {
        break missingId;
      }

      id = R.id.etY;
      EditText etY = ViewBindings.findChildViewById(rootView, id);
      if (etY == null) {
        break missingId;
      }

      id = R.id.headView;
      // This is fetched as a plain View because ToolbarBinding.bind takes a View. A null result is
      // still checked here so the failure reports headView's ID.
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // ToolbarBinding.bind can throw its own exception for a view missing inside the toolbar.
      // That happens before the llOnOff and SeekBar lookups run.
      ToolbarBinding binding_headView = ToolbarBinding.bind(headView);

      id = R.id.llOnOff;
      LinearLayout llOnOff = ViewBindings.findChildViewById(rootView, id);
      if (llOnOff == null) {
        break missingId;
      }

      id = R.id.sbA;
      SeekBar sbA = ViewBindings.findChildViewById(rootView, id);
      if (sbA == null) {
        break missingId;
      }

      id = R.id.sbBlue;
      SeekBar sbBlue = ViewBindings.findChildViewById(rootView, id);
      if (sbBlue == null) {
        break missingId;
      }

      id = R.id.sbBr;
      SeekBar sbBr = ViewBindings.findChildViewById(rootView, id);
      if (sbBr == null) {
        break missingId;
      }

      id = R.id.sbCct;
      SeekBar sbCct = ViewBindings.findChildViewById(rootView, id);
      if (sbCct == null) {
        break missingId;
      }

      id = R.id.sbGreen;
      SeekBar sbGreen = ViewBindings.findChildViewById(rootView, id);
      if (sbGreen == null) {
        break missingId;
      }

      id = R.id.sbRed;
      SeekBar sbRed = ViewBindings.findChildViewById(rootView, id);
      if (sbRed == null) {
        break missingId;
      }

      id = R.id.sbWhite;
      SeekBar sbWhite = ViewBindings.findChildViewById(rootView, id);
      if (sbWhite == null) {
        break missingId;
      }

      id = R.id.sbX;
      SeekBar sbX = ViewBindings.findChildViewById(rootView, id);
      if (sbX == null) {
        break missingId;
      }

      id = R.id.sbY;
      SeekBar sbY = ViewBindings.findChildViewById(rootView, id);
      if (sbY == null) {
        break missingId;
      }

      // This is reached only after all 31 lookups succeed. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityDaliLightGroupBinding((ConstraintLayout) rootView, allOff, allOn, clA,
          clBlue, clBr, clCct, clGreen, clRed, clWhite, clX, clY, etA, etBlue, etBr, etCct, etGreen,
          etRed, etWhite, etX, etY, binding_headView, llOnOff, sbA, sbBlue, sbBr, sbCct, sbGreen,
          sbRed, sbWhite, sbX, sbY);
    }
    // getResourceName gives the full package:type/entry name, such as one ending in :id/sbY, which
    // makes the failing view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
