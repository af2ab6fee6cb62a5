/*
 * Wraps the dialog_new_sport layout, whose root is a LinearLayout holding two text inputs in
 * TextInputLayout wrappers and a title TextView, in an object with typed fields. Both inflate
 * overloads end in bind, and bind is also public for a root view that already exists. bind looks
 * up all five children by id and builds the binding only when every one is found, so a built
 * instance never holds a null view.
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
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogNewSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText TIkkal;

  @NonNull
  public final TextInputEditText TIname;

  @NonNull
  public final TextInputLayout llTIkkal;

  @NonNull
  public final TextInputLayout llTIname;

  @NonNull
  public final TextView tVtitle;

  /**
   * Private, so bind is the only way an instance gets created.
   */
  private DialogNewSportBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText TIkkal,
      @NonNull TextInputEditText TIname, @NonNull TextInputLayout llTIkkal,
      @NonNull TextInputLayout llTIname, @NonNull TextView tVtitle) {
    this.rootView = rootView;
    this.TIkkal = TIkkal;
    this.TIname = TIname;
    this.llTIkkal = llTIkkal;
    this.llTIname = llTIname;
    this.tVtitle = tVtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewSportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so inflate returns the layout root rather than the parent, and bind
    // always gets the dialog root; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_new_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewSportBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.TIkkal;
      TextInputEditText TIkkal = ViewBindings.findChildViewById(rootView, id);
      if (TIkkal == null) {
        break missingId;
      }

      id = R.id.TIname;
      TextInputEditText TIname = ViewBindings.findChildViewById(rootView, id);
      if (TIname == null) {
        break missingId;
      }

      id = R.id.ll_TIkkal;
      TextInputLayout llTIkkal = ViewBindings.findChildViewById(rootView, id);
      if (llTIkkal == null) {
        break missingId;
      }

      id = R.id.ll_TIname;
      TextInputLayout llTIname = ViewBindings.findChildViewById(rootView, id);
      if (llTIname == null) {
        break missingId;
      }

      id = R.id.tVtitle;
      TextView tVtitle = ViewBindings.findChildViewById(rootView, id);
      if (tVtitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout. Any other root type fails
      // here with a ClassCastException, even after all five children were found.
      return new DialogNewSportBinding((LinearLayout) rootView, TIkkal, TIname, llTIkkal, llTIname,
          tVtitle);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing TIname is
    // reported as "Missing required view with ID: net.quavilin.calories:id/TIname".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
