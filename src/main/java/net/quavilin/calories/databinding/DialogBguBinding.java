/*
 * Binds the views of the dialog_bgu layout to typed fields, so callers reach a pie chart, a
 * LinearLayout and four text views without doing lookups of their own. Both inflate overloads
 * build the view tree and hand it to bind. bind finds each required child by id in a fixed order
 * and returns a filled binding, or throws naming the first id it could not find. The instance
 * holds only final references, so it reflects the tree as it was at bind time.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import net.quavilin.calories.R;

public final class DialogBguBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView tVb;

  @NonNull
  public final TextView tVg;

  @NonNull
  public final TextView tVu;

  @NonNull
  public final TextView tvAvgBgu;

  private DialogBguBinding(@NonNull ConstraintLayout rootView, @NonNull PieChart chart,
      @NonNull LinearLayout linearLayout5, @NonNull TextView tVb, @NonNull TextView tVg,
      @NonNull TextView tVu, @NonNull TextView tvAvgBgu) {
    this.rootView = rootView;
    this.chart = chart;
    this.linearLayout5 = linearLayout5;
    this.tVb = tVb;
    this.tVg = tVg;
    this.tVu = tVu;
    this.tvAvgBgu = tvAvgBgu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBguBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBguBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always deferred to the next step, so calling this with attachToParent true and
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bgu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBguBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break out of the labelled block it names the child
    // that was missing.
    int id;
    missingId: {
      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout. Binding any other view type
      // throws ClassCastException here, and only after all six lookups have succeeded.
      return new DialogBguBinding((ConstraintLayout) rootView, chart, linearLayout5, tVb, tVg, tVu,
          tvAvgBgu);
    }
    // Turns the numeric id into its "package:id/name" resource name, so the message reads, for
    // example, "Missing required view with ID: ...:id/tVu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
