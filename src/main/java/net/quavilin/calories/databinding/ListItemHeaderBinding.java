/*
 * Gives typed access to the list_item_header layout: a LinearLayout root that holds a plain View
 * named line, two inner LinearLayouts and seven text views, each kept in a final field. Instances
 * come only from bind, called directly or through inflate. bind succeeds only after all ten
 * lookups return a view, so no field is ever null. When a lookup fails, the id of that view is
 * turned into its resource name and thrown in a NullPointerException.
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

public final class ListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearBGU;

  @NonNull
  public final LinearLayout osnovLayout;

  @NonNull
  public final TextView tVSumB;

  @NonNull
  public final TextView tVSumG;

  @NonNull
  public final TextView tVSumU;

  @NonNull
  public final TextView tVSumVes;

  @NonNull
  public final TextView tVsumkkal;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSumXE;

  /**
   * Private, so the non-null guarantee set up by bind cannot be bypassed.
   */
  private ListItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout linearBGU, @NonNull LinearLayout osnovLayout, @NonNull TextView tVSumB,
      @NonNull TextView tVSumG, @NonNull TextView tVSumU, @NonNull TextView tVSumVes,
      @NonNull TextView tVsumkkal, @NonNull TextView title, @NonNull TextView tvSumXE) {
    this.rootView = rootView;
    this.line = line;
    this.linearBGU = linearBGU;
    this.osnovLayout = osnovLayout;
    this.tVSumB = tVSumB;
    this.tVSumG = tVSumG;
    this.tVSumU = tVSumU;
    this.tVSumVes = tVSumVes;
    this.tVsumkkal = tVsumkkal;
    this.title = title;
    this.tvSumXE = tvSumXE;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent so that inflate returns this layout's own
    // root. Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten children in declaration order, and the first one absent decides the error.
   * For example, if linearBGU and title are both missing, the exception names linearBGU, because
   * it is checked second and title ninth.
   */
  @NonNull
  public static ListItemHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line;
      // Each lookup returns null when no view under rootView has that id, and each following check
      // tests for exactly that.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linearBGU;
      LinearLayout linearBGU = ViewBindings.findChildViewById(rootView, id);
      if (linearBGU == null) {
        break missingId;
      }

      id = R.id.osnov_layout;
      LinearLayout osnovLayout = ViewBindings.findChildViewById(rootView, id);
      if (osnovLayout == null) {
        break missingId;
      }

      id = R.id.tVSumB;
      TextView tVSumB = ViewBindings.findChildViewById(rootView, id);
      if (tVSumB == null) {
        break missingId;
      }

      id = R.id.tVSumG;
      TextView tVSumG = ViewBindings.findChildViewById(rootView, id);
      if (tVSumG == null) {
        break missingId;
      }

      id = R.id.tVSumU;
      TextView tVSumU = ViewBindings.findChildViewById(rootView, id);
      if (tVSumU == null) {
        break missingId;
      }

      id = R.id.tVSumVes;
      TextView tVSumVes = ViewBindings.findChildViewById(rootView, id);
      if (tVSumVes == null) {
        break missingId;
      }

      id = R.id.tVsumkkal;
      TextView tVsumkkal = ViewBindings.findChildViewById(rootView, id);
      if (tVsumkkal == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvSumXE;
      TextView tvSumXE = ViewBindings.findChildViewById(rootView, id);
      if (tvSumXE == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires a LinearLayout root; any
      // other root type throws a ClassCastException here.
      return new ListItemHeaderBinding((LinearLayout) rootView, line, linearBGU, osnovLayout,
          tVSumB, tVSumG, tVSumU, tVSumVes, tVsumkkal, title, tvSumXE);
    }
    // id keeps the value assigned just before the lookup that failed, so the name resolved here is
    // always the one that caused the exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
