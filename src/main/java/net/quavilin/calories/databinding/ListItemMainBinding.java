/*
 * Gives typed access to the list_item_main layout: a LinearLayout root that holds a CombinedChart
 * from MPAndroidChart, two progress bars, three image views, two inner LinearLayouts and ten text
 * views, each kept in a final field. A caller gets an instance from inflate, which inflates the
 * layout and forwards its root, or from bind on a root it already has. bind resolves all eighteen
 * children before it calls the private constructor, so every field is non-null on any returned
 * instance. The first child not found aborts the binding with a NullPointerException that names
 * it.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;

import net.quavilin.calories.R;

public final class ListItemMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bInfo;

  /**
   * Requires the view with the id chart to be a CombinedChart. A different view class under that
   * id fails in bind with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final CombinedChart chart;

  @NonNull
  public final ImageView iVchasy;

  @NonNull
  public final ImageView iwStatusStep;

  @NonNull
  public final LinearLayout llChart;

  @NonNull
  public final LinearLayout osnovLayout;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final ProgressBar stepsPb;

  @NonNull
  public final TextView tVName;

  @NonNull
  public final TextView tVb;

  @NonNull
  public final TextView tVg;

  @NonNull
  public final TextView tVkkal;

  @NonNull
  public final TextView tVtime;

  @NonNull
  public final TextView tVu;

  @NonNull
  public final TextView tVves;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitleOnline;

  @NonNull
  public final TextView tvXE;

  /**
   * Private, so instances exist only after bind has confirmed every view. The constructor itself
   * does no checks.
   */
  private ListItemMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView bInfo,
      @NonNull CombinedChart chart, @NonNull ImageView iVchasy, @NonNull ImageView iwStatusStep,
      @NonNull LinearLayout llChart, @NonNull LinearLayout osnovLayout, @NonNull ProgressBar pbLoad,
      @NonNull ProgressBar stepsPb, @NonNull TextView tVName, @NonNull TextView tVb,
      @NonNull TextView tVg, @NonNull TextView tVkkal, @NonNull TextView tVtime,
      @NonNull TextView tVu, @NonNull TextView tVves, @NonNull TextView tvError,
      @NonNull TextView tvTitleOnline, @NonNull TextView tvXE) {
    this.rootView = rootView;
    this.bInfo = bInfo;
    this.chart = chart;
    this.iVchasy = iVchasy;
    this.iwStatusStep = iwStatusStep;
    this.llChart = llChart;
    this.osnovLayout = osnovLayout;
    this.pbLoad = pbLoad;
    this.stepsPb = stepsPb;
    this.tVName = tVName;
    this.tVb = tVb;
    this.tVg = tVg;
    this.tVkkal = tVkkal;
    this.tVtime = tVtime;
    this.tVu = tVu;
    this.tVves = tVves;
    this.tvError = tvError;
    this.tvTitleOnline = tvTitleOnline;
    this.tvXE = tvXE;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact root that bind received.
    return rootView;
  }

  @NonNull
  public static ListItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns this layout's root for bind. A true
    // attachToParent relies on a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.list_item_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eighteen children in a fixed order and reports only the first one missing. For
   * example, if both tv_error and tvXE are absent, the exception names tv_error, because it is
   * checked earlier.
   */
  @NonNull
  public static ListItemMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.b_info;
      // Each lookup searches only under rootView and yields null when no view there has the id,
      // which is the condition every check below tests.
      ImageView bInfo = ViewBindings.findChildViewById(rootView, id);
      if (bInfo == null) {
        break missingId;
      }

      id = R.id.chart;
      // The assignment to CombinedChart casts whatever view has this id, so a plain view here
      // throws instead of taking the missing-view path.
      CombinedChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.iVchasy;
      ImageView iVchasy = ViewBindings.findChildViewById(rootView, id);
      if (iVchasy == null) {
        break missingId;
      }

      id = R.id.iw_status_step;
      ImageView iwStatusStep = ViewBindings.findChildViewById(rootView, id);
      if (iwStatusStep == null) {
        break missingId;
      }

      id = R.id.ll_chart;
      LinearLayout llChart = ViewBindings.findChildViewById(rootView, id);
      if (llChart == null) {
        break missingId;
      }

      id = R.id.osnov_layout;
      // The search stays within this rootView, so views with the same osnov_layout id in other
      // inflated layouts do not affect this lookup.
      LinearLayout osnovLayout = ViewBindings.findChildViewById(rootView, id);
      if (osnovLayout == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.steps_pb;
      ProgressBar stepsPb = ViewBindings.findChildViewById(rootView, id);
      if (stepsPb == null) {
        break missingId;
      }

      id = R.id.tVName;
      TextView tVName = ViewBindings.findChildViewById(rootView, id);
      if (tVName == null) {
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

      id = R.id.tVtime;
      TextView tVtime = ViewBindings.findChildViewById(rootView, id);
      if (tVtime == null) {
        break missingId;
      }

      id = R.id.tVu;
      TextView tVu = ViewBindings.findChildViewById(rootView, id);
      if (tVu == null) {
        break missingId;
      }

      id = R.id.tVves;
      TextView tVves = ViewBindings.findChildViewById(rootView, id);
      if (tVves == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title_online;
      TextView tvTitleOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOnline == null) {
        break missingId;
      }

      id = R.id.tvXE;
      TextView tvXE = ViewBindings.findChildViewById(rootView, id);
      if (tvXE == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast requires a LinearLayout root and
      // throws a ClassCastException for any other root type.
      return new ListItemMainBinding((LinearLayout) rootView, bInfo, chart, iVchasy, iwStatusStep,
          llChart, osnovLayout, pbLoad, stepsPb, tVName, tVb, tVg, tVkkal, tVtime, tVu, tVves,
          tvError, tvTitleOnline, tvXE);
    }
    // id still holds the value set just before the failed lookup, so the resolved name always
    // matches the child that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the integer id, which points directly at
    // the layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
