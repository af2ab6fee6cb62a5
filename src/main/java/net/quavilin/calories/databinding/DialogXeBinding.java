/*
 * Gives typed access to five child views of the dialog_xe layout: a checkbox, a LinearLayout
 * container, a note label, and a text-input layout and edit field. inflate builds the tree and
 * passes its root to bind, which resolves each child and builds the binding only when all five
 * exist.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogXeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbXE;

  @NonNull
  public final LinearLayout llBgu;

  @NonNull
  public final TextView tvBuNote;

  @NonNull
  public final TextInputLayout xeL;

  @NonNull
  public final TextInputEditText xeVal;

  /**
   * Stores references only; the views stay part of the tree under rootView.
   */
  private DialogXeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbXE,
      @NonNull LinearLayout llBgu, @NonNull TextView tvBuNote, @NonNull TextInputLayout xeL,
      @NonNull TextInputEditText xeVal) {
    this.rootView = rootView;
    this.cbXE = cbXE;
    this.llBgu = llBgu;
    this.tvBuNote = tvBuNote;
    this.xeL = xeL;
    this.xeVal = xeVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself, while the parent, if
    // given, still supplies its layout parameters before the optional manual addView.
    View root = inflater.inflate(R.layout.dialog_xe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run in declaration order, cbXE first. The first null result leaves the block by
    // break and skips the return below.
    missingId: {
      id = R.id.cbXE;
      CheckBox cbXE = ViewBindings.findChildViewById(rootView, id);
      if (cbXE == null) {
        break missingId;
      }

      id = R.id.ll_bgu;
      LinearLayout llBgu = ViewBindings.findChildViewById(rootView, id);
      if (llBgu == null) {
        break missingId;
      }

      id = R.id.tv_bu_note;
      TextView tvBuNote = ViewBindings.findChildViewById(rootView, id);
      if (tvBuNote == null) {
        break missingId;
      }

      id = R.id.xe_l;
      TextInputLayout xeL = ViewBindings.findChildViewById(rootView, id);
      if (xeL == null) {
        break missingId;
      }

      id = R.id.xe_val;
      TextInputEditText xeVal = ViewBindings.findChildViewById(rootView, id);
      if (xeVal == null) {
        break missingId;
      }

      // No type check: a root that is not a LinearLayout throws ClassCastException.
      return new DialogXeBinding((LinearLayout) rootView, cbXE, llBgu, tvBuNote, xeL, xeVal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource name
    // returned by getResourceName, in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
