/*
 * Wraps the search_record layout, a LinearLayout root with one TextView header. inflate builds the
 * tree and hands it to bind, which finds record_header or throws with that id's name.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class SearchRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id record_header; the camelCase field name follows that snake_case id.
   */
  @NonNull
  public final TextView recordHeader;

  private SearchRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView recordHeader) {
    this.rootView = rootView;
    this.recordHeader = recordHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and the addView below attaches only on request. Either way the
    // binding's root is the inflated row itself.
    View root = inflater.inflate(R.layout.search_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.record_header;
      TextView recordHeader = ViewBindings.findChildViewById(rootView, id);
      if (recordHeader == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when record_header is found.
      return new SearchRecordBinding((LinearLayout) rootView, recordHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
