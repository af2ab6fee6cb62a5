/*
 * Wraps the dialog_ves layout so callers reach its eight named child views through typed final
 * fields instead of repeated lookups. Callers either inflate the layout, which builds the view
 * tree and passes its root to bind, or hand an existing root straight to bind. bind looks up each
 * child in turn and builds the instance only when all are found; otherwise it throws. A returned
 * binding therefore never has a null public field.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class DialogVesBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot as the narrowed LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinSpin;

  @NonNull
  public final TextView nameWeight;

  @NonNull
  public final NumberPicker numberPicker1;

  @NonNull
  public final NumberPicker numberPicker2;

  @NonNull
  public final Spinner sTypeWeight;

  @NonNull
  public final TextView tVtitle;

  @NonNull
  public final TextView tVtitleInfo;

  @NonNull
  public final TextView zapaytaya;

  /**
   * Private, so bind is the only way to get an instance, and every argument was found under the
   * same root.
   */
  private DialogVesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinSpin,
      @NonNull TextView nameWeight, @NonNull NumberPicker numberPicker1,
      @NonNull NumberPicker numberPicker2, @NonNull Spinner sTypeWeight,
      @NonNull TextView tVtitle, @NonNull TextView tVtitleInfo, @NonNull TextView zapaytaya) {
    this.rootView = rootView;
    this.LinSpin = LinSpin;
    this.nameWeight = nameWeight;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
    this.sTypeWeight = sTypeWeight;
    this.tVtitle = tVtitle;
    this.tVtitleInfo = tVtitleInfo;
    this.zapaytaya = zapaytaya;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which bind
    // needs, rather than the parent; attaching is then done by hand. parent must be non-null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.dialog_ves, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.LinSpin;
      LinearLayout LinSpin = ViewBindings.findChildViewById(rootView, id);
      if (LinSpin == null) {
        break missingId;
      }

      id = R.id.nameWeight;
      TextView nameWeight = ViewBindings.findChildViewById(rootView, id);
      if (nameWeight == null) {
        break missingId;
      }

      id = R.id.numberPicker1;
      NumberPicker numberPicker1 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker1 == null) {
        break missingId;
      }

      id = R.id.numberPicker2;
      NumberPicker numberPicker2 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker2 == null) {
        break missingId;
      }

      id = R.id.s_type_weight;
      Spinner sTypeWeight = ViewBindings.findChildViewById(rootView, id);
      if (sTypeWeight == null) {
        break missingId;
      }

      id = R.id.tVtitle;
      TextView tVtitle = ViewBindings.findChildViewById(rootView, id);
      if (tVtitle == null) {
        break missingId;
      }

      id = R.id.tVtitleInfo;
      TextView tVtitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tVtitleInfo == null) {
        break missingId;
      }

      id = R.id.zapaytaya;
      TextView zapaytaya = ViewBindings.findChildViewById(rootView, id);
      if (zapaytaya == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a LinearLayout throws ClassCastException, even
      // after every child was found.
      return new DialogVesBinding((LinearLayout) rootView, LinSpin, nameWeight, numberPicker1,
          numberPicker2, sTypeWeight, tVtitle, tVtitleInfo, zapaytaya);
    }
    // Reached only by a break, so id still holds the first absent view's id. If numberPicker2 is
    // the first one missing, the message names it and the three views found before it are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
