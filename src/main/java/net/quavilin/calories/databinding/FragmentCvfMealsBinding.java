/*
 * Binds the fragment_cvf_meals layout, a RelativeLayout root with a list, a floating action menu
 * and a floating action button, into one object with final typed fields. inflate creates the tree
 * and calls bind. bind finds the three children and either builds the object or throws, naming the
 * missing id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import net.quavilin.calories.R;

public final class FragmentCvfMealsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabEda;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FloatingActionMenu menu1;

  /**
   * Called only from bind, after all three lookups succeeded.
   */
  private FragmentCvfMealsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabEda, @NonNull ListView listView,
      @NonNull FloatingActionMenu menu1) {
    this.rootView = rootView;
    this.fabEda = fabEda;
    this.listView = listView;
    this.menu1 = menu1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCvfMealsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCvfMealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_cvf_meals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCvfMealsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // fabEda is checked before listView and menu1, so when several are absent the error names
      // fabEda.
      id = R.id.fabEda;
      FloatingActionButton fabEda = ViewBindings.findChildViewById(rootView, id);
      if (fabEda == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.menu1;
      FloatingActionMenu menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentCvfMealsBinding((RelativeLayout) rootView, fabEda, listView, menu1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id is turned into its resource name so the message shows a readable identifier instead
    // of a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
