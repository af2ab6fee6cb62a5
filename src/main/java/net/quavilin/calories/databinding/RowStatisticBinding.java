/*
 * Holds typed references to thirty-one views of the row_statistic layout under its LinearLayout
 * root: a CircleProgressView from the circleprogress library, an ImageView, five nested
 * LinearLayouts and twenty-four TextViews. inflate creates the tree and delegates to bind. bind
 * resolves every child in declaration order, stops at the first absent id, and otherwise passes
 * all of them positionally to the private constructor. The constructor takes many TextView
 * arguments in a row, so the argument order in bind must match the parameter order exactly. A swap
 * still type-checks but binds the wrong view to a field.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import net.quavilin.calories.R;

public final class RowStatisticBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById returns its result through an unchecked generic cast. If the element with id
   * circleView is not a CircleProgressView, a ClassCastException surfaces at the assignment in
   * bind.
   */
  @NonNull
  public final CircleProgressView circleView;

  @NonNull
  public final ImageView imageView3;

  /**
   * The five LinearLayout fields are containers nested inside the row and are separate from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout llKkalBgu;

  @NonNull
  public final LinearLayout llWater;

  @NonNull
  public final LinearLayout lves;

  @NonNull
  public final LinearLayout lvesSdvig;

  @NonNull
  public final LinearLayout osnovLayout;

  /**
   * Several pairs of fields differ only in capitalisation or separators, such as tVthisVes and
   * tvThisVes, or tVnormaWater and tvNormaWater. Each is bound from its own resource id (tVthisVes
   * versus tv_this_ves), so they are distinct views.
   */
  @NonNull
  public final TextView tVDate;

  @NonNull
  public final TextView tVb;

  @NonNull
  public final TextView tVeda;

  @NonNull
  public final TextView tVg;

  @NonNull
  public final TextView tVnormaWater;

  @NonNull
  public final TextView tVnormakkal;

  @NonNull
  public final TextView tVsdvig;

  @NonNull
  public final TextView tVsport;

  @NonNull
  public final TextView tVthisVes;

  @NonNull
  public final TextView tVu;

  @NonNull
  public final TextView tVwater;

  @NonNull
  public final TextView tVwaterProcent;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView titleSdvig;

  /**
   * Fields from tvBelki on are bound from snake_case ids such as tv_belki and tv_drink. The
   * missing-view message shows that snake_case form, not the field name.
   */
  @NonNull
  public final TextView tvBelki;

  @NonNull
  public final TextView tvDrink;

  @NonNull
  public final TextView tvGiri;

  @NonNull
  public final TextView tvNormaWater;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvPercentNormaWater;

  @NonNull
  public final TextView tvSport;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvThisVes;

  @NonNull
  public final TextView tvUglev;

  /**
   * Each parameter is stored unchanged into the field of the same name. With twenty-four TextView
   * parameters, reordered arguments at the call site would not be caught by type checking.
   */
  private RowStatisticBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressView circleView, @NonNull ImageView imageView3,
      @NonNull LinearLayout llKkalBgu, @NonNull LinearLayout llWater, @NonNull LinearLayout lves,
      @NonNull LinearLayout lvesSdvig, @NonNull LinearLayout osnovLayout, @NonNull TextView tVDate,
      @NonNull TextView tVb, @NonNull TextView tVeda, @NonNull TextView tVg,
      @NonNull TextView tVnormaWater, @NonNull TextView tVnormakkal, @NonNull TextView tVsdvig,
      @NonNull TextView tVsport, @NonNull TextView tVthisVes, @NonNull TextView tVu,
      @NonNull TextView tVwater, @NonNull TextView tVwaterProcent, @NonNull TextView textView3,
      @NonNull TextView titleSdvig, @NonNull TextView tvBelki, @NonNull TextView tvDrink,
      @NonNull TextView tvGiri, @NonNull TextView tvNormaWater, @NonNull TextView tvNotes,
      @NonNull TextView tvPercentNormaWater, @NonNull TextView tvSport,
      @NonNull TextView tvTarget, @NonNull TextView tvThisVes, @NonNull TextView tvUglev) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.imageView3 = imageView3;
    this.llKkalBgu = llKkalBgu;
    this.llWater = llWater;
    this.lves = lves;
    this.lvesSdvig = lvesSdvig;
    this.osnovLayout = osnovLayout;
    this.tVDate = tVDate;
    this.tVb = tVb;
    this.tVeda = tVeda;
    this.tVg = tVg;
    this.tVnormaWater = tVnormaWater;
    this.tVnormakkal = tVnormakkal;
    this.tVsdvig = tVsdvig;
    this.tVsport = tVsport;
    this.tVthisVes = tVthisVes;
    this.tVu = tVu;
    this.tVwater = tVwater;
    this.tVwaterProcent = tVwaterProcent;
    this.textView3 = textView3;
    this.titleSdvig = titleSdvig;
    this.tvBelki = tvBelki;
    this.tvDrink = tvDrink;
    this.tvGiri = tvGiri;
    this.tvNormaWater = tvNormaWater;
    this.tvNotes = tvNotes;
    this.tvPercentNormaWater = tvPercentNormaWater;
    this.tvSport = tvSport;
    this.tvTarget = tvTarget;
    this.tvThisVes = tvThisVes;
    this.tvUglev = tvUglev;
  }

  /**
   * Returns the outer LinearLayout passed to bind, not osnovLayout or any other nested layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStatisticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the field order from circleView to tv_uglev, and id is reassigned before
      // each one, so a break leaves it on the first missing view. For instance, if lves is absent,
      // the four earlier lookups succeed, id equals R.id.lves, and later ids such as osnov_layout
      // are never checked.
      id = R.id.circleView;
      CircleProgressView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ll_kkal_bgu;
      LinearLayout llKkalBgu = ViewBindings.findChildViewById(rootView, id);
      if (llKkalBgu == null) {
        break missingId;
      }

      id = R.id.ll_water;
      LinearLayout llWater = ViewBindings.findChildViewById(rootView, id);
      if (llWater == null) {
        break missingId;
      }

      id = R.id.lves;
      LinearLayout lves = ViewBindings.findChildViewById(rootView, id);
      if (lves == null) {
        break missingId;
      }

      id = R.id.lves_sdvig;
      LinearLayout lvesSdvig = ViewBindings.findChildViewById(rootView, id);
      if (lvesSdvig == null) {
        break missingId;
      }

      // osnov_layout is searched below rootView like every other id, so it must be a descendant
      // rather than the root itself.
      id = R.id.osnov_layout;
      LinearLayout osnovLayout = ViewBindings.findChildViewById(rootView, id);
      if (osnovLayout == null) {
        break missingId;
      }

      id = R.id.tVDate;
      TextView tVDate = ViewBindings.findChildViewById(rootView, id);
      if (tVDate == null) {
        break missingId;
      }

      id = R.id.tVb;
      TextView tVb = ViewBindings.findChildViewById(rootView, id);
      if (tVb == null) {
        break missingId;
      }

      id = R.id.tVeda;
      TextView tVeda = ViewBindings.findChildViewById(rootView, id);
      if (tVeda == null) {
        break missingId;
      }

      id = R.id.tVg;
      TextView tVg = ViewBindings.findChildViewById(rootView, id);
      if (tVg == null) {
        break missingId;
      }

      id = R.id.tVnormaWater;
      TextView tVnormaWater = ViewBindings.findChildViewById(rootView, id);
      if (tVnormaWater == null) {
        break missingId;
      }

      id = R.id.tVnormakkal;
      TextView tVnormakkal = ViewBindings.findChildViewById(rootView, id);
      if (tVnormakkal == null) {
        break missingId;
      }

      id = R.id.tVsdvig;
      TextView tVsdvig = ViewBindings.findChildViewById(rootView, id);
      if (tVsdvig == null) {
        break missingId;
      }

      id = R.id.tVsport;
      TextView tVsport = ViewBindings.findChildViewById(rootView, id);
      if (tVsport == null) {
        break missingId;
      }

      id = R.id.tVthisVes;
      TextView tVthisVes = ViewBindings.findChildViewById(rootView, id);
      if (tVthisVes == null) {
        break missingId;
      }

      id = R.id.tVu;
      TextView tVu = ViewBindings.findChildViewById(rootView, id);
      if (tVu == null) {
        break missingId;
      }

      id = R.id.tVwater;
      TextView tVwater = ViewBindings.findChildViewById(rootView, id);
      if (tVwater == null) {
        break missingId;
      }

      id = R.id.tVwaterProcent;
      TextView tVwaterProcent = ViewBindings.findChildViewById(rootView, id);
      if (tVwaterProcent == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title_sdvig;
      TextView titleSdvig = ViewBindings.findChildViewById(rootView, id);
      if (titleSdvig == null) {
        break missingId;
      }

      id = R.id.tv_belki;
      TextView tvBelki = ViewBindings.findChildViewById(rootView, id);
      if (tvBelki == null) {
        break missingId;
      }

      id = R.id.tv_drink;
      TextView tvDrink = ViewBindings.findChildViewById(rootView, id);
      if (tvDrink == null) {
        break missingId;
      }

      id = R.id.tv_giri;
      TextView tvGiri = ViewBindings.findChildViewById(rootView, id);
      if (tvGiri == null) {
        break missingId;
      }

      id = R.id.tv_norma_water;
      TextView tvNormaWater = ViewBindings.findChildViewById(rootView, id);
      if (tvNormaWater == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_percent_norma_water;
      TextView tvPercentNormaWater = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentNormaWater == null) {
        break missingId;
      }

      id = R.id.tv_sport;
      TextView tvSport = ViewBindings.findChildViewById(rootView, id);
      if (tvSport == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_this_ves;
      TextView tvThisVes = ViewBindings.findChildViewById(rootView, id);
      if (tvThisVes == null) {
        break missingId;
      }

      id = R.id.tv_uglev;
      TextView tvUglev = ViewBindings.findChildViewById(rootView, id);
      if (tvUglev == null) {
        break missingId;
      }

      // All thirty-one views are passed in the constructor's parameter order, with the root cast
      // to LinearLayout. A root of another type throws ClassCastException here, even after every
      // lookup has succeeded.
      return new RowStatisticBinding((LinearLayout) rootView, circleView, imageView3, llKkalBgu,
          llWater, lves, lvesSdvig, osnovLayout, tVDate, tVb, tVeda, tVg, tVnormaWater, tVnormakkal,
          tVsdvig, tVsport, tVthisVes, tVu, tVwater, tVwaterProcent, textView3, titleSdvig, tvBelki,
          tvDrink, tvGiri, tvNormaWater, tvNotes, tvPercentNormaWater, tvSport, tvTarget,
          tvThisVes, tvUglev);
    }
    // Reached only through a break, with id naming the absent view. getResourceName renders it as
    // package:id/entry; in the lves case above, the message ends in id/lves.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
