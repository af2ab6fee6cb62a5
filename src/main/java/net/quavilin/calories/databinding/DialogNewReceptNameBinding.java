/*
 * Gives typed access to the two required child views of the dialog_new_recept_name resource: the
 * TextInputEditText TIname and the TextView tVtitle. Each inflate overload builds the tree and
 * hands it to bind. bind finds both children by id, throws naming the first one absent, and
 * otherwise wraps them with the LinearLayout root.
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

import com.google.android.material.textfield.TextInputEditText;

import net.quavilin.calories.R;

public final class DialogNewReceptNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText TIname;

  @NonNull
  public final TextView tVtitle;

  private DialogNewReceptNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText TIname, @NonNull TextView tVtitle) {
    this.rootView = rootView;
    this.TIname = TIname;
    this.tVtitle = tVtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewReceptNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewReceptNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here because attachToRoot is false; attachToParent
    // true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_new_recept_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewReceptNameBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and reaches the error lines with id set to the failed lookup,
    // checking TIname first and then tVtitle.
    missingId: {
      id = R.id.TIname;
      TextInputEditText TIname = ViewBindings.findChildViewById(rootView, id);
      if (TIname == null) {
        break missingId;
      }

      id = R.id.tVtitle;
      TextView tVtitle = ViewBindings.findChildViewById(rootView, id);
      if (tVtitle == null) {
        break missingId;
      }

      return new DialogNewReceptNameBinding((LinearLayout) rootView, TIname, tVtitle);
    }
    // For a missing tVtitle this yields net.quavilin.calories:id/tVtitle, the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
