/*
 * Binds the row_notify layout: a LinearLayout root holding a CheckBox and three TextViews. inflate
 * creates the view tree and forwards it to bind. bind resolves the four children in a fixed order
 * and hands them to the private constructor, so a returned instance has every field set.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class RowNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbActive;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tVtime;

  @NonNull
  public final TextView tVweek;

  private RowNotifyBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbActive,
      @NonNull TextView name, @NonNull TextView tVtime, @NonNull TextView tVweek) {
    this.rootView = rootView;
    this.cbActive = cbActive;
    this.name = name;
    this.tVtime = tVtime;
    this.tVweek = tVweek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent without attaching, so layout parameters come from it while the row
    // stays detached until addView. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cbActive, name, tVtime, tVweek, and the first one missing ends the block. For
    // example, if cbActive and name exist but tVtime does not, id still holds R.id.tVtime and the
    // exception text ends with that view's resource name.
    missingId: {
      id = R.id.cbActive;
      CheckBox cbActive = ViewBindings.findChildViewById(rootView, id);
      if (cbActive == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tVtime;
      TextView tVtime = ViewBindings.findChildViewById(rootView, id);
      if (tVtime == null) {
        break missingId;
      }

      id = R.id.tVweek;
      TextView tVweek = ViewBindings.findChildViewById(rootView, id);
      if (tVweek == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here rather than the missing-id error.
      return new RowNotifyBinding((LinearLayout) rootView, cbActive, name, tVtime, tVweek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
