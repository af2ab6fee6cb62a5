/*
 * Binds the activity_my layout: three TextInputEditText fields, three TextInputLayout views, a
 * spinner and a text view under a LinearLayout root. bind finds the eight views in a fixed order
 * and fails on the first one absent, so a built instance never holds a null field. Both inflate
 * overloads inflate the layout and delegate to bind.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class ActivityMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * rost and rostLayout are found by separate ids; nothing here checks that one sits inside the
   * other.
   */
  @NonNull
  public final TextInputEditText rost;

  @NonNull
  public final TextInputLayout rostLayout;

  @NonNull
  public final Spinner spinnerSex;

  @NonNull
  public final TextInputEditText tVName;

  @NonNull
  public final TextInputLayout tVNameLayout;

  /**
   * The tv_target id is also bound by ActivityMyActivBinding; each binding looks for it only under
   * the root it is given.
   */
  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextInputEditText vozrast;

  @NonNull
  public final TextInputLayout vozrastLayout;

  private ActivityMyBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText rost,
      @NonNull TextInputLayout rostLayout, @NonNull Spinner spinnerSex,
      @NonNull TextInputEditText tVName, @NonNull TextInputLayout tVNameLayout,
      @NonNull TextView tvTarget, @NonNull TextInputEditText vozrast,
      @NonNull TextInputLayout vozrastLayout) {
    this.rootView = rootView;
    this.rost = rost;
    this.rostLayout = rostLayout;
    this.spinnerSex = spinnerSex;
    this.tVName = tVName;
    this.tVNameLayout = tVNameLayout;
    this.tvTarget = tvTarget;
    this.vozrast = vozrast;
    this.vozrastLayout = vozrastLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; if attachToParent is true the root is added afterwards with
    // addView, which fails with NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.activity_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so the first failed lookup leaves its own id in
    // place for the message after the block.
    missingId: {
      id = R.id.rost;
      TextInputEditText rost = ViewBindings.findChildViewById(rootView, id);
      if (rost == null) {
        break missingId;
      }

      id = R.id.rost_layout;
      TextInputLayout rostLayout = ViewBindings.findChildViewById(rootView, id);
      if (rostLayout == null) {
        break missingId;
      }

      id = R.id.spinner_sex;
      Spinner spinnerSex = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSex == null) {
        break missingId;
      }

      id = R.id.tVName;
      TextInputEditText tVName = ViewBindings.findChildViewById(rootView, id);
      if (tVName == null) {
        break missingId;
      }

      id = R.id.tVName_layout;
      TextInputLayout tVNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tVNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.vozrast;
      TextInputEditText vozrast = ViewBindings.findChildViewById(rootView, id);
      if (vozrast == null) {
        break missingId;
      }

      id = R.id.vozrast_layout;
      TextInputLayout vozrastLayout = ViewBindings.findChildViewById(rootView, id);
      if (vozrastLayout == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityMyBinding((LinearLayout) rootView, rost, rostLayout, spinnerSex, tVName,
          tVNameLayout, tvTarget, vozrast, vozrastLayout);
    }
    // If rost_layout is missing while rost is present, id holds R.id.rost_layout here and the
    // message names it; a missing rost would be reported first instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
