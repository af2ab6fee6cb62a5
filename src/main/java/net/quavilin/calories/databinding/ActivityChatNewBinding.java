/*
 * View binding for the activity_chat_new layout, whose CoordinatorLayout root must hold a
 * FrameLayout with ID button_bottom_frame, a FloatingActionButton with ID fab and a TextView with
 * ID tVnew. inflate builds the tree and calls bind. bind checks the three lookups in that order
 * and either returns the binding or throws a NullPointerException naming the first missing ID.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.quavilin.calories.R;

public final class ActivityChatNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout buttonBottomFrame;

  /**
   * Material components FloatingActionButton; the view with ID fab must be of this class or a
   * subclass.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView tVnew;

  private ActivityChatNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout buttonBottomFrame, @NonNull FloatingActionButton fab,
      @NonNull TextView tVnew) {
    this.rootView = rootView;
    this.buttonBottomFrame = buttonBottomFrame;
    this.fab = fab;
    this.tVnew = tVnew;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_chat_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatNewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The snake_case ID button_bottom_frame is exposed as the camelCase field buttonBottomFrame.
      FrameLayout buttonBottomFrame = ViewBindings.findChildViewById(rootView, R.id.button_bottom_frame);
      if (buttonBottomFrame == null) {
        id = R.id.button_bottom_frame;
        break missingId;
      }
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
      if (fab == null) {
        id = R.id.fab;
        break missingId;
      }
      TextView tVnew = ViewBindings.findChildViewById(rootView, R.id.tVnew);
      if (tVnew == null) {
        id = R.id.tVnew;
        break missingId;
      }
      // Reached only after all three views were found; the root is cast to CoordinatorLayout, and
      // any other root type throws ClassCastException.
      return new ActivityChatNewBinding((CoordinatorLayout) rootView, buttonBottomFrame, fab,
          tVnew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
