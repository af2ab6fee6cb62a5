/*
 * Binds the activity_qrcode layout, whose root is a LinearLayout, to seven typed fields: a
 * toolbar, a scan button, a progress bar, three text views and a nested linear layout. inflate
 * builds the tree and passes its root to bind. bind resolves every child by ID and throws, naming
 * the first one absent, so a returned binding never holds a null view.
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

public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LLPoisk;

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

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes views that bind has already found and null-checked; the argument order matches the order
   * of the lookups in bind.
   */
  private ActivityQrcodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LLPoisk,
      @NonNull Button bScan, @NonNull ProgressBar progressBar2, @NonNull TextView tVCode,
      @NonNull TextView tVPoisk, @NonNull TextView textView6, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.LLPoisk = LLPoisk;
    this.bScan = bScan;
    this.progressBar2 = progressBar2;
    this.tVCode = tVCode;
    this.tVPoisk = tVPoisk;
    this.textView6 = textView6;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent, and attaching is
    // then done by hand. That requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so when a check breaks out, id names exactly the
    // view that was missing; across the seven lookups, the earliest missing one in this sequence
    // is reported.
    missingId: {
      id = R.id.LLPoisk;
      LinearLayout LLPoisk = ViewBindings.findChildViewById(rootView, id);
      if (LLPoisk == null) {
        break missingId;
      }

      id = R.id.bScan;
      Button bScan = ViewBindings.findChildViewById(rootView, id);
      if (bScan == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.tVCode;
      TextView tVCode = ViewBindings.findChildViewById(rootView, id);
      if (tVCode == null) {
        break missingId;
      }

      id = R.id.tVPoisk;
      TextView tVPoisk = ViewBindings.findChildViewById(rootView, id);
      if (tVPoisk == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a LinearLayout,
      // even when all seven children were found.
      return new ActivityQrcodeBinding((LinearLayout) rootView, LLPoisk, bScan, progressBar2,
          tVCode, tVPoisk, textView6, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
