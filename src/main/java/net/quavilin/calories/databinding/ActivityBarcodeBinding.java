/*
 * View binding for the activity_barcode layout, holding nine required children: a search row, two
 * buttons, a progress bar, three text views, a toolbar and a LollipopFixedWebView. Callers use
 * inflate, which inflates without attaching and then calls bind, or call bind directly on a view
 * already inflated from that layout. bind looks up each child by ID in field order and either
 * returns a binding whose fields are all non-null or throws, naming the first ID it could not
 * find.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;
import net.quavilin.calories.utils.LollipopFixedWebView;

public final class ActivityBarcodeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as the layout's LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LLPoisk;

  @NonNull
  public final Button bAdd;

  @NonNull
  public final Button bScan;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView tVCode;

  @NonNull
  public final TextView tVPoisk;

  @NonNull
  public final TextView textView6;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar, so the view with ID
   * toolbar must be of this class for the typed lookup to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LollipopFixedWebView webv;

  private ActivityBarcodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LLPoisk,
      @NonNull Button bAdd, @NonNull Button bScan, @NonNull ProgressBar progressBar2,
      @NonNull TextView tVCode, @NonNull TextView tVPoisk, @NonNull TextView textView6,
      @NonNull Toolbar toolbar, @NonNull LollipopFixedWebView webv) {
    this.rootView = rootView;
    this.LLPoisk = LLPoisk;
    this.bAdd = bAdd;
    this.bScan = bScan;
    this.progressBar2 = progressBar2;
    this.tVCode = tVCode;
    this.tVPoisk = tVPoisk;
    this.textView6 = textView6;
    this.toolbar = toolbar;
    this.webv = webv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the result stays detached, and its layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; a true value adds the root by hand below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checks run in field order, so if both LLPoisk and webv are absent the error names LLPoisk.
      LinearLayout LLPoisk = ViewBindings.findChildViewById(rootView, R.id.LLPoisk);
      if (LLPoisk == null) {
        id = R.id.LLPoisk;
        break missingId;
      }
      Button bAdd = ViewBindings.findChildViewById(rootView, R.id.bAdd);
      if (bAdd == null) {
        id = R.id.bAdd;
        break missingId;
      }
      Button bScan = ViewBindings.findChildViewById(rootView, R.id.bScan);
      if (bScan == null) {
        id = R.id.bScan;
        break missingId;
      }
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, R.id.progressBar2);
      if (progressBar2 == null) {
        id = R.id.progressBar2;
        break missingId;
      }
      TextView tVCode = ViewBindings.findChildViewById(rootView, R.id.tVCode);
      if (tVCode == null) {
        id = R.id.tVCode;
        break missingId;
      }
      TextView tVPoisk = ViewBindings.findChildViewById(rootView, R.id.tVPoisk);
      if (tVPoisk == null) {
        id = R.id.tVPoisk;
        break missingId;
      }
      TextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView6);
      if (textView6 == null) {
        id = R.id.textView6;
        break missingId;
      }
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      LollipopFixedWebView webv = ViewBindings.findChildViewById(rootView, R.id.webv);
      if (webv == null) {
        id = R.id.webv;
        break missingId;
      }
      // Reached only when all nine lookups succeeded; the root is cast to LinearLayout, which
      // fails for a layout with a different root type.
      return new ActivityBarcodeBinding((LinearLayout) rootView, LLPoisk, bAdd, bScan, progressBar2,
          tVCode, tVPoisk, textView6, toolbar, webv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text reads like "Missing required view with ID: <package>:id/bScan", using the
    // name resolved from the saved int ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
