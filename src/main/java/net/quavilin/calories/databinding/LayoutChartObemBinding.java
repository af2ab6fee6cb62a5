/*
 * Turns the layout_chart_obem resource into one object holding typed references to seventeen views
 * plus its LinearLayout root. Control runs from inflate to bind: inflate builds the view tree,
 * optionally adds it to a parent, and passes the root to bind, which looks up every required id in
 * a fixed order. The private constructor runs only after all lookups succeed, so a returned
 * instance has no null field. The first failed lookup ends binding with a NullPointerException
 * that names that id's resource.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import net.quavilin.calories.R;

/**
 * Final with a private constructor, so instances come only from bind, either directly or through
 * inflate.
 */
public final class LayoutChartObemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to LinearLayout in bind and handed out through getRoot rather
   * than as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bBegin;

  @NonNull
  public final Button bEnd;

  @NonNull
  public final CheckBox bedro;

  /**
   * The view under id chart must be a LineChart from the MPAndroidChart library, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView dateInfo;

  @NonNull
  public final CheckBox givot;

  @NonNull
  public final CheckBox grud;

  /**
   * Bind sets no adapter or layout manager on this RecyclerView; the caller must set them before
   * it can show rows.
   */
  @NonNull
  public final RecyclerView listobem;

  @NonNull
  public final CheckBox nogaIkra;

  @NonNull
  public final CheckBox nogaVerh;

  @NonNull
  public final CheckBox ruka;

  @NonNull
  public final CheckBox sheya;

  @NonNull
  public final Spinner spinnerDate;

  @NonNull
  public final CheckBox talia;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final CheckBox ves;

  @NonNull
  public final CheckBox zapyastie;

  /**
   * Most parameters share the CheckBox type, so swapping two in the call from bind would still
   * compile but wire the wrong views.
   */
  private LayoutChartObemBinding(@NonNull LinearLayout rootView, @NonNull Button bBegin,
      @NonNull Button bEnd, @NonNull CheckBox bedro, @NonNull LineChart chart,
      @NonNull TextView dateInfo, @NonNull CheckBox givot, @NonNull CheckBox grud,
      @NonNull RecyclerView listobem, @NonNull CheckBox nogaIkra, @NonNull CheckBox nogaVerh,
      @NonNull CheckBox ruka, @NonNull CheckBox sheya, @NonNull Spinner spinnerDate,
      @NonNull CheckBox talia, @NonNull TextView tvPeriod, @NonNull CheckBox ves,
      @NonNull CheckBox zapyastie) {
    this.rootView = rootView;
    this.bBegin = bBegin;
    this.bEnd = bEnd;
    this.bedro = bedro;
    this.chart = chart;
    this.dateInfo = dateInfo;
    this.givot = givot;
    this.grud = grud;
    this.listobem = listobem;
    this.nogaIkra = nogaIkra;
    this.nogaVerh = nogaVerh;
    this.ruka = ruka;
    this.sheya = sheya;
    this.spinnerDate = spinnerDate;
    this.talia = talia;
    this.tvPeriod = tvPeriod;
    this.ves = ves;
    this.zapyastie = zapyastie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes have no container to resolve against, and
   * nothing is attached.
   */
  @NonNull
  public static LayoutChartObemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChartObemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false stops it
    // from attaching, so the view is added at most once.
    View root = inflater.inflate(R.layout.layout_chart_obem, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must also be a LinearLayout, or the cast at the return throws ClassCastException
   * after all lookups have passed.
   */
  @NonNull
  public static LayoutChartObemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id names the view not found; if bedro
    // is absent, id equals R.id.bedro and the lookups from chart onward never run.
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

      id = R.id.bedro;
      CheckBox bedro = ViewBindings.findChildViewById(rootView, id);
      if (bedro == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.dateInfo;
      TextView dateInfo = ViewBindings.findChildViewById(rootView, id);
      if (dateInfo == null) {
        break missingId;
      }

      id = R.id.givot;
      CheckBox givot = ViewBindings.findChildViewById(rootView, id);
      if (givot == null) {
        break missingId;
      }

      id = R.id.grud;
      CheckBox grud = ViewBindings.findChildViewById(rootView, id);
      if (grud == null) {
        break missingId;
      }

      id = R.id.listobem;
      RecyclerView listobem = ViewBindings.findChildViewById(rootView, id);
      if (listobem == null) {
        break missingId;
      }

      id = R.id.noga_ikra;
      CheckBox nogaIkra = ViewBindings.findChildViewById(rootView, id);
      if (nogaIkra == null) {
        break missingId;
      }

      id = R.id.noga_verh;
      CheckBox nogaVerh = ViewBindings.findChildViewById(rootView, id);
      if (nogaVerh == null) {
        break missingId;
      }

      id = R.id.ruka;
      CheckBox ruka = ViewBindings.findChildViewById(rootView, id);
      if (ruka == null) {
        break missingId;
      }

      id = R.id.sheya;
      CheckBox sheya = ViewBindings.findChildViewById(rootView, id);
      if (sheya == null) {
        break missingId;
      }

      id = R.id.spinner_date;
      Spinner spinnerDate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDate == null) {
        break missingId;
      }

      id = R.id.talia;
      CheckBox talia = ViewBindings.findChildViewById(rootView, id);
      if (talia == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.ves;
      CheckBox ves = ViewBindings.findChildViewById(rootView, id);
      if (ves == null) {
        break missingId;
      }

      id = R.id.zapyastie;
      CheckBox zapyastie = ViewBindings.findChildViewById(rootView, id);
      if (zapyastie == null) {
        break missingId;
      }

      return new LayoutChartObemBinding((LinearLayout) rootView, bBegin, bEnd, bedro, chart,
          dateInfo, givot, grud, listobem, nogaIkra, nogaVerh, ruka, sheya, spinnerDate, talia,
          tvPeriod, ves, zapyastie);
    }
    // getResourceName returns the package:type/entry form, so a missing bedro gives a message
    // ending in :id/bedro after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
