/*
 * Sends a PNG share from another app to PostActivity, picks the only topic, and checks that
 * ChatActivity uploads the image as a message once its dialog is confirmed. The shared content URI
 * is backed by an eight-byte array registered with Robolectric's content resolver, so the copy
 * kept by the server can be checked by its length. The stored message must have tip 4 and an
 * img_chat_json path. Tapping the row's image must then open PreviewActivity with that same path.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An image shared from another app goes into the topic picked, and its row opens the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatShareTest {

    @Test
    public void sharedImageSentToTopicAndPreviewed() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            // Bob creates the one topic, so the topics list opened from the share has exactly one
            // row.
            String bob = server.signIn("bob", "Bob");
            int soup = server.post("api/chat_v1/add_post.php", "android_id_install", "phone-bob", "token", bob,
                    "title", "Soup", "msg", "Recipes", "is_pro", "false").getInt("id");
            ChatServer.signInApp("anna", "Anna");

            // the gallery shares a picture; the system offers the app's topics screen
            Uri picture = Uri.parse("content://gallery.example/images/7");
            // Only the length of these bytes, 8, is compared after the upload.
            byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
            // Registering the stream makes the app's content resolver return these bytes when it
            // opens this URI.
            shadowOf(ChatServer.app().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png));
            // The ACTION_SEND intent is aimed at PostActivity by class name, as the system does
            // once the user picks the app's topics screen.
            Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture)
                    .setClassName("net.quavilin.calories", PostActivity.class.getName());
            Activity topics = Robolectric.buildActivity(PostActivity.class, share).setup().get();
            RecyclerView list = topics.findViewById(R.id.chat_list_view);
            ChatServer.waitFor(() -> list.getChildCount() == 1);
            // Drains intents started during setup, so the next one read is the one the row click
            // starts.
            while (shadowOf(topics).getNextStartedActivity() != null) {
                continue;
            }
            list.getChildAt(0).performClick();
            Intent open = shadowOf(topics).getNextStartedActivity();
            // The topic row must pass the shared URI on under the extra "URI".
            assertEquals(picture, open.getParcelableExtra("URI"));

            Activity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            // With a URI in its intent, ChatActivity shows a dialog, and its positive button
            // starts the send.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);
            ChatServer.waitFor(() -> messages.getChildCount() == 1);

            // No token is passed, so the message list is read without signing in.
            JSONArray stored = server.postArray("api/chat_v1/get_list_chat.php", "id_post", "" + soup);
            assertEquals(1, stored.length());
            JSONObject sent = stored.getJSONObject(0);
            assertEquals(4, sent.getInt("tip"));
            // img_chat_json holds a JSON array as a string; the path of its first entry is a URL
            // that server.get can fetch.
            String path = new JSONArray(sent.getString("img_chat_json")).getJSONObject(0).getString("path");
            // path is the assertion's message, so a failure shows which file was fetched.
            assertTrue(path, server.get(path).length == png.length);

            // the row shows the picture; a tap opens it in the preview
            View row = messages.getChildAt(0);
            ImageView image = row.findViewById(R.id.message_img);
            assertEquals(View.VISIBLE, image.getVisibility());
            // Drains earlier intents, so the intent read after the tap is the one the image
            // starts.
            while (shadowOf(chat).getNextStartedActivity() != null) {
                continue;
            }
            image.performClick();
            Intent preview = shadowOf(chat).getNextStartedActivity();
            assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(path, preview.getStringExtra("img_url"));
        }
    }
}
