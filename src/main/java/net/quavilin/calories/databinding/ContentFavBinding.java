/*
 * Gives typed access to the views of the content_fav layout along the same path as
 * ContentChatBinding. inflate builds the tree from R.layout.content_fav and passes it to bind.
 * bind looks up each required id below the root and either throws a NullPointerException naming
 * the first absent id or builds an instance whose fields are all non-null. The root must be a
 * RelativeLayout, and it serves as both rootView and chatLayout. Every field name here also
 * appears in ContentChatBinding, but parentUserMsg is typed only as TextView.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdView;
import com.vanniktech.emoji.EmojiEditText;
import com.yandex.mobile.ads.banner.BannerAdView;

import net.quavilin.calories.R;

/**
 * Holds final references only, set once by the private constructor, with no other state.
 */
public final class ContentFavBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it, and it is the same object as chatLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView IWback;

  @NonNull
  public final LinearLayout LLreply;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton bReplyClose;

  @NonNull
  public final LinearLayout bottomlayout;

  @NonNull
  public final EmojiEditText chatEditText1;

  /**
   * Filled with the root itself rather than a descendant, so this field and getRoot() return one
   * view.
   */
  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final RecyclerView chatListView;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final ImageView enterChat1;

  @NonNull
  public final ImageView imageSend;

  /**
   * A plain TextView here, so emoji-specific methods of the chat screen's field of the same name
   * are not available through this binding.
   */
  @NonNull
  public final TextView parentUserMsg;

  @NonNull
  public final TextView parentUserName;

  @NonNull
  public final LinearLayout rLAdsHeader;

  @NonNull
  public final LinearLayout rLFooter;

  @NonNull
  public final LinearLayout rLHeader;

  @NonNull
  public final LinearLayout rLStatusFooter;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView textView201;

  @NonNull
  public final BannerAdView yandexBannerAdView;

  /**
   * Private, so instances come only from bind after its null checks; the arguments must stay in
   * the same order as the call in bind.
   */
  private ContentFavBinding(@NonNull RelativeLayout rootView,
      @NonNull SubsamplingScaleImageView IWback, @NonNull LinearLayout LLreply,
      @NonNull AdView adView, @NonNull ImageButton bReplyClose, @NonNull LinearLayout bottomlayout,
      @NonNull EmojiEditText chatEditText1, @NonNull RelativeLayout chatLayout,
      @NonNull RecyclerView chatListView, @NonNull ImageView emojiButton,
      @NonNull ImageView enterChat1, @NonNull ImageView imageSend, @NonNull TextView parentUserMsg,
      @NonNull TextView parentUserName, @NonNull LinearLayout rLAdsHeader,
      @NonNull LinearLayout rLFooter, @NonNull LinearLayout rLHeader,
      @NonNull LinearLayout rLStatusFooter, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView textView201, @NonNull BannerAdView yandexBannerAdView) {
    this.rootView = rootView;
    this.IWback = IWback;
    this.LLreply = LLreply;
    this.adView = adView;
    this.bReplyClose = bReplyClose;
    this.bottomlayout = bottomlayout;
    this.chatEditText1 = chatEditText1;
    this.chatLayout = chatLayout;
    this.chatListView = chatListView;
    this.emojiButton = emojiButton;
    this.enterChat1 = enterChat1;
    this.imageSend = imageSend;
    this.parentUserMsg = parentUserMsg;
    this.parentUserName = parentUserName;
    this.rLAdsHeader = rLAdsHeader;
    this.rLFooter = rLFooter;
    this.rLHeader = rLHeader;
    this.rLStatusFooter = rLStatusFooter;
    this.swiperefresh = swiperefresh;
    this.textView201 = textView201;
    this.yandexBannerAdView = yandexBannerAdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFavBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and its layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params suit parent; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.content_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Searches only descendants of rootView, and each result is cast to its declared type, so a view
   * with the right id but the wrong class throws ClassCastException.
   */
  @NonNull
  public static ContentFavBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Lookups run in field order, so when several ids are absent, only the first in this order is
    // reported.
    missingId: {
      id = R.id.IWback;
      SubsamplingScaleImageView IWback = ViewBindings.findChildViewById(rootView, id);
      if (IWback == null) {
        break missingId;
      }

      id = R.id.LLreply;
      LinearLayout LLreply = ViewBindings.findChildViewById(rootView, id);
      if (LLreply == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bReplyClose;
      ImageButton bReplyClose = ViewBindings.findChildViewById(rootView, id);
      if (bReplyClose == null) {
        break missingId;
      }

      id = R.id.bottomlayout;
      LinearLayout bottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.chat_edit_text1;
      EmojiEditText chatEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (chatEditText1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a RelativeLayout, and it comes
      // only after the first six lookups have passed.
      RelativeLayout chatLayout = (RelativeLayout) rootView;

      id = R.id.chat_list_view;
      RecyclerView chatListView = ViewBindings.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.emojiButton;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.enter_chat1;
      ImageView enterChat1 = ViewBindings.findChildViewById(rootView, id);
      if (enterChat1 == null) {
        break missingId;
      }

      id = R.id.imageSend;
      ImageView imageSend = ViewBindings.findChildViewById(rootView, id);
      if (imageSend == null) {
        break missingId;
      }

      id = R.id.parent_user_msg;
      TextView parentUserMsg = ViewBindings.findChildViewById(rootView, id);
      if (parentUserMsg == null) {
        break missingId;
      }

      id = R.id.parent_user_name;
      TextView parentUserName = ViewBindings.findChildViewById(rootView, id);
      if (parentUserName == null) {
        break missingId;
      }

      id = R.id.rLAdsHeader;
      LinearLayout rLAdsHeader = ViewBindings.findChildViewById(rootView, id);
      if (rLAdsHeader == null) {
        break missingId;
      }

      id = R.id.rLFooter;
      LinearLayout rLFooter = ViewBindings.findChildViewById(rootView, id);
      if (rLFooter == null) {
        break missingId;
      }

      id = R.id.rLHeader;
      LinearLayout rLHeader = ViewBindings.findChildViewById(rootView, id);
      if (rLHeader == null) {
        break missingId;
      }

      id = R.id.rLStatusFooter;
      LinearLayout rLStatusFooter = ViewBindings.findChildViewById(rootView, id);
      if (rLStatusFooter == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.textView201;
      TextView textView201 = ViewBindings.findChildViewById(rootView, id);
      if (textView201 == null) {
        break missingId;
      }

      id = R.id.yandex_banner_ad_view;
      BannerAdView yandexBannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (yandexBannerAdView == null) {
        break missingId;
      }

      // Runs only when no lookup returned null.
      return new ContentFavBinding((RelativeLayout) rootView, IWback, LLreply, adView, bReplyClose,
          bottomlayout, chatEditText1, chatLayout, chatListView, emojiButton, enterChat1,
          imageSend, parentUserMsg, parentUserName, rLAdsHeader, rLFooter, rLHeader,
          rLStatusFooter, swiperefresh, textView201, yandexBannerAdView);
    }
    // Gives for example "Missing required view with ID: net.quavilin.calories:id/swiperefresh".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the failure shows up at runtime when bind runs, and callers are not made to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
