/*
 * Binds the views of the welcome_fragment2 layout to typed final fields. Either inflate variant
 * inflates the layout and passes the root to bind, which resolves eleven child views by id in a
 * fixed order. A labeled block lets any failed lookup break out early to a single throw that names
 * the missing id, while success returns from inside the block. The root must be a LinearLayout,
 * and it is stored both as rootView and as welcomeFragment.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.quavilin.calories.R;

/**
 * Immutable holder: all thirteen fields are final and set only by the private constructor that
 * bind calls.
 */
public final class WelcomeFragment2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView IWback;

  @NonNull
  public final ImageView a003;

  @NonNull
  public final ImageView a004;

  @NonNull
  public final ImageView a005;

  @NonNull
  public final ImageView a006;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView heading;

  @NonNull
  public final FrameLayout images;

  @NonNull
  public final SubsamplingScaleImageView imgLogo;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final SubsamplingScaleImageView w11;

  @NonNull
  public final LinearLayout welcomeFragment;

  /**
   * Parameters are positional, and several share a type (four ImageViews, three
   * SubsamplingScaleImageViews, three TextViews), so swapping arguments in bind would compile and
   * misassign fields.
   */
  private WelcomeFragment2Binding(@NonNull LinearLayout rootView,
      @NonNull SubsamplingScaleImageView IWback, @NonNull ImageView a003, @NonNull ImageView a004,
      @NonNull ImageView a005, @NonNull ImageView a006, @NonNull TextView content,
      @NonNull TextView heading, @NonNull FrameLayout images,
      @NonNull SubsamplingScaleImageView imgLogo, @NonNull TextView textView7,
      @NonNull SubsamplingScaleImageView w11, @NonNull LinearLayout welcomeFragment) {
    this.rootView = rootView;
    this.IWback = IWback;
    this.a003 = a003;
    this.a004 = a004;
    this.a005 = a005;
    this.a006 = a006;
    this.content = content;
    this.heading = heading;
    this.images = images;
    this.imgLogo = imgLogo;
    this.textView7 = textView7;
    this.w11 = w11;
    this.welcomeFragment = welcomeFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false gives the root layout params from parent without attaching
   * it. The explicit addView keeps bind working on the inflated root, not on the parent that
   * LayoutInflater returns when it attaches.
   */
  @NonNull
  public static WelcomeFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFragment2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block is left either by returning the binding or by break. Code after it therefore runs
    // only on a failed lookup, with id holding that lookup's id. If img_logo and w1_1 are both
    // absent, the message names img_logo because it is checked first.
    missingId: {
      id = R.id.IWback;
      SubsamplingScaleImageView IWback = ViewBindings.findChildViewById(rootView, id);
      if (IWback == null) {
        break missingId;
      }

      id = R.id.a003;
      ImageView a003 = ViewBindings.findChildViewById(rootView, id);
      if (a003 == null) {
        break missingId;
      }

      id = R.id.a004;
      ImageView a004 = ViewBindings.findChildViewById(rootView, id);
      if (a004 == null) {
        break missingId;
      }

      id = R.id.a005;
      ImageView a005 = ViewBindings.findChildViewById(rootView, id);
      if (a005 == null) {
        break missingId;
      }

      id = R.id.a006;
      ImageView a006 = ViewBindings.findChildViewById(rootView, id);
      if (a006 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.images;
      FrameLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.img_logo;
      SubsamplingScaleImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The resource id is w1_1 while the field is w11; a failure message shows the resource name,
      // not the field name.
      id = R.id.w1_1;
      SubsamplingScaleImageView w11 = ViewBindings.findChildViewById(rootView, id);
      if (w11 == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed, so a non-LinearLayout root raises
      // ClassCastException instead of the missing-view message. The same object is passed twice,
      // as rootView and as welcomeFragment.
      LinearLayout welcomeFragment = (LinearLayout) rootView;

      return new WelcomeFragment2Binding((LinearLayout) rootView, IWback, a003, a004, a005, a006,
          content, heading, images, imgLogo, textView7, w11, welcomeFragment);
    }
    // getResourceName expands the numeric id into its full package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
