/*
 * Gives typed, direct access to the views of the content_chat layout, so callers use fields
 * instead of repeated id lookups. An instance comes either from inflate, which builds the layout
 * and hands it to bind, or from bind on a view tree inflated elsewhere. bind searches below the
 * root for each required id in a fixed order. It throws a NullPointerException naming the first id
 * it cannot find, and calls the private constructor only when all are present, so every public
 * field of a returned instance is non-null. The root must be a RelativeLayout, because bind casts
 * it and uses it both as the root and as chatLayout.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiTextView;
import com.yandex.mobile.ads.banner.BannerAdView;

import net.quavilin.calories.R;

/**
 * Each field is final and set once in the constructor, and the class keeps no other state, so an
 * instance points at the same views for its whole life.
 */
public final class ContentChatBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; it is the same object as chatLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView IWback;

  @NonNull
  public final LinearLayout LLreply;

  @NonNull
  public final RelativeLayout RLbFooter;

  /**
   * The field has the same name as the android.widget.TextView class: where a value is expected
   * the name means this field, and where a type is expected it means the class.
   */
  @NonNull
  public final TextView TextView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FloatingActionButton bInfo;

  @NonNull
  public final FloatingActionButton bInfoAdmin;

  @NonNull
  public final ImageButton bReplyClose;

  @NonNull
  public final LinearLayout bottomlayout;

  @NonNull
  public final EmojiEditText chatEditText1;

  /**
   * Not looked up by id: bind stores the root itself here, so chatLayout and getRoot() return one
   * view, and a change made through either shows in both.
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

  @NonNull
  public final EmojiTextView parentUserMsg;

  @NonNull
  public final TextView parentUserName;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final LinearLayout rLAdsHeader;

  @NonNull
  public final LinearLayout rLFooter;

  @NonNull
  public final LinearLayout rLHeader;

  @NonNull
  public final LinearLayout rLStatus;

  @NonNull
  public final LinearLayout rLStatusFooter;

  @NonNull
  public final SwitchCompat scHideAnswer;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView tVnotInet;

  @NonNull
  public final TextView tVnotyf;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView201;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView vVusers;

  @NonNull
  public final BannerAdView yandexBannerAdView;

  /**
   * Private, so the only way to get an instance is through bind, which checks every view for null
   * first; the constructor stores references without checks, so a new view must be added to the
   * fields, this parameter list and the call in bind in the same order.
   */
  private ContentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull SubsamplingScaleImageView IWback, @NonNull LinearLayout LLreply,
      @NonNull RelativeLayout RLbFooter, @NonNull TextView TextView, @NonNull AdView adView,
      @NonNull FloatingActionButton bInfo, @NonNull FloatingActionButton bInfoAdmin,
      @NonNull ImageButton bReplyClose, @NonNull LinearLayout bottomlayout,
      @NonNull EmojiEditText chatEditText1, @NonNull RelativeLayout chatLayout,
      @NonNull RecyclerView chatListView, @NonNull ImageView emojiButton,
      @NonNull ImageView enterChat1, @NonNull ImageView imageSend,
      @NonNull EmojiTextView parentUserMsg, @NonNull TextView parentUserName,
      @NonNull ProgressBar progressbarLoading, @NonNull LinearLayout rLAdsHeader,
      @NonNull LinearLayout rLFooter, @NonNull LinearLayout rLHeader, @NonNull LinearLayout rLStatus,
      @NonNull LinearLayout rLStatusFooter, @NonNull SwitchCompat scHideAnswer,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView tVnotInet,
      @NonNull TextView tVnotyf, @NonNull TextView textView20, @NonNull TextView textView201,
      @NonNull TextView textView22, @NonNull TextView vVusers,
      @NonNull BannerAdView yandexBannerAdView) {
    this.rootView = rootView;
    this.IWback = IWback;
    this.LLreply = LLreply;
    this.RLbFooter = RLbFooter;
    this.TextView = TextView;
    this.adView = adView;
    this.bInfo = bInfo;
    this.bInfoAdmin = bInfoAdmin;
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
    this.progressbarLoading = progressbarLoading;
    this.rLAdsHeader = rLAdsHeader;
    this.rLFooter = rLFooter;
    this.rLHeader = rLHeader;
    this.rLStatus = rLStatus;
    this.rLStatusFooter = rLStatusFooter;
    this.scHideAnswer = scHideAnswer;
    this.swiperefresh = swiperefresh;
    this.tVnotInet = tVnotInet;
    this.tVnotyf = tVnotyf;
    this.textView20 = textView20;
    this.textView201 = textView201;
    this.textView22 = textView22;
    this.vVusers = vVusers;
    this.yandexBannerAdView = yandexBannerAdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root typed as RelativeLayout rather than View, which the interface allows
    // through a covariant return type.
    return rootView;
  }

  @NonNull
  public static ContentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be resolved against and the
    // result is attached nowhere; the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent while leaving attachment to the next step; attachToParent true with a null parent
    // fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is absent, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * findChildViewById searches only the root's descendants and never the root itself, which is why
   * the root is taken by a cast rather than looked up. Each result is cast to the local's declared
   * type on assignment, so a view with the right id but a different class throws
   * ClassCastException instead of the missing-id error. If two descendants share an id, the first
   * one the search reaches is bound.
   */
  @NonNull
  public static ContentChatBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // The checks run in field order, so when several views are absent only the earliest in this
    // order is named; fixing that one may just expose the next.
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

      id = R.id.RLbFooter;
      RelativeLayout RLbFooter = ViewBindings.findChildViewById(rootView, id);
      if (RLbFooter == null) {
        break missingId;
      }

      id = R.id.TextView;
      // This local takes the class's name as well. Later declarations such as parentUserName still
      // read TextView as the class, because there the name stands where a type is expected.
      TextView TextView = ViewBindings.findChildViewById(rootView, id);
      if (TextView == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bInfo;
      FloatingActionButton bInfo = ViewBindings.findChildViewById(rootView, id);
      if (bInfo == null) {
        break missingId;
      }

      id = R.id.bInfoAdmin;
      FloatingActionButton bInfoAdmin = ViewBindings.findChildViewById(rootView, id);
      if (bInfoAdmin == null) {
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

      // The root is cast here, between the edit text and list lookups. A root of any other class
      // throws ClassCastException at this point, which is reached only after the first ten lookups
      // have succeeded.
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
      // Typed as EmojiTextView here, while ContentFavBinding types the same id as TextView; which
      // cast succeeds depends on the class each layout declares.
      EmojiTextView parentUserMsg = ViewBindings.findChildViewById(rootView, id);
      if (parentUserMsg == null) {
        break missingId;
      }

      id = R.id.parent_user_name;
      TextView parentUserName = ViewBindings.findChildViewById(rootView, id);
      if (parentUserName == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      ProgressBar progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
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

      id = R.id.rLStatus;
      LinearLayout rLStatus = ViewBindings.findChildViewById(rootView, id);
      if (rLStatus == null) {
        break missingId;
      }

      id = R.id.rLStatusFooter;
      LinearLayout rLStatusFooter = ViewBindings.findChildViewById(rootView, id);
      if (rLStatusFooter == null) {
        break missingId;
      }

      id = R.id.sc_hide_answer;
      SwitchCompat scHideAnswer = ViewBindings.findChildViewById(rootView, id);
      if (scHideAnswer == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.tVnotInet;
      TextView tVnotInet = ViewBindings.findChildViewById(rootView, id);
      if (tVnotInet == null) {
        break missingId;
      }

      id = R.id.tVnotyf;
      TextView tVnotyf = ViewBindings.findChildViewById(rootView, id);
      if (tVnotyf == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView201;
      TextView textView201 = ViewBindings.findChildViewById(rootView, id);
      if (textView201 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.vVusers;
      TextView vVusers = ViewBindings.findChildViewById(rootView, id);
      if (vVusers == null) {
        break missingId;
      }

      id = R.id.yandex_banner_ad_view;
      BannerAdView yandexBannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (yandexBannerAdView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the @NonNull
      // annotations on the fields hold.
      return new ContentChatBinding((RelativeLayout) rootView, IWback, LLreply, RLbFooter, TextView,
          adView, bInfo, bInfoAdmin, bReplyClose, bottomlayout, chatEditText1, chatLayout,
          chatListView, emojiButton, enterChat1, imageSend, parentUserMsg, parentUserName,
          progressbarLoading, rLAdsHeader, rLFooter, rLHeader, rLStatus, rLStatusFooter,
          scHideAnswer, swiperefresh, tVnotInet, tVnotyf, textView20, textView201, textView22,
          vVusers, yandexBannerAdView);
    }
    // The message takes the full resource name, for example "Missing required view with ID:
    // net.quavilin.calories:id/IWback". Only ids from R reach this line, so the name lookup has a
    // real resource to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind need no try block, and a layout
    // that lacks a required id shows up as a crash when bind runs rather than as a compile error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
