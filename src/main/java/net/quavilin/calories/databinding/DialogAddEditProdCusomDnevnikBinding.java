/*
 * Binds the dialog_add_edit_prod_cusom_dnevnik layout to typed fields. These are seven
 * TextInputEditText views, seven TextInputLayout views, a nested LinearLayout, a Spinner and a
 * TextView, under a LinearLayout root. inflate produces the view tree and always ends in bind,
 * which finds every view by id in a fixed order. bind builds the immutable instance only if none
 * is missing. If one is missing, no binding is returned: bind throws a NullPointerException that
 * names the first absent id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

/** Объект {@link DialogAddEditProdCusomDnevnikBinding}, относящийся к {@code dialog_add_edit_prod_cusom_dnevnik.xml}.
 */
public final class DialogAddEditProdCusomDnevnikBinding implements ViewBinding {
  /**
   * Holds the view given to bind; it is both the search scope for every lookup and the object
   * getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is assigned once from a successful lookup in bind, so each is
   * non-null for the life of the instance.
   */
  @NonNull
  public final TextInputEditText TIb;

  @NonNull
  public final TextInputEditText TIg;

  @NonNull
  public final TextInputEditText TIkkal;

  @NonNull
  public final TextInputEditText TIname;

  @NonNull
  public final TextInputEditText TIu;

  @NonNull
  public final TextInputEditText TIval;

  @NonNull
  public final LinearLayout linarc;

  @NonNull
  public final TextInputLayout llTIb;

  @NonNull
  public final TextInputLayout llTIg;

  @NonNull
  public final TextInputLayout llTIkkal;

  @NonNull
  public final TextInputLayout llTIname;

  @NonNull
  public final TextInputLayout llTIu;

  @NonNull
  public final TextInputLayout llTIval;

  @NonNull
  public final TextInputLayout llTVtime;

  @NonNull
  public final Spinner spinnerMeals;

  /**
   * tVtime holds a TextInputEditText, not a plain TextView; its wrapper is llTVtime, found under
   * the id ll_tVtime.
   */
  @NonNull
  public final TextInputEditText tVtime;

  @NonNull
  public final TextView tVtitle;

