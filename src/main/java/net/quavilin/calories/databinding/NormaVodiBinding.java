/*
 * Binds layout norma_vodi to typed references: the root LinearLayout and five TextViews looked up
 * by id. Inflate creates the tree and calls bind, which either returns an object with every field
 * set or throws a NullPointerException naming the first id it could not find.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class NormaVodiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is its id in camel case: R.id.tvInd_water gives tvIndWater, and
   * R.id.tv_rate_of_water_consumption_per_day gives tvRateOfWaterConsumptionPerDay.
   */
  @NonNull
  public final TextView tvIndWater;

  @NonNull
  public final TextView tvIndWaterText;

  @NonNull
  public final TextView tvRateOfWaterConsumptionPerDay;

  @NonNull
  public final TextView tvYourIndividualRate;

  @NonNull
  public final TextView tvYourRateMilliliters;

  private NormaVodiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIndWater,
      @NonNull TextView tvIndWaterText, @NonNull TextView tvRateOfWaterConsumptionPerDay,
      @NonNull TextView tvYourIndividualRate, @NonNull TextView tvYourRateMilliliters) {
    this.rootView = rootView;
    this.tvIndWater = tvIndWater;
    this.tvIndWaterText = tvIndWaterText;
    this.tvRateOfWaterConsumptionPerDay = tvRateOfWaterConsumptionPerDay;
    this.tvYourIndividualRate = tvYourIndividualRate;
    this.tvYourRateMilliliters = tvYourRateMilliliters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormaVodiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent makes parent.addView throw. With it false, parent only
   * supplies layout params to the inflated root.
   */
  @NonNull
  public static NormaVodiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.norma_vodi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormaVodiBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one leaves the block with its id.
    int id;
    // The ids are tried in field order, so if both tvInd_water_text and tv_your_individual_rate
    // were absent, only tvInd_water_text would appear in the message.
    missingId: {
      id = R.id.tvInd_water;
      TextView tvIndWater = ViewBindings.findChildViewById(rootView, id);
      if (tvIndWater == null) {
        break missingId;
      }

      id = R.id.tvInd_water_text;
      TextView tvIndWaterText = ViewBindings.findChildViewById(rootView, id);
      if (tvIndWaterText == null) {
        break missingId;
      }

      id = R.id.tv_rate_of_water_consumption_per_day;
      TextView tvRateOfWaterConsumptionPerDay = ViewBindings.findChildViewById(rootView, id);
      if (tvRateOfWaterConsumptionPerDay == null) {
        break missingId;
      }

      id = R.id.tv_your_individual_rate;
      TextView tvYourIndividualRate = ViewBindings.findChildViewById(rootView, id);
      if (tvYourIndividualRate == null) {
        break missingId;
      }

      id = R.id.tv_your_rate_milliliters;
      TextView tvYourRateMilliliters = ViewBindings.findChildViewById(rootView, id);
      if (tvYourRateMilliliters == null) {
        break missingId;
      }

      // The root is cast after all five lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new NormaVodiBinding((LinearLayout) rootView, tvIndWater, tvIndWaterText,
          tvRateOfWaterConsumptionPerDay, tvYourIndividualRate, tvYourRateMilliliters);
    }
    // For a missing tv_your_rate_milliliters, the message ends with
    // "net.quavilin.calories:id/tv_your_rate_milliliters".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
