/*
 * Binds the simple_dropdown_item_2line layout, a LinearLayout holding two TextViews, to typed
 * fields; inflate creates the views and bind resolves tVName and then text2 by id, throwing if
 * either is absent.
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

public final class SimpleDropdownItem2lineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tVName;

  @NonNull
  public final TextView text2;

  private SimpleDropdownItem2lineBinding(@NonNull LinearLayout rootView, @NonNull TextView tVName,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.tVName = tVName;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDropdownItem2lineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleDropdownItem2lineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. When attachToParent is true the root
    // is added by hand below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.simple_dropdown_item_2line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDropdownItem2lineBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips the constructor, and id still names the view not found,
    // for example R.id.text2 when only tVName exists.
    missingId: {
      id = R.id.tVName;
      TextView tVName = ViewBindings.findChildViewById(rootView, id);
      if (tVName == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new SimpleDropdownItem2lineBinding((LinearLayout) rootView, tVName, text2);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
