/*
 * Drives the chat settings screen and then the push service in one order: it reads and flips the
 * stored chat_me_notify flag through the list, sends two pushes and counts the jobs they queued,
 * then taps the legal rows and reads the intents they started. The job count comes from the static
 * list in ChatPushTest's JobsKept shadow, which this class also installs, so that list is shared
 * and must be cleared first.
 */
package net.quavilin.calories.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import net.quavilin.calories.ChatServer;
import net.quavilin.calories.PrefChatActivity;
import net.quavilin.calories.gcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat settings: answers to my messages no longer notify once turned off; the legal pages open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatPushTest.JobsKept.class)
public class ChatSettingsTest {

    @Test
    public void myMessagesNotifyOffAndLegalLinks() throws Exception {
        Activity settings = Robolectric.buildActivity(PrefChatActivity.class).setup().get();
        ChatServer.idle();
        ListView list = settings.findViewById(android.R.id.list);
        // With false as the default, a true result shows that a value of true is actually stored
        // before any tap.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("chat_me_notify", false));
        // Row 0 is the chat_me_notify switch; one click turns it from on to off.
        shadowOf(list).performItemClick(0);
        // With true as the default, a false result shows that the click wrote false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("chat_me_notify", true));

        // an answer or a like to my message now queues no chat notification
        ChatPushTest.JobsKept.work.clear();
        // One service instance takes both pushes, an answer and a like to the same chat.
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "me_msg").addData("id_chat", "5").build());
        push.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "me_like").addData("id_chat", "5").build());
        // Zero means neither push enqueued any job at all, not just no chat job.
        assertEquals(0, ChatPushTest.JobsKept.work.size());

        shadowOf(list).performItemClick(2);
        // Each getNextStartedActivity call takes the intent it returns, so the next call gets the
        // policy page's intent.
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://app-legal.example/privacy/en/tnc.php", terms.getDataString());
        shadowOf(list).performItemClick(3);
        assertEquals("https://app-legal.example/privacy/en/policy.php",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