  /**
   * Private, so instances come only from bind; it stores the already-checked references in the
   * same order in which bind found them.
   */
  private DialogAddEditProdCusomDnevnikBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText TIb, @NonNull TextInputEditText TIg,
      @NonNull TextInputEditText TIkkal, @NonNull TextInputEditText TIname,
      @NonNull TextInputEditText TIu, @NonNull TextInputEditText TIval,
      @NonNull LinearLayout linarc, @NonNull TextInputLayout llTIb, @NonNull TextInputLayout llTIg,
      @NonNull TextInputLayout llTIkkal, @NonNull TextInputLayout llTIname,
      @NonNull TextInputLayout llTIu, @NonNull TextInputLayout llTIval,
      @NonNull TextInputLayout llTVtime, @NonNull Spinner spinnerMeals,
      @NonNull TextInputEditText tVtime, @NonNull TextView tVtitle) {
    this.rootView = rootView;
    this.TIb = TIb;
    this.TIg = TIg;
    this.TIkkal = TIkkal;
    this.TIname = TIname;
    this.TIu = TIu;
    this.TIval = TIval;
    this.linarc = linarc;
    this.llTIb = llTIb;
    this.llTIg = llTIg;
    this.llTIkkal = llTIkkal;
    this.llTIname = llTIname;
    this.llTIu = llTIu;
    this.llTIval = llTIval;
    this.llTVtime = llTVtime;
    this.spinnerMeals = spinnerMeals;
    this.tVtime = tVtime;
    this.tVtitle = tVtitle;
  }

  /**
   * Returns the LinearLayout root instead of a plain View, as ViewBinding allows through a
   * covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the result is detached and has no parent-based
   * layout params until the caller places its root somewhere.
   */
  @NonNull
  public static DialogAddEditProdCusomDnevnikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditProdCusomDnevnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than through the inflater, because inflate with
    // attach true would return parent. bind must receive the layout's own root so the cast and
    // lookups apply to it.
    View root = inflater.inflate(R.layout.dialog_add_edit_prod_cusom_dnevnik, parent, false);
    // If attachToParent is true while parent is null, the addView call throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditProdCusomDnevnikBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the code after it. Reaching the return at its
    // end means all seventeen views were found.
    missingId: {
      id = R.id.TIb;
      // findChildViewById yields null for an absent id; id is assigned first so the failure path
      // can name it.
      TextInputEditText TIb = ViewBindings.findChildViewById(rootView, id);
      if (TIb == null) {
        break missingId;
      }

      id = R.id.TIg;
      TextInputEditText TIg = ViewBindings.findChildViewById(rootView, id);
      if (TIg == null) {
        break missingId;
      }

      id = R.id.TIkkal;
      TextInputEditText TIkkal = ViewBindings.findChildViewById(rootView, id);
      if (TIkkal == null) {
        break missingId;
      }

      id = R.id.TIname;
      TextInputEditText TIname = ViewBindings.findChildViewById(rootView, id);
      if (TIname == null) {
        break missingId;
      }

      id = R.id.TIu;
      TextInputEditText TIu = ViewBindings.findChildViewById(rootView, id);
      if (TIu == null) {
        break missingId;
      }

      id = R.id.TIval;
      TextInputEditText TIval = ViewBindings.findChildViewById(rootView, id);
      if (TIval == null) {
        break missingId;
      }

      // linarc is a LinearLayout nested inside the root, found by id like the other views; the
      // root itself reaches this class only through the rootView parameter.
      id = R.id.linarc;
      LinearLayout linarc = ViewBindings.findChildViewById(rootView, id);
      if (linarc == null) {
        break missingId;
      }

      id = R.id.ll_TIb;
      TextInputLayout llTIb = ViewBindings.findChildViewById(rootView, id);
      if (llTIb == null) {
        break missingId;
      }

      id = R.id.ll_TIg;
      TextInputLayout llTIg = ViewBindings.findChildViewById(rootView, id);
      if (llTIg == null) {
        break missingId;
      }

      id = R.id.ll_TIkkal;
      TextInputLayout llTIkkal = ViewBindings.findChildViewById(rootView, id);
      if (llTIkkal == null) {
        break missingId;
      }

      id = R.id.ll_TIname;
      TextInputLayout llTIname = ViewBindings.findChildViewById(rootView, id);
      if (llTIname == null) {
        break missingId;
      }

      id = R.id.ll_TIu;
      TextInputLayout llTIu = ViewBindings.findChildViewById(rootView, id);
      if (llTIu == null) {
        break missingId;
      }

      id = R.id.ll_TIval;
      TextInputLayout llTIval = ViewBindings.findChildViewById(rootView, id);
      if (llTIval == null) {
        break missingId;
      }

      id = R.id.ll_tVtime;
      TextInputLayout llTVtime = ViewBindings.findChildViewById(rootView, id);
      if (llTVtime == null) {
        break missingId;
      }

      // The Spinner's resource id is spinner_meals, while the field is spinnerMeals; the other ll_
      // ids are also renamed this way.
      id = R.id.spinner_meals;
      Spinner spinnerMeals = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMeals == null) {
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

      // The cast to LinearLayout is unchecked, so a layout whose root is some other ViewGroup
      // throws ClassCastException here.
      return new DialogAddEditProdCusomDnevnikBinding((LinearLayout) rootView, TIb, TIg, TIkkal,
          TIname, TIu, TIval, linarc, llTIb, llTIg, llTIkkal, llTIname, llTIu, llTIval, llTVtime,
          spinnerMeals, tVtime, tVtitle);
    }
    // Because the block exits at the first missing view, id names that view. For example, if
    // spinner_meals is absent, tVtime and tVtitle are never looked up, and the message names
    // spinner_meals.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the full resource name, for example ending in
    // "id/spinner_meals".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
