/*
 * Gives typed access to the eight child views of the row_posts_new layout: a CardView, an
 * ImageButton, two ImageViews and four TextViews under a LinearLayout root. Both inflate overloads
 * create the tree with the inflater and delegate to bind, which can also be called on a view the
 * caller already holds. bind fetches each child in turn and stops at the first absent one.
 * Otherwise it hands all eight to the private constructor, so no field of a returned instance is
 * null.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class RowPostsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public final fields are set once in the constructor and point at views inside rootView, so
   * they stay valid for as long as that tree is in use.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageButton iBSettings;

  @NonNull
  public final ImageView iValarm;

  @NonNull
  public final ImageView iVicon;

  @NonNull
  public final TextView tVnew;

  @NonNull
  public final TextView tvDT;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private RowPostsNewBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview,
      @NonNull ImageButton iBSettings, @NonNull ImageView iValarm, @NonNull ImageView iVicon,
      @NonNull TextView tVnew, @NonNull TextView tvDT, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.iBSettings = iBSettings;
    this.iValarm = iValarm;
    this.iVicon = iVicon;
    this.tVnew = tVnew;
    this.tvDT = tvDT;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, and the root is added by hand afterwards. This
    // way bind receives the inflated row itself, not the parent that LayoutInflater.inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.row_posts_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostsNewBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order, and id is overwritten before each one. If, say,
    // cardview and iBSettings are found but iValarm is absent, the break leaves id equal to
    // R.id.iValarm and the exception reports that name.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.iBSettings;
      ImageButton iBSettings = ViewBindings.findChildViewById(rootView, id);
      if (iBSettings == null) {
        break missingId;
      }

      id = R.id.iValarm;
      ImageView iValarm = ViewBindings.findChildViewById(rootView, id);
      if (iValarm == null) {
        break missingId;
      }

      id = R.id.iVicon;
      ImageView iVicon = ViewBindings.findChildViewById(rootView, id);
      if (iVicon == null) {
        break missingId;
      }

      id = R.id.tVnew;
      TextView tVnew = ViewBindings.findChildViewById(rootView, id);
      if (tVnew == null) {
        break missingId;
      }

      id = R.id.tvDT;
      TextView tvDT = ViewBindings.findChildViewById(rootView, id);
      if (tvDT == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RowPostsNewBinding((LinearLayout) rootView, cardview, iBSettings, iValarm, iVicon,
          tVnew, tvDT, tvMsg, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
