/*
 * Binds the imt layout, a LinearLayout root with five required TextViews. inflate builds the tree
 * and passes its root to bind. bind looks the five views up in order and builds the holder only
 * when all are found. Otherwise it throws with the first missing ID's resource name. Callers set
 * or read text through the public fields.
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

/**
 * Holds the root and the five text views from one bound tree; no field is reassigned after
 * construction.
 */
public final class ImtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBodyMassIndex;

  @NonNull
  public final TextView tvBodyMassIndexFull;

  @NonNull
  public final TextView tvIndImt;

  @NonNull
  public final TextView tvIndImtText;

  @NonNull
  public final TextView tvYourIndex2;

  /**
   * Called only from bind after all five lookups succeeded, so no field is null.
   */
  private ImtBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBodyMassIndex,
      @NonNull TextView tvBodyMassIndexFull, @NonNull TextView tvIndImt,
      @NonNull TextView tvIndImtText, @NonNull TextView tvYourIndex2) {
    this.rootView = rootView;
    this.tvBodyMassIndex = tvBodyMassIndex;
    this.tvBodyMassIndexFull = tvBodyMassIndexFull;
    this.tvIndImt = tvIndImt;
    this.tvIndImtText = tvIndImtText;
    this.tvYourIndex2 = tvYourIndex2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.imt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImtBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the failing ID, skipping construction and
    // reaching the throw.
    missingId: {
      id = R.id.tv_body_mass_index;
      // Searches only below rootView; a missing ID yields null, and a view that is not a TextView
      // makes this assignment throw ClassCastException.
      TextView tvBodyMassIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyMassIndex == null) {
        break missingId;
      }

      id = R.id.tv_body_mass_index_full;
      TextView tvBodyMassIndexFull = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyMassIndexFull == null) {
        break missingId;
      }

      // The layout ID is spelled tvInd_imt while the field is tvIndImt. Searching the layout files
      // needs the ID spelling.
      id = R.id.tvInd_imt;
      TextView tvIndImt = ViewBindings.findChildViewById(rootView, id);
      if (tvIndImt == null) {
        break missingId;
      }

      id = R.id.tvInd_imt_text;
      TextView tvIndImtText = ViewBindings.findChildViewById(rootView, id);
      if (tvIndImtText == null) {
        break missingId;
      }

      id = R.id.tv_your_index2;
      TextView tvYourIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (tvYourIndex2 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ImtBinding((LinearLayout) rootView, tvBodyMassIndex, tvBodyMassIndexFull, tvIndImt,
          tvIndImtText, tvYourIndex2);
    }
    // For example, if only tv_your_index2 is missing, the four earlier lookups pass and the name
    // reported ends in id/tv_your_index2.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking one of the five IDs fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
