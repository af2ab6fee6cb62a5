/*
 * Binds the dialog_filter_prod layout, whose one named child is a LinearLayout with id ll_root,
 * alongside the LinearLayout root. inflate delegates to bind, which throws a NullPointerException
 * naming ll_root if that child is absent.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class DialogFilterProdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  private DialogFilterProdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterProdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterProdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_prod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterProdBinding bind(@NonNull View rootView) {
    // findChildViewById looks only below the root, so an ll_root id on the root itself does not
    // satisfy this lookup. As a result, llRoot is always a different view from getRoot().
    int id = R.id.ll_root;
    LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
    if (llRoot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogFilterProdBinding((LinearLayout) rootView, llRoot);
  }
}
