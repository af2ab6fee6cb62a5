/*
 * Wraps the activity_info_prize layout, whose only bound view is its RelativeLayout root; inflate
 * builds the view and hands it to bind, which checks it and casts it.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.quavilin.calories.R;

public final class ActivityInfoPrizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityInfoPrizeBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoPrizeBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this is the only check that rejects a null root with
    // a named exception; a root that is not a RelativeLayout fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityInfoPrizeBinding((RelativeLayout) rootView);
  }
}
