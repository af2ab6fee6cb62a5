/*
 * Gives typed references to the views of the layout_nutrients layout, so callers can reach them
 * without repeated id lookups. A caller gets an instance from inflate, which inflates the layout
 * and passes its root to bind, or calls bind directly on a root it already has. bind looks up all
 * nineteen child views by id before it builds the object, so every public field is non-null on any
 * instance. A layout that lacks any one of these views fails inside bind with a
 * NullPointerException that names the missing id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The class is final
 * and its constructor is private, so bind is the only way to create an instance.
 */
public final class LayoutNutrientsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind and is returned by getRoot. bind casts it to LinearLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amino;

  @NonNull
  public final Button bBegin;

  @NonNull
  public final Button bEnd;

  @NonNull
  public final LinearLayout carb;

  @NonNull
  public final TextView dateInfo;

  @NonNull
  public final LinearLayout fat;

  @NonNull
  public final LinearLayout llNut;

  @NonNull
  public final LinearLayout minerals;

  @NonNull
  public final LinearLayout other;

  @NonNull
  public final RadioButton rbAgg;

  @NonNull
  public final RadioButton rbSum;

  @NonNull
  public final Spinner spinnerDate;

  @NonNull
  public final TextView tvAmino;

  @NonNull
  public final TextView tvCarb;

  @NonNull
  public final TextView tvFat;

  @NonNull
  public final TextView tvMinerals;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvVitamins;

  @NonNull
  public final LinearLayout vitamins;

  /**
   * Only stores the references. All lookups and checks happen in bind, which calls this only after
   * every view has been found.
   */
  private LayoutNutrientsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout amino,
      @NonNull Button bBegin, @NonNull Button bEnd, @NonNull LinearLayout carb,
      @NonNull TextView dateInfo, @NonNull LinearLayout fat, @NonNull LinearLayout llNut,
      @NonNull LinearLayout minerals, @NonNull LinearLayout other, @NonNull RadioButton rbAgg,
      @NonNull RadioButton rbSum, @NonNull Spinner spinnerDate, @NonNull TextView tvAmino,
      @NonNull TextView tvCarb, @NonNull TextView tvFat, @NonNull TextView tvMinerals,
      @NonNull TextView tvPeriod, @NonNull TextView tvVitamins, @NonNull LinearLayout vitamins) {
    this.rootView = rootView;
    this.amino = amino;
    this.bBegin = bBegin;
    this.bEnd = bEnd;
    this.carb = carb;
    this.dateInfo = dateInfo;
    this.fat = fat;
    this.llNut = llNut;
    this.minerals = minerals;
    this.other = other;
    this.rbAgg = rbAgg;
    this.rbSum = rbSum;
    this.spinnerDate = spinnerDate;
    this.tvAmino = tvAmino;
    this.tvCarb = tvCarb;
    this.tvFat = tvFat;
    this.tvMinerals = tvMinerals;
    this.tvPeriod = tvPeriod;
    this.tvVitamins = tvVitamins;
    this.vitamins = vitamins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that was given to bind, not a copy or a new inflation.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutNutrientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNutrientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflate would otherwise
    // return the parent instead of this layout's root, and bind needs the root. The parent is
    // still passed so the root gets layout parameters made for that parent.
    View root = inflater.inflate(R.layout.layout_nutrients, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children in a fixed order and stops at the first one that is absent, so
   * that order decides which id is reported. For example, if both tv_fat and tv_period are
   * missing, the error names tv_fat, because it is checked first.
   */
  @NonNull
  public static LayoutNutrientsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amino;
      // Each lookup yields null when no view under rootView has the id, and that is the only
      // failure the checks below detect. A view of the wrong class under a correct id fails the
      // assignment with a ClassCastException instead.
      LinearLayout amino = ViewBindings.findChildViewById(rootView, id);
      if (amino == null) {
        break missingId;
      }

      id = R.id.bBegin;
      Button bBegin = ViewBindings.findChildViewById(rootView, id);
      if (bBegin == null) {
        break missingId;
      }

      id = R.id.bEnd;
      Button bEnd = ViewBindings.findChildViewById(rootView, id);
      if (bEnd == null) {
        break missingId;
      }

      id = R.id.carb;
      LinearLayout carb = ViewBindings.findChildViewById(rootView, id);
      if (carb == null) {
        break missingId;
      }

      id = R.id.dateInfo;
      TextView dateInfo = ViewBindings.findChildViewById(rootView, id);
      if (dateInfo == null) {
        break missingId;
      }

      id = R.id.fat;
      LinearLayout fat = ViewBindings.findChildViewById(rootView, id);
      if (fat == null) {
        break missingId;
      }

      id = R.id.ll_nut;
      LinearLayout llNut = ViewBindings.findChildViewById(rootView, id);
      if (llNut == null) {
        break missingId;
      }

      id = R.id.minerals;
      LinearLayout minerals = ViewBindings.findChildViewById(rootView, id);
      if (minerals == null) {
        break missingId;
      }

      id = R.id.other;
      LinearLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.rbAgg;
      RadioButton rbAgg = ViewBindings.findChildViewById(rootView, id);
      if (rbAgg == null) {
        break missingId;
      }

      id = R.id.rbSum;
      RadioButton rbSum = ViewBindings.findChildViewById(rootView, id);
      if (rbSum == null) {
        break missingId;
      }

      id = R.id.spinner_date;
      Spinner spinnerDate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDate == null) {
        break missingId;
      }

      id = R.id.tv_amino;
      TextView tvAmino = ViewBindings.findChildViewById(rootView, id);
      if (tvAmino == null) {
        break missingId;
      }

      id = R.id.tv_carb;
      TextView tvCarb = ViewBindings.findChildViewById(rootView, id);
      if (tvCarb == null) {
        break missingId;
      }

      id = R.id.tv_fat;
      TextView tvFat = ViewBindings.findChildViewById(rootView, id);
      if (tvFat == null) {
        break missingId;
      }

      id = R.id.tv_minerals;
      TextView tvMinerals = ViewBindings.findChildViewById(rootView, id);
      if (tvMinerals == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_vitamins;
      TextView tvVitamins = ViewBindings.findChildViewById(rootView, id);
      if (tvVitamins == null) {
        break missingId;
      }

      id = R.id.vitamins;
      LinearLayout vitamins = ViewBindings.findChildViewById(rootView, id);
      if (vitamins == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast requires the root itself to be a
      // LinearLayout.
      return new LayoutNutrientsBinding((LinearLayout) rootView, amino, bBegin, bEnd, carb,
          dateInfo, fat, llNut, minerals, other, rbAgg, rbSum, spinnerDate, tvAmino, tvCarb, tvFat,
          tvMinerals, tvPeriod, tvVitamins, vitamins);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the bare integer, so it points straight at the
    // layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
