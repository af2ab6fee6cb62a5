/*
 * Gives typed access to the views of one inflated chat item layout, so callers reach each child
 * without repeated id lookups. The inflate overloads build the view tree from the layout resource
 * with a LayoutInflater and then hand the root to bind. bind resolves every required child id
 * beneath that root in a fixed order and constructs the holder only when all of them are found.
 * Otherwise it throws a NullPointerException naming the first id that could not be found. The root
 * itself must be a RelativeLayout, because bind casts it to one.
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

/**
 * Immutable holder: every field is final and is assigned once in the private constructor, so bind
 * is the only way to obtain an instance.
 */
public final class ChatUser2ItemBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which is the single member the ViewBinding
     * interface requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Public view fields are marked non-null because bind never reaches the constructor while any
     * lookup result is null.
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
    public final LinearLayout chatCompanyReplyText;

    @NonNull
    public final ImageView iVmaggilogo;

    @NonNull
    public final ImageView iVschlogo;

    @NonNull
    public final ImageView iVsitlogo;

    @NonNull
    public final ImageView ivFavorites;

    @NonNull
    public final LinearLayout llButtons;

    @NonNull
    public final LinearLayout lllll;

    /**
     * Message and parent text use EmojiTextView from the vanniktech emoji library rather than a
     * plain TextView.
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
     * RoundedImageView comes from the siyamed shapeimageview library, and bind looks it up like
     * any other child.
     */
    @NonNull
    public final RoundedImageView webImage;

    /**
     * Several parameters share a type (LinearLayout, ImageView, Button), so a swapped argument in
     * the call from bind would still compile but bind the wrong view. Keep this order and the call
     * site in step.
     */
    private ChatUser2ItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LLComment,
                                 @NonNull LinearLayout LLPoint, @NonNull LinearLayout LLShow,
                                 @NonNull LinearLayout LLdop, @NonNull LinearLayout LLreply,
                                 @NonNull LinearLayout LLreplyFon, @NonNull TextView TVdop,
                                 @NonNull View Vdop, @NonNull Button bComment, @NonNull Button bFav,
                                 @NonNull Button bLike, @NonNull Button bPoint, @NonNull Button bShow,
                                 @NonNull LinearLayout bubble, @NonNull TextView chatCompanyReplyAuthor,
                                 @NonNull LinearLayout chatCompanyReplyText, @NonNull ImageView iVmaggilogo,
                                 @NonNull ImageView iVschlogo, @NonNull ImageView iVsitlogo,
                                 @NonNull ImageView ivFavorites, @NonNull LinearLayout llButtons,
                                 @NonNull LinearLayout lllll, @NonNull EmojiTextView messageText,
                                 @NonNull EmojiTextView parentUserMsg, @NonNull TextView parentUserName,
                                 @NonNull TextView tVtitleCity, @NonNull ImageView userReplyStatus,
                                 @NonNull RoundedImageView webImage) {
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
        this.ivFavorites = ivFavorites;
        this.llButtons = llButtons;
        this.lllll = lllll;
        this.messageText = messageText;
        this.parentUserMsg = parentUserMsg;
        this.parentUserName = parentUserName;
        this.tVtitleCity = tVtitleCity;
        this.userReplyStatus = userReplyStatus;
        this.webImage = webImage;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout and returns the same root instance on
     * every call.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout parameters have no parent to be resolved
     * against, and the result is left detached.
     */
    @NonNull
    public static ChatUser2ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * on it directly.
     */
    @NonNull
    public static ChatUser2ItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent fixed at false makes the inflater return the layout's own
        // root rather than the parent. Passing the parent still lets it build matching
        // LayoutParams before any manual attach.
        View root = inflater.inflate(R.layout.chat_user2_item, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the returned binding rooted at the item view
            // in both branches.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a root that already exists, such as one inflated elsewhere, by searching its
     * descendants for each required id.
     */
    @NonNull
    public static ChatUser2ItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed, for the error message.
        int id;
        // Each null lookup breaks out of this block and skips the return inside it, so falling
        // through to the end of the method means some required view is absent.
        missingId: {
            // Lookups run in field order and stop at the first miss. For example, if LLComment is
            // found but LLPoint is not, id equals R.id.LLPoint at the break, and only that name is
            // reported.
            id = R.id.LLComment;
            // findChildViewById is generic, and its result type is inferred from the assigned
            // variable. A view carrying this id but of an incompatible class therefore fails with
            // a ClassCastException, not with the missing-view error.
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
            // Typed as plain View, so any view class carrying this id satisfies the lookup.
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

            // Resource ids written in snake_case here are held in camelCase fields. The id
            // constant, not the field name, must match the layout.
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

            id = R.id.ivFavorites;
            ImageView ivFavorites = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorites == null) {
                break missingId;
            }

            // llButtons is found through the snake_case id ll_buttons, while lllll keeps the same
            // spelling in both places.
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

            // Reached only after all 28 child lookups succeed. The cast throws a
            // ClassCastException if the supplied root is not a RelativeLayout.
            return new ChatUser2ItemBinding((RelativeLayout) rootView, LLComment, LLPoint, LLShow,
                    LLdop, LLreply, LLreplyFon, TVdop, Vdop, bComment, bFav, bLike, bPoint, bShow,
                    bubble, chatCompanyReplyAuthor, chatCompanyReplyText, iVmaggilogo, iVschlogo,
                    iVsitlogo, ivFavorites, llButtons, lllll, messageText, parentUserMsg,
                    parentUserName, tVtitleCity, userReplyStatus, webImage);
        }
        // The id left over from the failed lookup is turned into its full resource name, so the
        // message identifies the exact view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a layout that lacks a required view; no partially filled
        // binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
