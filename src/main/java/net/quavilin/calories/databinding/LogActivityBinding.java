/*
 * Binds the log_activity layout to final fields: a ConstraintLayout root holding two Buttons, a
 * NestedScrollView and two TextViews. Both inflate overloads inflate the layout and hand its root
 * to bind. bind resolves each child by id and builds the binding, or throws a NullPointerException
 * naming the first id it cannot find. None of the fields can be reassigned once built.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class LogActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClearLogs;

  @NonNull
  public final Button btnCopyLogs;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvLogs;

  @NonNull
  public final TextView tvLogsHeader;

  private LogActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClearLogs,
      @NonNull Button btnCopyLogs, @NonNull NestedScrollView scrollView, @NonNull TextView tvLogs,
      @NonNull TextView tvLogsHeader) {
    this.rootView = rootView;
    this.btnClearLogs = btnClearLogs;
    this.btnCopyLogs = btnCopyLogs;
    this.scrollView = scrollView;
    this.tvLogs = tvLogs;
    this.tvLogsHeader = tvLogsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the returned root is detached
    // and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is the layout root and not the parent. parent
    // still supplies the layout params, and adding to it happens below only on request.
    View root = inflater.inflate(R.layout.log_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the view that
    // failed. For example, if scrollView is absent, both button lookups pass and id ends as
    // R.id.scrollView.
    missingId: {
      id = R.id.btnClearLogs;
      Button btnClearLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnClearLogs == null) {
        break missingId;
      }

      id = R.id.btnCopyLogs;
      Button btnCopyLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLogs == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvLogs;
      TextView tvLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvLogs == null) {
        break missingId;
      }

      id = R.id.tvLogsHeader;
      TextView tvLogsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLogsHeader == null) {
        break missingId;
      }

      // The cast assumes the top of log_activity is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new LogActivityBinding((ConstraintLayout) rootView, btnClearLogs, btnCopyLogs,
          scrollView, tvLogs, tvLogsHeader);
    }
    // Converts the failing id to its resource name for the message. The name is looked up in the
    // resources of the root's own context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
