/*
 * Shows a one-message action menu pinned to the bottom of the screen with a transparent
 * background, and reports the tapped action as an integer code. The constructor inflates the menu
 * layout and labels every row through LC. Each row is wired to a listener that passes its
 * CHAT_ACTION_ constant to the SuccessListener and then dismisses the dialog. Rows are hidden when
 * the caller's role flags or the message's own flags do not allow them. Tapping the root layout
 * outside the rows only dismisses, with no callback.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.ObjChat;

public class ChatMenuDialog {
    /**
     * Action codes handed to SuccessListener.onSuccess; each row sends exactly one of these
     * distinct values, from 1 to 12.
     */
    public static final int CHAT_ACTION_REPLY = 1;
    public static final int CHAT_ACTION_COPY = 2;
    public static final int CHAT_ACTION_CHAT_CHANGE = 3;
    public static final int CHAT_ACTION_DELETE_RECORD = 4;
    public static final int CHAT_ACTION_BAN = 5;
    public static final int CHAT_ACTION_CHAT_SHARE = 6;
    public static final int CHAT_ACTION_ALL_MSG_PHOTO = 7;
    public static final int CHAT_ACTION_REPORT = 8;
    public static final int CHAT_ACTION_BLOCK_USER = 9;
    public static final int CHAT_ACTION_WRITE_PRIVATE_MESSAGE = 10;
    public static final int CHAT_ACTION_PIN_INFORMATION = 11;
    public static final int CHAT_ACTION_PIN_WARNING = 12;

    private static final String TAG = "ChatMenuDialog";
    private final SuccessListener succesListener;
    AlertDialog.Builder alertDialog;

    LinearLayout view;
    /**
     * Created before show and shared by every row listener and the root listener, which all
     * dismiss this instance; it must be assigned before any click can arrive.
     */
    AlertDialog dialog;

    private Context ctx;

    public ChatMenuDialog(Context context, boolean isAdmin, boolean isModerator, ObjChat item, SuccessListener onSuccesListener) {
        ctx = context;
        succesListener = onSuccesListener;


        alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle("");
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_chat_menu, null);


        LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        LinearLayout v_add = (LinearLayout) view.findViewById(R.id.v_add);
        LinearLayout action_reply = (LinearLayout) view.findViewById(R.id.action_reply);
        TextView tv_action_reply = (TextView) view.findViewById(R.id.tv_action_reply);
        LinearLayout action_copy = (LinearLayout) view.findViewById(R.id.action_copy);
        TextView tv_action_copy = (TextView) view.findViewById(R.id.tv_action_copy);
        LinearLayout action_chat_change = (LinearLayout) view.findViewById(R.id.action_chat_change);
        TextView tv_action_chat_change = (TextView) view.findViewById(R.id.tv_action_chat_change);
        LinearLayout action_chat_share = (LinearLayout) view.findViewById(R.id.action_chat_share);
        TextView tv_action_chat_share = (TextView) view.findViewById(R.id.tv_action_chat_share);
        LinearLayout action_all_msg_photo = (LinearLayout) view.findViewById(R.id.action_all_msg_photo);
        TextView tv_action_all_msg_photo = (TextView) view.findViewById(R.id.tv_action_all_msg_photo);
        LinearLayout action_report = (LinearLayout) view.findViewById(R.id.action_report);
        TextView tv_action_report = (TextView) view.findViewById(R.id.tv_action_report);
        LinearLayout action_pin_information = (LinearLayout) view.findViewById(R.id.action_pin_information);
        TextView tv_action_pin_information = (TextView) view.findViewById(R.id.tv_action_pin_information);
        LinearLayout action_pin_warning = (LinearLayout) view.findViewById(R.id.action_pin_warning);
        TextView tv_action_pin_warning = (TextView) view.findViewById(R.id.tv_action_pin_warning);
        LinearLayout action_delete_record = (LinearLayout) view.findViewById(R.id.action_delete_record);
        TextView tv_action_delete_record = (TextView) view.findViewById(R.id.tv_action_delete_record);
        LinearLayout action_ban = (LinearLayout) view.findViewById(R.id.action_ban);
        TextView tv_action_ban = (TextView) view.findViewById(R.id.tv_action_ban);

        LinearLayout action_block_user = (LinearLayout) view.findViewById(R.id.action_block_user);
        TextView tv_action_block_user = (TextView) view.findViewById(R.id.tv_action_block_user);
        LinearLayout action_write_private_message = (LinearLayout) view.findViewById(R.id.action_write_private_message);
        TextView tv_action_write_private_message = (TextView) view.findViewById(R.id.tv_action_write_private_message);

        // Each LC.getString call takes a lookup key plus a resource id, which acts as the fallback
        // text.
        tv_action_reply.setText(LC.getString("reply",R.string.reply));
        tv_action_copy.setText(LC.getString("copy",R.string.copy));
        tv_action_chat_change.setText(LC.getString("chat_change",R.string.chat_change));
        tv_action_chat_share.setText(LC.getString("chat_share",R.string.chat_share));
        tv_action_all_msg_photo.setText(LC.getString("all_msg_photo",R.string.all_msg_photo));
        tv_action_pin_information.setText(LC.getString("pin_to_information_list",R.string.pin_to_information_list));
        // Both pin labels set here are replaced further down whenever their rows are made visible.
        tv_action_pin_warning.setText("Admin - " + LC.getString("pin_to_information_list",R.string.pin_to_information_list));
        tv_action_report.setText(LC.getString("report",R.string.report));
        tv_action_delete_record.setText(LC.getString("delete_record",R.string.delete_record));
        tv_action_ban.setText(LC.getString("ban",R.string.ban));
        tv_action_block_user.setText(LC.getString("block_user",R.string.block_user));
        tv_action_write_private_message.setText(LC.getString("write_private_message",R.string.write_private_message));

        // Each row gets its own listener carrying a fixed code; tapping the copy row, for example,
        // calls onSuccess(2).
        action_reply.setOnClickListener(getTv_action_click(CHAT_ACTION_REPLY));
        action_copy.setOnClickListener(getTv_action_click(CHAT_ACTION_COPY));
        action_chat_change.setOnClickListener(getTv_action_click(CHAT_ACTION_CHAT_CHANGE));
        action_chat_share.setOnClickListener(getTv_action_click(CHAT_ACTION_CHAT_SHARE));
        action_all_msg_photo.setOnClickListener(getTv_action_click(CHAT_ACTION_ALL_MSG_PHOTO));
        action_pin_information.setOnClickListener(getTv_action_click(CHAT_ACTION_PIN_INFORMATION));
        action_pin_warning.setOnClickListener(getTv_action_click(CHAT_ACTION_PIN_WARNING));
        action_report.setOnClickListener(getTv_action_click(CHAT_ACTION_REPORT));

        action_delete_record.setOnClickListener(getTv_action_click(CHAT_ACTION_DELETE_RECORD));
        action_ban.setOnClickListener(getTv_action_click(CHAT_ACTION_BAN));

        // The block-user row is never hidden by the code below, so its visibility depends only on
        // the layout.
        action_block_user.setOnClickListener(getTv_action_click(CHAT_ACTION_BLOCK_USER));
        action_write_private_message.setOnClickListener(getTv_action_click(CHAT_ACTION_WRITE_PRIVATE_MESSAGE));


        // The edit row is hidden by default and shown only when the message reports getIsEdit() as
        // true.
        action_chat_change.setVisibility(View.GONE);
        if (item.getIsEdit()) {
            action_chat_change.setVisibility(View.VISIBLE);
        }


        // The moderation rows start hidden; the check below shows them to admins and moderators
        // alike.
        action_delete_record.setVisibility(View.GONE);
        action_ban.setVisibility(View.GONE);
        action_pin_information.setVisibility(View.GONE);

        if (isAdmin || isModerator) {
            action_delete_record.setVisibility(View.VISIBLE);
            action_ban.setVisibility(View.VISIBLE);
            action_pin_information.setVisibility(View.VISIBLE);

            // Only the exact value 1 counts as banned; for that case the row offers unban, and any
            // other value offers ban. The code sent is CHAT_ACTION_BAN either way.
            if (item.getIsBan() == 1) {
                tv_action_ban.setText(LC.getString("unban", R.string.unban));
            } else {
                tv_action_ban.setText(LC.getString("ban", R.string.ban));
            }

            // The label switches between the unpin text ("Убрать") when getIsInfoFavorites() is 1
            // and the pin text ("Закрепить") otherwise. The same CHAT_ACTION_PIN_INFORMATION code
            // is sent in both cases, so the receiver must use the item's flag to tell pin from
            // unpin.
            if (item.getIsInfoFavorites() == 1) {
                tv_action_pin_information.setText("Убрать");
            } else {
                tv_action_pin_information.setText("Закрепить");
            }
        }

        // Unlike the rows above, this row is for admins only, so moderators never see it; its
        // label follows getIsFavoritesAdmin() the same way.
        action_pin_warning.setVisibility(View.GONE);
        if (isAdmin) {
            action_pin_warning.setVisibility(View.VISIBLE);
            if (item.getIsFavoritesAdmin() == 1) {
                tv_action_pin_warning.setText("Убрать");
            } else {
                tv_action_pin_warning.setText("Закрепить");
            }
        }

        Utils.Logd(TAG, "getPrivateChat=" + item.getPrivateChat());
        action_write_private_message.setVisibility(View.GONE);
        // The private-message row appears only when the message reports getPrivateChat() as true;
        // the value is logged just before for debugging.
        if (item.getPrivateChat()) {
            action_write_private_message.setVisibility(View.VISIBLE);
        }

        // Unlike the list dialogs, this menu can be cancelled: back and outside touches close it
        // without calling the listener.
        alertDialog.setCancelable(true);
        alertDialog.setView(view);

        dialog = alertDialog.create();

        // Clicks on the rows are handled by the rows' own listeners, so this root listener only
        // receives taps on the empty area around them.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window changes come after show. The transparent background leaves only the inflated
        // layout visible, and BOTTOM gravity anchors the menu to the lower edge.
        if (!((Activity) ctx).isFinishing()) {
            dialog.show();

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Builds one listener per action. The callback runs before dismiss, and a null SuccessListener
     * still lets the tap close the menu.
     */
    private View.OnClickListener getTv_action_click(int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.Logd(TAG, "tv_action CLICK = " + id);
                if (succesListener != null) succesListener.onSuccess(id);
                dialog.dismiss();
            }
        };
    }

    public interface SuccessListener {
        void onSuccess(int action);
    }
}
