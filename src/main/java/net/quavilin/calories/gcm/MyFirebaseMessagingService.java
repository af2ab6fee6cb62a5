/*
 * Receives Firebase Cloud Messaging data messages and routes each one by its type entry. new_msg
 * starts a fetch of new chats, and me_msg and me_like start fetches for a chat id when the
 * chat_me_notify preference allows. url posts a system notification showing the url text, and
 * messages with any other type, or none, are ignored. New registration tokens are stored locally
 * under push_id.
 */
package net.quavilin.calories.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.services.getChatData;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Utils.Logd(TAG, "From: " + remoteMessage.getFrom());
        Utils.Logd(TAG, "Notification Message Body: " + remoteMessage.getData().toString());

        // With the literal on the left, a message that has no type key does not throw; it simply
        // matches no branch.
        if ( "new_msg".equals(remoteMessage.getData().get("type")))
        {
            Utils.Logd(TAG, "onMessageReceived = 2  type="+ remoteMessage.getData().get("type") );
            getChatData.startGetNewChat(this);
        }
        else
        if ( "me_msg".equals(remoteMessage.getData().get("type")))
        {

            Utils.Logd(TAG, "onMessageReceived = 3  type="+ remoteMessage.getData().get("type") +" id_chat="+remoteMessage.getData().get("id_chat"));

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            // The preference defaults to true, so these fetches run until the setting is switched
            // off; when it is false, the message is logged and dropped.
            boolean chat_me_notify = sp.getBoolean("chat_me_notify", true);


            Utils.Logd(TAG, "onMessageReceived = 3  type="+ remoteMessage.getData().get("type") +" id_chat="+remoteMessage.getData().get("id_chat")+" chat_me_notify="+ chat_me_notify);
            // startGetMeChat receives -1 when the message has no id_chat or an empty one; for
            // example, {type=me_msg} alone yields id_chat "-1".
            String id_chat = "-1";
            if ( chat_me_notify ) {
                if (remoteMessage.getData().get("id_chat") != null && !remoteMessage.getData().get("id_chat").equals(""))
                    id_chat = remoteMessage.getData().get("id_chat");
                getChatData.startGetMeChat(getApplicationContext(), id_chat);
            }

        }else
        if ( "me_like".equals(remoteMessage.getData().get("type")))
        {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            boolean chat_me_notify = sp.getBoolean("chat_me_notify", true);


            Utils.Logd(TAG, "onMessageReceived = 4  type="+ remoteMessage.getData().get("type") +" id_chat="+remoteMessage.getData().get("id_chat")+" chat_me_notify="+ chat_me_notify);
            // Same preference gate and -1 fallback as me_msg, but this starts the like fetch, and
            // both share the one chat_me_notify switch.
            String id_chat = "-1";
            if ( chat_me_notify ) {
                if (remoteMessage.getData().get("id_chat") != null && !remoteMessage.getData().get("id_chat").equals(""))
                    id_chat = remoteMessage.getData().get("id_chat");
                getChatData.startGetLikeMe(getApplicationContext(), id_chat);
            }

        }
        else  if ( "url".equals(remoteMessage.getData().get("type")))
        {
            // Only the url value is passed on, and only as notification text; a missing url gives
            // a null body.
            sendNotification( remoteMessage.getData().get("url") );
        }
    }

    //This method is only generating push notification
    private void sendNotification(String messageBody) {

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP: if MainActivity is already in the task, the activities above it are closed
        // when the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        PendingIntent pendingIntent;
        // From Android 12 this branch adds FLAG_MUTABLE, while older versions get FLAG_ONE_SHOT
        // alone, which lets the intent fire once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_MUTABLE);}
        else
        {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "fcm_default_channel")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("FCM Message")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8, and this id must match the one given to the
            // builder or the notification is not shown there.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    "fcm_default_channel", "FCM Message", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // A fixed id of 0 makes each new url notification replace the previous one instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }




    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Utils.Logd("NEW_TOKEN", "token refreshed");

        sendRegistrationToServer(token);

    }

    private void sendRegistrationToServer(String token) {

        Utils.Logd("MyFirebaseMsgService", "Device registered");
        // Nothing is sent from here; the token is only saved under the key push_id with
        // Utils.saveText.
        Utils.saveText(this, "push_id", token);
    }
}
