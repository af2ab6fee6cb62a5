package net.quavilin.calories.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;


import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.quavilin.calories.ChatActivity;
import net.quavilin.calories.ChatServer;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.gcm.MyFirebaseMessagingService;
import net.quavilin.calories.hms.MyHmsMessageService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A push message names a chat event; the app fetches it from the server and shows the chat notification,
 * unless the topic is open: then the thread reloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatPushTest.JobsKept.class)
public class ChatPushTest {

    @Test
    public void pushesBecomeChatNotifications() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            ChatServer.signInApp("anna", "Anna");
            String anna = Utils.getToken_auth();
            String bob = server.signIn("bob", "Bob");
            int post = server.post("api/chat_v1/add_post.php", "android_id_install", "phone-bob", "token", bob,
                    "title", "Soup", "msg", "Recipes", "is_pro", "false").getInt("id");
            JSONObject mine = server.post("api/chat_v1/add_chat.php", "android_id_install", "phone-anna",
                    "token", anna, "id_post", "" + post, "msg", "Lentil soup?");
            int reply = server.post("api/chat_v1/add_chat.php", "android_id_install", "phone-bob", "token", bob,
                    "id_post", "" + post, "msg", "Yes, with cumin", "id_parent", "" + mine.getInt("id"),
                    "id_user_parent", "1").getInt("id");

            // an answer to my message: the notification of the topic, opening the chat at the answer
            Notification shown = push(post, "type", "me_msg", "id_chat", "" + reply);
            assertEquals("Soup", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Yes, with cumin", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("Bob", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
            Intent open = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(post, open.getIntExtra("id_post", 0));
            assertEquals(reply, open.getIntExtra("id_chat_first", 0));

            // a like of my message: its own notification beside the topic's
            server.post("api/chat_v1/set_like.php", "android_id_install", "phone-bob", "token", bob,
                    "id_chat", "" + mine.getInt("id"), "tip", "1");
            shown = push(100000 + post, "type", "me_like", "id_chat", "" + mine.getInt("id"));
            Context app = RuntimeEnvironment.getApplication();
            assertEquals(app.getString(R.string.your_message_liked),
                    shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Bob", shown.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());

            // new messages in a topic I follow: fetched as a list, the topic's notification shows the last
            server.post("api/chat_v1/add_chat.php", "android_id_install", "phone-bob", "token", bob,
                    "id_post", "" + post, "msg", "And a bay leaf");
            shown = push(post, "type", "new_msg");
            assertEquals("And a bay leaf", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void openTopicReloadsOnItsPushAndHuaweiPushNotifies() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            ChatServer.signInApp("anna", "Anna");
            String anna = Utils.getToken_auth();
            String bob = server.signIn("bob", "Bob");
            int post = server.post("api/chat_v1/add_post.php", "token", bob, "title", "Soup", "msg", "Recipes",
                    "is_pro", "false").getInt("id");
            int mine = server.post("api/chat_v1/add_chat.php", "token", anna, "id_post", "" + post, "msg", "Lentil soup?")
                    .getInt("id");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("title", "Soup")
                    .putExtra("id_post", post).putExtra("post_msg", "Recipes");
            ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
            RecyclerView messages = chat.get().findViewById(R.id.chat_list_view);
            ChatServer.waitFor(() -> messages.getAdapter().getItemCount() == 1);

            // an answer in the topic on screen: the thread shows it, and no notification is posted
            int reply = server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "" + post,
                    "msg", "Yes, with cumin", "id_parent", "" + mine, "id_user_parent", "1").getInt("id");
            RemoteMessage.Builder fcm = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("type", "me_msg").addData("id_chat", "" + reply);
            assertNull(deliver(() -> Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                    .onMessageReceived(fcm.build()), post, () -> messages.getAdapter().getItemCount() == 2));
            assertEquals(2, messages.getAdapter().getItemCount());

            // the user has left the topic; the next answer comes by Huawei push and is notified
            chat.pause().stop();
            reply = server.post("api/chat_v1/add_chat.php", "token", bob, "id_post", "" + post,
                    "msg", "And a bay leaf", "id_parent", "" + mine, "id_user_parent", "1").getInt("id");
            com.huawei.hms.push.RemoteMessage hms = new com.huawei.hms.push.RemoteMessage(
                    Map.of("type", "me_msg", "id_chat", "" + reply), "hms", "app", "m1", 0, "data", 0);
            Notification shown = deliver(() -> Robolectric.buildService(MyHmsMessageService.class).create().get()
                    .onMessageReceived(hms), post, null);
            assertEquals("And a bay leaf", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    /** Hands the push to the app's messaging service, then runs the job it queued as the phone would. */
    private static Notification push(int id, String... data) throws Exception {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        Notification shown = deliver(() -> Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(message.build()), id, null);
        assertNotNull("no notification " + id, shown);
        return shown;
    }

    /**
     * Runs the delivery of a push, then the chat job it queued, and waits for the notification with
     * this id or, if given, for the app's own sign; gives the notification (null if none).
     */
    private static Notification deliver(Runnable push, int id, BooleanSupplier done) throws Exception {
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        ShadowNotificationManager notifications = shadowOf(manager);
        JobsKept.work.clear();
        push.run();
        List<Intent> queued = new ArrayList<>();
        for (JobWorkItem item : JobsKept.work) {
            if (item.getIntent().getComponent().getClassName().equals(getChatData.class.getName())) {
                queued.add(item.getIntent());
            }
        }
        assertEquals(1, queued.size());
        Intent work = queued.get(0);
        Robolectric.buildService(getChatData.class).create().get().onHandleWork(work);
        ChatServer.waitFor(done != null ? done : () -> notifications.getNotification(id) != null);
        return notifications.getNotification(id);
    }

    /** JobScheduler as on a phone keeps the work queued with a job, for the system to hand to the service. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobsKept extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<JobWorkItem> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item);
            return super.enqueue(job, item);
        }
    }
}
