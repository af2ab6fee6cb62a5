/*
 * Handles Huawei Push Kit data messages with the same routing as the Firebase service. The type
 * entry selects a new-chat fetch, a chat or like fetch gated by the chat_me_notify preference, or
 * a local notification carrying the url text. After routing, every non-null message is logged in
 * detail, whatever its type. Non-empty refreshed tokens are saved through SC under HUAWEI_PUSH_ID.
 */
package net.quavilin.calories.hms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.services.getChatData;

public class MyHmsMessageService extends HmsMessageService {

    private static final String TAG = "HmsMessageService";
    /**
     * Channel id shared by the builder and by the channel created in sendNotification, so the two
     * must stay equal.
     */
    private static final String CHANNEL_ID = "hms_push";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived is called");
        // A null message is logged as an error and skipped before any map access.
        if (remoteMessage == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }

        // Starting from an empty string lets type.equals run safely when the map has no type
        // entry; such messages fall through every branch.
        String type = "";

        if (remoteMessage.getDataOfMap().get("type") != null)
            type = remoteMessage.getDataOfMap().get("type");

        Log.d(TAG, "type="+ type );

        if ( type.equals("new_msg"))
        {
            Log.d(TAG, "onMessageReceived = 2  type="+ type  );
            getChatData.startGetNewChat(this);
        }
        else
        if ( type.equals("me_msg"))
        {

            Log.d(TAG, "onMessageReceived = 3  type="+ type +" id_chat="+remoteMessage.getDataOfMap().get("id_chat"));

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            boolean chat_me_notify = sp.getBoolean("chat_me_notify", true);

            Log.d(TAG, "onMessageReceived = 3  type="+ type +" id_chat="+remoteMessage.getDataOfMap().get("id_chat")+" chat_me_notify="+ chat_me_notify);
            // When id_chat is absent or empty, startGetMeChat gets -1, and with chat_me_notify off
            // no fetch starts at all.
            String id_chat = "-1";
            if ( chat_me_notify ) {
                if (remoteMessage.getDataOfMap().get("id_chat") != null && !remoteMessage.getDataOfMap().get("id_chat").equals(""))
                    id_chat = remoteMessage.getDataOfMap().get("id_chat");
                getChatData.startGetMeChat(getApplicationContext(), id_chat);
            }

        }else
        if ( type.equals("me_like"))
        {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            boolean chat_me_notify = sp.getBoolean("chat_me_notify", true);

            Log.d(TAG, "onMessageReceived = 4  type="+ type +" id_chat="+remoteMessage.getDataOfMap().get("id_chat")+" chat_me_notify="+ chat_me_notify);
            String id_chat = "-1";
            // Same gate and -1 fallback as me_msg, but the id goes to startGetLikeMe instead.
            if ( chat_me_notify ) {
                if (remoteMessage.getDataOfMap().get("id_chat") != null && !remoteMessage.getDataOfMap().get("id_chat").equals(""))
                    id_chat = remoteMessage.getDataOfMap().get("id_chat");
                getChatData.startGetLikeMe(getApplicationContext(), id_chat);
            }

        }
        else if ( type.equals("url"))
        {
            Log.d(TAG, "onMessageReceived = 5  type="+ type );
            // The url value only becomes the notification text, and MainActivity is opened without
            // it.
            sendNotification( remoteMessage.getDataOfMap().get("url") );
        }

        // This sits after the if-chain, so it runs for every message that passed the null check,
        // including unmatched types.
        Log.i(TAG, "get Data: " + remoteMessage.getData()
                + "\n getFrom: " + remoteMessage.getFrom()
                + "\n getTo: " + remoteMessage.getTo()
                + "\n getMessageId: " + remoteMessage.getMessageId()
                + "\n getSentTime: " + remoteMessage.getSentTime()
                + "\n getDataMap: " + remoteMessage.getDataOfMap()
                + "\n getMessageType: " + remoteMessage.getMessageType()
                + "\n getTtl: " + remoteMessage.getTtl());
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        Log.i(TAG, "have received refresh token");

        // 判断token是否为空
        if (!TextUtils.isEmpty(token)) {
            // Only non-empty tokens reach storage, so an empty refresh never overwrites a saved
            // id.
            refreshedTokenToServer(token);
        }
    }

    private void refreshedTokenToServer(String token) {
        Log.i(TAG, "sending token to server.");

        SC mySharedPref = SC.getInstance();
        // Stored under HUAWEI_PUSH_ID, a key separate from the Firebase service's push_id, so both
        // tokens can be kept.
        mySharedPref.saveString("HUAWEI_PUSH_ID", token);
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12+ requires an explicit mutability flag
        int flags = PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                flags);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later the channel is created on each call, so it exists before notify
        // even on the first message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Push messages", NotificationManager.IMPORTANCE_DEFAULT));

        // Notification id 0 makes each url message replace the last one, including one posted by
        // the Firebase service with the same id.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
