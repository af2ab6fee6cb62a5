/*
 * Gives typed access to the views of the dialog_add_edit_prod layout: seven TextInputEditText
 * fields, seven TextInputLayout fields, an ImageButton, a Button and a TextView, all under a
 * LinearLayout root. Both inflate overloads turn the layout resource into a view tree and pass its
 * root to bind. bind looks up each view by id and builds an instance only when every lookup
 * succeeds. Otherwise it throws, naming the first id it could not find. The constructor is
 * private, so bind is the only way to get an instance, and every field is final.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/** Объект {@link DialogAddEditProdBinding}, относящийся к {@code dialog_add_edit_prod.xml}.
 */
public final class DialogAddEditProdBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to LinearLayout there; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is filled from one lookup in bind, and bind returns nothing unless all
   * of them were found, so none of these fields is null on a built instance.
   */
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

  @NonNull
  public final TextInputEditText TIves;

  @NonNull
  public final ImageButton bBarcode;

  @NonNull
  public final Button bType;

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
  public final TextInputLayout llVes;

  @NonNull
  public final TextView tVtitle;

  /**
   * Called only from bind, after every lookup has returned a non-null view; it stores the
   * references and does no checks of its own.
   */
  private DialogAddEditProdBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText TIb,
      @NonNull TextInputEditText TIcode, @NonNull TextInputEditText TIg,
      @NonNull TextInputEditText TIkkal, @NonNull TextInputEditText TIname,
      @NonNull TextInputEditText TIu, @NonNull TextInputEditText TIves,
      @NonNull ImageButton bBarcode, @NonNull Button bType, @NonNull TextInputLayout llTIb,
      @NonNull TextInputLayout llTIcode, @NonNull TextInputLayout llTIg,
      @NonNull TextInputLayout llTIkkal, @NonNull TextInputLayout llTIname,
      @NonNull TextInputLayout llTIu, @NonNull TextInputLayout llVes, @NonNull TextView tVtitle) {
    this.rootView = rootView;
    this.TIb = TIb;
    this.TIcode = TIcode;
    this.TIg = TIg;
    this.TIkkal = TIkkal;
    this.TIname = TIname;
    this.TIu = TIu;
    this.TIves = TIves;
    this.bBarcode = bBarcode;
    this.bType = bType;
    this.llTIb = llTIb;
    this.llTIcode = llTIcode;
    this.llTIg = llTIg;
    this.llTIkkal = llTIkkal;
    this.llTIname = llTIname;
    this.llTIu = llTIu;
    this.llVes = llVes;
    this.tVtitle = tVtitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use the
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is neither attached nor given layout params from a parent;
   * the caller must add getRoot() to a window or container, for example as a dialog's content
   * view.
   */
  @NonNull
  public static DialogAddEditProdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditProdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here even when attaching is wanted, because
    // LayoutInflater.inflate returns the parent rather than the new root when it attaches. Passing
    // parent still lets the inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.dialog_add_edit_prod, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call fails
      // with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, from TIb through tVtitle, and stop at the first one that fails.
   * Only one missing id is ever reported, even if several views are absent.
   */
  @NonNull
  public static DialogAddEditProdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return at its end and falls through to the error
    // path below. Finishing the block normally always returns.
    missingId: {
      id = R.id.TIb;
      // ViewBindings.findChildViewById returns null when no view with this id exists under
      // rootView. The id is kept in the outer variable before the check so the error path knows
      // which one failed.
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

      id = R.id.TIves;
      TextInputEditText TIves = ViewBindings.findChildViewById(rootView, id);
      if (TIves == null) {
        break missingId;
      }

      id = R.id.bBarcode;
      ImageButton bBarcode = ViewBindings.findChildViewById(rootView, id);
      if (bBarcode == null) {
        break missingId;
      }

      id = R.id.bType;
      Button bType = ViewBindings.findChildViewById(rootView, id);
      if (bType == null) {
        break missingId;
      }

      // The resource ids of the wrapper layouts carry an underscore (ll_TIb), while their fields
      // drop it (llTIb); a search for the field name will not find the id in the layout.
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

      id = R.id.ll_ves;
      TextInputLayout llVes = ViewBindings.findChildViewById(rootView, id);
      if (llVes == null) {
        break missingId;
      }

      id = R.id.tVtitle;
      TextView tVtitle = ViewBindings.findChildViewById(rootView, id);
      if (tVtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child was found.
      return new DialogAddEditProdBinding((LinearLayout) rootView, TIb, TIcode, TIg, TIkkal, TIname,
          TIu, TIves, bBarcode, bType, llTIb, llTIcode, llTIg, llTIkkal, llTIname, llTIu, llVes,
          tVtitle);
    }
    // id still holds the value set just before the failed lookup. For example, if only TIg is
    // absent, id equals R.id.TIg, and getResourceName returns its full "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a null binding, so a layout that lacks any listed
    // view fails at bind time rather than on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
