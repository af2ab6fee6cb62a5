/*
 * Drives the long-press message menu of a topic opened directly with its extras, in two scenarios.
 * In the first, Anna as a plain user checks who saw Bob's message, replies to it, copies and
 * shares it, edits only her own message, reports Bob's and starts a private topic with him. Each
 * action is checked both in the app and in the server's tables. In the second, the server restarts
 * with Anna as admin, and she pins one of Bob's messages and deletes the other. The menu helper
 * scrolls to a row and long-presses its text, so every action starts from a new dialog.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The message menu: reply, copy, share, edit, report and a private message for a user; delete and
 * pin for an admin; who has seen a message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatMenuTest {

    @Test
    public void userRepliesCopiesSharesEditsReportsAndWritesPrivately() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            String bob = server.signIn("bob", "Bob");
            int soup = server.post("api/chat_v1/add_post.php", "token", bob, "title", "Soup", "msg", "Recipes",
                    "is_pro", "false").getInt("id");
            // "" + soup turns the int id into the string the server's form fields take.
            int his = server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "" + soup, "msg", "Try ginger")
                    .getInt("id");
            ChatServer.signInApp("anna", "Anna");
            // Anna's message is posted straight to the server with the app's stored token, so the
            // server records it as hers.
            int mine = server.post("api/chat_v1/add_chat.php", "token", Utils.getToken_auth(), "id_post", "" + soup,
                    "msg", "Lentils?").getInt("id");
            ChatActivity chat = open(soup, false);
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);

            // who has seen Bob's message: he and Anna
            messages.getChildAt(0).findViewById(R.id.bShow).performClick();
            // The seen list is loaded from the server, so the test waits until the latest dialog
            // is an AlertDialog before counting its two rows, Bob and Anna.
            ChatServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).getAdapter().getCount());

            // Reply shows the reply bar with Bob's name, and the text sent next must be stored
            // with his message id as id_parent.
            menu(messages, 0).findViewById(R.id.action_reply).performClick();
            assertEquals(View.VISIBLE, chat.binding.LLreply.getVisibility());
            assertEquals("Bob", chat.binding.parentUserName.getText().toString());
            chat.binding.chatEditText1.setText("With honey");
            chat.binding.enterChat1.performClick();
            // Three messages: Bob's, Anna's and the reply.
            ChatServer.waitFor(() -> chat.chats.size() == 3);
            assertEquals("" + his, server.query("select id_parent from chats where msg='With honey'"));

            menu(messages, 0).findViewById(R.id.action_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("Try ginger", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // Drains earlier started intents, so the chooser is the next one taken.
            while (shadowOf(chat).getNextStartedActivity() != null) {
                continue;
            }
            menu(messages, 0).findViewById(R.id.action_chat_share).performClick();
            Intent chooser = shadowOf(chat).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The shared text is the author's name, a colon and the message, so Bob and Try ginger
            // give "Bob: Try ginger".
            assertEquals("Bob: Try ginger", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                    .getStringExtra(Intent.EXTRA_TEXT));

            // only my own message is edited: an emptied text is not saved, a new one is
            Dialog others = menu(messages, 0);
            // The edit entry is GONE for Bob's message, and that menu is dismissed before the next
            // one opens.
            assertEquals(View.GONE, others.findViewById(R.id.action_chat_change).getVisibility());
            others.dismiss();
            menu(messages, 1).findViewById(R.id.action_chat_change).performClick();
            // A single space counts as an emptied text; the second edit again expects the dialog
            // to hold "Lentils?", so the blank text was not saved.
            editTo("Lentils?", " ");
            menu(messages, 1).findViewById(R.id.action_chat_change).performClick();
            editTo("Lentils?", "Red lentils?");
            // Position 1 is Anna's message, which must hold the new text both in the app and in
            // the server's row.
            ChatServer.waitFor(() -> "Red lentils?".equals(chat.chats.get(1).getMsg()));
            assertEquals("Red lentils?", server.query("select msg from chats where id=" + mine));

            // a complaint about Bob's message, with its comment
            menu(messages, 0).findViewById(R.id.action_report).performClick();
            AlertDialog appeal = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) appeal.findViewById(R.id.et_comment)).setText("Sells pills");
            // Confirming the dialog sends the complaint; the server's appeal found by its comment
            // in the payload must point at Bob's message id.
            appeal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ChatServer.waitFor(() -> chat.getString(R.string.data_successfully_sent).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("" + his, server.query("select target_id from appeals where payload like '%Sells pills%'"));

            // a private topic with Bob; the thread closes onto the topics
            menu(messages, 0).findViewById(R.id.action_write_private_message).performClick();
            // Writing privately closes the chat, and the server must hold one private topic titled
            // with both names, "Anna / Bob".
            ChatServer.waitFor(chat::isFinishing);
            assertTrue(chat.isFinishing());
            assertEquals("Anna / Bob", server.query("select title from posts where is_private=1"));
        }
    }

    @Test
    public void adminPinsAndDeletesMessages() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            ChatServer.signInApp("anna", "Anna");
            String bob = server.signIn("bob", "Bob");
            int soup = server.post("api/chat_v1/add_post.php", "token", bob, "title", "Soup", "msg", "Recipes",
                    "is_pro", "false").getInt("id");
            int spam = server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "" + soup, "msg", "Buy pills")
                    .getInt("id");
            int tip = server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "" + soup, "msg", "Soak lentils")
                    .getInt("id");
            // the server's operator makes Anna, its first user, an admin
            server.restart("--admin", "1");
            // The admin flag goes in the intent, as the topics screen puts it for an admin.
            ChatActivity chat = open(soup, true);
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);

            // Pinning the second message, Soak lentils, sets its flag to 1 in the app and is_info
            // to 1 on the server.
            menu(messages, 1).findViewById(R.id.action_pin_information).performClick();
            ChatServer.waitFor(() -> chat.chats.get(1).getIsInfoFavorites() == 1);
            assertEquals("1", server.query("select is_info from chats where id=" + tip));

            // Deleting asks for a confirmation, and its positive button carries out the delete.
            menu(messages, 0).findViewById(R.id.action_delete_record).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The deleted message leaves the app's list, while the server keeps its row with del
            // set to 1.
            ChatServer.waitFor(() -> chat.chats.size() == 1);
            assertEquals("Soak lentils", chat.chats.get(0).getMsg());
            assertEquals("1", server.query("select del from chats where id=" + spam));
        }
    }

    /** The topic as the topics screen opens it. */
    private static ChatActivity open(int post, boolean admin) throws Exception {
        // Every caller here works on rows 0 and 1, so the helper returns only after both messages
        // are shown.
        Intent open = new Intent(ChatServer.app(), ChatActivity.class).putExtra("title", "Soup")
                .putExtra("id_post", post).putExtra("post_msg", "Recipes").putExtra("is_admin", admin);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chat_list_view);
        ChatServer.waitFor(() -> messages.getChildCount() == 2);
        return chat;
    }

    /** A long press on a message's text opens its menu. */
    private static Dialog menu(RecyclerView messages, int position) {
        messages.scrollToPosition(position);
        ChatServer.idle();
        // Returns the latest dialog, which the long press is expected to have just opened.
        messages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.message_text).performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    /** In the edit dialog, replaces the message's text and saves. */
    private static void editTo(String old, String text) {
        // AppRun.withText finds the view in the dialog's window that shows the old text, and the
        // save is followed by idling so the change goes out.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) AppRun.withText(edit.getWindow().getDecorView(), old)).setText(text);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatServer.idle();
    }
}
