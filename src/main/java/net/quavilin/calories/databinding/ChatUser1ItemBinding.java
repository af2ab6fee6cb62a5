/*
 * Binds the views of the chat_user1_item layout to typed public fields, so callers can reach each
 * child view directly instead of looking it up again. An instance comes either from inflate, which
 * inflates the layout and can attach it to a parent, or from bind, which takes a root that is
 * already inflated. bind looks up all 26 child views by id and calls the private constructor only
 * when every lookup succeeds, so each field of a finished binding is non-null. The root is cast to
 * RelativeLayout and exposed through getRoot.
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
 * Holds no logic beyond construction; all fields are final and are set once from the views that
 * bind found.
 */
public final class ChatUser1ItemBinding implements ViewBinding {
    /**
     * The inflated layout's top view, kept private and handed out only through getRoot, so callers
     * add or remove the whole item through that method.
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
     * Typed as plain View, so the layout may use any widget class under this id without the cast
     * in bind failing.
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
    public final ImageView ivFavorites;

    @NonNull
    public final LinearLayout llButtons;

    /**
     * Both EmojiTextView fields require the matching layout element to be that class or a
     * subclass; any other type makes the assignment in bind throw ClassCastException.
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
     * Declared as the image library's RoundedImageView, so the layout element with id webImage
     * must be that class for bind to succeed.
     */
    @NonNull
    public final RoundedImageView webImage;

    /**
     * Private, so bind is the only path to an instance and the null checks there cannot be
     * skipped.
     */
    private ChatUser1ItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LLComment,
            @NonNull LinearLayout LLPoint, @NonNull LinearLayout LLShow, @NonNull LinearLayout LLdop,
            @NonNull LinearLayout LLreply, @NonNull LinearLayout LLreplyFon, @NonNull TextView TVdop,
            @NonNull View Vdop, @NonNull Button bComment, @NonNull Button bFav, @NonNull Button bLike,
            @NonNull Button bPoint, @NonNull Button bShow, @NonNull LinearLayout bubble,
            @NonNull TextView chatCompanyReplyAuthor, @NonNull ImageView iVmaggilogo, @NonNull ImageView iVschlogo,
            @NonNull ImageView iVsitlogo, @NonNull ImageView ivFavorites, @NonNull LinearLayout llButtons,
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
        this.ivFavorites = ivFavorites;
        this.llButtons = llButtons;
        this.messageText = messageText;
        this.parentUserMsg = parentUserMsg;
        this.parentUserName = parentUserName;
        this.relativeLayout4 = relativeLayout4;
        this.tVtitleCity = tVtitleCity;
        this.webImage = webImage;
    }

    /**
     * Returns the same RelativeLayout that bind received as rootView, narrowed by the cast in
     * bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and false, so the root is inflated without parent layout params and the
     * caller must add it to a container itself.
     */
    @NonNull
    public static ChatUser1ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatUser1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false; the parent is still passed so the root's
        // layout params are built for that container, and any attaching is done by the explicit
        // addView below.
        View root = inflater.inflate(R.layout.chat_user1_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so a layout that lacks any required id fails in the
        // same way as a direct call to bind.
        return bind(root);
    }

    /**
     * rootView must be the RelativeLayout at the top of chat_user1_item; each id is then searched
     * for among its descendants.
     */
    @NonNull
    public static ChatUser1ItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // A break from this labeled block skips the return at its end and lands on the error path,
        // where id still holds the id that just failed.
        missingId: {
            id = R.id.LLComment;
            // findChildViewById returns null when no view with this id exists under rootView; the
            // lookup result is cast to the declared type on assignment.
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
            // Vdop is checked against null like the others, even though it is typed as plain View,
            // so a layout without this id still fails here.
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

            // Ids with underscores in the layout, such as chat_company_reply_author, map to
            // camel-case field names, and the field name is not the id used in the lookup.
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

            // This is the last lookup; reaching the return below means all 26 views were found.
            id = R.id.webImage;
            RoundedImageView webImage = ViewBindings.findChildViewById(rootView, id);
            if (webImage == null) {
                break missingId;
            }

            // Casts rootView to RelativeLayout only after every child lookup has passed, so a root
            // of another type throws ClassCastException rather than the missing-view error.
            return new ChatUser1ItemBinding((RelativeLayout) rootView, LLComment, LLPoint, LLShow, LLdop, LLreply,
                    LLreplyFon, TVdop, Vdop, bComment, bFav, bLike, bPoint, bShow, bubble, chatCompanyReplyAuthor,
                    iVmaggilogo, iVschlogo, iVsitlogo, ivFavorites, llButtons, messageText, parentUserMsg,
                    parentUserName, relativeLayout4, tVtitleCity, webImage);
        }
        // Converts the numeric id of the first failed lookup into its full resource name for the
        // message, so a single failure report names only that one view even if later views are
        // missing too.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException naming the view, for example "Missing required view
        // with ID: net.quavilin.calories:id/bubble" when R.id.bubble is the first lookup that returns
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
