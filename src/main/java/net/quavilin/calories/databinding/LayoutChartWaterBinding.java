/*
 * Turns the layout_chart_water resource into an object holding typed references to its chart, two
 * Buttons, a Spinner and two TextViews, with a LinearLayout root. Control runs from inflate to
 * bind, which looks up six ids in a fixed order. An instance is built only when all six views
 * exist; the first absent one raises a NullPointerException naming its resource.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;

import net.quavilin.calories.R;

/**
 * Construction goes through bind only, since the constructor is private.
 */
public final class LayoutChartWaterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bBegin;

  @NonNull
  public final Button bEnd;

  /**
   * The view under id chart must be a CombinedChart, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final TextView dateInfo;

  @NonNull
  public final Spinner spinnerDate;

  @NonNull
  public final TextView tvPeriod;

  private LayoutChartWaterBinding(@NonNull LinearLayout rootView, @NonNull Button bBegin,
      @NonNull Button bEnd, @NonNull CombinedChart chart, @NonNull TextView dateInfo,
      @NonNull Spinner spinnerDate, @NonNull TextView tvPeriod) {
    this.rootView = rootView;
    this.bBegin = bBegin;
    this.bEnd = bEnd;
    this.chart = chart;
    this.dateInfo = dateInfo;
    this.spinnerDate = spinnerDate;
    this.tvPeriod = tvPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChartWaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChartWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while false defers attaching to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.layout_chart_water, parent, false);
    // A true flag requires a non-null parent, since addView runs on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose tree contains all six ids, or binding fails at the cast
   * or the first missing lookup.
   */
  @NonNull
  public static LayoutChartWaterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // When a lookup fails, id still holds its resource, so a missing spinner_date is named even
    // though tv_period was never checked.
    missingId: {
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

      id = R.id.chart;
      CombinedChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.dateInfo;
      TextView dateInfo = ViewBindings.findChildViewById(rootView, id);
      if (dateInfo == null) {
        break missingId;
      }

      id = R.id.spinner_date;
      Spinner spinnerDate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDate == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      return new LayoutChartWaterBinding((LinearLayout) rootView, bBegin, bEnd, chart, dateInfo,
          spinnerDate, tvPeriod);
    }
    // The resource name comes out in package:id/entry form and is appended to the fixed message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
