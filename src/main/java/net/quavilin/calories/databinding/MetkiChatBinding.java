/*
 * Binds the metki_chat layout: a LinearLayout root with one Button, eight TextViews and three
 * ImageViews. It also exposes the root a second time as llMetki. inflate inflates the layout and
 * delegates to bind, or callers can call bind directly on a view they already have. bind resolves
 * the children by id one after another, stopping at the first miss, and throws with that id's
 * resource name. Otherwise it builds a binding whose fields are fixed for its lifetime.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class MetkiChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bPay;

  /**
   * Holds the same object as rootView, since bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout llMetki;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tvMaggiTitle;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPointsAll;

  @NonNull
  public final TextView tvPointsMaggiAll;

  @NonNull
  public final TextView tvPointsSportAll;

  @NonNull
  public final TextView tvPointsTitle;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvSportTitle;

  @NonNull
  public final ImageView zogBal;

  @NonNull
  public final ImageView zogBalMaggi;

  @NonNull
  public final ImageView zogBalSport;

  private MetkiChatBinding(@NonNull LinearLayout rootView, @NonNull Button bPay,
      @NonNull LinearLayout llMetki, @NonNull TextView timeText, @NonNull TextView tvMaggiTitle,
      @NonNull TextView tvPoints, @NonNull TextView tvPointsAll,
      @NonNull TextView tvPointsMaggiAll, @NonNull TextView tvPointsSportAll,
      @NonNull TextView tvPointsTitle, @NonNull TextView tvRating, @NonNull TextView tvSportTitle,
      @NonNull ImageView zogBal, @NonNull ImageView zogBalMaggi, @NonNull ImageView zogBalSport) {
    this.rootView = rootView;
    this.bPay = bPay;
    this.llMetki = llMetki;
    this.timeText = timeText;
    this.tvMaggiTitle = tvMaggiTitle;
    this.tvPoints = tvPoints;
    this.tvPointsAll = tvPointsAll;
    this.tvPointsMaggiAll = tvPointsMaggiAll;
    this.tvPointsSportAll = tvPointsSportAll;
    this.tvPointsTitle = tvPointsTitle;
    this.tvRating = tvRating;
    this.tvSportTitle = tvSportTitle;
    this.zogBal = zogBal;
    this.zogBalMaggi = zogBalMaggi;
    this.zogBalSport = zogBalSport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetkiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetkiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attach stays false so the call returns the
    // inflated root, which bind then needs.
    View root = inflater.inflate(R.layout.metki_chat, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetkiChatBinding bind(@NonNull View rootView) {
    int id;
    // id always carries the id of the lookup in progress, so the code after the block can report
    // which view was missing. The order below decides which of several missing views is reported.
    missingId: {
      id = R.id.b_pay;
      // The generic result is cast at assignment, so a b_pay view that is not a Button throws
      // ClassCastException rather than being reported as missing.
      Button bPay = ViewBindings.findChildViewById(rootView, id);
      if (bPay == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is cast and stored, so llMetki and getRoot() give
      // the same LinearLayout. id is left unchanged. If the root is not a LinearLayout,
      // ClassCastException is thrown here, before the remaining lookups run.
      LinearLayout llMetki = (LinearLayout) rootView;

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tvMaggiTitle;
      TextView tvMaggiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaggiTitle == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvPointsAll;
      TextView tvPointsAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsAll == null) {
        break missingId;
      }

      id = R.id.tvPointsMaggiAll;
      TextView tvPointsMaggiAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsMaggiAll == null) {
        break missingId;
      }

      id = R.id.tvPointsSportAll;
      TextView tvPointsSportAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsSportAll == null) {
        break missingId;
      }

      id = R.id.tvPointsTitle;
      TextView tvPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsTitle == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvSportTitle;
      TextView tvSportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTitle == null) {
        break missingId;
      }

      id = R.id.zog_bal;
      // zogBal, zogBalMaggi and zogBalSport must be ImageView instances or subclasses. Any other
      // type at these ids throws ClassCastException.
      ImageView zogBal = ViewBindings.findChildViewById(rootView, id);
      if (zogBal == null) {
        break missingId;
      }

      id = R.id.zog_bal_maggi;
      ImageView zogBalMaggi = ViewBindings.findChildViewById(rootView, id);
      if (zogBalMaggi == null) {
        break missingId;
      }

      id = R.id.zog_bal_sport;
      ImageView zogBalSport = ViewBindings.findChildViewById(rootView, id);
      if (zogBalSport == null) {
        break missingId;
      }

      // All fourteen children were found. The root is cast once more, and the cast cannot fail
      // here because the same cast already succeeded for llMetki.
      return new MetkiChatBinding((LinearLayout) rootView, bPay, llMetki, timeText, tvMaggiTitle,
          tvPoints, tvPointsAll, tvPointsMaggiAll, tvPointsSportAll, tvPointsTitle, tvRating,
          tvSportTitle, zogBal, zogBalMaggi, zogBalSport);
    }
    // Only a break reaches this point. The message carries the full resource name of the id last
    // stored, such as one ending in ":id/tvRating" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
