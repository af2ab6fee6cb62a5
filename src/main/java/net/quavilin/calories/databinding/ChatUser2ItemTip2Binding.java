/*
 * Binds the views of the chat_user2_item_tip2 layout to typed, final fields, so callers can reach
 * each child without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up every child ID in a fixed order, stops at the first one it cannot find, and throws
 * with that ID's resource name, so a binding object exists only when every view was found. The
 * root must be a RelativeLayout, which getRoot returns, and an instance holds nothing beyond these
 * view references.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiTextView;

import net.quavilin.calories.R;
import net.quavilin.calories.utils.DynamicImageView;

/**
 * Instances come only from bind, since the constructor is private and bind checks each lookup for
 * null before calling it, so no field of an existing instance is null.
 */
public final class ChatUser2ItemTip2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is RelativeLayout rather than
   * View, so callers can use RelativeLayout methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LLComment;

  @NonNull
  public final LinearLayout LLPoint;

  @NonNull
  public final LinearLayout LLShow;

  @NonNull
  public final LinearLayout LLdop;

  @NonNull
  public final LinearLayout LLreply;

  @NonNull
  public final LinearLayout LLreplyFon;

  @NonNull
  public final TextView TVdop;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast, and bind
   * accepts any view class under this ID.
   */
  @NonNull
  public final View Vdop;

  @NonNull
  public final Button bComment;

  /**
   * bComment, bFav, bLike, bPoint and bShow are all plain Buttons, and bind requires each of them
   * to be present.
   */
  @NonNull
  public final Button bFav;

  @NonNull
  public final Button bLike;

  @NonNull
  public final Button bPoint;

  @NonNull
  public final Button bShow;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final TextView chatCompanyReplyAuthor;

  /**
   * Typed as LinearLayout even though its name ends in Text, so there is no setText on this field,
   * and text has to go on views inside it.
   */
  @NonNull
  public final LinearLayout chatCompanyReplyText;

  @NonNull
  public final ImageView iVmaggilogo;

  @NonNull
  public final ImageView iVschlogo;

  @NonNull
  public final ImageView iVsitlogo;

  @NonNull
  public final LinearLayout imagesRoot;

  @NonNull
  public final ImageView ivFavorites;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout lllll;

  /**
   * Ten image slots, messageImg and messageImg1 through messageImg9, and bind requires every one
   * of them, so a layout that drops a single slot makes bind throw.
   */
  @NonNull
  public final DynamicImageView messageImg;

  @NonNull
  public final DynamicImageView messageImg1;

  @NonNull
  public final DynamicImageView messageImg2;

  @NonNull
  public final DynamicImageView messageImg3;

  @NonNull
  public final DynamicImageView messageImg4;

  @NonNull
  public final DynamicImageView messageImg5;

  @NonNull
  public final DynamicImageView messageImg6;

  @NonNull
  public final DynamicImageView messageImg7;

  @NonNull
  public final DynamicImageView messageImg8;

  @NonNull
  public final DynamicImageView messageImg9;

  /**
   * messageText and parentUserMsg are EmojiTextView from the vanniktech emoji library, while
   * parentUserName just below is a plain TextView.
   */
  @NonNull
  public final EmojiTextView messageText;

  @NonNull
  public final EmojiTextView parentUserMsg;

  @NonNull
  public final TextView parentUserName;

  @NonNull
  public final TextView tVtitleCity;

  @NonNull
  public final ImageView userReplyStatus;

  /**
   * Uses RoundedImageView from the shapeimageview library, not the app's DynamicImageView that the
   * message image slots use.
   */
  @NonNull
  public final RoundedImageView webImage;

  /**
   * Only stores the references it receives, and bind is its only caller in this class, so a new
   * view must be added to the field list, this parameter list, this body and the constructor call
   * in bind, in matching order.
   */
  private ChatUser2ItemTip2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LLComment, @NonNull LinearLayout LLPoint, @NonNull LinearLayout LLShow,
      @NonNull LinearLayout LLdop, @NonNull LinearLayout LLreply, @NonNull LinearLayout LLreplyFon,
      @NonNull TextView TVdop, @NonNull View Vdop, @NonNull Button bComment, @NonNull Button bFav,
      @NonNull Button bLike, @NonNull Button bPoint, @NonNull Button bShow,
      @NonNull LinearLayout bubble, @NonNull TextView chatCompanyReplyAuthor,
      @NonNull LinearLayout chatCompanyReplyText, @NonNull ImageView iVmaggilogo,
      @NonNull ImageView iVschlogo, @NonNull ImageView iVsitlogo, @NonNull LinearLayout imagesRoot,
      @NonNull ImageView ivFavorites, @NonNull LinearLayout llButtons, @NonNull LinearLayout lllll,
      @NonNull DynamicImageView messageImg, @NonNull DynamicImageView messageImg1,
      @NonNull DynamicImageView messageImg2, @NonNull DynamicImageView messageImg3,
      @NonNull DynamicImageView messageImg4, @NonNull DynamicImageView messageImg5,
      @NonNull DynamicImageView messageImg6, @NonNull DynamicImageView messageImg7,
      @NonNull DynamicImageView messageImg8, @NonNull DynamicImageView messageImg9,
      @NonNull EmojiTextView messageText, @NonNull EmojiTextView parentUserMsg,
      @NonNull TextView parentUserName, @NonNull TextView tVtitleCity,
      @NonNull ImageView userReplyStatus, @NonNull RoundedImageView webImage) {
    this.rootView = rootView;
    this.LLComment = LLComment;
    this.LLPoint = LLPoint;
    this.LLShow = LLShow;
    this.LLdop = LLdop;
    this.LLreply = LLreply;
    this.LLreplyFon = LLreplyFon;
    this.TVdop = TVdop;
    this.Vdop = Vdop;
    this.bComment = bComment;
    this.bFav = bFav;
    this.bLike = bLike;
    this.bPoint = bPoint;
    this.bShow = bShow;
    this.bubble = bubble;
    this.chatCompanyReplyAuthor = chatCompanyReplyAuthor;
    this.chatCompanyReplyText = chatCompanyReplyText;
    this.iVmaggilogo = iVmaggilogo;
    this.iVschlogo = iVschlogo;
    this.iVsitlogo = iVsitlogo;
    this.imagesRoot = imagesRoot;
    this.ivFavorites = ivFavorites;
    this.llButtons = llButtons;
    this.lllll = lllll;
    this.messageImg = messageImg;
    this.messageImg1 = messageImg1;
    this.messageImg2 = messageImg2;
    this.messageImg3 = messageImg3;
    this.messageImg4 = messageImg4;
    this.messageImg5 = messageImg5;
    this.messageImg6 = messageImg6;
    this.messageImg7 = messageImg7;
    this.messageImg8 = messageImg8;
    this.messageImg9 = messageImg9;
    this.messageText = messageText;
    this.parentUserMsg = parentUserMsg;
    this.parentUserName = parentUserName;
    this.tVtitleCity = tVtitleCity;
    this.userReplyStatus = userReplyStatus;
    this.webImage = webImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's layout attributes are not resolved
   * against any parent, and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static ChatUser2ItemTip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUser2ItemTip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards. With true,
    // inflate would return the parent instead of the layout's root, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.chat_user2_item_tip2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException. When it is false, parent only supplies layout parameters and may be
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere and applies the same checks as after inflate, so the outcome
   * is either a complete binding or an exception.
   */
  @NonNull
  public static ChatUser2ItemTip2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the earliest one is
      // reported. For example, a layout missing both LLComment and bubble produces an error naming
      // LLComment.
      id = R.id.LLComment;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to the declared variable type at this assignment, so a view of the wrong
      // class under the ID raises ClassCastException here rather than the missing-view error.
      LinearLayout LLComment = ViewBindings.findChildViewById(rootView, id);
      if (LLComment == null) {
        break missingId;
      }

      id = R.id.LLPoint;
      LinearLayout LLPoint = ViewBindings.findChildViewById(rootView, id);
      if (LLPoint == null) {
        break missingId;
      }

      id = R.id.LLShow;
      LinearLayout LLShow = ViewBindings.findChildViewById(rootView, id);
      if (LLShow == null) {
        break missingId;
      }

      id = R.id.LLdop;
      LinearLayout LLdop = ViewBindings.findChildViewById(rootView, id);
      if (LLdop == null) {
        break missingId;
      }

      id = R.id.LLreply;
      LinearLayout LLreply = ViewBindings.findChildViewById(rootView, id);
      if (LLreply == null) {
        break missingId;
      }

      id = R.id.LLreplyFon;
      LinearLayout LLreplyFon = ViewBindings.findChildViewById(rootView, id);
      if (LLreplyFon == null) {
        break missingId;
      }

      id = R.id.TVdop;
      TextView TVdop = ViewBindings.findChildViewById(rootView, id);
      if (TVdop == null) {
        break missingId;
      }

      id = R.id.Vdop;
      View Vdop = ViewBindings.findChildViewById(rootView, id);
      if (Vdop == null) {
        break missingId;
      }

      id = R.id.bComment;
      Button bComment = ViewBindings.findChildViewById(rootView, id);
      if (bComment == null) {
        break missingId;
      }

      id = R.id.bFav;
      Button bFav = ViewBindings.findChildViewById(rootView, id);
      if (bFav == null) {
        break missingId;
      }

      id = R.id.bLike;
      Button bLike = ViewBindings.findChildViewById(rootView, id);
      if (bLike == null) {
        break missingId;
      }

      id = R.id.bPoint;
      Button bPoint = ViewBindings.findChildViewById(rootView, id);
      if (bPoint == null) {
        break missingId;
      }

      id = R.id.bShow;
      Button bShow = ViewBindings.findChildViewById(rootView, id);
      if (bShow == null) {
        break missingId;
      }

      id = R.id.bubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      // IDs written in snake_case map to camelCase fields, so chat_company_reply_author fills
      // chatCompanyReplyAuthor. Renaming the ID in the layout requires renaming it here as well.
      id = R.id.chat_company_reply_author;
      TextView chatCompanyReplyAuthor = ViewBindings.findChildViewById(rootView, id);
      if (chatCompanyReplyAuthor == null) {
        break missingId;
      }

      id = R.id.chat_company_reply_text;
      LinearLayout chatCompanyReplyText = ViewBindings.findChildViewById(rootView, id);
      if (chatCompanyReplyText == null) {
        break missingId;
      }

      id = R.id.iVmaggilogo;
      ImageView iVmaggilogo = ViewBindings.findChildViewById(rootView, id);
      if (iVmaggilogo == null) {
        break missingId;
      }

      id = R.id.iVschlogo;
      ImageView iVschlogo = ViewBindings.findChildViewById(rootView, id);
      if (iVschlogo == null) {
        break missingId;
      }

      id = R.id.iVsitlogo;
      ImageView iVsitlogo = ViewBindings.findChildViewById(rootView, id);
      if (iVsitlogo == null) {
        break missingId;
      }

      id = R.id.images_root;
      LinearLayout imagesRoot = ViewBindings.findChildViewById(rootView, id);
      if (imagesRoot == null) {
        break missingId;
      }

      id = R.id.ivFavorites;
      ImageView ivFavorites = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorites == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.lllll;
      LinearLayout lllll = ViewBindings.findChildViewById(rootView, id);
      if (lllll == null) {
        break missingId;
      }

      // Each message image is checked separately. If message_img5 is absent, bind throws at that
      // step even though message_img through message_img4 were found.
      id = R.id.message_img;
      DynamicImageView messageImg = ViewBindings.findChildViewById(rootView, id);
      if (messageImg == null) {
        break missingId;
      }

      id = R.id.message_img1;
      DynamicImageView messageImg1 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg1 == null) {
        break missingId;
      }

      id = R.id.message_img2;
      DynamicImageView messageImg2 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg2 == null) {
        break missingId;
      }

      id = R.id.message_img3;
      DynamicImageView messageImg3 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg3 == null) {
        break missingId;
      }

      id = R.id.message_img4;
      DynamicImageView messageImg4 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg4 == null) {
        break missingId;
      }

      id = R.id.message_img5;
      DynamicImageView messageImg5 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg5 == null) {
        break missingId;
      }

      id = R.id.message_img6;
      DynamicImageView messageImg6 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg6 == null) {
        break missingId;
      }

      id = R.id.message_img7;
      DynamicImageView messageImg7 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg7 == null) {
        break missingId;
      }

      id = R.id.message_img8;
      DynamicImageView messageImg8 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg8 == null) {
        break missingId;
      }

      id = R.id.message_img9;
      DynamicImageView messageImg9 = ViewBindings.findChildViewById(rootView, id);
      if (messageImg9 == null) {
        break missingId;
      }

      id = R.id.message_text;
      EmojiTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.parent_user_msg;
      EmojiTextView parentUserMsg = ViewBindings.findChildViewById(rootView, id);
      if (parentUserMsg == null) {
        break missingId;
      }

      id = R.id.parent_user_name;
      TextView parentUserName = ViewBindings.findChildViewById(rootView, id);
      if (parentUserName == null) {
        break missingId;
      }

      id = R.id.tVtitle_city;
      TextView tVtitleCity = ViewBindings.findChildViewById(rootView, id);
      if (tVtitleCity == null) {
        break missingId;
      }

      id = R.id.user_reply_status;
      ImageView userReplyStatus = ViewBindings.findChildViewById(rootView, id);
      if (userReplyStatus == null) {
        break missingId;
      }

      id = R.id.webImage;
      RoundedImageView webImage = ViewBindings.findChildViewById(rootView, id);
      if (webImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root element is a
      // RelativeLayout, and any other root type throws ClassCastException here.
      return new ChatUser2ItemTip2Binding((RelativeLayout) rootView, LLComment, LLPoint, LLShow,
          LLdop, LLreply, LLreplyFon, TVdop, Vdop, bComment, bFav, bLike, bPoint, bShow, bubble,
          chatCompanyReplyAuthor, chatCompanyReplyText, iVmaggilogo, iVschlogo, iVsitlogo,
          imagesRoot, ivFavorites, llButtons, lllll, messageImg, messageImg1, messageImg2,
          messageImg3, messageImg4, messageImg5, messageImg6, messageImg7, messageImg8,
          messageImg9, messageText, parentUserMsg, parentUserName, tVtitleCity, userReplyStatus,
          webImage);
    }
    // Turns the numeric ID left by the last lookup into its full resource name, of the form
    // package:id/entry, so the message names the view; for example, it ends in id/LLPoint when
    // LLComment was found and LLPoint was not.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and of both inflate methods never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
