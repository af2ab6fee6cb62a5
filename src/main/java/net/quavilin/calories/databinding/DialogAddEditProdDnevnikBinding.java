/*
 * Binds the views of R.layout.dialog_add_edit_prod_dnevnik to typed public final fields, so
 * callers reach each widget without their own findViewById calls. A caller either uses one of the
 * two inflate overloads, which end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required child id in a fixed order. It then either builds the object through
 * the private constructor or throws on the first id it cannot find, so an instance exists only
 * when all 31 child views were found under a LinearLayout root.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogAddEditProdDnevnikBinding implements ViewBinding {
  /**
   * Root handed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor, so each keeps pointing
   * at the view bind found for the life of this binding; the views themselves stay mutable.
   */
  @NonNull
  public final LinearLayout LinSpin;

  @NonNull
  public final EditText TIval;

  @NonNull
  public final LinearLayout amino;

  @NonNull
  public final Button bHut;

  @NonNull
  public final Button bType;

  @NonNull
  public final LinearLayout carb;

  @NonNull
  public final LinearLayout fat;

  @NonNull
  public final ImageButton ibAlert;

  @NonNull
  public final LinearLayout linarc;

  @NonNull
  public final LinearLayout llNut;

  @NonNull
  public final TextInputLayout llTVtime;

  @NonNull
  public final LinearLayout minerals;

  /**
   * The four NumberPicker fields are only held here; this class sets no range, value or listener
   * on them, so any configuration is up to the caller.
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
  public final LinearLayout other;

  @NonNull
  public final ProgressBar pbNut;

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
  public final TextView tvAmino;

  @NonNull
  public final TextView tvCarb;

  @NonNull
  public final TextView tvFat;

  @NonNull
  public final TextView tvMinerals;

  @NonNull
  public final TextView tvVes;

  @NonNull
  public final TextView tvVitamins;

  @NonNull
  public final LinearLayout vitamins;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null; the constructor itself checks nothing and only stores the references.
   */
  private DialogAddEditProdDnevnikBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinSpin, @NonNull EditText TIval, @NonNull LinearLayout amino,
      @NonNull Button bHut, @NonNull Button bType, @NonNull LinearLayout carb,
      @NonNull LinearLayout fat, @NonNull ImageButton ibAlert, @NonNull LinearLayout linarc,
      @NonNull LinearLayout llNut, @NonNull TextInputLayout llTVtime,
      @NonNull LinearLayout minerals, @NonNull NumberPicker numberPicker1,
      @NonNull NumberPicker numberPicker2, @NonNull NumberPicker numberPicker3,
      @NonNull NumberPicker numberPicker4, @NonNull LinearLayout other, @NonNull ProgressBar pbNut,
      @NonNull Spinner spinnerMeals, @NonNull TextView tVItogo, @NonNull TextInputEditText tVtime,
      @NonNull TextView tVtitle, @NonNull TextView tVtitleInfo, @NonNull TextView tVtitleProd,
      @NonNull TextView tvAmino, @NonNull TextView tvCarb, @NonNull TextView tvFat,
      @NonNull TextView tvMinerals, @NonNull TextView tvVes, @NonNull TextView tvVitamins,
      @NonNull LinearLayout vitamins) {
    this.rootView = rootView;
    this.LinSpin = LinSpin;
    this.TIval = TIval;
    this.amino = amino;
    this.bHut = bHut;
    this.bType = bType;
    this.carb = carb;
    this.fat = fat;
    this.ibAlert = ibAlert;
    this.linarc = linarc;
    this.llNut = llNut;
    this.llTVtime = llTVtime;
    this.minerals = minerals;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
    this.numberPicker3 = numberPicker3;
    this.numberPicker4 = numberPicker4;
    this.other = other;
    this.pbNut = pbNut;
    this.spinnerMeals = spinnerMeals;
    this.tVItogo = tVItogo;
    this.tVtime = tVtime;
    this.tVtitle = tVtitle;
    this.tVtitleInfo = tVtitleInfo;
    this.tVtitleProd = tVtitleProd;
    this.tvAmino = tvAmino;
    this.tvCarb = tvCarb;
    this.tvFat = tvFat;
    this.tvMinerals = tvMinerals;
    this.tvVes = tvVes;
    this.tvVitamins = tvVitamins;
    this.vitamins = vitamins;
  }

  /**
   * Returns the root passed to bind, typed as LinearLayout rather than the plain View that
   * ViewBinding requires, so callers get LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must place it somewhere itself.
   */
  @NonNull
  public static DialogAddEditProdDnevnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because the root is added through
   * parent.addView and not by the inflater.
   */
  @NonNull
  public static DialogAddEditProdDnevnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attach stays
    // false so the returned view is the root itself; with attach true the inflater would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_add_edit_prod_dnevnik, parent, false);
    // When true, the root is appended as the last child of parent before binding; when false it
    // stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a fully populated binding or throws; it never returns null or a partly filled object,
   * and it works on any root inflated elsewhere that is a LinearLayout holding all the ids below.
   */
  @NonNull
  public static DialogAddEditProdDnevnikBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Labelled block used as a forward jump: id is assigned just before each lookup, so after a
    // break it still holds the failing id. Example: if tv_fat is missing, 26 checks pass, id
    // becomes R.id.tv_fat, the lookup returns null and the break skips the constructor, so the
    // message names tv_fat; a later gap such as tv_minerals goes unreported.
    missingId: {
      id = R.id.LinSpin;
      // findChildViewById gives null for an absent id, but its generic result is cast to the
      // declared widget type, so an id that belongs to another widget class throws
      // ClassCastException here instead of being reported as missing.
      LinearLayout LinSpin = ViewBindings.findChildViewById(rootView, id);
      if (LinSpin == null) {
        break missingId;
      }

      id = R.id.TIval;
      EditText TIval = ViewBindings.findChildViewById(rootView, id);
      if (TIval == null) {
        break missingId;
      }

      id = R.id.amino;
      LinearLayout amino = ViewBindings.findChildViewById(rootView, id);
      if (amino == null) {
        break missingId;
      }

      id = R.id.b_hut;
      Button bHut = ViewBindings.findChildViewById(rootView, id);
      if (bHut == null) {
        break missingId;
      }

      id = R.id.bType;
      Button bType = ViewBindings.findChildViewById(rootView, id);
      if (bType == null) {
        break missingId;
      }

      id = R.id.carb;
      LinearLayout carb = ViewBindings.findChildViewById(rootView, id);
      if (carb == null) {
        break missingId;
      }

      id = R.id.fat;
      LinearLayout fat = ViewBindings.findChildViewById(rootView, id);
      if (fat == null) {
        break missingId;
      }

      id = R.id.ibAlert;
      ImageButton ibAlert = ViewBindings.findChildViewById(rootView, id);
      if (ibAlert == null) {
        break missingId;
      }

      id = R.id.linarc;
      LinearLayout linarc = ViewBindings.findChildViewById(rootView, id);
      if (linarc == null) {
        break missingId;
      }

      // Layout ids keep underscores (ll_nut, b_hut, ll_tVtime, pb_nut, spinner_meals, tv_amino and
      // others) while the fields are camel-cased, so searching the layout for a view needs the id
      // spelling, not the field name.
      id = R.id.ll_nut;
      LinearLayout llNut = ViewBindings.findChildViewById(rootView, id);
      if (llNut == null) {
        break missingId;
      }

      id = R.id.ll_tVtime;
      TextInputLayout llTVtime = ViewBindings.findChildViewById(rootView, id);
      if (llTVtime == null) {
        break missingId;
      }

      id = R.id.minerals;
      LinearLayout minerals = ViewBindings.findChildViewById(rootView, id);
      if (minerals == null) {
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

      id = R.id.other;
      LinearLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.pb_nut;
      ProgressBar pbNut = ViewBindings.findChildViewById(rootView, id);
      if (pbNut == null) {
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

      id = R.id.tv_amino;
      TextView tvAmino = ViewBindings.findChildViewById(rootView, id);
      if (tvAmino == null) {
        break missingId;
      }

      id = R.id.tv_carb;
      TextView tvCarb = ViewBindings.findChildViewById(rootView, id);
      if (tvCarb == null) {
        break missingId;
      }

      id = R.id.tv_fat;
      TextView tvFat = ViewBindings.findChildViewById(rootView, id);
      if (tvFat == null) {
        break missingId;
      }

      id = R.id.tv_minerals;
      TextView tvMinerals = ViewBindings.findChildViewById(rootView, id);
      if (tvMinerals == null) {
        break missingId;
      }

      id = R.id.tvVes;
      TextView tvVes = ViewBindings.findChildViewById(rootView, id);
      if (tvVes == null) {
        break missingId;
      }

      id = R.id.tv_vitamins;
      TextView tvVitamins = ViewBindings.findChildViewById(rootView, id);
      if (tvVitamins == null) {
        break missingId;
      }

      id = R.id.vitamins;
      LinearLayout vitamins = ViewBindings.findChildViewById(rootView, id);
      if (vitamins == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. A root of another view type fails at the
      // LinearLayout cast with ClassCastException. Many neighbouring arguments share a type, so
      // swapping two would still compile but bind the wrong view.
      return new DialogAddEditProdDnevnikBinding((LinearLayout) rootView, LinSpin, TIval, amino,
          bHut, bType, carb, fat, ibAlert, linarc, llNut, llTVtime, minerals, numberPicker1,
          numberPicker2, numberPicker3, numberPicker4, other, pbNut, spinnerMeals, tVItogo, tVtime,
          tVtitle, tVtitleInfo, tVtitleProd, tvAmino, tvCarb, tvFat, tvMinerals, tvVes, tvVitamins,
          vitamins);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout and binding mismatch fail at bind time with the id named, not
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
