/*
 * Checks the name dialog of the topics menu. Anna first tries Bob's name, already taken by a user
 * signed in on the server, and gets a failure toast. She then saves a new name, a town and the
 * cBves checkbox, which are checked in the app's stored text, in PostActivity's static is_show_ves
 * and in the server's answer to get_list_posts.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chat name, town and what the others see, from the topics' menu; a taken name is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChatNameTest {

    @Test
    public void chatNameChangedAndTakenNameRefused() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            // Bob signs in first so that the name "Bob" is already taken when Anna tries it.
            server.signIn("bob", "Bob");
            MainActivity main = ChatServer.signInApp("anna", "Anna");
            PostActivity topics = Robolectric.buildActivity(PostActivity.class,
                    new Intent(main, PostActivity.class)).setup().get();
            // The dialog is prefilled from the loaded name, so the name is awaited before the menu
            // is used.
            ChatServer.waitFor(() -> "Anna".equals(PostActivity.my_name));

            shadowOf(topics).clickMenuItem(R.id.action_name);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText name = dialog.findViewById(R.id.eTname);
            assertEquals("Anna", name.getText().toString());
            name.setText("Bob");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Any toast ends the wait; the assertion then requires it to be the failure message.
            ChatServer.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(topics.getString(R.string.failed_change_data), ShadowToast.getTextOfLatestToast());

            shadowOf(topics).clickMenuItem(R.id.action_name);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.eTname)).setText("Anna K");
            ((EditText) dialog.findViewById(R.id.eTcity)).setText("Minsk");
            ((CheckBox) dialog.findViewById(R.id.cBves)).setChecked(true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The new name saved under my_name marks the end of the save.
            ChatServer.waitFor(() -> "Anna K".equals(Utils.loadText(topics, "my_name")));
            assertEquals(topics.getString(R.string.data_saved_successfully), ShadowToast.getTextOfLatestToast());
            assertTrue(PostActivity.is_show_ves);

            // The get_list_posts answer carries the user's own name, town and is_show_ves flag.
            JSONObject me = server.post("api/chat_v1/get_list_posts.php", "token", Utils.getToken_auth());
            assertEquals("Anna K", me.getString("my_name"));
            assertEquals("Minsk", me.getString("my_city"));
            assertTrue(me.getBoolean("is_show_ves"));
        }
    }
}
