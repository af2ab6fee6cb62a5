/*
 * Drives the whole life of a topic made by the signed-in app user against a local chat server. The
 * topics screen offers the add item, and NewPostActivity first refuses an empty form and then
 * saves a titled one. The topics list reloads on resume, the row's long-press menu turns the
 * topic's notifications off, and the same menu deletes it after a confirmation. The notification
 * flag and the deletion are checked both on screen and by asking get_list_posts.php directly with
 * the app's stored token. Replies arrive asynchronously, so each check on server-driven state
 * comes after ChatServer.waitFor.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new topic from the topics' menu, its notifications turned off, and the topic deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatOwnTopicTest {

    @Test
    public void topicCreatedMutedAndDeleted() throws Exception {
        // Try-with-resources closes the ChatServer, which stops the server even when an assertion
        // fails, so the next test can start it again on the same fixed port.
        try (ChatServer server = ChatServer.start()) {
            // After signInApp returns, Utils.getToken_auth() holds the app user's token, and the
            // direct server calls below reuse it.
            MainActivity main = ChatServer.signInApp("anna", "Anna");
            ActivityController<PostActivity> controller = Robolectric.buildActivity(PostActivity.class,
                    new Intent(main, PostActivity.class)).setup();
            PostActivity topics = controller.get();
            // a user with a chat name may start topics: the server says so and the menu offers it
            ChatServer.waitFor(() -> topics.mIsAddPost);
            // waitFor never fails on its own: it gives up after about a hundred polls of 100 ms,
            // so this assertion is what fails if the flag never turns on.
            assertTrue(topics.mIsAddPost);
            // Drains the intents started during setup, so the next getNextStartedActivity returns
            // the one the menu click starts.
            while (shadowOf(topics).getNextStartedActivity() != null) {
                continue;
            }

            shadowOf(topics).clickMenuItem(R.id.action_add_post);
            Intent next = shadowOf(topics).getNextStartedActivity();
            assertEquals(NewPostActivity.class.getName(), next.getComponent().getClassName());
            Activity add = Robolectric.buildActivity(NewPostActivity.class, next).setup().get();
            // a topic with no title is refused and the screen stays
            add.findViewById(R.id.bSave).performClick();
            // waitFor stops on any toast, and the following assertions then check its literal text
            // and that the activity did not finish.
            ChatServer.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Не удалось создать тему", ShadowToast.getTextOfLatestToast());
            assertTrue(!add.isFinishing());
            ((EditText) add.findViewById(R.id.eTtitle)).setText("Breakfast");
            ((EditText) add.findViewById(R.id.eTmsg)).setText("Oats and more");
            add.findViewById(R.id.bSave).performClick();
            // The activity finishing is the sign that the save went through, and waitFor polls
            // isFinishing through a method reference.
            ChatServer.waitFor(add::isFinishing);
            assertTrue(add.isFinishing());

            // back on the topics, which reload
            controller.pause().resume();
            // pause().resume() replays the lifecycle the topics screen goes through when
            // NewPostActivity closes over it, so its resume handling runs again.
            RecyclerView list = topics.findViewById(R.id.chat_list_view);
            // getChildCount counts the laid-out rows, and with one topic on the server exactly one
            // row is expected.
            ChatServer.waitFor(() -> list.getChildCount() == 1);
            assertEquals("Breakfast", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("Oats and more", ((TextView) list.getChildAt(0).findViewById(R.id.tvMsg)).getText().toString());

            // notifications of the topic off: the first entry of its long-press menu
            list.getChildAt(0).performLongClick();
            // The long press shows a dialog that is cast to the AppCompat AlertDialog so that its
            // list of entries can be read.
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            // While notifications are on, entry 0 reads off_notyf. After the click, the same slot
            // reads on_notyf, which is checked below.
            assertEquals(topics.getString(R.string.off_notyf), menu.getListView().getAdapter().getItem(0).toString());
            shadowOf(menu.getListView()).performItemClick(0);
            // Waiting on the activity's own posts list reaching enabled 0 makes the server query
            // below run after the app's request has finished.
            ChatServer.waitFor(() -> topics.posts.get(0).getEnabled() == 0);
            JSONObject listed = server.post("api/chat_v1/get_list_posts.php", "token", Utils.getToken_auth());
            assertEquals(0, listed.getJSONArray("data").getJSONObject(0).getInt("enabled"));

            // the owner may delete it, after a confirmation
            list.getChildAt(0).performLongClick();
            menu = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(topics.getString(R.string.on_notyf), menu.getListView().getAdapter().getItem(0).toString());
            // Two entries: the notification toggle at 0 and the delete entry at 1, which is
            // offered to this user as the topic's owner.
            assertEquals(2, menu.getListView().getAdapter().getCount());
            shadowOf(menu.getListView()).performItemClick(1);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Both the activity's posts list and the adapter must be empty, and the server must
            // list no topic at all.
            ChatServer.waitFor(() -> topics.posts.isEmpty());
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(0, server.post("api/chat_v1/get_list_posts.php", "token", Utils.getToken_auth())
                    .getJSONArray("data").length());
        }
    }
}
