/*
 * Bob sets up two topics, a free Soup with one message and a PRO Keto club, and Anna then signs in
 * in the app and opens the chat from the drawer. Both titles must be listed. Tapping the PRO topic
 * must start OProActivity instead of the topic. Tapping Soup must open ChatActivity with its title
 * and message. An empty send must only bring a toast, and a real send must appear in the list,
 * clear the field and be stored as the topic's second message, under Anna's name. The helpers
 * titles and texts read visible text from rows, and ChatReactionsTest reuses texts.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The chat from the drawer: the server's topics, a topic's messages, and a message sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatTopicsTest {

    @Test
    public void topicsListedAndMessageSent() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            String bob = server.signIn("bob", "Bob");
            int soup = server.post("api/chat_v1/add_post.php", "android_id_install", "phone-bob", "token", bob,
                    "title", "Soup", "msg", "Recipes", "is_pro", "false").getInt("id");
            server.post("api/chat_v1/add_chat.php", "android_id_install", "phone-bob", "token", bob,
                    "id_post", "" + soup, "msg", "Who has a recipe?");
            server.post("api/chat_v1/add_post.php", "android_id_install", "phone-bob", "token", bob,
                    "title", "Keto club", "msg", "PRO members", "is_pro", "true");

            MainActivity main = ChatServer.signInApp("anna", "Anna");
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chat, 0);
            Activity topics = Robolectric.buildActivity(PostActivity.class,
                    shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
            RecyclerView list = topics.findViewById(R.id.chat_list_view);
            ChatServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            // The titles are compared as sets, since the test does not fix the order in which the
            // server returns topics.
            assertEquals(Set.of("Keto club", "Soup"), Set.copyOf(titles(list)));

            // a PRO topic stays behind the paid check (started activities so far are set aside)
            while (shadowOf(topics).getNextStartedActivity() != null) {
                continue;
            }
            // The index from titles is also the child index, because titles reads the laid-out
            // children in order.
            list.getChildAt(titles(list).indexOf("Keto club")).performClick();
            ChatServer.idle();
            // OProActivity's start is read from the application's shadow, and the assertion after
            // it shows the topics activity itself started nothing.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(OProActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(null, shadowOf(topics).getNextStartedActivity());

            list.getChildAt(titles(list).indexOf("Soup")).performClick();
            Intent open = shadowOf(topics).getNextStartedActivity();
            // getIntExtra falls back to 0 if the extra is missing, which can never equal a real
            // topic id here.
            assertEquals(soup, open.getIntExtra("id_post", 0));
            Activity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);
            ChatServer.waitFor(() -> texts(messages).contains("Who has a recipe?"));
            assertTrue(texts(messages).contains("Who has a recipe?"));
            assertEquals("Soup", ((TextView) chat.findViewById(R.id.TextView)).getText().toString());

            // an empty message is not sent
            chat.findViewById(R.id.enter_chat1).performClick();
            // There is no wait before this check, so the toast must already be shown by the click
            // itself, with no server reply involved.
            assertEquals(chat.getString(R.string.enter_comment), ShadowToast.getTextOfLatestToast());

            ((EditText) chat.findViewById(R.id.chat_edit_text1)).setText("Lentils and cumin");
            chat.findViewById(R.id.enter_chat1).performClick();
            ChatServer.waitFor(() -> texts(messages).contains("Lentils and cumin"));
            assertTrue(texts(messages).contains("Lentils and cumin"));
            // After a successful send, the input field must be empty.
            assertEquals("", ((EditText) chat.findViewById(R.id.chat_edit_text1)).getText().toString());
            JSONArray stored = server.postArray("api/chat_v1/get_list_chat.php", "id_post", "" + soup);
            assertEquals(2, stored.length());
            // Index 1 because Bob's seed message is stored first.
            assertEquals("Anna", stored.getJSONObject(1).getString("name"));
            assertEquals("Lentils and cumin", stored.getJSONObject(1).getString("msg"));
        }
    }

    /**
     * Gives one title per laid-out child, in child order. A row with no tvTitle view would throw
     * here.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * Walks the view tree depth-first, taking a view's own text before its children's. EditTexts
     * count as TextViews, and views that are neither add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
