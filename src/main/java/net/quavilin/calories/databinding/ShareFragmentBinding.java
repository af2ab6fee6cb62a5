/*
 * Binds the share_fragment layout, a LinearLayout root holding three buttons, to typed fields. The
 * two inflate overloads build the view tree and delegate to bind, which looks up each button by id
 * and fails at once if any is absent.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class ShareFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bShare;

  @NonNull
  public final Button vk;

  @NonNull
  public final Button vkShare;

  private ShareFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button bShare,
      @NonNull Button vk, @NonNull Button vkShare) {
    this.rootView = rootView;
    this.bShare = bShare;
    this.vk = vk;
    this.vkShare = vkShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent without adding
    // it. The explicit addView then attaches it, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so breaking out of this block reports the first
    // missing button; lookups run in the order b_share, vk, vk_share.
    missingId: {
      id = R.id.b_share;
      Button bShare = ViewBindings.findChildViewById(rootView, id);
      if (bShare == null) {
        break missingId;
      }

      id = R.id.vk;
      Button vk = ViewBindings.findChildViewById(rootView, id);
      if (vk == null) {
        break missingId;
      }

      id = R.id.vk_share;
      Button vkShare = ViewBindings.findChildViewById(rootView, id);
      if (vkShare == null) {
        break missingId;
      }

      // Reached only when all three buttons were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ShareFragmentBinding((LinearLayout) rootView, bShare, vk, vkShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
