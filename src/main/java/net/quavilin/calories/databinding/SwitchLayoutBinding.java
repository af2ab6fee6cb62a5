/*
 * Binds the switch_layout layout, a RelativeLayout root with one SwitchCompat, to typed fields;
 * inflate creates the tree and bind finds switchForActionBar by id or throws naming that id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class SwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat switchForActionBar;

  private SwitchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat switchForActionBar) {
    this.rootView = rootView;
    this.switchForActionBar = switchForActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but is told not to attach, so the root takes parent-derived layout
    // params. The addView below attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, any break out of this block means switchForActionBar was not
    // found under the root.
    missingId: {
      id = R.id.switchForActionBar;
      SwitchCompat switchForActionBar = ViewBindings.findChildViewById(rootView, id);
      if (switchForActionBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new SwitchLayoutBinding((RelativeLayout) rootView, switchForActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
