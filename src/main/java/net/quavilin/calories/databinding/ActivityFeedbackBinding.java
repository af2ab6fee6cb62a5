/*
 * Holds typed references to the views of the activity_feedback layout so callers read fields
 * instead of calling findViewById. Callers get an instance from one of the inflate methods or by
 * passing an already inflated root to bind, and inflate always ends in bind. bind looks up each
 * required child in a fixed order and refuses to build the object if any one is absent, so every
 * public field is non-null once an instance exists. The fields are final and are set only in the
 * private constructor.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bSend;

  @NonNull
  public final TextInputLayout llTvEmail;

  @NonNull
  public final TextInputLayout llTvMsg;

  @NonNull
  public final TextInputLayout llTvSubject;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText tvEmail;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextInputEditText tvMsg;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextInputEditText tvSubject;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button bSend,
      @NonNull TextInputLayout llTvEmail, @NonNull TextInputLayout llTvMsg,
      @NonNull TextInputLayout llTvSubject, @NonNull ProgressBar pb, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText tvEmail, @NonNull TextView tvInfo, @NonNull TextInputEditText tvMsg,
      @NonNull TextView tvNote, @NonNull TextInputEditText tvSubject) {
    this.rootView = rootView;
    this.bSend = bSend;
    this.llTvEmail = llTvEmail;
    this.llTvMsg = llTvMsg;
    this.llTvSubject = llTvSubject;
    this.pb = pb;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvInfo = tvInfo;
    this.tvMsg = tvMsg;
    this.tvNote = tvNote;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so a given parent only supplies
   * layout parameters; the view is added by hand afterwards. Passing true with a null parent fails
   * with a NullPointerException at addView.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the first absent view
    // in this order, and later views are never searched. For example, if ll_tvMsg is missing, the
    // search stops there and the message names ll_tvMsg even if tvSubject is missing too.
    missingId: {
      id = R.id.bSend;
      Button bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.ll_tvEmail;
      TextInputLayout llTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (llTvEmail == null) {
        break missingId;
      }

      id = R.id.ll_tvMsg;
      TextInputLayout llTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (llTvMsg == null) {
        break missingId;
      }

      id = R.id.ll_tvSubject;
      TextInputLayout llTvSubject = ViewBindings.findChildViewById(rootView, id);
      if (llTvSubject == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextInputEditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextInputEditText tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextInputEditText tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, bSend, llTvEmail, llTvMsg,
          llTvSubject, pb, toolbar, tvEmail, tvInfo, tvMsg, tvNote, tvSubject);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
