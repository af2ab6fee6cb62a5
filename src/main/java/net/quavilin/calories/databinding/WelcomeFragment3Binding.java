/*
 * Binds the views of the welcome_fragment3 layout to typed final fields. Both inflate variants
 * inflate the layout and hand its root to bind, which resolves eleven child views by id in a fixed
 * order inside a labeled block. The first null lookup breaks out to one throw naming that id;
 * otherwise the binding is returned from within the block. The root must be a LinearLayout and is
 * kept as both rootView and welcomeFragment.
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
 * Immutable holder: all thirteen fields are final and are set only by the private constructor,
 * which only bind calls.
 */
public final class WelcomeFragment3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView IWback;

  @NonNull
  public final ImageView a007;

  @NonNull
  public final ImageView a008;

  @NonNull
  public final ImageView a011;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView heading;

  @NonNull
  public final SubsamplingScaleImageView imageView5;

  @NonNull
  public final SubsamplingScaleImageView imageView5K;

  @NonNull
  public final FrameLayout images;

  @NonNull
  public final SubsamplingScaleImageView imgLogo;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final LinearLayout welcomeFragment;

  /**
   * Parameters are matched by position. Four SubsamplingScaleImageViews, three ImageViews and
   * three TextViews share types, so an argument swap in bind would compile and bind the wrong
   * views.
   */
  private WelcomeFragment3Binding(@NonNull LinearLayout rootView,
      @NonNull SubsamplingScaleImageView IWback, @NonNull ImageView a007, @NonNull ImageView a008,
      @NonNull ImageView a011, @NonNull TextView content, @NonNull TextView heading,
      @NonNull SubsamplingScaleImageView imageView5, @NonNull SubsamplingScaleImageView imageView5K,
      @NonNull FrameLayout images, @NonNull SubsamplingScaleImageView imgLogo,
      @NonNull TextView textView7, @NonNull LinearLayout welcomeFragment) {
    this.rootView = rootView;
    this.IWback = IWback;
    this.a007 = a007;
    this.a008 = a008;
    this.a011 = a011;
    this.content = content;
    this.heading = heading;
    this.imageView5 = imageView5;
    this.imageView5K = imageView5K;
    this.images = images;
    this.imgLogo = imgLogo;
    this.textView7 = textView7;
    this.welcomeFragment = welcomeFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root has no container layout params and stays detached until the
   * caller adds getRoot somewhere.
   */
  @NonNull
  public static WelcomeFragment3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params here because attach is passed as false. Attaching is
   * done by hand so that the value handed to bind is the inflated root, not the parent
   * LayoutInflater would return if it attached.
   */
  @NonNull
  public static WelcomeFragment3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_fragment3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFragment3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving the block by break means some lookup failed, and id still holds its id. For example,
    // with a011 and imageView5_k both absent, the check on a011 comes first, so the message names
    // a011.
    missingId: {
      id = R.id.IWback;
      SubsamplingScaleImageView IWback = ViewBindings.findChildViewById(rootView, id);
      if (IWback == null) {
        break missingId;
      }

      id = R.id.a007;
      ImageView a007 = ViewBindings.findChildViewById(rootView, id);
      if (a007 == null) {
        break missingId;
      }

      id = R.id.a008;
      ImageView a008 = ViewBindings.findChildViewById(rootView, id);
      if (a008 == null) {
        break missingId;
      }

      id = R.id.a011;
      ImageView a011 = ViewBindings.findChildViewById(rootView, id);
      if (a011 == null) {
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

      id = R.id.imageView5;
      SubsamplingScaleImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // The resource id is imageView5_k while the field is imageView5K; error messages use the
      // resource form.
      id = R.id.imageView5_k;
      SubsamplingScaleImageView imageView5K = ViewBindings.findChildViewById(rootView, id);
      if (imageView5K == null) {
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

      // The cast is reached only after all eleven lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than as the missing-view message.
      LinearLayout welcomeFragment = (LinearLayout) rootView;

      return new WelcomeFragment3Binding((LinearLayout) rootView, IWback, a007, a008, a011, content,
          heading, imageView5, imageView5K, images, imgLogo, textView7, welcomeFragment);
    }
    // getResourceName expands the numeric id into its full package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
