/*
 * Binds the sootnosheniya_talii_k_rostu layout, a LinearLayout root with five TextViews, to typed
 * fields. Both inflate overloads create the view tree and pass it to bind. bind fetches each
 * TextView by id and stops at the first missing one, throwing with its resource name; otherwise it
 * wraps the root and all five views.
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

public final class SootnosheniyaTaliiKRostuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeightToWaistCalculator;

  @NonNull
  public final TextView tvIndRostTal;

  @NonNull
  public final TextView tvIndRostTalText;

  @NonNull
  public final TextView tvWhtrIndex;

  @NonNull
  public final TextView tvYourIndex;

  private SootnosheniyaTaliiKRostuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeightToWaistCalculator, @NonNull TextView tvIndRostTal,
      @NonNull TextView tvIndRostTalText, @NonNull TextView tvWhtrIndex,
      @NonNull TextView tvYourIndex) {
    this.rootView = rootView;
    this.tvHeightToWaistCalculator = tvHeightToWaistCalculator;
    this.tvIndRostTal = tvIndRostTal;
    this.tvIndRostTalText = tvIndRostTalText;
    this.tvWhtrIndex = tvWhtrIndex;
    this.tvYourIndex = tvYourIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SootnosheniyaTaliiKRostuBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SootnosheniyaTaliiKRostuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attachment happens in the
    // addView below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.sootnosheniya_talii_k_rostu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SootnosheniyaTaliiKRostuBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break means a lookup failed, and id then holds that view's id,
    // for example R.id.tv_whtr_index if only the first three were found.
    missingId: {
      id = R.id.tv_height_to_waist_calculator;
      TextView tvHeightToWaistCalculator = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightToWaistCalculator == null) {
        break missingId;
      }

      id = R.id.tvInd_rost_tal;
      TextView tvIndRostTal = ViewBindings.findChildViewById(rootView, id);
      if (tvIndRostTal == null) {
        break missingId;
      }

      id = R.id.tvInd_rost_tal_text;
      TextView tvIndRostTalText = ViewBindings.findChildViewById(rootView, id);
      if (tvIndRostTalText == null) {
        break missingId;
      }

      id = R.id.tv_whtr_index;
      TextView tvWhtrIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvWhtrIndex == null) {
        break missingId;
      }

      id = R.id.tv_your_index;
      TextView tvYourIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvYourIndex == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view; the cast requires the root to be a
      // LinearLayout.
      return new SootnosheniyaTaliiKRostuBinding((LinearLayout) rootView,
          tvHeightToWaistCalculator, tvIndRostTal, tvIndRostTalText, tvWhtrIndex, tvYourIndex);
    }
    // The id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
