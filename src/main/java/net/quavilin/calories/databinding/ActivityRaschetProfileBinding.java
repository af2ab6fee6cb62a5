/*
 * Gives typed access to the two required children of the activity_raschet_profile layout, a
 * Spinner and a Material TextInputEditText, under a LinearLayout root. Callers either inflate the
 * layout or bind an existing view. bind returns a binding with both views set or throws a
 * NullPointerException naming the missing ID.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import net.quavilin.calories.R;

public final class ActivityRaschetProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerFis;

  @NonNull
  public final TextInputEditText tVkkal;

  private ActivityRaschetProfileBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spinnerFis, @NonNull TextInputEditText tVkkal) {
    this.rootView = rootView;
    this.spinnerFis = spinnerFis;
    this.tVkkal = tVkkal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRaschetProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRaschetProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; addView
    // then attaches it by hand when asked.
    View root = inflater.inflate(R.layout.activity_raschet_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRaschetProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID spinner_fis maps to the field spinnerFis; the spinner is checked first, so if both
      // views are missing the message names spinner_fis.
      id = R.id.spinner_fis;
      Spinner spinnerFis = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFis == null) {
        break missingId;
      }

      id = R.id.tVkkal;
      TextInputEditText tVkkal = ViewBindings.findChildViewById(rootView, id);
      if (tVkkal == null) {
        break missingId;
      }

      return new ActivityRaschetProfileBinding((LinearLayout) rootView, spinnerFis, tVkkal);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
