/*
 * Binds the dialog_info_prod layout: seven LinearLayout sections and six TextViews beneath a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind looks up all thirteen
 * children in alphabetical id order and throws for the first one missing. The resulting binding
 * only holds references, leaving content and visibility to callers.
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

import net.quavilin.calories.R;

public final class DialogInfoProdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amino;

  @NonNull
  public final LinearLayout carb;

  @NonNull
  public final LinearLayout fat;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout minerals;

  @NonNull
  public final LinearLayout other;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAmino;

  @NonNull
  public final TextView tvCarb;

  @NonNull
  public final TextView tvFat;

  @NonNull
  public final TextView tvMinerals;

  @NonNull
  public final TextView tvVitamins;

  @NonNull
  public final LinearLayout vitamins;

  /**
   * Parameters follow the same order as the lookups in bind. A new view must be added at matching
   * positions in both this signature and the constructor call at the end of bind.
   */
  private DialogInfoProdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout amino,
      @NonNull LinearLayout carb, @NonNull LinearLayout fat, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout minerals, @NonNull LinearLayout other, @NonNull TextView title,
      @NonNull TextView tvAmino, @NonNull TextView tvCarb, @NonNull TextView tvFat,
      @NonNull TextView tvMinerals, @NonNull TextView tvVitamins, @NonNull LinearLayout vitamins) {
    this.rootView = rootView;
    this.amino = amino;
    this.carb = carb;
    this.fat = fat;
    this.llRoot = llRoot;
    this.minerals = minerals;
    this.other = other;
    this.title = title;
    this.tvAmino = tvAmino;
    this.tvCarb = tvCarb;
    this.tvFat = tvFat;
    this.tvMinerals = tvMinerals;
    this.tvVitamins = tvVitamins;
    this.vitamins = vitamins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoProdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoProdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Using attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_info_prod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoProdBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; leaving the block by break keeps that value for the
    // error message.
    int id;
    missingId: {
      id = R.id.amino;
      LinearLayout amino = ViewBindings.findChildViewById(rootView, id);
      if (amino == null) {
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

      // llRoot comes from a child lookup, so it is a view inside the root and never the root
      // itself.
      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.minerals;
      LinearLayout minerals = ViewBindings.findChildViewById(rootView, id);
      if (minerals == null) {
        break missingId;
      }

      id = R.id.other;
      LinearLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      // The TextView with id title is as required as the rest, so a layout without it fails here
      // even if every section container exists.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.tv_vitamins;
      TextView tvVitamins = ViewBindings.findChildViewById(rootView, id);
      if (tvVitamins == null) {
        break missingId;
      }

      // This is the last lookup: a layout missing only vitamins still runs all twelve earlier
      // searches before throwing.
      id = R.id.vitamins;
      LinearLayout vitamins = ViewBindings.findChildViewById(rootView, id);
      if (vitamins == null) {
        break missingId;
      }

      // Requires a LinearLayout root. The cast runs only after every child was found.
      return new DialogInfoProdBinding((LinearLayout) rootView, amino, carb, fat, llRoot, minerals,
          other, title, tvAmino, tvCarb, tvFat, tvMinerals, tvVitamins, vitamins);
    }
    // Converts the failing id to its resource name, such as one ending in ":id/tv_fat", so the
    // NullPointerException names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
