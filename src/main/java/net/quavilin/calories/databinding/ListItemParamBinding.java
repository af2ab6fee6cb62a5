/*
 * Binds the list_item_param layout to typed fields: a LinearLayout root that holds ten TextViews
 * and a nested LinearLayout. Callers either use one of the two inflate overloads, both of which
 * end in bind, or pass an already inflated view straight to bind. bind looks up each child by id
 * in a fixed order. It then either builds the immutable binding or throws, naming the first id it
 * could not find. getRoot returns that same root view so it can be placed on screen or in a list.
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

public final class ListItemParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bedro;

  @NonNull
  public final TextView givot;

  @NonNull
  public final TextView grud;

  @NonNull
  public final TextView nogaIkra;

  @NonNull
  public final TextView nogaVerh;

  @NonNull
  public final LinearLayout osnovLayout;

  @NonNull
  public final TextView ruka;

  @NonNull
  public final TextView sheya;

  @NonNull
  public final TextView tVves;

  @NonNull
  public final TextView talia;

  @NonNull
  public final TextView zapyastie;

  private ListItemParamBinding(@NonNull LinearLayout rootView, @NonNull TextView bedro,
      @NonNull TextView givot, @NonNull TextView grud, @NonNull TextView nogaIkra,
      @NonNull TextView nogaVerh, @NonNull LinearLayout osnovLayout, @NonNull TextView ruka,
      @NonNull TextView sheya, @NonNull TextView tVves, @NonNull TextView talia,
      @NonNull TextView zapyastie) {
    this.rootView = rootView;
    this.bedro = bedro;
    this.givot = givot;
    this.grud = grud;
    this.nogaIkra = nogaIkra;
    this.nogaVerh = nogaVerh;
    this.osnovLayout = osnovLayout;
    this.ruka = ruka;
    this.sheya = sheya;
    this.tVves = tVves;
    this.talia = talia;
    this.zapyastie = zapyastie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it uses parent only to build the root's layout
    // params and returns the inflated root rather than the parent. The next step does the
    // attaching.
    View root = inflater.inflate(R.layout.list_item_param, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParamBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    // The lookups run in the order written, and only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.bedro;
      // findChildViewById searches below rootView, and its generic result is cast at this
      // assignment. A view with this id but of another type throws ClassCastException instead of
      // reaching the break.
      TextView bedro = ViewBindings.findChildViewById(rootView, id);
      if (bedro == null) {
        break missingId;
      }

      id = R.id.givot;
      TextView givot = ViewBindings.findChildViewById(rootView, id);
      if (givot == null) {
        break missingId;
      }

      id = R.id.grud;
      TextView grud = ViewBindings.findChildViewById(rootView, id);
      if (grud == null) {
        break missingId;
      }

      id = R.id.noga_ikra;
      TextView nogaIkra = ViewBindings.findChildViewById(rootView, id);
      if (nogaIkra == null) {
        break missingId;
      }

      id = R.id.noga_verh;
      TextView nogaVerh = ViewBindings.findChildViewById(rootView, id);
      if (nogaVerh == null) {
        break missingId;
      }

      id = R.id.osnov_layout;
      LinearLayout osnovLayout = ViewBindings.findChildViewById(rootView, id);
      if (osnovLayout == null) {
        break missingId;
      }

      id = R.id.ruka;
      TextView ruka = ViewBindings.findChildViewById(rootView, id);
      if (ruka == null) {
        break missingId;
      }

      id = R.id.sheya;
      TextView sheya = ViewBindings.findChildViewById(rootView, id);
      if (sheya == null) {
        break missingId;
      }

      id = R.id.tVves;
      TextView tVves = ViewBindings.findChildViewById(rootView, id);
      if (tVves == null) {
        break missingId;
      }

      id = R.id.talia;
      TextView talia = ViewBindings.findChildViewById(rootView, id);
      if (talia == null) {
        break missingId;
      }

      id = R.id.zapyastie;
      TextView zapyastie = ViewBindings.findChildViewById(rootView, id);
      if (zapyastie == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast still needs the layout's top view to be
      // a LinearLayout, or it throws ClassCastException here.
      return new ListItemParamBinding((LinearLayout) rootView, bedro, givot, grud, nogaIkra,
          nogaVerh, osnovLayout, ruka, sheya, tVves, talia, zapyastie);
    }
    // Reached only through a break. getResourceName gives the package:id/name form, so a missing
    // grud yields a message ending in ":id/grud".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
