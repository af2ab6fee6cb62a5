/*
 * Binds the welcome_fragment4 layout to typed final fields: an ImageView, four TextInputLayout
 * wrappers, four TextInputEditText fields, a Spinner and six TextViews. The inflate variants
 * inflate the layout and pass the root to bind, which resolves sixteen child ids in a fixed order
 * inside a labeled block. The first id with no matching descendant breaks to a single
 * NullPointerException naming it, while success returns a binding whose rootView and
 * welcomeFragment are the same cast LinearLayout.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Immutable holder: all eighteen fields are final and set only in the private constructor that
 * bind calls.
 */
public final class WelcomeFragment4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  /**
   * bind looks up each wrapper and its edit text independently by id; it does not check that rost
   * sits inside llRost, and the same holds for the other wrapper and field pairs.
   */
  @NonNull
  public final TextInputLayout llRost;

  @NonNull
  public final TextInputLayout llTVName;

  @NonNull
  public final TextInputLayout llVes;

  @NonNull
  public final TextInputLayout llVozrast;

  @NonNull
  public final TextInputEditText rost;

  /**
   * Obtained only by id lookup. bind sets no adapter or selection on it, so its contents depend on
   * the layout and on callers.
   */
  @NonNull
  public final Spinner spinnerSex;

  @NonNull
  public final TextInputEditText tVName;

  @NonNull
  public final TextView tvGlobalName;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep1Notes;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep2Notes;

  @NonNull
  public final TextView tvStepsToMakeYourMeter;

  @NonNull
  public final TextInputEditText ves;

  @NonNull
  public final TextInputEditText vozrast;

  @NonNull
  public final LinearLayout welcomeFragment;

  /**
   * Arguments are positional. Four TextInputLayouts, four TextInputEditTexts and six TextViews
   * share types, so reordering arguments in bind would compile and silently mismatch fields.
   */
  private WelcomeFragment4Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextInputLayout llRost, @NonNull TextInputLayout llTVName,
      @NonNull TextInputLayout llVes, @NonNull TextInputLayout llVozrast,
      @NonNull TextInputEditText rost, @NonNull Spinner spinnerSex, @NonNull TextInputEditText tVName,
      @NonNull TextView tvGlobalName, @NonNull TextView tvStep1, @NonNull TextView tvStep1Notes,
      @NonNull TextView tvStep2, @NonNull TextView tvStep2Notes,
      @NonNull TextView tvStepsToMakeYourMeter, @NonNull TextInputEditText ves,
      @NonNull TextInputEditText vozrast, @NonNull LinearLayout welcomeFragment) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.llRost = llRost;
    this.llTVName = llTVName;
    this.llVes = llVes;
    this.llVozrast = llVozrast;
    this.rost = rost;
    this.spinnerSex = spinnerSex;
    this.tVName = tVName;
    this.tvGlobalName = tvGlobalName;
    this.tvStep1 = tvStep1;
    this.tvStep1Notes = tvStep1Notes;
    this.tvStep2 = tvStep2;
    this.tvStep2Notes = tvStep2Notes;
    this.tvStepsToMakeYourMeter = tvStepsToMakeYourMeter;
    this.ves = ves;
    this.vozrast = vozrast;
    this.welcomeFragment = welcomeFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached; the
   * caller must place getRoot in a hierarchy.
   */
  @NonNull
  public static WelcomeFragment4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false in the LayoutInflater call, so the parent only shapes layout params.
   * The manual addView keeps the inflated root, not the parent LayoutInflater returns on attach,
   * as the view passed to bind.
   */
  @NonNull
  public static WelcomeFragment4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_fragment4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFragment4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here, leaving id set to that lookup's id. For example, if ll_ves
    // and vozrast are both missing, ll_ves is checked earlier, so the message names ll_ves.
    missingId: {
      id = R.id.img_logo;
      // The generic lookup result is cast to the declared variable type, so a view with this id of
      // an unrelated class fails with ClassCastException rather than the missing-view message.
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.ll_rost;
      TextInputLayout llRost = ViewBindings.findChildViewById(rootView, id);
      if (llRost == null) {
        break missingId;
      }

      id = R.id.ll_tVName;
      TextInputLayout llTVName = ViewBindings.findChildViewById(rootView, id);
      if (llTVName == null) {
        break missingId;
      }

      id = R.id.ll_ves;
      TextInputLayout llVes = ViewBindings.findChildViewById(rootView, id);
      if (llVes == null) {
        break missingId;
      }

      id = R.id.ll_vozrast;
      TextInputLayout llVozrast = ViewBindings.findChildViewById(rootView, id);
      if (llVozrast == null) {
        break missingId;
      }

      id = R.id.rost;
      TextInputEditText rost = ViewBindings.findChildViewById(rootView, id);
      if (rost == null) {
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

      id = R.id.tv_global_name;
      TextView tvGlobalName = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalName == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step1_notes;
      TextView tvStep1Notes = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Notes == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step2_notes;
      TextView tvStep2Notes = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Notes == null) {
        break missingId;
      }

      id = R.id.tv_steps_to_make_your_meter;
      TextView tvStepsToMakeYourMeter = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsToMakeYourMeter == null) {
        break missingId;
      }

      id = R.id.ves;
      TextInputEditText ves = ViewBindings.findChildViewById(rootView, id);
      if (ves == null) {
        break missingId;
      }

      id = R.id.vozrast;
      TextInputEditText vozrast = ViewBindings.findChildViewById(rootView, id);
      if (vozrast == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. A root that is not a LinearLayout fails
      // here with ClassCastException, and the same object is passed as both rootView and
      // welcomeFragment.
      LinearLayout welcomeFragment = (LinearLayout) rootView;

      return new WelcomeFragment4Binding((LinearLayout) rootView, imgLogo, llRost, llTVName, llVes,
          llVozrast, rost, spinnerSex, tVName, tvGlobalName, tvStep1, tvStep1Notes, tvStep2,
          tvStep2Notes, tvStepsToMakeYourMeter, ves, vozrast, welcomeFragment);
    }
    // getResourceName expands the numeric id into its full package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
