/*
 * Wraps the dialog_new_value_kkal layout in an object with typed fields. The layout is a
 * LinearLayout root with an inner LinearLayout, a plain EditText, a Button, four NumberPickers, a
 * Spinner, a TextInputEditText and four TextViews. Both inflate overloads end in bind, which looks
 * up all thirteen children in a fixed order and builds the binding only if every one is found.
 * Several ids, such as LinSpin, TIval, bSmena and spinner_meals, are the same R.id constants used
 * for dialog_new_value; each bind searches only the root it is given, so the two layouts do not
 * clash.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import net.quavilin.calories.R;

public final class DialogNewValueKkalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinSpin;

  @NonNull
  public final EditText TIval;

  @NonNull
  public final Button bSmena;

  @NonNull
  public final NumberPicker numberPicker1;

  @NonNull
  public final NumberPicker numberPicker2;

  @NonNull
  public final NumberPicker numberPicker3;

  @NonNull
  public final NumberPicker numberPicker4;

  @NonNull
  public final Spinner spinnerMeals;

  /**
   * A TextInputEditText bound without a TextInputLayout field; this layout declares no wrapper id
   * for it.
   */
  @NonNull
  public final TextInputEditText tVName;

  @NonNull
  public final TextView tVtitle;

  @NonNull
  public final TextView tVtitleInfo;

  @NonNull
  public final TextView tVtitleProd;

  @NonNull
  public final TextView tvVes;

  /**
   * Private, so instances exist only after bind has found all thirteen views.
   */
  private DialogNewValueKkalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinSpin,
      @NonNull EditText TIval, @NonNull Button bSmena, @NonNull NumberPicker numberPicker1,
      @NonNull NumberPicker numberPicker2, @NonNull NumberPicker numberPicker3,
      @NonNull NumberPicker numberPicker4, @NonNull Spinner spinnerMeals,
      @NonNull TextInputEditText tVName, @NonNull TextView tVtitle, @NonNull TextView tVtitleInfo,
      @NonNull TextView tVtitleProd, @NonNull TextView tvVes) {
    this.rootView = rootView;
    this.LinSpin = LinSpin;
    this.TIval = TIval;
    this.bSmena = bSmena;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
    this.numberPicker3 = numberPicker3;
    this.numberPicker4 = numberPicker4;
    this.spinnerMeals = spinnerMeals;
    this.tVName = tVName;
    this.tVtitle = tVtitle;
    this.tVtitleInfo = tVtitleInfo;
    this.tVtitleProd = tVtitleProd;
    this.tvVes = tvVes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewValueKkalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so no container layout parameters are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewValueKkalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is this layout's root rather than the parent,
    // which the LinearLayout cast in bind depends on.
    View root = inflater.inflate(R.layout.dialog_new_value_kkal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewValueKkalBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // The checks run in declaration order, and the first absent id ends the block. Views after it
    // are never looked up, so only one missing id is ever reported.
    missingId: {
      id = R.id.LinSpin;
      LinearLayout LinSpin = ViewBindings.findChildViewById(rootView, id);
      if (LinSpin == null) {
        break missingId;
      }

      id = R.id.TIval;
      EditText TIval = ViewBindings.findChildViewById(rootView, id);
      if (TIval == null) {
        break missingId;
      }

      id = R.id.bSmena;
      Button bSmena = ViewBindings.findChildViewById(rootView, id);
      if (bSmena == null) {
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

      id = R.id.numberPicker3;
      NumberPicker numberPicker3 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker3 == null) {
        break missingId;
      }

      id = R.id.numberPicker4;
      NumberPicker numberPicker4 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker4 == null) {
        break missingId;
      }

      id = R.id.spinner_meals;
      Spinner spinnerMeals = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMeals == null) {
        break missingId;
      }

      id = R.id.tVName;
      // The generic lookup casts on assignment. A view with id tVName that is not a
      // TextInputEditText throws ClassCastException here rather than being treated as missing.
      TextInputEditText tVName = ViewBindings.findChildViewById(rootView, id);
      if (tVName == null) {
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

      id = R.id.tVtitleProd;
      TextView tVtitleProd = ViewBindings.findChildViewById(rootView, id);
      if (tVtitleProd == null) {
        break missingId;
      }

      id = R.id.tvVes;
      TextView tvVes = ViewBindings.findChildViewById(rootView, id);
      if (tvVes == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogNewValueKkalBinding((LinearLayout) rootView, LinSpin, TIval, bSmena,
          numberPicker1, numberPicker2, numberPicker3, numberPicker4, spinnerMeals, tVName, tVtitle,
          tVtitleInfo, tVtitleProd, tvVes);
    }
    // getResourceName returns package:type/entry, for example net.quavilin.calories:id/tVName when
    // tVName is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
