/*
 * Binds the dialog_chat_person layout: two CheckBoxes, three EditTexts and two TextViews under a
 * LinearLayout root. inflate builds the tree and delegates to bind, which checks the seven
 * children in field order and either returns the binding or throws for the first absent id. The
 * binding stores references only; callers read and change the inputs through the public fields.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class DialogChatPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cBrost;

  @NonNull
  public final CheckBox cBves;

  @NonNull
  public final EditText eBottom;

  @NonNull
  public final EditText eTcity;

  @NonNull
  public final EditText eTname;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  private DialogChatPersonBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cBrost,
      @NonNull CheckBox cBves, @NonNull EditText eBottom, @NonNull EditText eTcity,
      @NonNull EditText eTname, @NonNull TextView textView25, @NonNull TextView textView26) {
    this.rootView = rootView;
    this.cBrost = cBrost;
    this.cBves = cBves;
    this.eBottom = eBottom;
    this.eTcity = eTcity;
    this.eTname = eTname;
    this.textView25 = textView25;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters only. With
    // attachToParent true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_chat_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatPersonBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the missing child. For example, it
    // holds the id of eTcity when cBrost, cBves and eBottom were found but eTcity was not.
    int id;
    missingId: {
      id = R.id.cBrost;
      CheckBox cBrost = ViewBindings.findChildViewById(rootView, id);
      if (cBrost == null) {
        break missingId;
      }

      id = R.id.cBves;
      CheckBox cBves = ViewBindings.findChildViewById(rootView, id);
      if (cBves == null) {
        break missingId;
      }

      id = R.id.eBottom;
      EditText eBottom = ViewBindings.findChildViewById(rootView, id);
      if (eBottom == null) {
        break missingId;
      }

      id = R.id.eTcity;
      EditText eTcity = ViewBindings.findChildViewById(rootView, id);
      if (eTcity == null) {
        break missingId;
      }

      id = R.id.eTname;
      EditText eTname = ViewBindings.findChildViewById(rootView, id);
      if (eTname == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. It is reached only after all seven
      // children were found, so a wrong root type never masks a missing child.
      return new DialogChatPersonBinding((LinearLayout) rootView, cBrost, cBves, eBottom, eTcity,
          eTname, textView25, textView26);
    }
    // The resource name is computed only on failure, so a successful bind never resolves names
    // from the resource table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
