/*
 * Binds the activity_log layout: a LinearLayout root with two buttons and one text view, all
 * looked up by bind when the object is created. Both inflate overloads end in bind, so a layout
 * lacking any of the three ids fails at creation rather than when a field is first used.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bClearLog;

  @NonNull
  public final Button bSendLog;

  @NonNull
  public final TextView tvlog;

  private ActivityLogBinding(@NonNull LinearLayout rootView, @NonNull Button bClearLog,
      @NonNull Button bSendLog, @NonNull TextView tvlog) {
    this.rootView = rootView;
    this.bClearLog = bClearLog;
    this.bSendLog = bSendLog;
    this.tvlog = tvlog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that, when attachToParent is true, the view is added
    // afterwards with addView; a null parent combined with true fails at that call.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first of bClearLog, bSendLog and
    // tvlog that was not found; for example, with bSendLog absent the message names bSendLog and
    // tvlog is never searched.
    missingId: {
      id = R.id.bClearLog;
      Button bClearLog = ViewBindings.findChildViewById(rootView, id);
      if (bClearLog == null) {
        break missingId;
      }

      id = R.id.bSendLog;
      Button bSendLog = ViewBindings.findChildViewById(rootView, id);
      if (bSendLog == null) {
        break missingId;
      }

      id = R.id.tvlog;
      TextView tvlog = ViewBindings.findChildViewById(rootView, id);
      if (tvlog == null) {
        break missingId;
      }

      return new ActivityLogBinding((LinearLayout) rootView, bClearLog, bSendLog, tvlog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
