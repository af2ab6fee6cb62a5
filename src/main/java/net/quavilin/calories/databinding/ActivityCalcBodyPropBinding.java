/*
 * View binding for the activity_calc_body_prop layout: a LinearLayout root holding one Button and
 * eighteen TextViews. inflate turns the layout into views and passes the root to bind. bind
 * resolves the nineteen children by resource ID one after another and builds the binding through
 * the private constructor only when all are found. A failed lookup skips the rest and ends in a
 * NullPointerException naming that ID, so a binding object never has a null field. Snake_case IDs
 * such as tv_bedro become camelCase fields, and camelCase IDs such as tvObhvat keep their name.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class ActivityCalcBodyPropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only Button in this binding; every other child is typed as TextView.
   */
  @NonNull
  public final Button bAddObhvat;

  @NonNull
  public final TextView bedro;

  @NonNull
  public final TextView biceps;

  @NonNull
  public final TextView golen;

  @NonNull
  public final TextView grud;

  @NonNull
  public final TextView predplechye;

  @NonNull
  public final TextView sheya;

  @NonNull
  public final TextView talia;

  /**
   * bedro and tvBedro come from distinct IDs, bedro and tv_bedro, and are bound independently; if
   * either is missing, bind fails.
   */
  @NonNull
  public final TextView tvBedro;

  @NonNull
  public final TextView tvBiceps;

  @NonNull
  public final TextView tvBodyProportionsCalculator;

  @NonNull
  public final TextView tvForearm;

  @NonNull
  public final TextView tvGrud;

  @NonNull
  public final TextView tvJohnMccallumsFormulaBased;

  @NonNull
  public final TextView tvObhvat;

  @NonNull
  public final TextView tvSheya;

  @NonNull
  public final TextView tvShin;

  @NonNull
  public final TextView tvTalia;

  @NonNull
  public final TextView tvYourIdealProportionsFiguresCentimeters;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null;
   * each argument is stored in the field of the same name.
   */
  private ActivityCalcBodyPropBinding(@NonNull LinearLayout rootView, @NonNull Button bAddObhvat,
      @NonNull TextView bedro, @NonNull TextView biceps, @NonNull TextView golen,
      @NonNull TextView grud, @NonNull TextView predplechye, @NonNull TextView sheya,
      @NonNull TextView talia, @NonNull TextView tvBedro, @NonNull TextView tvBiceps,
      @NonNull TextView tvBodyProportionsCalculator, @NonNull TextView tvForearm,
      @NonNull TextView tvGrud, @NonNull TextView tvJohnMccallumsFormulaBased,
      @NonNull TextView tvObhvat, @NonNull TextView tvSheya, @NonNull TextView tvShin,
      @NonNull TextView tvTalia, @NonNull TextView tvYourIdealProportionsFiguresCentimeters) {
    this.rootView = rootView;
    this.bAddObhvat = bAddObhvat;
    this.bedro = bedro;
    this.biceps = biceps;
    this.golen = golen;
    this.grud = grud;
    this.predplechye = predplechye;
    this.sheya = sheya;
    this.talia = talia;
    this.tvBedro = tvBedro;
    this.tvBiceps = tvBiceps;
    this.tvBodyProportionsCalculator = tvBodyProportionsCalculator;
    this.tvForearm = tvForearm;
    this.tvGrud = tvGrud;
    this.tvJohnMccallumsFormulaBased = tvJohnMccallumsFormulaBased;
    this.tvObhvat = tvObhvat;
    this.tvSheya = tvSheya;
    this.tvShin = tvShin;
    this.tvTalia = tvTalia;
    this.tvYourIdealProportionsFiguresCentimeters = tvYourIdealProportionsFiguresCentimeters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalcBodyPropBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is inflated with no parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalcBodyPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false so bind receives the layout root itself; requested
    // attachment happens on the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_calc_body_prop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalcBodyPropBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The Button is checked first; when several views are absent, the error reports whichever
      // comes earliest in this sequence, e.g. bedro before tv_talia.
      Button bAddObhvat = ViewBindings.findChildViewById(rootView, R.id.bAddObhvat);
      if (bAddObhvat == null) {
        id = R.id.bAddObhvat;
        break missingId;
      }
      TextView bedro = ViewBindings.findChildViewById(rootView, R.id.bedro);
      if (bedro == null) {
        id = R.id.bedro;
        break missingId;
      }
      TextView biceps = ViewBindings.findChildViewById(rootView, R.id.biceps);
      if (biceps == null) {
        id = R.id.biceps;
        break missingId;
      }
      TextView golen = ViewBindings.findChildViewById(rootView, R.id.golen);
      if (golen == null) {
        id = R.id.golen;
        break missingId;
      }
      TextView grud = ViewBindings.findChildViewById(rootView, R.id.grud);
      if (grud == null) {
        id = R.id.grud;
        break missingId;
      }
      TextView predplechye = ViewBindings.findChildViewById(rootView, R.id.predplechye);
      if (predplechye == null) {
        id = R.id.predplechye;
        break missingId;
      }
      TextView sheya = ViewBindings.findChildViewById(rootView, R.id.sheya);
      if (sheya == null) {
        id = R.id.sheya;
        break missingId;
      }
      TextView talia = ViewBindings.findChildViewById(rootView, R.id.talia);
      if (talia == null) {
        id = R.id.talia;
        break missingId;
      }
      // From here the lookups use underscore IDs such as tv_bedro, while local names and fields
      // stay camelCase.
      TextView tvBedro = ViewBindings.findChildViewById(rootView, R.id.tv_bedro);
      if (tvBedro == null) {
        id = R.id.tv_bedro;
        break missingId;
      }
      TextView tvBiceps = ViewBindings.findChildViewById(rootView, R.id.tv_biceps);
      if (tvBiceps == null) {
        id = R.id.tv_biceps;
        break missingId;
      }
      TextView tvBodyProportionsCalculator = ViewBindings.findChildViewById(rootView, R.id.tv_body_proportions_calculator);
      if (tvBodyProportionsCalculator == null) {
        id = R.id.tv_body_proportions_calculator;
        break missingId;
      }
      TextView tvForearm = ViewBindings.findChildViewById(rootView, R.id.tv_forearm);
      if (tvForearm == null) {
        id = R.id.tv_forearm;
        break missingId;
      }
      TextView tvGrud = ViewBindings.findChildViewById(rootView, R.id.tv_grud);
      if (tvGrud == null) {
        id = R.id.tv_grud;
        break missingId;
      }
      TextView tvJohnMccallumsFormulaBased = ViewBindings.findChildViewById(rootView, R.id.tv_john_mccallums_formula_based);
      if (tvJohnMccallumsFormulaBased == null) {
        id = R.id.tv_john_mccallums_formula_based;
        break missingId;
      }
      // This ID is camelCase in the layout, tvObhvat, unlike its tv_ neighbours, so the field
      // keeps the same name.
      TextView tvObhvat = ViewBindings.findChildViewById(rootView, R.id.tvObhvat);
      if (tvObhvat == null) {
        id = R.id.tvObhvat;
        break missingId;
      }
      TextView tvSheya = ViewBindings.findChildViewById(rootView, R.id.tv_sheya);
      if (tvSheya == null) {
        id = R.id.tv_sheya;
        break missingId;
      }
      TextView tvShin = ViewBindings.findChildViewById(rootView, R.id.tv_shin);
      if (tvShin == null) {
        id = R.id.tv_shin;
        break missingId;
      }
      TextView tvTalia = ViewBindings.findChildViewById(rootView, R.id.tv_talia);
      if (tvTalia == null) {
        id = R.id.tv_talia;
        break missingId;
      }
      TextView tvYourIdealProportionsFiguresCentimeters = ViewBindings.findChildViewById(rootView, R.id.tv_your_ideal_proportions_figures_centimeters);
      if (tvYourIdealProportionsFiguresCentimeters == null) {
        id = R.id.tv_your_ideal_proportions_figures_centimeters;
        break missingId;
      }
      // All nineteen views were found; the cast assumes the layout root is a LinearLayout and
      // throws ClassCastException otherwise.
      return new ActivityCalcBodyPropBinding((LinearLayout) rootView, bAddObhvat, bedro, biceps,
          golen, grud, predplechye, sheya, talia, tvBedro, tvBiceps, tvBodyProportionsCalculator,
          tvForearm, tvGrud, tvJohnMccallumsFormulaBased, tvObhvat, tvSheya, tvShin, tvTalia,
          tvYourIdealProportionsFiguresCentimeters);
    }
    // Resolved from the int ID saved before the break, so the message names the resource, such as
    // one ending in id/tv_shin, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
