/*
 * Turns the fragment_faq layout into one object holding typed references to its views. inflate
 * builds the view tree from that layout and passes the root to bind. bind looks up each required
 * child by ID and builds the holder only when every lookup succeeds. Otherwise it throws, naming
 * the first ID it could not find. The constructor is private and is called only from bind, so
 * every instance has all twenty references filled. Callers then read the cards, buttons, titles
 * and scroll view from the public final fields, and attach the tree through getRoot.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Stores the layout root and one reference per looked-up view, all taken from the single tree
 * passed to bind. Nothing is looked up again later, so each field stays tied to that tree.
 */
public final class FragmentFaqBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. Its static type is RelativeLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final CardView cardview2;

  @NonNull
  public final CardView cardview3;

  /**
   * The faq buttons are declared in string-sorted order of their IDs (faq_1, faq_10 to faq_13,
   * then faq_2 to faq_9). The constructor and bind use the same order.
   */
  @NonNull
  public final Button faq1;

  @NonNull
  public final Button faq10;

  @NonNull
  public final Button faq11;

  @NonNull
  public final Button faq12;

  @NonNull
  public final Button faq13;

  @NonNull
  public final Button faq2;

  @NonNull
  public final Button faq3;

  @NonNull
  public final Button faq4;

  @NonNull
  public final Button faq5;

  @NonNull
  public final Button faq6;

  @NonNull
  public final Button faq7;

  @NonNull
  public final Button faq8;

  @NonNull
  public final Button faq9;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView vtTitle;

  @NonNull
  public final TextView vtTitle2;

  @NonNull
  public final TextView vtTitle3;

  private FragmentFaqBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardview,
      @NonNull CardView cardview2, @NonNull CardView cardview3, @NonNull Button faq1,
      @NonNull Button faq10, @NonNull Button faq11, @NonNull Button faq12, @NonNull Button faq13,
      @NonNull Button faq2, @NonNull Button faq3, @NonNull Button faq4, @NonNull Button faq5,
      @NonNull Button faq6, @NonNull Button faq7, @NonNull Button faq8, @NonNull Button faq9,
      @NonNull ScrollView scrollView, @NonNull TextView vtTitle, @NonNull TextView vtTitle2,
      @NonNull TextView vtTitle3) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.cardview2 = cardview2;
    this.cardview3 = cardview3;
    this.faq1 = faq1;
    this.faq10 = faq10;
    this.faq11 = faq11;
    this.faq12 = faq12;
    this.faq13 = faq13;
    this.faq2 = faq2;
    this.faq3 = faq3;
    this.faq4 = faq4;
    this.faq5 = faq5;
    this.faq6 = faq6;
    this.faq7 = faq7;
    this.faq8 = faq8;
    this.faq9 = faq9;
    this.scrollView = scrollView;
    this.vtTitle = vtTitle;
    this.vtTitle2 = vtTitle2;
    this.vtTitle3 = vtTitle3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and it is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it.
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // Attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains all the IDs below. The root itself must be a
   * RelativeLayout, or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the failing ID. This
    // skips the constructor and falls through to the throw below.
    missingId: {
      id = R.id.cardview;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the ID is absent.
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.cardview2;
      CardView cardview2 = ViewBindings.findChildViewById(rootView, id);
      if (cardview2 == null) {
        break missingId;
      }

      id = R.id.cardview3;
      CardView cardview3 = ViewBindings.findChildViewById(rootView, id);
      if (cardview3 == null) {
        break missingId;
      }

      id = R.id.faq_1;
      Button faq1 = ViewBindings.findChildViewById(rootView, id);
      if (faq1 == null) {
        break missingId;
      }

      // Lookups run in this sorted order. If both faq_2 and faq_10 are absent, the error names
      // faq_10, because it is checked first.
      id = R.id.faq_10;
      Button faq10 = ViewBindings.findChildViewById(rootView, id);
      if (faq10 == null) {
        break missingId;
      }

      id = R.id.faq_11;
      Button faq11 = ViewBindings.findChildViewById(rootView, id);
      if (faq11 == null) {
        break missingId;
      }

      id = R.id.faq_12;
      Button faq12 = ViewBindings.findChildViewById(rootView, id);
      if (faq12 == null) {
        break missingId;
      }

      id = R.id.faq_13;
      Button faq13 = ViewBindings.findChildViewById(rootView, id);
      if (faq13 == null) {
        break missingId;
      }

      id = R.id.faq_2;
      Button faq2 = ViewBindings.findChildViewById(rootView, id);
      if (faq2 == null) {
        break missingId;
      }

      id = R.id.faq_3;
      Button faq3 = ViewBindings.findChildViewById(rootView, id);
      if (faq3 == null) {
        break missingId;
      }

      id = R.id.faq_4;
      Button faq4 = ViewBindings.findChildViewById(rootView, id);
      if (faq4 == null) {
        break missingId;
      }

      id = R.id.faq_5;
      Button faq5 = ViewBindings.findChildViewById(rootView, id);
      if (faq5 == null) {
        break missingId;
      }

      id = R.id.faq_6;
      Button faq6 = ViewBindings.findChildViewById(rootView, id);
      if (faq6 == null) {
        break missingId;
      }

      id = R.id.faq_7;
      Button faq7 = ViewBindings.findChildViewById(rootView, id);
      if (faq7 == null) {
        break missingId;
      }

      id = R.id.faq_8;
      Button faq8 = ViewBindings.findChildViewById(rootView, id);
      if (faq8 == null) {
        break missingId;
      }

      id = R.id.faq_9;
      Button faq9 = ViewBindings.findChildViewById(rootView, id);
      if (faq9 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vt_title;
      TextView vtTitle = ViewBindings.findChildViewById(rootView, id);
      if (vtTitle == null) {
        break missingId;
      }

      id = R.id.vt_title2;
      TextView vtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (vtTitle2 == null) {
        break missingId;
      }

      id = R.id.vt_title3;
      TextView vtTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (vtTitle3 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded.
      return new FragmentFaqBinding((RelativeLayout) rootView, cardview, cardview2, cardview3,
          faq1, faq10, faq11, faq12, faq13, faq2, faq3, faq4, faq5, faq6, faq7, faq8, faq9,
          scrollView, vtTitle, vtTitle2, vtTitle3);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name. For example, a
    // missing faq_5 is reported with a name ending in id/faq_5.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception here means a layout missing any required ID breaks at bind time,
    // rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
