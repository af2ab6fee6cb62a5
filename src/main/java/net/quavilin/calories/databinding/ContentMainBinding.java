/*
 * Binds the content_main layout: a RelativeLayout root, also exposed as glav, and five views found
 * below it by id. inflate builds the layout and passes it to bind. bind either returns an instance
 * with every field non-null or throws a NullPointerException naming the first id it could not
 * find.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.quavilin.calories.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout adrl;

  @NonNull
  public final FrameLayout flpb;

  @NonNull
  public final FrameLayout frgmCont;

  /**
   * The root itself, not a child, so glav and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout glav;

  @NonNull
  public final ProgressBar pbSynch;

  private ContentMainBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout adrl, @NonNull FrameLayout flpb, @NonNull FrameLayout frgmCont,
      @NonNull RelativeLayout glav, @NonNull ProgressBar pbSynch) {
    this.rootView = rootView;
    this.adView = adView;
    this.adrl = adrl;
    this.flpb = flpb;
    this.frgmCont = frgmCont;
    this.glav = glav;
    this.pbSynch = pbSynch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches by hand; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, and a view whose class differs from the field's
   * type throws ClassCastException.
   */
  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adrl;
      LinearLayout adrl = ViewBindings.findChildViewById(rootView, id);
      if (adrl == null) {
        break missingId;
      }

      id = R.id.flpb;
      FrameLayout flpb = ViewBindings.findChildViewById(rootView, id);
      if (flpb == null) {
        break missingId;
      }

      id = R.id.frgmCont;
      FrameLayout frgmCont = ViewBindings.findChildViewById(rootView, id);
      if (frgmCont == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById never returns the root; a root that is not a
      // RelativeLayout fails here.
      RelativeLayout glav = (RelativeLayout) rootView;

      id = R.id.pb_synch;
      ProgressBar pbSynch = ViewBindings.findChildViewById(rootView, id);
      if (pbSynch == null) {
        break missingId;
      }

      // Reached only when all five lookups found their view.
      return new ContentMainBinding((RelativeLayout) rootView, adView, adrl, flpb, frgmCont, glav,
          pbSynch);
    }
    // For example "Missing required view with ID: net.quavilin.calories:id/pb_synch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
