/*
 * Gives typed access to the five required child views of the dialog_new_meals resource: a
 * TextInputEditText, a TextInputLayout, two TextViews and a TimePicker. The inflate overloads
 * build the tree and hand it to bind. bind looks up each child by id and constructs the binding
 * only when all five are present; otherwise it throws with the name of the first missing id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogNewMealsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText TIname;

  @NonNull
  public final TextInputLayout llTIname;

  @NonNull
  public final TextView tVtitle;

  @NonNull
  public final TimePicker timePicker1;

  @NonNull
  public final TextView tvSetTimeToStartAction;

  /**
   * Private, so that every instance comes from bind with all five views already found.
   */
  private DialogNewMealsBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText TIname,
      @NonNull TextInputLayout llTIname, @NonNull TextView tVtitle,
      @NonNull TimePicker timePicker1, @NonNull TextView tvSetTimeToStartAction) {
    this.rootView = rootView;
    this.TIname = TIname;
    this.llTIname = llTIname;
    this.tVtitle = tVtitle;
    this.timePicker1 = timePicker1;
    this.tvSetTimeToStartAction = tvSetTimeToStartAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewMealsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewMealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from it
    // without adding the view; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_new_meals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewMealsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return to the error lines, where id still holds the id
    // that failed. Lookups run TIname, ll_TIname, tVtitle, timePicker1, then
    // tv_set_time_to_start_action, and that order decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.TIname;
      TextInputEditText TIname = ViewBindings.findChildViewById(rootView, id);
      if (TIname == null) {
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

      id = R.id.timePicker1;
      TimePicker timePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (timePicker1 == null) {
        break missingId;
      }

      id = R.id.tv_set_time_to_start_action;
      TextView tvSetTimeToStartAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTimeToStartAction == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of dialog_new_meals is not a LinearLayout.
      return new DialogNewMealsBinding((LinearLayout) rootView, TIname, llTIname, tVtitle,
          timePicker1, tvSetTimeToStartAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
