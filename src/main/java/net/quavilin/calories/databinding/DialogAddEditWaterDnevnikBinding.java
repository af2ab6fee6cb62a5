/*
 * Binds R.layout.dialog_add_edit_water_dnevnik to 14 public final fields under a LinearLayout
 * root. The inflate overloads inflate the layout without letting the inflater attach it,
 * optionally add the root to parent, and pass it to bind. bind checks each required id in turn. It
 * either builds the instance through the private constructor or throws NullPointerException naming
 * the first absent id. Every id checked here is also checked by DialogAddEditProdDnevnikBinding,
 * which requires 17 more.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogAddEditWaterDnevnikBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; its LinearLayout type is enforced only by the cast at
   * the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinSpin;

  @NonNull
  public final EditText TIval;

  @NonNull
  public final Button bType;

  @NonNull
  public final TextInputLayout llTVtime;

  /**
   * Like the other fields, the four pickers are final references set once; nothing in this class
   * configures their values or ranges.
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
   * Reachable only from bind, so every argument is already known to be non-null; the argument
   * order in bind must match this parameter list, since several neighbours share a type.
   */
  private DialogAddEditWaterDnevnikBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinSpin, @NonNull EditText TIval, @NonNull Button bType,
      @NonNull TextInputLayout llTVtime, @NonNull NumberPicker numberPicker1,
      @NonNull NumberPicker numberPicker2, @NonNull NumberPicker numberPicker3,
      @NonNull NumberPicker numberPicker4, @NonNull TextView tVItogo,
      @NonNull TextInputEditText tVtime, @NonNull TextView tVtitle, @NonNull TextView tVtitleInfo,
      @NonNull TextView tVtitleProd, @NonNull TextView tvVes) {
    this.rootView = rootView;
    this.LinSpin = LinSpin;
    this.TIval = TIval;
    this.bType = bType;
    this.llTVtime = llTVtime;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
    this.numberPicker3 = numberPicker3;
    this.numberPicker4 = numberPicker4;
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
  public static DialogAddEditWaterDnevnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditWaterDnevnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the root and not parent; the root is attached
    // by hand below, which is why an attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_add_edit_water_dnevnik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws NullPointerException; it never returns null, and it
   * accepts a root inflated elsewhere as long as all 14 ids sit below it.
   */
  @NonNull
  public static DialogAddEditWaterDnevnikBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Example: if tVtitle is missing, the ten lookups before it succeed, id becomes R.id.tVtitle,
    // and the break skips the constructor; the message names tVtitle even when tvVes is also
    // absent.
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

      id = R.id.bType;
      Button bType = ViewBindings.findChildViewById(rootView, id);
      if (bType == null) {
        break missingId;
      }

      // The id is spelled ll_tVtime in the layout while the field is llTVtime; searches for the
      // view must use the id spelling.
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

      id = R.id.tVItogo;
      TextView tVItogo = ViewBindings.findChildViewById(rootView, id);
      if (tVItogo == null) {
        break missingId;
      }

      id = R.id.tVtime;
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

      // Runs only when every lookup succeeded; a root that is not a LinearLayout fails at this
      // cast with ClassCastException, not with the missing-view message.
      return new DialogAddEditWaterDnevnikBinding((LinearLayout) rootView, LinSpin, TIval, bType,
          llTVtime, numberPicker1, numberPicker2, numberPicker3, numberPicker4, tVItogo, tVtime,
          tVtitle, tVtitleInfo, tVtitleProd, tvVes);
    }
    // Converts the stored int id into its resource name so the thrown message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
