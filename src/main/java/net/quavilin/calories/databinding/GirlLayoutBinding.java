/*
 * Turns the girl_layout view tree into one object holding typed references to twenty-one required
 * children: two buttons, nine text views, one frame layout and nine image views. inflate builds
 * the tree from the layout and passes its root to bind. bind looks each child up in a fixed order
 * and stops at the first missing one, throwing with that ID's resource name. Only when every
 * lookup succeeds does it call the private constructor. After that, callers work with the views
 * through the public final fields and attach getRoot.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Each instance wraps exactly one bound tree, and every reference is fixed at construction.
 */
public final class GirlLayoutBinding implements ViewBinding {
  /**
   * The real root of the layout, typed LinearLayout by the cast in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bAddVes;

  @NonNull
  public final Button bLoadMan;

  /**
   * Declared as TextView, like etThisVes. Only TextView members are available through these fields
   * without a further cast.
   */
  @NonNull
  public final TextView etMinusDay;

  @NonNull
  public final TextView etThisVes;

  /**
   * flRoot is a child found by its ID, not the root returned by getRoot, which is the LinearLayout
   * in rootView.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView iwBack;

  @NonNull
  public final ImageView iwBody;

  @NonNull
  public final ImageView iwFace;

  @NonNull
  public final ImageView iwHairBack;

  @NonNull
  public final ImageView iwHairFront;

  @NonNull
  public final TextView tVstartVes;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvVisualization;

  @NonNull
  public final TextView tvkg;

  @NonNull
  public final TextView tvkgt;

  private GirlLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button bAddVes,
      @NonNull Button bLoadMan, @NonNull TextView etMinusDay, @NonNull TextView etThisVes,
      @NonNull FrameLayout flRoot, @NonNull ImageView imageView11, @NonNull ImageView imageView14,
      @NonNull ImageView imageView15, @NonNull ImageView imageView3, @NonNull ImageView iwBack,
      @NonNull ImageView iwBody, @NonNull ImageView iwFace, @NonNull ImageView iwHairBack,
      @NonNull ImageView iwHairFront, @NonNull TextView tVstartVes, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView tvVisualization,
      @NonNull TextView tvkg, @NonNull TextView tvkgt) {
    this.rootView = rootView;
    this.bAddVes = bAddVes;
    this.bLoadMan = bLoadMan;
    this.etMinusDay = etMinusDay;
    this.etThisVes = etThisVes;
    this.flRoot = flRoot;
    this.imageView11 = imageView11;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView3 = imageView3;
    this.iwBack = iwBack;
    this.iwBody = iwBody;
    this.iwFace = iwFace;
    this.iwHairBack = iwHairBack;
    this.iwHairFront = iwHairFront;
    this.tVstartVes = tVstartVes;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.tvVisualization = tvVisualization;
    this.tvkg = tvkg;
    this.tvkgt = tvkgt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GirlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout parameters and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GirlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters. attachToRoot is false
    // so that inflate returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.girl_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout, or the cast at the return throws
   * ClassCastException. Each child must exist somewhere below the root.
   */
  @NonNull
  public static GirlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id set to the failing ID. The
    // constructor is skipped and control reaches the throw.
    missingId: {
      id = R.id.bAddVes;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the ID is absent.
      Button bAddVes = ViewBindings.findChildViewById(rootView, id);
      if (bAddVes == null) {
        break missingId;
      }

      id = R.id.bLoadMan;
      Button bLoadMan = ViewBindings.findChildViewById(rootView, id);
      if (bLoadMan == null) {
        break missingId;
      }

      id = R.id.et_minus_day;
      // The lookup is generic, so this assignment casts the found view to TextView. If the
      // layout's view with this ID is not a TextView, a ClassCastException is thrown instead of
      // the missing-view error.
      TextView etMinusDay = ViewBindings.findChildViewById(rootView, id);
      if (etMinusDay == null) {
        break missingId;
      }

      id = R.id.et_this_ves;
      TextView etThisVes = ViewBindings.findChildViewById(rootView, id);
      if (etThisVes == null) {
        break missingId;
      }

      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      // Lookups follow this order, so if both imageView3 and imageView11 are absent, the error
      // names imageView11, which is checked first.
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iw_back;
      ImageView iwBack = ViewBindings.findChildViewById(rootView, id);
      if (iwBack == null) {
        break missingId;
      }

      id = R.id.iw_body;
      ImageView iwBody = ViewBindings.findChildViewById(rootView, id);
      if (iwBody == null) {
        break missingId;
      }

      id = R.id.iw_face;
      ImageView iwFace = ViewBindings.findChildViewById(rootView, id);
      if (iwFace == null) {
        break missingId;
      }

      id = R.id.iw_hair_back;
      ImageView iwHairBack = ViewBindings.findChildViewById(rootView, id);
      if (iwHairBack == null) {
        break missingId;
      }

      id = R.id.iw_hair_front;
      ImageView iwHairFront = ViewBindings.findChildViewById(rootView, id);
      if (iwHairFront == null) {
        break missingId;
      }

      // The text views are checked last, so a missing one is reported only if all earlier views
      // were found.
      id = R.id.tVstartVes;
      TextView tVstartVes = ViewBindings.findChildViewById(rootView, id);
      if (tVstartVes == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tv_visualization;
      TextView tvVisualization = ViewBindings.findChildViewById(rootView, id);
      if (tvVisualization == null) {
        break missingId;
      }

      id = R.id.tvkg;
      TextView tvkg = ViewBindings.findChildViewById(rootView, id);
      if (tvkg == null) {
        break missingId;
      }

      id = R.id.tvkgt;
      TextView tvkgt = ViewBindings.findChildViewById(rootView, id);
      if (tvkgt == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments follow the same order as the
      // constructor's parameters.
      return new GirlLayoutBinding((LinearLayout) rootView, bAddVes, bLoadMan, etMinusDay,
          etThisVes, flRoot, imageView11, imageView14, imageView15, imageView3, iwBack, iwBody,
          iwFace, iwHairBack, iwHairFront, tVstartVes, textView16, textView17, textView18,
          tvVisualization, tvkg, tvkgt);
    }
    // getResourceName turns the ID still held in id into its package:type/entry name. For example,
    // a missing iw_face is reported with a name ending in id/iw_face.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout missing any required ID fail at bind time, not on later field
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
