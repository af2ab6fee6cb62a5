/*
 * Binds the activity_post layout to typed fields, and the layout's root must be a RelativeLayout.
 * The fields cover a SubsamplingScaleImageView, a RecyclerView, a ListView, a SwipeRefreshLayout,
 * a progress bar, a button and text views. inflate builds the tree and hands it to bind, which
 * looks the views up by id in a fixed order and throws naming the first missing one. gView is the
 * root itself, so gView and getRoot return the same object.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.quavilin.calories.R;

public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView IWback;

  @NonNull
  public final Button bAuth;

  @NonNull
  public final RecyclerView chatListView;

  /**
   * Same object as rootView; bind assigns it from the root by cast, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout gView;

  @NonNull
  public final ListView mainList;

  @NonNull
  public final TextView pp;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final LinearLayout tVnotInet;

  @NonNull
  public final TextView tvAuthTitle;

  private ActivityPostBinding(@NonNull RelativeLayout rootView,
      @NonNull SubsamplingScaleImageView IWback, @NonNull Button bAuth,
      @NonNull RecyclerView chatListView, @NonNull RelativeLayout gView, @NonNull ListView mainList,
      @NonNull TextView pp, @NonNull ProgressBar progressbarLoading,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull LinearLayout tVnotInet,
      @NonNull TextView tvAuthTitle) {
    this.rootView = rootView;
    this.IWback = IWback;
    this.bAuth = bAuth;
    this.chatListView = chatListView;
    this.gView = gView;
    this.mainList = mainList;
    this.pp = pp;
    this.progressbarLoading = progressbarLoading;
    this.swiperefresh = swiperefresh;
    this.tVnotInet = tVnotInet;
    this.tvAuthTitle = tvAuthTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false, so the inflater never attaches and the parent only shapes layout params.
    // Attaching, when asked, goes through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Before every lookup, id is set to that view's id, so a break leaves id pointing at the view
    // that came back null. For example, if chat_list_view is absent, IWback and bAuth are found,
    // id becomes R.id.chat_list_view, and the message names it.
    missingId: {
      id = R.id.IWback;
      SubsamplingScaleImageView IWback = ViewBindings.findChildViewById(rootView, id);
      if (IWback == null) {
        break missingId;
      }

      id = R.id.bAuth;
      Button bAuth = ViewBindings.findChildViewById(rootView, id);
      if (bAuth == null) {
        break missingId;
      }

      id = R.id.chat_list_view;
      RecyclerView chatListView = ViewBindings.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      // findChildViewById skips the root and searches only its descendants, so the root is taken
      // by cast instead. id is not updated and there is no null check, because rootView is
      // non-null. A root that is not a RelativeLayout fails here with ClassCastException, before
      // main_list is searched.
      RelativeLayout gView = (RelativeLayout) rootView;

      id = R.id.main_list;
      ListView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.pp;
      TextView pp = ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      ProgressBar progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.tVnotInet;
      LinearLayout tVnotInet = ViewBindings.findChildViewById(rootView, id);
      if (tVnotInet == null) {
        break missingId;
      }

      id = R.id.tv_auth_title;
      TextView tvAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitle == null) {
        break missingId;
      }

      // Repeats the root cast already done for gView, so rootView and gView receive the same view.
      return new ActivityPostBinding((RelativeLayout) rootView, IWback, bAuth, chatListView, gView,
          mainList, pp, progressbarLoading, swiperefresh, tVnotInet, tvAuthTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
