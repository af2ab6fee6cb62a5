/*
 * Gives typed access to the eight required child views of the dialog_length resource: one
 * LinearLayout, four TextViews, two NumberPickers and one Spinner. Either inflate overload creates
 * the view tree and passes it to bind, which is the only path to the private constructor. bind
 * resolves the children by id in a fixed order and stops at the first absent one, so any binding
 * it returns has every field set.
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

public final class DialogLengthBinding implements ViewBinding {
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
  public final Spinner sType;

  @NonNull
  public final TextView tVtitle;

  @NonNull
  public final TextView tVtitleInfo;

  @NonNull
  public final TextView zapaytaya;

  /**
   * Takes views that bind has already checked for null; it does no lookups of its own.
   */
  private DialogLengthBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinSpin,
      @NonNull TextView nameWeight, @NonNull NumberPicker numberPicker1,
      @NonNull NumberPicker numberPicker2, @NonNull Spinner sType, @NonNull TextView tVtitle,
      @NonNull TextView tVtitleInfo, @NonNull TextView zapaytaya) {
    this.rootView = rootView;
    this.LinSpin = LinSpin;
    this.nameWeight = nameWeight;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
    this.sType = sType;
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
  public static DialogLengthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout parameters from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_length, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLengthBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names exactly the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and the return
    // inside is reached only when all eight lookups succeed. When several views are absent, only
    // the first in this order is reported: LinSpin before nameWeight, and so on.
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

      id = R.id.s_type;
      Spinner sType = ViewBindings.findChildViewById(rootView, id);
      if (sType == null) {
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

      // The cast throws ClassCastException when the layout's root is not a LinearLayout, even if
      // every child was found.
      return new DialogLengthBinding((LinearLayout) rootView, LinSpin, nameWeight, numberPicker1,
          numberPicker2, sType, tVtitle, tVtitleInfo, zapaytaya);
    }
    // getResourceName returns the package:type/entry form, so a missing numberPicker2 gives a
    // message ending in net.quavilin.calories:id/numberPicker2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
