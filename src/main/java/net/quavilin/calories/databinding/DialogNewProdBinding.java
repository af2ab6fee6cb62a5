/*
 * Gives typed access to the fourteen required child views of the dialog_new_prod resource: six
 * TextInputEditTexts, six TextInputLayouts whose names repeat those fields with an ll prefix, one
 * ImageButton and one TextView. The inflate overloads create the view tree, and bind resolves
 * every child by id before calling the private constructor. A binding therefore either has all
 * fields set or is never created, and its root view must be a LinearLayout.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogNewProdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText TIb;

  @NonNull
  public final TextInputEditText TIcode;

  @NonNull
  public final TextInputEditText TIg;

  @NonNull
  public final TextInputEditText TIkkal;

  @NonNull
  public final TextInputEditText TIname;

  @NonNull
  public final TextInputEditText TIu;

  /**
   * The only ImageButton here; it is looked up by id bBarcode like the rest and is just as
   * required.
   */
  @NonNull
  public final ImageButton bBarcode;

  @NonNull
  public final TextInputLayout llTIb;

  @NonNull
  public final TextInputLayout llTIcode;

  @NonNull
  public final TextInputLayout llTIg;

  @NonNull
  public final TextInputLayout llTIkkal;

  @NonNull
  public final TextInputLayout llTIname;

  @NonNull
  public final TextInputLayout llTIu;

  @NonNull
  public final TextView tVtitle;

  /**
   * Private: the only caller is bind, which passes views it has already checked for null, in the
   * same order as the fields.
   */
  private DialogNewProdBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText TIb,
      @NonNull TextInputEditText TIcode, @NonNull TextInputEditText TIg,
      @NonNull TextInputEditText TIkkal, @NonNull TextInputEditText TIname,
      @NonNull TextInputEditText TIu, @NonNull ImageButton bBarcode,
      @NonNull TextInputLayout llTIb, @NonNull TextInputLayout llTIcode,
      @NonNull TextInputLayout llTIg, @NonNull TextInputLayout llTIkkal,
      @NonNull TextInputLayout llTIname, @NonNull TextInputLayout llTIu, @NonNull TextView tVtitle) {
    this.rootView = rootView;
    this.TIb = TIb;
    this.TIcode = TIcode;
    this.TIg = TIg;
    this.TIkkal = TIkkal;
    this.TIname = TIname;
    this.TIu = TIu;
    this.bBarcode = bBarcode;
    this.llTIb = llTIb;
    this.llTIcode = llTIcode;
    this.llTIg = llTIg;
    this.llTIkkal = llTIkkal;
    this.llTIname = llTIname;
    this.llTIu = llTIu;
    this.tVtitle = tVtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewProdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root has no container layout parameters until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewProdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself and only uses parent for
    // layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_new_prod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewProdBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when control breaks out it still holds the id that was not found.
    int id;
    // The lookups run through the edit fields first, then bBarcode, the layouts and the title, and
    // the first null breaks out of this block. If TIkkal and llTIu are both absent, only TIkkal is
    // reported.
    missingId: {
      id = R.id.TIb;
      TextInputEditText TIb = ViewBindings.findChildViewById(rootView, id);
      if (TIb == null) {
        break missingId;
      }

      id = R.id.TIcode;
      TextInputEditText TIcode = ViewBindings.findChildViewById(rootView, id);
      if (TIcode == null) {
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

      id = R.id.bBarcode;
      ImageButton bBarcode = ViewBindings.findChildViewById(rootView, id);
      if (bBarcode == null) {
        break missingId;
      }

      id = R.id.ll_TIb;
      TextInputLayout llTIb = ViewBindings.findChildViewById(rootView, id);
      if (llTIb == null) {
        break missingId;
      }

      id = R.id.ll_TIcode;
      TextInputLayout llTIcode = ViewBindings.findChildViewById(rootView, id);
      if (llTIcode == null) {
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

      id = R.id.tVtitle;
      TextView tVtitle = ViewBindings.findChildViewById(rootView, id);
      if (tVtitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogNewProdBinding((LinearLayout) rootView, TIb, TIcode, TIg, TIkkal, TIname, TIu,
          bBarcode, llTIb, llTIcode, llTIg, llTIkkal, llTIname, llTIu, tVtitle);
    }
    // getResourceName gives the package:type/entry form, so a missing bBarcode produces a message
    // ending in net.quavilin.calories:id/bBarcode.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised instead of returning null, so no caller receives a binding with an
    // empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
