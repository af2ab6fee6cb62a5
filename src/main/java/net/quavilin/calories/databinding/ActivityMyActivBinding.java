/*
 * Binds the activity_my_activ layout, giving typed access to three spinners, two radio buttons,
 * two nested LinearLayouts and four text views under a LinearLayout root. bind searches for all
 * eleven views in a fixed order and builds the object only when every one is present. Either
 * inflate overload inflates the layout and then calls bind. The fields are public, final and
 * non-null, and are assigned once in the private constructor.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class ActivityMyActivBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llcalcNorm;

  @NonNull
  public final LinearLayout lltip;

  @NonNull
  public final Spinner spinnerActiv;

  @NonNull
  public final Spinner spinnerSpeed;

  @NonNull
  public final Spinner spinnerTipNorm;

  @NonNull
  public final TextView tip;

  /**
   * tipRaschet0 and tipRaschet1 are bound as separate fields; this class keeps no group or
   * selection state that links them.
   */
  @NonNull
  public final RadioButton tipRaschet0;

  @NonNull
  public final RadioButton tipRaschet1;

  @NonNull
  public final TextView tvAlculationNorm;

  @NonNull
  public final TextView tvPhysicalActivity;

  @NonNull
  public final TextView tvTarget;

  /**
   * Only bind calls this, after it has confirmed that each view exists.
   */
  private ActivityMyActivBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llcalcNorm, @NonNull LinearLayout lltip, @NonNull Spinner spinnerActiv,
      @NonNull Spinner spinnerSpeed, @NonNull Spinner spinnerTipNorm, @NonNull TextView tip,
      @NonNull RadioButton tipRaschet0, @NonNull RadioButton tipRaschet1,
      @NonNull TextView tvAlculationNorm, @NonNull TextView tvPhysicalActivity,
      @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.llcalcNorm = llcalcNorm;
    this.lltip = lltip;
    this.spinnerActiv = spinnerActiv;
    this.spinnerSpeed = spinnerSpeed;
    this.spinnerTipNorm = spinnerTipNorm;
    this.tip = tip;
    this.tipRaschet0 = tipRaschet0;
    this.tipRaschet1 = tipRaschet1;
    this.tvAlculationNorm = tvAlculationNorm;
    this.tvPhysicalActivity = tvPhysicalActivity;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyActivBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyActivBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to inflate itself; when it is true the root is added with
    // addView after inflation, and a null parent then raises NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_activ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyActivBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from llcalc_norm to tv_target, and each one sets id first, so a
    // break leaves id at the first missing view and later views are not searched.
    missingId: {
      id = R.id.llcalc_norm;
      LinearLayout llcalcNorm = ViewBindings.findChildViewById(rootView, id);
      if (llcalcNorm == null) {
        break missingId;
      }

      id = R.id.lltip;
      LinearLayout lltip = ViewBindings.findChildViewById(rootView, id);
      if (lltip == null) {
        break missingId;
      }

      id = R.id.spinner_activ;
      Spinner spinnerActiv = ViewBindings.findChildViewById(rootView, id);
      if (spinnerActiv == null) {
        break missingId;
      }

      id = R.id.spinner_speed;
      Spinner spinnerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSpeed == null) {
        break missingId;
      }

      id = R.id.spinner_tip_norm;
      Spinner spinnerTipNorm = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipNorm == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_raschet0;
      RadioButton tipRaschet0 = ViewBindings.findChildViewById(rootView, id);
      if (tipRaschet0 == null) {
        break missingId;
      }

      id = R.id.tip_raschet1;
      RadioButton tipRaschet1 = ViewBindings.findChildViewById(rootView, id);
      if (tipRaschet1 == null) {
        break missingId;
      }

      id = R.id.tv_сalculation_norm;
      TextView tvAlculationNorm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlculationNorm == null) {
        break missingId;
      }

      id = R.id.tv_physical_activity;
      TextView tvPhysicalActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvPhysicalActivity == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // Reached only after all eleven views are found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityMyActivBinding((LinearLayout) rootView, llcalcNorm, lltip, spinnerActiv,
          spinnerSpeed, spinnerTipNorm, tip, tipRaschet0, tipRaschet1, tvAlculationNorm,
          tvPhysicalActivity, tvTarget);
    }
    // Example: if spinner_speed is missing, the break leaves id at R.id.spinner_speed, and the
    // thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
