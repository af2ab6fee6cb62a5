/*
 * Gives typed access to the layout_prize layout: a RelativeLayout root, a RecyclerView called
 * listgrid and an inner RelativeLayout. inflate builds the view tree and hands its root to bind.
 * bind checks listgrid first and relativeLayout second, and throws a NullPointerException naming
 * the first one not found, so a returned instance always has both fields set.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class LayoutPrizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listgrid;

  @NonNull
  public final RelativeLayout relativeLayout;

  private LayoutPrizeBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView listgrid,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.listgrid = listgrid;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root, not the parent, reaches bind. The parent
    // only supplies layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listgrid;
      // A null result here means no view under rootView has the listgrid id.
      RecyclerView listgrid = ViewBindings.findChildViewById(rootView, id);
      if (listgrid == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type fails here with a
      // ClassCastException, even after both lookups have succeeded.
      return new LayoutPrizeBinding((RelativeLayout) rootView, listgrid, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
