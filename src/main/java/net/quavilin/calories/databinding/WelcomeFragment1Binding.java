/*
 * Binds the views of the welcome_fragment1 layout to typed final fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or hand an existing root view to bind directly. bind looks
 * up nine child views by id in a fixed order. It builds the object only when every one is found,
 * and the first absent id aborts with a NullPointerException naming that resource.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.quavilin.calories.R;

/**
 * Instances are immutable holders: every field is set once in the private constructor, so bind is
 * the only way to obtain one.
 */
public final class WelcomeFragment1Binding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot. bind casts the passed view to
     * LinearLayout, so a layout whose root is another type fails there with ClassCastException.
     */
    private final LinearLayout rootView;
    public final SubsamplingScaleImageView IWback;
    public final ImageView a000;
    public final ImageView a001;
    public final ImageView a002;
    public final TextView content;
    public final TextView heading;
    public final FrameLayout images;
    public final SubsamplingScaleImageView imgLogo;
    public final TextView textView7;
    /**
     * Refers to the same LinearLayout object as rootView, because bind passes the cast root for
     * both constructor arguments.
     */
    public final LinearLayout welcomeFragment;

    /**
     * Arguments are taken by position in the order bind passes them. Several share a type, such as
     * the three ImageViews, so swapping two of them would compile and silently misassign the
     * fields.
     */
    private WelcomeFragment1Binding(
            LinearLayout linearLayout,
            SubsamplingScaleImageView subsamplingScaleImageView,
            ImageView imageView,
            ImageView imageView2,
            ImageView imageView3,
            TextView textView,
            TextView textView2,
            FrameLayout frameLayout,
            SubsamplingScaleImageView subsamplingScaleImageView2,
            TextView textView3,
            LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.IWback = subsamplingScaleImageView;
        this.a000 = imageView;
        this.a001 = imageView2;
        this.a002 = imageView3;
        this.content = textView;
        this.heading = textView2;
        this.images = frameLayout;
        this.imgLogo = subsamplingScaleImageView2;
        this.textView7 = textView3;
        this.welcomeFragment = linearLayout2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add getRoot to a hierarchy itself.
     */
    public static WelcomeFragment1Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent goes to LayoutInflater only for layout params, with attach fixed to false. The
     * root is added explicitly when z is true, so bind always receives the inflated root rather
     * than the parent that LayoutInflater returns when it attaches.
     */
    public static WelcomeFragment1Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.welcome_fragment1, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }

        return bind(inflate);
    }

    /**
     * Each lookup first stores its id in i, then searches the descendants of view. A null result
     * falls through every enclosing if to the throw at the end, so i still holds the id that
     * failed. For example, if a001 is absent, i is R.id.a001 when the throw runs, even if later
     * views such as content are absent too.
     */
    public static WelcomeFragment1Binding bind(View view) {
        int i = R.id.IWback;
        SubsamplingScaleImageView subsamplingScaleImageView = ViewBindings.findChildViewById(view, R.id.IWback);

        if (subsamplingScaleImageView != null) {
            i = R.id.a000;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.a000);

            if (imageView != null) {
                i = R.id.a001;
                ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.a001);

                if (imageView2 != null) {
                    i = R.id.a002;
                    ImageView imageView3 = ViewBindings.findChildViewById(view, R.id.a002);

                    if (imageView3 != null) {
                        i = R.id.content;
                        TextView textView = ViewBindings.findChildViewById(view, R.id.content);

                        if (textView != null) {
                            i = R.id.heading;
                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.heading);

                            if (textView2 != null) {
                                i = R.id.images;
                                FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.images);

                                if (frameLayout != null) {
                                    i = R.id.img_logo;
                                    SubsamplingScaleImageView subsamplingScaleImageView2 = ViewBindings.findChildViewById(view, R.id.img_logo);

                                    if (subsamplingScaleImageView2 != null) {
                                        i = R.id.textView7;
                                        TextView textView3 = ViewBindings.findChildViewById(view, R.id.textView7);

                                        if (textView3 != null) {
                                            // The cast is reached only after all nine lookups
                                            // succeed, so a wrong root type shows up as
                                            // ClassCastException, not as the missing-view message.
                                            LinearLayout linearLayout = (LinearLayout) view;
                                            return new WelcomeFragment1Binding(
                                                    linearLayout,
                                                    subsamplingScaleImageView,
                                                    imageView,
                                                    imageView2,
                                                    imageView3,
                                                    textView,
                                                    textView2,
                                                    frameLayout,
                                                    subsamplingScaleImageView2,
                                                    textView3,
                                                    linearLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reachable only when a lookup returned null. getResourceName turns the numeric id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
