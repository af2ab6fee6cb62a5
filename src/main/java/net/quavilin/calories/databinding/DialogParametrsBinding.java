/*
 * Wraps the dialog_parametrs layout, whose binding exposes only its LinearLayout root and no child
 * views. Both inflate overloads end in bind, which does no lookups.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.quavilin.calories.R;

public final class DialogParametrsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogParametrsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParametrsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParametrsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_parametrs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParametrsBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, and casting null succeeds. This check is the only
    // thing that stops a binding holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new DialogParametrsBinding((LinearLayout) rootView);
  }
}
