/*
 * Binds the fragment_cvf__statistic layout, a RelativeLayout root holding a ViewPager, a
 * PagerSlidingTabStrip and a nested RelativeLayout, into typed final fields. inflate creates the
 * tree and calls bind. bind finds each of the three children, builds the object when all exist,
 * and otherwise throws with the first missing id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import net.quavilin.calories.R;

public final class FragmentCvfStatisticBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip pagerTabStrip;

  /**
   * Found by id under the root, so this is a separate view from rootView even though both have the
   * same type.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  private FragmentCvfStatisticBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager pager,
      @NonNull PagerSlidingTabStrip pagerTabStrip, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerTabStrip = pagerTabStrip;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCvfStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCvfStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here means the inflater returns the layout root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_cvf__statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCvfStatisticBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // pager is looked up before the tab strip and the inner layout, so its absence is reported
      // first.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerTabStrip;
      PagerSlidingTabStrip pagerTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabStrip == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all three
      // children were found.
      return new FragmentCvfStatisticBinding((RelativeLayout) rootView, pager, pagerTabStrip,
          relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource through getResourceName, for example the pagerTabStrip entry
    // when pager exists but the strip does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
