/*
 * Wraps the activity_marathon_pay layout and exposes only its ConstraintLayout root through
 * getRoot; inflate creates the view and bind checks it and casts it.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.quavilin.calories.R;

public final class ActivityMarathonPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMarathonPayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarathonPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarathonPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_marathon_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarathonPayBinding bind(@NonNull View rootView) {
    // No child views are looked up, so this check alone rejects a null root with a named
    // exception; a root that is not a ConstraintLayout fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMarathonPayBinding((ConstraintLayout) rootView);
  }
}
