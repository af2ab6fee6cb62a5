/*
 * Binds R.layout.dialog_backup to a Button, a ProgressBar and a TextView under a LinearLayout
 * root. Callers go through either inflate overload or pass an existing root to bind. bind checks
 * bExit, progressBar and tvInfo in that order and throws NullPointerException naming the first
 * absent id, so a returned binding always holds all three views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class DialogBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bExit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private, so bind is the only path in; it stores the references without checking, relying on
   * bind having rejected nulls.
   */
  private DialogBackupBinding(@NonNull LinearLayout rootView, @NonNull Button bExit,
      @NonNull ProgressBar progressBar, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.bExit = bExit;
    this.progressBar = progressBar;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater hands back the root and not parent; attaching happens on
    // the next lines, and an attachToParent of true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Worked case: with bExit present but progressBar absent, id is R.id.progressBar when the
    // block exits, and tvInfo is never checked.
    missingId: {
      id = R.id.bExit;
      Button bExit = ViewBindings.findChildViewById(rootView, id);
      if (bExit == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type passes the three lookups and then fails at
      // this cast with ClassCastException.
      return new DialogBackupBinding((LinearLayout) rootView, bExit, progressBar, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
