/*
 * Wraps the dialog_note layout, a LinearLayout root with two TextInputEditText fields each inside
 * a TextInputLayout, in an object with typed fields. Both inflate overloads end in bind, which
 * looks up the four children in a fixed order. It constructs the binding only when all four are
 * present, so every public field of a built instance is non-null.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout llNote;

  @NonNull
  public final TextInputLayout llTVtime;

  @NonNull
  public final TextInputEditText note;

  @NonNull
  public final TextInputEditText tVtime;

  /**
   * Private, so bind is the single entry point that creates instances.
   */
  private DialogNoteBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout llNote,
      @NonNull TextInputLayout llTVtime, @NonNull TextInputEditText note,
      @NonNull TextInputEditText tVtime) {
    this.rootView = rootView;
    this.llNote = llNote;
    this.llTVtime = llTVtime;
    this.note = note;
    this.tVtime = tVtime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the dialog root itself, which bind needs; the parent
    // only supplies layout parameters, and attaching happens below on request.
    View root = inflater.inflate(R.layout.dialog_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run wrappers first, then the inputs. If every view is missing, ll_note is the id
      // reported.
      id = R.id.ll_note;
      TextInputLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.ll_tVtime;
      TextInputLayout llTVtime = ViewBindings.findChildViewById(rootView, id);
      if (llTVtime == null) {
        break missingId;
      }

      id = R.id.note;
      TextInputEditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.tVtime;
      TextInputEditText tVtime = ViewBindings.findChildViewById(rootView, id);
      if (tVtime == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, otherwise a ClassCastException is thrown.
      return new DialogNoteBinding((LinearLayout) rootView, llNote, llTVtime, note, tVtime);
    }
    // For example, an absent note field produces "Missing required view with ID:
    // net.quavilin.calories:id/note".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
