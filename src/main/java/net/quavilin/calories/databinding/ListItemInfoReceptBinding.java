/*
 * Binds the list_item_info_recept layout to its LinearLayout root and three children: osnovLayout,
 * tVName and tVves. inflate creates the tree and hands its root to bind. bind looks up the
 * children in that order and builds the object only when all three are found. Otherwise it throws
 * a NullPointerException with the resource name of the first missing child.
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

public final class ListItemInfoReceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout osnovLayout;

  @NonNull
  public final TextView tVName;

  @NonNull
  public final TextView tVves;

  private ListItemInfoReceptBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout osnovLayout, @NonNull TextView tVName, @NonNull TextView tVves) {
    this.rootView = rootView;
    this.osnovLayout = osnovLayout;
    this.tVName = tVName;
    this.tVves = tVves;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInfoReceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInfoReceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root rather than the parent. When
    // attachToParent is true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.list_item_info_recept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInfoReceptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.osnov_layout;
      // Every lookup yields null when no view under rootView has the id, and that null is the
      // signal to leave the block.
      LinearLayout osnovLayout = ViewBindings.findChildViewById(rootView, id);
      if (osnovLayout == null) {
        break missingId;
      }

      id = R.id.tVName;
      TextView tVName = ViewBindings.findChildViewById(rootView, id);
      if (tVName == null) {
        break missingId;
      }

      id = R.id.tVves;
      TextView tVves = ViewBindings.findChildViewById(rootView, id);
      if (tVves == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires a LinearLayout root.
      return new ListItemInfoReceptBinding((LinearLayout) rootView, osnovLayout, tVName, tVves);
    }
    // Resolves the id of the failed lookup to its resource name. For example, if tVName is absent,
    // the message names tVName, even when tVves is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
