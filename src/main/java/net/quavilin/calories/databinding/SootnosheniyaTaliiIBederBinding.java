/*
 * Binds the sootnosheniya_talii_i_beder layout, a LinearLayout root with five TextViews, to typed
 * public fields. inflate creates the view tree from the layout resource and always hands it to
 * bind. bind resolves each TextView by id in a fixed order and builds the binding only if all five
 * are present; otherwise it throws, naming the first absent id.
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

public final class SootnosheniyaTaliiIBederBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIfFigureIsHigherThenThisIndicatesObesity;

  @NonNull
  public final TextView tvIndTalBeder;

  @NonNull
  public final TextView tvIndTalBederText;

  @NonNull
  public final TextView tvTheRatioWaistAndHips;

  @NonNull
  public final TextView tvYourIndex1;

  private SootnosheniyaTaliiIBederBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIfFigureIsHigherThenThisIndicatesObesity,
      @NonNull TextView tvIndTalBeder, @NonNull TextView tvIndTalBederText,
      @NonNull TextView tvTheRatioWaistAndHips, @NonNull TextView tvYourIndex1) {
    this.rootView = rootView;
    this.tvIfFigureIsHigherThenThisIndicatesObesity = tvIfFigureIsHigherThenThisIndicatesObesity;
    this.tvIndTalBeder = tvIndTalBeder;
    this.tvIndTalBederText = tvIndTalBederText;
    this.tvTheRatioWaistAndHips = tvTheRatioWaistAndHips;
    this.tvYourIndex1 = tvYourIndex1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SootnosheniyaTaliiIBederBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SootnosheniyaTaliiIBederBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached by the addView below, not by the
    // inflater, so it is added once and only when attachToParent is true.
    View root = inflater.inflate(R.layout.sootnosheniya_talii_i_beder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SootnosheniyaTaliiIBederBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it still names the view that was
    // not found.
    int id;
    missingId: {
      // Lookups run in declaration order. With two views missing, only the earlier one is
      // reported, for example tv_if__figure_is_higher_then_this_indicates_obesity rather than
      // tv_your_index1.
      id = R.id.tv_if__figure_is_higher_then_this_indicates_obesity;
      TextView tvIfFigureIsHigherThenThisIndicatesObesity = ViewBindings.findChildViewById(rootView, id);
      if (tvIfFigureIsHigherThenThisIndicatesObesity == null) {
        break missingId;
      }

      id = R.id.tvInd_tal_beder;
      TextView tvIndTalBeder = ViewBindings.findChildViewById(rootView, id);
      if (tvIndTalBeder == null) {
        break missingId;
      }

      id = R.id.tvInd_tal_beder_text;
      TextView tvIndTalBederText = ViewBindings.findChildViewById(rootView, id);
      if (tvIndTalBederText == null) {
        break missingId;
      }

      id = R.id.tv_the_ratio_waist_and_hips;
      TextView tvTheRatioWaistAndHips = ViewBindings.findChildViewById(rootView, id);
      if (tvTheRatioWaistAndHips == null) {
        break missingId;
      }

      id = R.id.tv_your_index1;
      TextView tvYourIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (tvYourIndex1 == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new SootnosheniyaTaliiIBederBinding((LinearLayout) rootView,
          tvIfFigureIsHigherThenThisIndicatesObesity, tvIndTalBeder, tvIndTalBederText,
          tvTheRatioWaistAndHips, tvYourIndex1);
    }
    // getResourceName yields a name of the form package:id/entry for the message, so the absent
    // view can be read straight from the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
