/*
 * Gives typed access to the thirteen required child views of the dialog_new_notice resource: two
 * TextInputEditTexts, two TextInputLayouts, seven CheckedTextViews and two TextViews. Both inflate
 * overloads create the view tree and defer to bind, the only caller of the private constructor.
 * bind checks the children one at a time in field order. On the first one it cannot find, it
 * throws with that view's resource name, so a returned binding never holds a null field.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogNewNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText TIname;

  @NonNull
  public final CheckedTextView cTV1;

  @NonNull
  public final CheckedTextView cTV2;

  @NonNull
  public final CheckedTextView cTV3;

  @NonNull
  public final CheckedTextView cTV4;

  @NonNull
  public final CheckedTextView cTV5;

  @NonNull
  public final CheckedTextView cTV6;

  @NonNull
  public final CheckedTextView cTV7;

  @NonNull
  public final TextInputLayout llTIname;

  /**
   * Bound from id ll_tVtime; the field name differs from the id in letter case.
   */
  @NonNull
  public final TextInputLayout llTVtime;

  /**
   * Found under id tVtime but typed as a TextInputEditText, not a plain TextView.
   */
  @NonNull
  public final TextInputEditText tVtime;

  @NonNull
  public final TextView tVtitle;

  @NonNull
  public final TextView tvSelectWeekdayRepeat;

  private DialogNewNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText TIname, @NonNull CheckedTextView cTV1,
      @NonNull CheckedTextView cTV2, @NonNull CheckedTextView cTV3, @NonNull CheckedTextView cTV4,
      @NonNull CheckedTextView cTV5, @NonNull CheckedTextView cTV6, @NonNull CheckedTextView cTV7,
      @NonNull TextInputLayout llTIname, @NonNull TextInputLayout llTVtime,
      @NonNull TextInputEditText tVtime, @NonNull TextView tVtitle,
      @NonNull TextView tvSelectWeekdayRepeat) {
    this.rootView = rootView;
    this.TIname = TIname;
    this.cTV1 = cTV1;
    this.cTV2 = cTV2;
    this.cTV3 = cTV3;
    this.cTV4 = cTV4;
    this.cTV5 = cTV5;
    this.cTV6 = cTV6;
    this.cTV7 = cTV7;
    this.llTIname = llTIname;
    this.llTVtime = llTVtime;
    this.tVtime = tVtime;
    this.tVtitle = tVtitle;
    this.tvSelectWeekdayRepeat = tvSelectWeekdayRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is requested it happens through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewNoticeBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can report exactly which id was absent.
    int id;
    // Any break leaves this labeled block and skips the return. The thirteen lookups run in field
    // order, so if cTV3 and tVtime are both absent, only cTV3 is reported.
    missingId: {
      id = R.id.TIname;
      TextInputEditText TIname = ViewBindings.findChildViewById(rootView, id);
      if (TIname == null) {
        break missingId;
      }

      // The seven CheckedTextViews are looked up one by one, cTV1 through cTV7; each is required,
      // so removing any of them from the layout makes bind throw.
      id = R.id.cTV1;
      CheckedTextView cTV1 = ViewBindings.findChildViewById(rootView, id);
      if (cTV1 == null) {
        break missingId;
      }

      id = R.id.cTV2;
      CheckedTextView cTV2 = ViewBindings.findChildViewById(rootView, id);
      if (cTV2 == null) {
        break missingId;
      }

      id = R.id.cTV3;
      CheckedTextView cTV3 = ViewBindings.findChildViewById(rootView, id);
      if (cTV3 == null) {
        break missingId;
      }

      id = R.id.cTV4;
      CheckedTextView cTV4 = ViewBindings.findChildViewById(rootView, id);
      if (cTV4 == null) {
        break missingId;
      }

      id = R.id.cTV5;
      CheckedTextView cTV5 = ViewBindings.findChildViewById(rootView, id);
      if (cTV5 == null) {
        break missingId;
      }

      id = R.id.cTV6;
      CheckedTextView cTV6 = ViewBindings.findChildViewById(rootView, id);
      if (cTV6 == null) {
        break missingId;
      }

      id = R.id.cTV7;
      CheckedTextView cTV7 = ViewBindings.findChildViewById(rootView, id);
      if (cTV7 == null) {
        break missingId;
      }

      id = R.id.ll_TIname;
      TextInputLayout llTIname = ViewBindings.findChildViewById(rootView, id);
      if (llTIname == null) {
        break missingId;
      }

      id = R.id.ll_tVtime;
      TextInputLayout llTVtime = ViewBindings.findChildViewById(rootView, id);
      if (llTVtime == null) {
        break missingId;
      }

      id = R.id.tVtime;
      TextInputEditText tVtime = ViewBindings.findChildViewById(rootView, id);
      if (tVtime == null) {
        break missingId;
      }

      id = R.id.tVtitle;
      TextView tVtitle = ViewBindings.findChildViewById(rootView, id);
      if (tVtitle == null) {
        break missingId;
      }

      id = R.id.tv_select_weekday_repeat;
      TextView tvSelectWeekdayRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectWeekdayRepeat == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root has another type,
      // even after every child was found.
      return new DialogNewNoticeBinding((LinearLayout) rootView, TIname, cTV1, cTV2, cTV3, cTV4,
          cTV5, cTV6, cTV7, llTIname, llTVtime, tVtime, tVtitle, tvSelectWeekdayRepeat);
    }
    // getResourceName yields the package:type/entry form, for example
    // net.quavilin.calories:id/tv_select_weekday_repeat when that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never see a partly bound dialog.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
