/*
 * Turns the layout_chart_pie resource into an object holding typed references to eighteen views
 * and the LinearLayout root. The inflate overloads build the tree from the resource, optionally
 * attach it, and pass the root to bind. Bind fetches each required id in a fixed order and builds
 * the instance only when none is missing. A missing view stops binding at that id with a
 * NullPointerException carrying its resource name, and no partial instance is returned. Apart from
 * these references, the object holds no state and runs no logic.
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

import com.github.mikephil.charting.charts.PieChart;

import net.quavilin.calories.R;

/**
 * Instances exist only through bind, because the constructor is private and the class cannot be
 * subclassed.
 */
public final class LayoutChartPieBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so that view must be a LinearLayout; getRoot is the only way
   * out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bBegin;

  @NonNull
  public final Button bEnd;

  /**
   * The view under id chart must be a PieChart from the MPAndroidChart library, or bind throws
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final TextView dateInfo;

  /**
   * rbKcal and rbVes are bound as two separate RadioButtons; nothing here groups them or sets
   * which one is checked.
   */
  @NonNull
  public final RadioButton rbKcal;

  @NonNull
  public final RadioButton rbVes;

  @NonNull
  public final Spinner spinnerDate;

  /**
   * Field names follow their ids, so tVb keeps its mixed case while id tv_avg_bgu becomes field
   * tvAvgBgu.
   */
  @NonNull
  public final TextView tVb;

  @NonNull
  public final TextView tVg;

  @NonNull
  public final TextView tVkkal;

  @NonNull
  public final TextView tVkkalNorma;

  @NonNull
  public final TextView tVperiod;

  @NonNull
  public final TextView tVu;

  @NonNull
  public final TextView tvAvgBgu;

  @NonNull
  public final TextView tvAvgKcal;

  @NonNull
  public final TextView tvKcal;

  @NonNull
  public final TextView tvNorm;

  @NonNull
  public final TextView tvSootnoshBgu;

  /**
   * Twelve parameters are TextViews, so only the argument order in the call from bind keeps each
   * field on its intended view.
   */
  private LayoutChartPieBinding(@NonNull LinearLayout rootView, @NonNull Button bBegin,
      @NonNull Button bEnd, @NonNull PieChart chart, @NonNull TextView dateInfo,
      @NonNull RadioButton rbKcal, @NonNull RadioButton rbVes, @NonNull Spinner spinnerDate,
      @NonNull TextView tVb, @NonNull TextView tVg, @NonNull TextView tVkkal,
      @NonNull TextView tVkkalNorma, @NonNull TextView tVperiod, @NonNull TextView tVu,
      @NonNull TextView tvAvgBgu, @NonNull TextView tvAvgKcal, @NonNull TextView tvKcal,
      @NonNull TextView tvNorm, @NonNull TextView tvSootnoshBgu) {
    this.rootView = rootView;
    this.bBegin = bBegin;
    this.bEnd = bEnd;
    this.chart = chart;
    this.dateInfo = dateInfo;
    this.rbKcal = rbKcal;
    this.rbVes = rbVes;
    this.spinnerDate = spinnerDate;
    this.tVb = tVb;
    this.tVg = tVg;
    this.tVkkal = tVkkal;
    this.tVkkalNorma = tVkkalNorma;
    this.tVperiod = tVperiod;
    this.tVu = tVu;
    this.tvAvgBgu = tvAvgBgu;
    this.tvAvgKcal = tvAvgKcal;
    this.tvKcal = tvKcal;
    this.tvNorm = tvNorm;
    this.tvSootnoshBgu = tvSootnoshBgu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChartPieBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and the result stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChartPieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root proper layout params, while false leaves the
    // adding to the next step so it happens once.
    View root = inflater.inflate(R.layout.layout_chart_pie, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere as long as its tree holds all eighteen ids.
   */
  @NonNull
  public static LayoutChartPieBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookup order matters only for reporting: when several views are absent, the message
    // names the first one, and id keeps that value at the break.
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
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.dateInfo;
      TextView dateInfo = ViewBindings.findChildViewById(rootView, id);
      if (dateInfo == null) {
        break missingId;
      }

      id = R.id.rbKcal;
      RadioButton rbKcal = ViewBindings.findChildViewById(rootView, id);
      if (rbKcal == null) {
        break missingId;
      }

      id = R.id.rbVes;
      RadioButton rbVes = ViewBindings.findChildViewById(rootView, id);
      if (rbVes == null) {
        break missingId;
      }

      id = R.id.spinner_date;
      Spinner spinnerDate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDate == null) {
        break missingId;
      }

      id = R.id.tVb;
      TextView tVb = ViewBindings.findChildViewById(rootView, id);
      if (tVb == null) {
        break missingId;
      }

      id = R.id.tVg;
      TextView tVg = ViewBindings.findChildViewById(rootView, id);
      if (tVg == null) {
        break missingId;
      }

      id = R.id.tVkkal;
      TextView tVkkal = ViewBindings.findChildViewById(rootView, id);
      if (tVkkal == null) {
        break missingId;
      }

      id = R.id.tVkkalNorma;
      TextView tVkkalNorma = ViewBindings.findChildViewById(rootView, id);
      if (tVkkalNorma == null) {
        break missingId;
      }

      id = R.id.tVperiod;
      TextView tVperiod = ViewBindings.findChildViewById(rootView, id);
      if (tVperiod == null) {
        break missingId;
      }

      id = R.id.tVu;
      TextView tVu = ViewBindings.findChildViewById(rootView, id);
      if (tVu == null) {
        break missingId;
      }

      id = R.id.tv_avg_bgu;
      TextView tvAvgBgu = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgBgu == null) {
        break missingId;
      }

      id = R.id.tv_avg_kcal;
      TextView tvAvgKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgKcal == null) {
        break missingId;
      }

      id = R.id.tv_kcal;
      TextView tvKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvKcal == null) {
        break missingId;
      }

      id = R.id.tv_norm;
      TextView tvNorm = ViewBindings.findChildViewById(rootView, id);
      if (tvNorm == null) {
        break missingId;
      }

      id = R.id.tv_sootnosh_bgu;
      TextView tvSootnoshBgu = ViewBindings.findChildViewById(rootView, id);
      if (tvSootnoshBgu == null) {
        break missingId;
      }

      // Only reached once every lookup above has returned a view of the expected type.
      return new LayoutChartPieBinding((LinearLayout) rootView, bBegin, bEnd, chart, dateInfo,
          rbKcal, rbVes, spinnerDate, tVb, tVg, tVkkal, tVkkalNorma, tVperiod, tVu, tvAvgBgu,
          tvAvgKcal, tvKcal, tvNorm, tvSootnoshBgu);
    }
    // The message carries the full resource name in package:id/entry form, for example ending in
    // :id/tv_norm if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
