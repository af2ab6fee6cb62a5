/*
 * Binds the views of the layout resource chat_user1_item_tip2 to typed final fields, so callers
 * can reach them without repeating id lookups. A caller gets an instance from inflate, which
 * inflates the layout and then hands its root to bind, or by calling bind directly on a view tree
 * that is already inflated. bind looks up all thirty-seven child ids in a fixed order and calls
 * the private constructor only after every lookup has succeeded. A constructed binding therefore
 * never holds a null field. getRoot returns the top-level RelativeLayout that bind was given.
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
 * Instances cannot change after construction, because every field is final and is assigned exactly
 * once in the constructor.
 */
public final class ChatUser1ItemTip2Binding implements ViewBinding {
  /**
   * This field stays private and is reachable only through getRoot. It holds the same object that
   * was passed to bind, after the cast to RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is the view found under one required id somewhere beneath the root.
   * None of them can be null, because bind throws before construction if any id is absent.
   */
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
   * Vdop is typed as a plain View, so any view class can sit under this id without causing a cast
   * failure in bind.
   */
  @NonNull
  public final View Vdop;

  @NonNull
  public final Button bComment;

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

  /**
   * messageImg through messageImg9 are ten separate fields, each bound to its own id. All ten must
   * exist in the layout, or bind throws.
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
   * The field type is the emoji library's EmojiTextView, so the view under this id must be that
   * class or a subclass. Otherwise the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EmojiTextView messageText;

  @NonNull
  public final EmojiTextView parentUserMsg;

  @NonNull
  public final TextView parentUserName;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView tVtitleCity;

  /**
   * As with the other typed fields, the view under webImage must be a RoundedImageView or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final RoundedImageView webImage;

  /**
   * Only bind calls this constructor, and only after all lookups have succeeded. Many parameters
   * share a type, so the order here must match bind's argument list exactly. Swapping two
   * LinearLayout or Button arguments would still compile but would wire the wrong views to the
   * fields.
   */
  private ChatUser1ItemTip2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LLComment,
      @NonNull LinearLayout LLPoint, @NonNull LinearLayout LLShow, @NonNull LinearLayout LLdop,
      @NonNull LinearLayout LLreply, @NonNull LinearLayout LLreplyFon, @NonNull TextView TVdop,
      @NonNull View Vdop, @NonNull Button bComment, @NonNull Button bFav, @NonNull Button bLike,
      @NonNull Button bPoint, @NonNull Button bShow, @NonNull LinearLayout bubble,
      @NonNull TextView chatCompanyReplyAuthor, @NonNull ImageView iVmaggilogo,
      @NonNull ImageView iVschlogo, @NonNull ImageView iVsitlogo, @NonNull LinearLayout imagesRoot,
      @NonNull ImageView ivFavorites, @NonNull LinearLayout llButtons,
      @NonNull DynamicImageView messageImg, @NonNull DynamicImageView messageImg1,
      @NonNull DynamicImageView messageImg2, @NonNull DynamicImageView messageImg3,
      @NonNull DynamicImageView messageImg4, @NonNull DynamicImageView messageImg5,
      @NonNull DynamicImageView messageImg6, @NonNull DynamicImageView messageImg7,
      @NonNull DynamicImageView messageImg8, @NonNull DynamicImageView messageImg9,
      @NonNull EmojiTextView messageText, @NonNull EmojiTextView parentUserMsg,
      @NonNull TextView parentUserName, @NonNull RelativeLayout relativeLayout4,
      @NonNull TextView tVtitleCity, @NonNull RoundedImageView webImage) {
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
    this.iVmaggilogo = iVmaggilogo;
    this.iVschlogo = iVschlogo;
    this.iVsitlogo = iVsitlogo;
    this.imagesRoot = imagesRoot;
    this.ivFavorites = ivFavorites;
    this.llButtons = llButtons;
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
    this.relativeLayout4 = relativeLayout4;
    this.tVtitleCity = tVtitleCity;
    this.webImage = webImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the same reference that bind received, so a parent that adds this view holds
    // the very object whose children the fields point into.
    return rootView;
  }

  @NonNull
  public static ChatUser1ItemTip2Binding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is passed, the inflater has no parent to build layout params from. The
    // layout_ attributes on the layout's root element are then not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUser1ItemTip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root instead of the
    // parent. That root is what bind needs to cast to RelativeLayout. The parent is still passed
    // so that layout params can be generated from it.
    View root = inflater.inflate(R.layout.chat_user1_item_tip2, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly. The view is added before bind runs, so a missing id throws only after the parent
    // already holds the new view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so the id checks and the failure message are the same
    // whichever entry point is used.
    return bind(root);
  }

  @NonNull
  public static ChatUser1ItemTip2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup skip the constructor call with a single break. The
    // local id keeps whichever id was checked last. The label name and the later local String
    // share a name, which Java allows because labels live in a separate namespace.
    missingId: {
      id = R.id.LLComment;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and it returns null when nothing matches. The generic return is cast to the
      // declared type here, so a view of the wrong class under a right id fails with a
      // ClassCastException rather than taking the null branch.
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

      id = R.id.chat_company_reply_author;
      TextView chatCompanyReplyAuthor = ViewBindings.findChildViewById(rootView, id);
      if (chatCompanyReplyAuthor == null) {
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

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.tVtitle_city;
      TextView tVtitleCity = ViewBindings.findChildViewById(rootView, id);
      if (tVtitleCity == null) {
        break missingId;
      }

      id = R.id.webImage;
      RoundedImageView webImage = ViewBindings.findChildViewById(rootView, id);
      if (webImage == null) {
        break missingId;
      }

      // Control reaches this return only if none of the thirty-seven checks broke out. The cast to
      // RelativeLayout is where a root of another class would fail.
      return new ChatUser1ItemTip2Binding((RelativeLayout) rootView, LLComment, LLPoint, LLShow,
          LLdop, LLreply, LLreplyFon, TVdop, Vdop, bComment, bFav, bLike, bPoint, bShow, bubble,
          chatCompanyReplyAuthor, iVmaggilogo, iVschlogo, iVsitlogo, imagesRoot, ivFavorites,
          llButtons, messageImg, messageImg1, messageImg2, messageImg3, messageImg4, messageImg5,
          messageImg6, messageImg7, messageImg8, messageImg9, messageText, parentUserMsg,
          parentUserName, relativeLayout4, tVtitleCity, webImage);
    }
    // This code runs only after a break, so id holds the first id that was not found. For example,
    // if LLComment exists but LLPoint does not, the block breaks while id is still the LLPoint id,
    // and getResourceName turns it into its package-qualified name for the message. Checks after
    // the first failure never run, so only one missing id is reported at a time.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name, so the cause of
    // a layout mismatch shows in the stack trace message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
