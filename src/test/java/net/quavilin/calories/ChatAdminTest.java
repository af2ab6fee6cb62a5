/*
 * Runs one end-to-end scenario against a chat server started for the test. Bob, signed in on the
 * server side, posts a topic and a message in it. Anna signs in through the app, the server
 * restarts with her as admin, and she renames Bob's topic from the topics screen and then bans Bob
 * from inside the topic. The topic and message are posted before the restart, and the ban is
 * checked from Bob's side by a server call after it is made in the app.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An admin edits another user's topic and bans him from the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatAdminTest {

    @Test
    public void adminEditsTopicAndBansUser() throws Exception {
        // Try-with-resources closes the server when the test ends, even when an assertion fails.
        try (ChatServer server = ChatServer.start()) {
            MainActivity main = ChatServer.signInApp("anna", "Anna");
            String bob = server.signIn("bob", "Bob");
            server.post("api/chat_v1/add_post.php", "token", bob, "title", "Soup", "msg", "Recipes", "is_pro", "false");
            server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "1", "msg", "Try ginger");
            // the server's operator makes Anna, its first user, an admin
            server.restart("--admin", "1");

            ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class,
                    new Intent(main, PostActivity.class)).setup();
            PostActivity topics = controller.get();
            RecyclerView list = topics.findViewById(R.id.chat_list_view);
            // Both the single topic row and the admin flag arrive after setup returns, so both are
            // awaited before the row is long-pressed.
            ChatServer.waitFor(() -> list.getChildCount() == 1 && topics.mIsAdmin);
            // Drains every intent started while the screen loaded, so the next
            // getNextStartedActivity after the menu click returns the edit screen and not an
            // earlier intent.
            while (shadowOf(topics).getNextStartedActivity() != null) {
                continue;
            }
            list.getChildAt(0).performLongClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            // The admin's topic menu is expected to have three entries, and entry 1 is checked by
            // its string before it is clicked.
            assertEquals(3, menu.getListView().getAdapter().getCount());
            assertEquals(topics.getString(R.string.edit_spisok), menu.getListView().getAdapter().getItem(1).toString());
            shadowOf(menu.getListView()).performItemClick(1);
            NewPostActivity edit = Robolectric.buildActivity(NewPostActivity.class,
                    shadowOf(topics).getNextStartedActivity()).setup().get();
            EditText title = edit.findViewById(R.id.eTtitle);
            assertEquals("Soup", title.getText().toString());
            title.setText("Soups");
            edit.findViewById(R.id.bSave).performClick();
            // The save is awaited through the edit screen finishing.
            ChatServer.waitFor(edit::isFinishing);
            // Pausing and resuming the topics screen is expected to reload the list, so the new
            // title reaches topics.posts first and then the row's title view.
            controller.pause().resume();
            ChatServer.waitFor(() -> "Soups".equals(topics.posts.get(0).getTitle()));
            assertEquals("Soups", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

            // in the topic the admin's message menu offers the ban
            list.getChildAt(0).performClick();
            // A plain click on the row opens the topic; its intent must carry is_admin as true,
            // and the same intent then builds the chat screen.
            Intent open = shadowOf(topics).getNextStartedActivity();
            assertTrue(open.getBooleanExtra("is_admin", false));
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);
            ChatServer.waitFor(() -> messages.getChildCount() == 1);
            messages.getChildAt(0).findViewById(R.id.message_text).performLongClick();
            Dialog actions = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, actions.findViewById(R.id.action_ban).getVisibility());
            actions.findViewById(R.id.action_ban).performClick();
            // In the app the ban shows as the message's ban flag turning to 1.
            ChatServer.waitFor(() -> chat.chats.get(0).getIsBan() == 1);
            // A new post by Bob must now be answered with code 3, which this test takes as the
            // server refusing a banned user.
            assertEquals(3, server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "1", "msg", "Hello?")
                    .getInt("code"));
        }
    }
}
