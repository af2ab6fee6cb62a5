/*
 * Exposes the dialog_chat_menu layout as typed fields. These are twelve action LinearLayouts, each
 * with a matching tv TextView, plus the root under the name llRoot and one more container, vAdd,
 * so menu code can reach every entry through a field. Both inflate overloads build the tree from
 * the layout resource and pass it to bind. bind checks the children in a fixed order and stops at
 * the first absent id, turning it into an exception. Since no field is ever null and none can be
 * reassigned, a binding either describes the whole menu or is never created.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and non-null once construction succeeds.
 */
public final class DialogChatMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionAllMsgPhoto;

  @NonNull
  public final LinearLayout actionBan;

  @NonNull
  public final LinearLayout actionBlockUser;

  @NonNull
  public final LinearLayout actionChatChange;

  @NonNull
  public final LinearLayout actionChatShare;

  @NonNull
  public final LinearLayout actionCopy;

  @NonNull
  public final LinearLayout actionDeleteRecord;

  @NonNull
  public final LinearLayout actionPinInformation;

  @NonNull
  public final LinearLayout actionPinWarning;

  @NonNull
  public final LinearLayout actionReply;

  @NonNull
  public final LinearLayout actionReport;

  @NonNull
  public final LinearLayout actionWritePrivateMessage;

  /**
   * Unlike the other fields, this one is not looked up by id: bind assigns it the root view
   * itself, so llRoot and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvActionAllMsgPhoto;

  @NonNull
  public final TextView tvActionBan;

  @NonNull
  public final TextView tvActionBlockUser;

  @NonNull
  public final TextView tvActionChatChange;

  @NonNull
  public final TextView tvActionChatShare;

  @NonNull
  public final TextView tvActionCopy;

  @NonNull
  public final TextView tvActionDeleteRecord;

  @NonNull
  public final TextView tvActionPinInformation;

  @NonNull
  public final TextView tvActionPinWarning;

  @NonNull
  public final TextView tvActionReply;

  @NonNull
  public final TextView tvActionReport;

  @NonNull
  public final TextView tvActionWritePrivateMessage;

  /**
   * Looked up last, after all twelve text views. If several ids are missing, this one is reported
   * only when every earlier lookup passed.
   */
  @NonNull
  public final LinearLayout vAdd;

  /**
   * Takes all twenty-seven views in the same order bind finds them, with the root first. It only
   * stores references and does no checking of its own.
   */
  private DialogChatMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionAllMsgPhoto, @NonNull LinearLayout actionBan,
      @NonNull LinearLayout actionBlockUser, @NonNull LinearLayout actionChatChange,
      @NonNull LinearLayout actionChatShare, @NonNull LinearLayout actionCopy,
      @NonNull LinearLayout actionDeleteRecord, @NonNull LinearLayout actionPinInformation,
      @NonNull LinearLayout actionPinWarning, @NonNull LinearLayout actionReply,
      @NonNull LinearLayout actionReport, @NonNull LinearLayout actionWritePrivateMessage,
      @NonNull LinearLayout llRoot, @NonNull TextView tvActionAllMsgPhoto,
      @NonNull TextView tvActionBan, @NonNull TextView tvActionBlockUser,
      @NonNull TextView tvActionChatChange, @NonNull TextView tvActionChatShare,
      @NonNull TextView tvActionCopy, @NonNull TextView tvActionDeleteRecord,
      @NonNull TextView tvActionPinInformation, @NonNull TextView tvActionPinWarning,
      @NonNull TextView tvActionReply, @NonNull TextView tvActionReport,
      @NonNull TextView tvActionWritePrivateMessage, @NonNull LinearLayout vAdd) {
    this.rootView = rootView;
    this.actionAllMsgPhoto = actionAllMsgPhoto;
    this.actionBan = actionBan;
    this.actionBlockUser = actionBlockUser;
    this.actionChatChange = actionChatChange;
    this.actionChatShare = actionChatShare;
    this.actionCopy = actionCopy;
    this.actionDeleteRecord = actionDeleteRecord;
    this.actionPinInformation = actionPinInformation;
    this.actionPinWarning = actionPinWarning;
    this.actionReply = actionReply;
    this.actionReport = actionReport;
    this.actionWritePrivateMessage = actionWritePrivateMessage;
    this.llRoot = llRoot;
    this.tvActionAllMsgPhoto = tvActionAllMsgPhoto;
    this.tvActionBan = tvActionBan;
    this.tvActionBlockUser = tvActionBlockUser;
    this.tvActionChatChange = tvActionChatChange;
    this.tvActionChatShare = tvActionChatShare;
    this.tvActionCopy = tvActionCopy;
    this.tvActionDeleteRecord = tvActionDeleteRecord;
    this.tvActionPinInformation = tvActionPinInformation;
    this.tvActionPinWarning = tvActionPinWarning;
    this.tvActionReply = tvActionReply;
    this.tvActionReport = tvActionReport;
    this.tvActionWritePrivateMessage = tvActionWritePrivateMessage;
    this.vAdd = vAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the root gets no layout
    // parameters from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout parameters but is told not to attach. Attaching,
    // when requested, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatMenuBinding bind(@NonNull View rootView) {
    // Records the id currently being searched; a break out of missingId leaves it holding the
    // first id whose view was absent.
    int id;
    missingId: {
      // Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants
      // rather than the root itself, and the sequence stops at the first null.
      id = R.id.action_all_msg_photo;
      LinearLayout actionAllMsgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (actionAllMsgPhoto == null) {
        break missingId;
      }

      id = R.id.action_ban;
      LinearLayout actionBan = ViewBindings.findChildViewById(rootView, id);
      if (actionBan == null) {
        break missingId;
      }

      id = R.id.action_block_user;
      LinearLayout actionBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (actionBlockUser == null) {
        break missingId;
      }

      id = R.id.action_chat_change;
      LinearLayout actionChatChange = ViewBindings.findChildViewById(rootView, id);
      if (actionChatChange == null) {
        break missingId;
      }

      id = R.id.action_chat_share;
      LinearLayout actionChatShare = ViewBindings.findChildViewById(rootView, id);
      if (actionChatShare == null) {
        break missingId;
      }

      id = R.id.action_copy;
      LinearLayout actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_delete_record;
      LinearLayout actionDeleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (actionDeleteRecord == null) {
        break missingId;
      }

      id = R.id.action_pin_information;
      LinearLayout actionPinInformation = ViewBindings.findChildViewById(rootView, id);
      if (actionPinInformation == null) {
        break missingId;
      }

      id = R.id.action_pin_warning;
      LinearLayout actionPinWarning = ViewBindings.findChildViewById(rootView, id);
      if (actionPinWarning == null) {
        break missingId;
      }

      id = R.id.action_reply;
      LinearLayout actionReply = ViewBindings.findChildViewById(rootView, id);
      if (actionReply == null) {
        break missingId;
      }

      id = R.id.action_report;
      LinearLayout actionReport = ViewBindings.findChildViewById(rootView, id);
      if (actionReport == null) {
        break missingId;
      }

      id = R.id.action_write_private_message;
      LinearLayout actionWritePrivateMessage = ViewBindings.findChildViewById(rootView, id);
      if (actionWritePrivateMessage == null) {
        break missingId;
      }

      // The root itself serves as llRoot, so no lookup is made and no id is recorded for it. The
      // cast throws ClassCastException if the root is not a LinearLayout, before any text view is
      // checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      // Text views are checked only after all action rows, so a layout missing both action_ban and
      // tv_action_ban reports action_ban.
      id = R.id.tv_action_all_msg_photo;
      TextView tvActionAllMsgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvActionAllMsgPhoto == null) {
        break missingId;
      }

      id = R.id.tv_action_ban;
      TextView tvActionBan = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBan == null) {
        break missingId;
      }

      id = R.id.tv_action_block_user;
      TextView tvActionBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBlockUser == null) {
        break missingId;
      }

      id = R.id.tv_action_chat_change;
      TextView tvActionChatChange = ViewBindings.findChildViewById(rootView, id);
      if (tvActionChatChange == null) {
        break missingId;
      }

      id = R.id.tv_action_chat_share;
      TextView tvActionChatShare = ViewBindings.findChildViewById(rootView, id);
      if (tvActionChatShare == null) {
        break missingId;
      }

      id = R.id.tv_action_copy;
      TextView tvActionCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCopy == null) {
        break missingId;
      }

      id = R.id.tv_action_delete_record;
      TextView tvActionDeleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDeleteRecord == null) {
        break missingId;
      }

      id = R.id.tv_action_pin_information;
      TextView tvActionPinInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvActionPinInformation == null) {
        break missingId;
      }

      id = R.id.tv_action_pin_warning;
      TextView tvActionPinWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvActionPinWarning == null) {
        break missingId;
      }

      id = R.id.tv_action_reply;
      TextView tvActionReply = ViewBindings.findChildViewById(rootView, id);
      if (tvActionReply == null) {
        break missingId;
      }

      id = R.id.tv_action_report;
      TextView tvActionReport = ViewBindings.findChildViewById(rootView, id);
      if (tvActionReport == null) {
        break missingId;
      }

      id = R.id.tv_action_write_private_message;
      TextView tvActionWritePrivateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvActionWritePrivateMessage == null) {
        break missingId;
      }

      id = R.id.v_add;
      LinearLayout vAdd = ViewBindings.findChildViewById(rootView, id);
      if (vAdd == null) {
        break missingId;
      }

      // The root is cast again here. The earlier cast for llRoot has already proved it is a
      // LinearLayout, so this one cannot fail.
      return new DialogChatMenuBinding((LinearLayout) rootView, actionAllMsgPhoto, actionBan,
          actionBlockUser, actionChatChange, actionChatShare, actionCopy, actionDeleteRecord,
          actionPinInformation, actionPinWarning, actionReply, actionReport,
          actionWritePrivateMessage, llRoot, tvActionAllMsgPhoto, tvActionBan, tvActionBlockUser,
          tvActionChatChange, tvActionChatShare, tvActionCopy, tvActionDeleteRecord,
          tvActionPinInformation, tvActionPinWarning, tvActionReply, tvActionReport,
          tvActionWritePrivateMessage, vAdd);
    }
    // Reached only by a break. The id becomes its resource name, for example one ending in
    // ":id/v_add" when only the last lookup failed. It is then thrown as a NullPointerException,
    // so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
