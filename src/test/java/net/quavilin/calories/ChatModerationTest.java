/*
 * Checks the message menu of a plain user and blocking another user. Anna opens a topic holding
 * one message from Bob and one from Carl, finds neither ban nor delete in the menu of Carl's
 * message, and blocks Carl. The block is checked twice: in the adapter, which must keep only Bob's
 * message, and in the server's message list for Anna's token, which must also hold one message.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The message menu of a user who is no moderator: no moderation in it; a blocked user's messages go. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatModerationTest {

    @Test
    public void userBlocksAnother() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            ChatServer.signInApp("anna", "Anna");
            String bob = server.signIn("bob", "Bob");
            String carl = server.signIn("carl", "Carl");
            int soup = server.post("api/chat_v1/add_post.php", "token", bob, "title", "Soup", "msg", "Recipes",
                    "is_pro", "false").getInt("id");
            server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "" + soup, "msg", "Try ginger");
            server.post("api/chat_v1/add_chat.php", "token", carl, "id_post", "" + soup, "msg", "Buy my pills");

            Intent open = new Intent(ChatServer.app(), ChatActivity.class).putExtra("title", "Soup")
                    .putExtra("id_post", soup).putExtra("post_msg", "Recipes");
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);
            // Both messages must be shown before the long press on the second row.
            ChatServer.waitFor(() -> messages.getChildCount() == 2);

            // Row 1 is Carl's message, the second one posted.
            messages.getChildAt(1).findViewById(R.id.message_text).performLongClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, menu.findViewById(R.id.action_ban).getVisibility());
            assertEquals(View.GONE, menu.findViewById(R.id.action_delete_record).getVisibility());
            menu.findViewById(R.id.action_block_user).performClick();
            // The block takes effect later, so the adapter's item count falling to 1 marks it
            // done.
            ChatServer.waitFor(() -> messages.getAdapter().getItemCount() == 1);
            assertEquals(1, messages.getAdapter().getItemCount());
            assertEquals("Try ginger", ((TextView) messages.getChildAt(0).findViewById(R.id.message_text)).getText().toString());
            // The server's list for Anna holds one message too, so the block is kept on the server
            // and not only in the app.
            assertEquals(1, server.postArray("api/chat_v1/get_list_chat.php", "token", Utils.getToken_auth(),
                    "id_post", "" + soup).length());
        }
    }
}
