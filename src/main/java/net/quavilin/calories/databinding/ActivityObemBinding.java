/*
 * Binds the views of the activity_obem layout to typed final fields, and the layout's root must be
 * a LinearLayout. Eighteen of the nineteen fields form nine pairs: a TextInputEditText, and a
 * MyTextInputLayout looked up under the matching id with an _l suffix; the nineteenth is a lone
 * TextView. inflate builds the tree and passes it to bind, which looks up all nineteen views in a
 * fixed order. bind then either constructs the binding or throws, naming the first missing id.
 * Beyond these fields the class holds no state.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import net.quavilin.calories.R;
import net.quavilin.calories.utils.MyTextInputLayout;

public final class ActivityObemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each edit field is found separately from its layout field, so binding checks only that both
   * ids exist under the root, not that the edit text sits inside the layout of the matching name.
   */
  @NonNull
  public final TextInputEditText bedro;

  @NonNull
  public final MyTextInputLayout bedroL;

  @NonNull
  public final TextInputEditText givot;

  @NonNull
  public final MyTextInputLayout givotL;

  @NonNull
  public final TextInputEditText grud;

  @NonNull
  public final MyTextInputLayout grudL;

  @NonNull
  public final TextInputEditText nogaIkra;

  @NonNull
  public final MyTextInputLayout nogaIkraL;

  @NonNull
  public final TextInputEditText nogaVerh;

  @NonNull
  public final MyTextInputLayout nogaVerhL;

  @NonNull
  public final TextInputEditText ruka;

  @NonNull
  public final MyTextInputLayout rukaL;

  @NonNull
  public final TextInputEditText sheya;

  @NonNull
  public final MyTextInputLayout sheyaL;

  @NonNull
  public final TextInputEditText talia;

  @NonNull
  public final MyTextInputLayout taliaL;

  @NonNull
  public final TextView tvParamTitle;

  @NonNull
  public final TextInputEditText zapyastie;

  @NonNull
  public final MyTextInputLayout zapyastieL;

  /**
   * Private; reached only from bind after all nineteen lookups succeed, so every field it stores
   * is non-null.
   */
  private ActivityObemBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText bedro,
      @NonNull MyTextInputLayout bedroL, @NonNull TextInputEditText givot,
      @NonNull MyTextInputLayout givotL, @NonNull TextInputEditText grud,
      @NonNull MyTextInputLayout grudL, @NonNull TextInputEditText nogaIkra,
      @NonNull MyTextInputLayout nogaIkraL, @NonNull TextInputEditText nogaVerh,
      @NonNull MyTextInputLayout nogaVerhL, @NonNull TextInputEditText ruka,
      @NonNull MyTextInputLayout rukaL, @NonNull TextInputEditText sheya,
      @NonNull MyTextInputLayout sheyaL, @NonNull TextInputEditText talia,
      @NonNull MyTextInputLayout taliaL, @NonNull TextView tvParamTitle,
      @NonNull TextInputEditText zapyastie, @NonNull MyTextInputLayout zapyastieL) {
    this.rootView = rootView;
    this.bedro = bedro;
    this.bedroL = bedroL;
    this.givot = givot;
    this.givotL = givotL;
    this.grud = grud;
    this.grudL = grudL;
    this.nogaIkra = nogaIkra;
    this.nogaIkraL = nogaIkraL;
    this.nogaVerh = nogaVerh;
    this.nogaVerhL = nogaVerhL;
    this.ruka = ruka;
    this.rukaL = rukaL;
    this.sheya = sheya;
    this.sheyaL = sheyaL;
    this.talia = talia;
    this.taliaL = taliaL;
    this.tvParamTitle = tvParamTitle;
    this.zapyastie = zapyastie;
    this.zapyastieL = zapyastieL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityObemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when requested, is done by addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_obem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityObemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found,
    // and lookups after the failing one never run. If only talia_l were missing, the first fifteen
    // views would be found, id would equal R.id.talia_l when its lookup returned null, and the
    // exception would name talia_l.
    missingId: {
      id = R.id.bedro;
      TextInputEditText bedro = ViewBindings.findChildViewById(rootView, id);
      if (bedro == null) {
        break missingId;
      }

      id = R.id.bedro_l;
      // findChildViewById is generic and does not check the view's class. A view under bedro_l
      // that is not a MyTextInputLayout therefore fails with ClassCastException at this assignment
      // rather than as a missing view.
      MyTextInputLayout bedroL = ViewBindings.findChildViewById(rootView, id);
      if (bedroL == null) {
        break missingId;
      }

      id = R.id.givot;
      TextInputEditText givot = ViewBindings.findChildViewById(rootView, id);
      if (givot == null) {
        break missingId;
      }

      id = R.id.givot_l;
      MyTextInputLayout givotL = ViewBindings.findChildViewById(rootView, id);
      if (givotL == null) {
        break missingId;
      }

      id = R.id.grud;
      TextInputEditText grud = ViewBindings.findChildViewById(rootView, id);
      if (grud == null) {
        break missingId;
      }

      id = R.id.grud_l;
      MyTextInputLayout grudL = ViewBindings.findChildViewById(rootView, id);
      if (grudL == null) {
        break missingId;
      }

      id = R.id.noga_ikra;
      TextInputEditText nogaIkra = ViewBindings.findChildViewById(rootView, id);
      if (nogaIkra == null) {
        break missingId;
      }

      id = R.id.noga_ikra_l;
      MyTextInputLayout nogaIkraL = ViewBindings.findChildViewById(rootView, id);
      if (nogaIkraL == null) {
        break missingId;
      }

      id = R.id.noga_verh;
      TextInputEditText nogaVerh = ViewBindings.findChildViewById(rootView, id);
      if (nogaVerh == null) {
        break missingId;
      }

      id = R.id.noga_verh_l;
      MyTextInputLayout nogaVerhL = ViewBindings.findChildViewById(rootView, id);
      if (nogaVerhL == null) {
        break missingId;
      }

      id = R.id.ruka;
      TextInputEditText ruka = ViewBindings.findChildViewById(rootView, id);
      if (ruka == null) {
        break missingId;
      }

      id = R.id.ruka_l;
      MyTextInputLayout rukaL = ViewBindings.findChildViewById(rootView, id);
      if (rukaL == null) {
        break missingId;
      }

      id = R.id.sheya;
      TextInputEditText sheya = ViewBindings.findChildViewById(rootView, id);
      if (sheya == null) {
        break missingId;
      }

      id = R.id.sheya_l;
      MyTextInputLayout sheyaL = ViewBindings.findChildViewById(rootView, id);
      if (sheyaL == null) {
        break missingId;
      }

      id = R.id.talia;
      TextInputEditText talia = ViewBindings.findChildViewById(rootView, id);
      if (talia == null) {
        break missingId;
      }

      id = R.id.talia_l;
      MyTextInputLayout taliaL = ViewBindings.findChildViewById(rootView, id);
      if (taliaL == null) {
        break missingId;
      }

      id = R.id.tv_param_title;
      TextView tvParamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParamTitle == null) {
        break missingId;
      }

      id = R.id.zapyastie;
      TextInputEditText zapyastie = ViewBindings.findChildViewById(rootView, id);
      if (zapyastie == null) {
        break missingId;
      }

      id = R.id.zapyastie_l;
      MyTextInputLayout zapyastieL = ViewBindings.findChildViewById(rootView, id);
      if (zapyastieL == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, and this
      // can only happen after every view was found.
      return new ActivityObemBinding((LinearLayout) rootView, bedro, bedroL, givot, givotL, grud,
          grudL, nogaIkra, nogaIkraL, nogaVerh, nogaVerhL, ruka, rukaL, sheya, sheyaL, talia,
          taliaL, tvParamTitle, zapyastie, zapyastieL);
    }
    // Builds the message from the full resource name of id; throwing here keeps every public field
    // from ever being null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
