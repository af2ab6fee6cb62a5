/*
 * Binds the activity_new_post layout: a RelativeLayout root with two buttons, a check box, two
 * edit texts and two LinearLayouts. Callers get an instance from inflate or bind. bind looks up
 * the seven children in order and throws on the first one missing, so no instance exists with a
 * null field.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class ActivityNewPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bSave;

  @NonNull
  public final CheckBox cbPRO;

  @NonNull
  public final EditText eTmsg;

  @NonNull
  public final EditText eTtitle;

  /**
   * linearLayout3 and linearLayout4 are required just like the controls, so removing either id
   * from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  private ActivityNewPostBinding(@NonNull RelativeLayout rootView, @NonNull Button bCancel,
      @NonNull Button bSave, @NonNull CheckBox cbPRO, @NonNull EditText eTmsg,
      @NonNull EditText eTtitle, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bSave = bSave;
    this.cbPRO = cbPRO;
    this.eTmsg = eTmsg;
    this.eTtitle = eTtitle;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters during inflation; attaching happens
    // afterwards by hand, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_new_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPostBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break carries the first missing id to the
    // exception; with eTmsg absent, for example, eTtitle and both LinearLayouts are never
    // searched.
    missingId: {
      id = R.id.bCancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.cbPRO;
      CheckBox cbPRO = ViewBindings.findChildViewById(rootView, id);
      if (cbPRO == null) {
        break missingId;
      }

      id = R.id.eTmsg;
      EditText eTmsg = ViewBindings.findChildViewById(rootView, id);
      if (eTmsg == null) {
        break missingId;
      }

      id = R.id.eTtitle;
      EditText eTtitle = ViewBindings.findChildViewById(rootView, id);
      if (eTtitle == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityNewPostBinding((RelativeLayout) rootView, bCancel, bSave, cbPRO, eTmsg,
          eTtitle, linearLayout3, linearLayout4);
    }
    // The resource name makes the message readable, for example a name of the form
    // package:id/cbPRO when the check box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
