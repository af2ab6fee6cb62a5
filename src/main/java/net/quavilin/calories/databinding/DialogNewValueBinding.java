/*
 * Wraps the dialog_new_value layout in an object with typed fields. The layout is a LinearLayout
 * root holding an inner LinearLayout, a plain EditText, a Button, four NumberPickers, a Spinner, a
 * text input with its TextInputLayout, and five TextViews. Both inflate overloads end in bind,
 * which looks up all fifteen children in a fixed order. It builds the binding only when every
 * lookup succeeds, so each public field of a built instance is non-null. The first id not found,
 * in lookup order, is the one named in the thrown exception.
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
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogNewValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinSpin;

  @NonNull
  public final EditText TIval;

  @NonNull
  public final Button bSmena;

  @NonNull
  public final TextInputLayout llTVtime;

  /**
   * The four pickers are separate fields, each bound by its own id. Nothing here groups them or
   * sets their ranges.
   */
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

  @NonNull
  public final TextView tVItogo;

  @NonNull
  public final TextInputEditText tVtime;

  @NonNull
  public final TextView tVtitle;

  @NonNull
  public final TextView tVtitleInfo;

  @NonNull
  public final TextView tVtitleProd;

  @NonNull
  public final TextView tvVes;

  /**
   * Private, so every instance comes from bind, after each argument has passed its null check.
   */
  private DialogNewValueBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinSpin,
      @NonNull EditText TIval, @NonNull Button bSmena, @NonNull TextInputLayout llTVtime,
      @NonNull NumberPicker numberPicker1, @NonNull NumberPicker numberPicker2,
      @NonNull NumberPicker numberPicker3, @NonNull NumberPicker numberPicker4,
      @NonNull Spinner spinnerMeals, @NonNull TextView tVItogo,
      @NonNull TextInputEditText tVtime, @NonNull TextView tVtitle, @NonNull TextView tVtitleInfo,
      @NonNull TextView tVtitleProd, @NonNull TextView tvVes) {
    this.rootView = rootView;
    this.LinSpin = LinSpin;
    this.TIval = TIval;
    this.bSmena = bSmena;
    this.llTVtime = llTVtime;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
    this.numberPicker3 = numberPicker3;
    this.numberPicker4 = numberPicker4;
    this.spinnerMeals = spinnerMeals;
    this.tVItogo = tVItogo;
    this.tVtime = tVtime;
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
  public static DialogNewValueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the dialog's own root rather than the parent, which is
    // what bind expects; attaching is done afterwards only on request.
    View root = inflater.inflate(R.layout.dialog_new_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewValueBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order. If both LinSpin and tvVes are absent, only LinSpin is
    // reported, because the first break exits the block.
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

      // The field name is the id with the underscore dropped and the next letter capitalised, so
      // ll_tVtime becomes llTVtime and spinner_meals becomes spinnerMeals.
      id = R.id.ll_tVtime;
      TextInputLayout llTVtime = ViewBindings.findChildViewById(rootView, id);
      if (llTVtime == null) {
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

      id = R.id.tVItogo;
      TextView tVItogo = ViewBindings.findChildViewById(rootView, id);
      if (tVItogo == null) {
        break missingId;
      }

      id = R.id.tVtime;
      // findChildViewById is generic, so the view's type is checked only when it is assigned here.
      // If the layout declared a different widget class under tVtime, this line throws
      // ClassCastException instead of returning null.
      TextInputEditText tVtime = ViewBindings.findChildViewById(rootView, id);
      if (tVtime == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogNewValueBinding((LinearLayout) rootView, LinSpin, TIval, bSmena, llTVtime,
          numberPicker1, numberPicker2, numberPicker3, numberPicker4, spinnerMeals, tVItogo, tVtime,
          tVtitle, tVtitleInfo, tVtitleProd, tvVes);
    }
    // The message holds the full resource name, for example "Missing required view with ID:
    // net.quavilin.calories:id/tvVes" when only tvVes is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
