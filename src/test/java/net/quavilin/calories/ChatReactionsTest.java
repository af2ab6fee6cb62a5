/*
 * Sets up a topic, Soup, through a second user, Bob, with one message from him and one from the
 * app user Anna. It then opens ChatActivity on the topic and likes, favourites and rates Bob's
 * message; each label must end in " 1", and get_list_chat.php must report the three counters.
 * Anna's attempt to rate her own message must bring a toast instead. Long presses open the likers
 * list and the topic's rating list, and closing either must leave the stored weight unit
 * unchanged. Finally a rated user's row opens FavActivity, which must list only his rated message.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import net.quavilin.calories.Helper.SC;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Like, favourite and rate a message in a topic, the lists of who liked it and of the rated users
 * (FavActivity: a user's rated messages); no rating of my own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatReactionsTest {

    @Test
    public void likeFavouriteAndRateAMessage() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            // signIn registers the device id "phone-bob", which Bob's later calls pass again as
            // android_id_install together with his token.
            String bob = server.signIn("bob", "Bob");
            // add_post answers with the new topic's id, used below as id_post both in the direct
            // calls and in the intent that opens the chat.
            int soup = server.post("api/chat_v1/add_post.php", "android_id_install", "phone-bob", "token", bob,
                    "title", "Soup", "msg", "Recipes", "is_pro", "false").getInt("id");
            int his = server.post("api/chat_v1/add_chat.php", "android_id_install", "phone-bob", "token", bob,
                    "id_post", "" + soup, "msg", "Try ginger").getInt("id");
            ChatServer.signInApp("anna", "Anna");
            // Anna's message is sent straight to the server with her stored token, so the chat
            // opens with two rows: Bob's at 0 and hers at 1.
            server.post("api/chat_v1/add_chat.php", "token", Utils.getToken_auth(), "id_post", "" + soup, "msg", "Thanks");

            // the topic as the topics screen opens it
            Intent open = new Intent(ChatServer.app(), ChatActivity.class).putExtra("title", "Soup")
                    .putExtra("id_post", soup).putExtra("post_msg", "Recipes");
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);
            ChatServer.waitFor(() -> messages.getChildCount() == 2);

            button(messages, 0, R.id.bLike).performClick();
            // The wait matches only the " 1" suffix, because the text before it comes from a
            // resource. The assertion that follows then checks the whole label.
            ChatServer.waitFor(() -> button(messages, 0, R.id.bLike).getText().toString().endsWith(" 1"));
            assertEquals(chat.getString(R.string.liked) + " 1", button(messages, 0, R.id.bLike).getText().toString());
            button(messages, 0, R.id.bFav).performClick();
            ChatServer.waitFor(() -> button(messages, 0, R.id.bFav).getText().toString().endsWith(" 1"));
            assertEquals(chat.getString(R.string.favorites) + " 1", button(messages, 0, R.id.bFav).getText().toString());
            button(messages, 0, R.id.bPoint).performClick();
            ChatServer.waitFor(() -> button(messages, 0, R.id.bPoint).getText().toString().endsWith(" 1"));
            assertEquals(chat.getString(R.string.hls_rating) + " 1", button(messages, 0, R.id.bPoint).getText().toString());

            // Read back as Bob, object 0 must be his message, with id his, which confirms that row
            // 0 on screen was his.
            JSONObject stored = server.postArray("api/chat_v1/get_list_chat.php", "token", bob, "id_post", "" + soup)
                    .getJSONObject(0);
            assertEquals(his, stored.getInt("id"));
            assertEquals(1, stored.getInt("cnt_like"));
            assertEquals(1, stored.getInt("cnt_favorite"));
            assertEquals(1, stored.getInt("cnt_point"));

            // my own message gets no rating from me
            button(messages, 1, R.id.bPoint).performClick();
            // The wait ends on the first toast of the test; the likes above must not have shown
            // one, or this text check fails.
            ChatServer.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("You cannot rate yourself", ShadowToast.getTextOfLatestToast());

            // who liked it; closing the list keeps the weight unit chosen in the settings (pounds)
            SC.getInstance().saveLong("metricsTypeWeight", 2);
            button(messages, 0, R.id.bLike).performLongClick();
            // The likers list is the ListView R.id.lv inside the latest dialog, and it must hold a
            // single entry, Anna.
            ChatServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            Dialog likes = ShadowDialog.getLatestDialog();
            ListView likers = likes.findViewById(R.id.lv);
            assertEquals(1, likers.getAdapter().getCount());
            // Anna, the second user of the server
            assertTrue(ChatTopicsTest.texts(likers.getAdapter().getView(0, null, likers)).contains("Anna (2)"));
            ((AlertDialog) likes).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The default of -1 tells a missing key apart from the 2 written before the dialog
            // opened.
            assertEquals(2, SC.getInstance().loadLong("metricsTypeWeight", -1));

            // the topic's rating: Bob, and from him the messages he was rated for
            server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "" + soup, "msg", "Not rated");
            button(messages, 0, R.id.bPoint).performLongClick();
            // Comparing with likes keeps the wait from stopping on the likers dialog, which stays
            // the latest one until the rating dialog appears.
            ChatServer.waitFor(() -> ShadowDialog.getLatestDialog() != likes
                    && ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView rated = rating.findViewById(R.id.lv);
            assertEquals(1, rated.getAdapter().getCount());
            rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(2, SC.getInstance().loadLong("metricsTypeWeight", -1));
            // Drains earlier started intents, so the intent read after the click is the one the
            // rated row starts.
            while (shadowOf(chat).getNextStartedActivity() != null) {
                continue;
            }
            // The row is built by the adapter's getView, not taken from the on-screen list, and is
            // clicked directly. The started intent is then read from the chat activity.
            rated.getAdapter().getView(0, null, rated).performClick();
            Intent user = shadowOf(chat).getNextStartedActivity();
            assertEquals(FavActivity.class.getName(), user.getComponent().getClassName());
            FavActivity fav = Robolectric.buildActivity(FavActivity.class, user).setup().get();
            RecyclerView ratedMessages = fav.findViewById(R.id.chat_list_view);
            ChatServer.waitFor(() -> ratedMessages.getChildCount() > 0);
            // Bob has two messages in the topic, but only the rated "Try ginger" must be listed.
            assertEquals(1, ratedMessages.getAdapter().getItemCount());
            assertTrue(ChatTopicsTest.texts(ratedMessages).contains("Try ginger"));
        }
    }

    /**
     * Returns the view with the given id inside the row-th laid-out child. A row index outside the
     * laid-out children makes getChildAt return null, and the next line then throws.
     */
    private static Button button(RecyclerView messages, int row, int id) {
        View v = messages.getChildAt(row);
        return v.findViewById(id);
    }
}
