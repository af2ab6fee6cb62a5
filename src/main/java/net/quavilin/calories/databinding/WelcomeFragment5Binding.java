/*
 * Binds the welcome_fragment5 layout, whose root is a FrameLayout and which exposes no child
 * views. Both inflate variants end in bind, which only checks the root for null and casts it.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.quavilin.calories.R;

public final class WelcomeFragment5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WelcomeFragment5Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFragment5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeFragment5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_fragment5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFragment5Binding bind(@NonNull View rootView) {
    // No child ids are resolved, so the only failures are a null view, reported by parameter name
    // alone, and a root that is not a FrameLayout, which fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WelcomeFragment5Binding((FrameLayout) rootView);
  }
}
