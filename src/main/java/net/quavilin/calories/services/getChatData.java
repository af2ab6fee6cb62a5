/*
 * Fetches chat notifications from the chat API and shows them as system notifications, unless an
 * open chat screen claims the message first. Three static starters enqueue work under one job id,
 * each with its own action, and onHandleWork dispatches on that action. New-message work fetches a
 * list synchronously and passes each entry on with tip 1. Own-message (tip 2) and like (tip 3)
 * work fetch a single record asynchronously into shared fields before passing it on. CreateNotyf
 * sends an ordered broadcast, and only when no receiver sets a result does sendNotification build
 * the channel and notification.
 */
package net.quavilin.calories.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.core.app.MyJobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import net.quavilin.calories.App;
import net.quavilin.calories.ChatActivity;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.PostActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.ObjMeMsg;
import net.quavilin.calories.obj.ObjNotyfs;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class getChatData extends MyJobIntentService {

    /**
     * Log tag for every Utils.Logd call in this service.
     */
    static final String TAG = "getChatData";
    
    /**
     * Action strings only need to match between the start methods and the equals checks in
     * onHandleWork; any other action is ignored.
     */
    private static final String ACTION_NEW_MSG = "com.sit.sit30.services.action.FOO";
    private static final String ACTION_MY = "com.sit.sit30.services.action.MY";
    private static final String ACTION_LIKE = "com.sit.sit30.services.action.LIKE";

    /**
     * Extra key under which the chat id travels as a string; onHandleWork parses it back to int.
     */
    private static final String ID_CHAT = "com.sit.sit30.services.extra.ID_CHAT";
    private static final String EXTRA_PARAM2 = "com.sit.sit30.services.extra.PARAM2";
    private static final String TITLE = "com.sit.sit30.services.extra.TITLE";
    private static final String MSG = "com.sit.sit30.services.extra.MSG";


    SQLiteDatabase sqdb;
    Context ctx;

    /**
     * Filled by the MyMsgAction and MyLikeAction callbacks and overwritten by each response; the
     * boxed Booleans stay null until the first response arrives.
     */
    Boolean mIsAdmin;
    Boolean mIsModerator;
    String message_title = "";
    String message_theme = "";
    int mId_Post = -1;
    String mPost_msg = "";



    Handler mMainThreadHandler = null;

    /**
     * Enqueues new-message work with no extras; all three starters share Utils.JOB_ID_ChatData, so
     * their work goes to the same job.
     */
    public static void startGetNewChat(Context context) {
        Intent intent = new Intent(context, getChatData.class);
        intent.setAction(ACTION_NEW_MSG);
        enqueueWork(context, getChatData.class, Utils.JOB_ID_ChatData, intent);
    }

    /**
     * id_msg must be a decimal integer string, because onHandleWork parses it and silently drops
     * the work when parsing fails.
     */
    public static void startGetMeChat(Context context, String id_msg) {
        Intent intent = new Intent(context, getChatData.class);
        intent.setAction(ACTION_MY);
        intent.putExtra(ID_CHAT, id_msg);
        enqueueWork(context, getChatData.class, Utils.JOB_ID_ChatData, intent);
    }

    /**
     * Like work calls the same endpoint as own-message work but leads to tip 3, which changes the
     * notification layout and id.
     */
    public static void startGetLikeMe(Context context, String id_msg) {
        Intent intent = new Intent(context, getChatData.class);
        intent.setAction(ACTION_LIKE);
        intent.putExtra(ID_CHAT, id_msg);
        enqueueWork(context, getChatData.class, Utils.JOB_ID_ChatData, intent);
    }



    /**
     * Sets ctx before dispatching, because every action method reads Installation.id(ctx).
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ctx = this;

        Utils.appendLog("\n\ngetChatData");

        Utility.startServiceSteps();

        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_NEW_MSG.equals(action)) {
                NewMsgAction();
            }
            else if (ACTION_MY.equals(action)) {
                try {
                    // For example, "42" gives 42, while a null or non-numeric extra throws and is
                    // swallowed by the empty catch, so no request is sent.
                    int id_chat = Integer.parseInt(intent.getStringExtra(ID_CHAT));
                    MyMsgAction(id_chat);
                }catch (Exception e) { }
            } else if (ACTION_LIKE.equals(action)) {
                try {
                    int id_chat = Integer.parseInt(intent.getStringExtra(ID_CHAT));
                    MyLikeAction(id_chat);
                }catch (Exception e) {  }
            }
        }


    }


    /**
     * Asks get_notyf_me_chat for one chat record and, if it succeeds, notifies with tip 3.
     */
    private void MyLikeAction(int id_chat) {

        String id_android        = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();

        // enqueue returns at once; the result is only handled inside the callback.
        App.getApiChat().get_notyf_me_chat(id_android, token_auth, id_chat).enqueue(new Callback<ObjMeMsg>() {
            @Override
            public void onResponse(@NonNull Call<ObjMeMsg> call, @NonNull Response<ObjMeMsg> response) {

                // Code 0 means success; a missing body or any other code shows nothing.
                if (response.body() != null && response.body().getCode() == 0) {

                    String name = response.body().getName();
                    // This id_chat shadows the parameter, so the notification uses the id the
                    // server returned.
                    int id_chat = response.body().getIdChat();

                    message_title  = response.body().getTitle();
                    message_theme  = response.body().getMsg();
                    mId_Post       = response.body().getIdPost();
                    mPost_msg      = response.body().getPostMsg();
                    // Only the value 1 maps to true; any other number gives false.
                    mIsAdmin       = (response.body().getIsAdmin() == 1) ? true : false;
                    mIsModerator   = (response.body().getIsModerator() == 1) ? true : false;

                    // Tips 3 and 4 with empty text get the localized image label in parentheses,
                    // so the notification never shows a blank body.
                    if(message_theme.equals("") && (response.body().getTip() == 4 || response.body().getTip() == 3)) {
                        message_theme = "("+LC.getString("image",R.string.image)+")";
                    }


                    Utils.Logd(TAG, "message_theme: " + message_theme + " mIsAdmin=" + mIsAdmin);

                    // Tip 3 selects the like layout and the offset notification id in
                    // sendNotification.
                    CreateNotyf(id_chat, name, message_title, message_theme, mId_Post, mPost_msg, mIsAdmin, mIsModerator, 3);
                }
            }

            // Failures are ignored: no notification and no retry.
            @Override
            public void onFailure(@NonNull Call<ObjMeMsg> call, @NonNull Throwable t) {
            }
        });


    }

    /**
     * Same request and field mapping as MyLikeAction, but with tip 2, which sendNotification
     * treats like tip 1 because only tip 3 is special.
     */
    private void MyMsgAction(int id_chat) {

        String id_android        = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();


        App.getApiChat().get_notyf_me_chat(id_android, token_auth, id_chat).enqueue(new Callback<ObjMeMsg>() {
            @Override
            public void onResponse(@NonNull Call<ObjMeMsg> call, @NonNull Response<ObjMeMsg> response) {

                if (response.body() != null && response.body().getCode() == 0) {

                    int id_chat = response.body().getIdChat();
                    String name = response.body().getName();
                    message_title  = response.body().getTitle();
                    message_theme  = response.body().getMsg();
                    mId_Post       = response.body().getIdPost();
                    mPost_msg      = response.body().getPostMsg();
                    mIsAdmin       = (response.body().getIsAdmin() == 1) ? true : false;
                    mIsModerator   = (response.body().getIsModerator() == 1) ? true : false;

                    if(message_theme.equals("") && (response.body().getTip() == 4 || response.body().getTip() == 3)) {
                        message_theme = "("+LC.getString("image",R.string.image)+")";
                    }

                    Utils.Logd(TAG, "message_theme: " + message_theme + " mIsAdmin=" + mIsAdmin);

                    CreateNotyf(id_chat, name, message_title, message_theme, mId_Post, mPost_msg, mIsAdmin, mIsModerator, 2);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ObjMeMsg> call, @NonNull Throwable t) {

            }
        });
    }


    /**
     * Runs the request with execute, which blocks the job's worker thread; the locals shadow the
     * fields, so the shared fields are left untouched here.
     */
    private void NewMsgAction() {
        String id_android        = Installation.id(ctx);
        String token_auth        = Utils.getToken_auth();

        try {
            Call<List<ObjNotyfs>> callback = App.getApiChat().get_notyfs_chat(id_android, token_auth);
            // body() is null for an unsuccessful response, which skips the loop; network or parse
            // errors land in the empty catch below.
            List<ObjNotyfs> notyfData = callback.execute().body();

            if (notyfData != null) {
                // Each entry becomes its own ordered broadcast and, potentially, its own
                // notification with tip 1.
                for (int i = 0; i < notyfData.size(); i++) {

                    int id_chat = notyfData.get(i).getIdChat();
                    String name = notyfData.get(i).getName();

                    String message_title  = notyfData.get(i).getTitle();
                    String message_theme  = notyfData.get(i).getMsg();
                    int mId_Post          = notyfData.get(i).getIdPost();
                    String mPost_msg      = notyfData.get(i).getPostMsg();
                    boolean mIsAdmin      = (notyfData.get(i).getIsAdmin() == 1) ? true : false;
                    boolean mIsModerator  = (notyfData.get(i).getIsModerator() == 1) ? true : false;


                    if(message_theme.equals("") && (notyfData.get(i).getTip() == 4 || notyfData.get(i).getTip() == 3)) {
                        message_theme = "("+LC.getString("image",R.string.image)+")";
                    }

                    Utils.Logd(TAG, "message_theme: " + message_theme + " mIsAdmin=" + mIsAdmin);
                    CreateNotyf(id_chat, name, message_title, message_theme, mId_Post, mPost_msg, mIsAdmin, mIsModerator, 1);

                }
            }
        }catch (Exception e) {  }
    }

    
    
    
    /**
     * Lets an open chat screen claim the message before anything is posted, by broadcasting
     * ChatActivity.SOMETHING_HAPPENED with the post id and admin flag.
     */
    private void CreateNotyf(final int id_chat, final String name, final String message_title, final String message_theme, final int mId_Post, final String mPost_msg, final boolean mIsAdmin, final boolean mIsModerator, final int mTip) {
        Intent swit = new Intent(ChatActivity.SOMETHING_HAPPENED);
        swit.putExtra("id_post", mId_Post);
        swit.putExtra("is_admin", mIsAdmin);

        // The anonymous receiver is the final receiver, so it runs after every other receiver; the
        // null scheduler means it runs on the main thread, with initial code -1 and no initial
        // data or extras.
        sendOrderedBroadcast(swit, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(true) returns an empty Bundle when no receiver set one, so the
                // getInt default of -1 applies instead of a null access.
                Bundle myExtras = getResultExtras(true);
                // urlId is only logged.
                int urlId = intent.getIntExtra("id_post", -1);

                Utils.Logd(TAG, "OrderedBroadcast = " + urlId + "  - " + urlId);

                int search_id = myExtras.getInt(ChatActivity.EXTRA_INTEGER, -1);

                // A result of -1 means no earlier receiver claimed the message; any other value
                // suppresses both the notification and the PostActivity broadcast.
                if ((search_id == -1)) {

                    sendNotification(id_chat, name, message_title, message_theme, mId_Post, mPost_msg, mIsAdmin, mIsModerator, mTip);

                    // PostActivity is told about the message only when a notification was actually
                    // posted.
                    Intent swit = new Intent(PostActivity.SOMETHING_HAPPENED);
                    sendBroadcast(swit);
                }
            }
        }, null, -1, null, null);

    }





    /**
     * Builds a notification that opens ChatActivity for the post, posted on a channel chosen by
     * the GALARM setting.
     */
    private void sendNotification(int id_chat, String name, String message_title, String message_theme, int mId_Post, String mPost_msg, boolean mIsAdmin, boolean mIsModerator, int mTip) {
        Utils.Logd(TAG, "getChatData sendNotification");

        Intent notificationIntent = new Intent(this, ChatActivity.class);
        notificationIntent.putExtra("id_post", mId_Post);
        notificationIntent.putExtra("post_msg", mPost_msg);
        notificationIntent.putExtra("title", message_title); //Тема поста
        notificationIntent.putExtra("is_admin", mIsAdmin);
        notificationIntent.putExtra("is_moderator", mIsModerator);
        notificationIntent.putExtra("id_chat_first", id_chat);

        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP reuses an
        // existing ChatActivity in the task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent;
        // Android 12 and later require an explicit mutability flag. The request code mId_Post
        // makes notifications for the same post share one PendingIntent, and FLAG_UPDATE_CURRENT
        // gives it the latest extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(this, mId_Post, notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            intent = PendingIntent.getActivity(this, mId_Post, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        
                
        CharSequence FullMessageText = message_theme;
        String contentTitle  = message_title;
        int icon = R.mipmap.ic_launcher;
        String who_like = name;

        // -1 equals NotificationCompat.DEFAULT_ALL (sound, vibration and lights).
        int defaultLights = -1;
        String galarm = Utils.loadText(ctx,"GALARM");
        // A GALARM value of "0" switches to lights only, that is DEFAULT_LIGHTS (4); an empty or
        // any other value keeps everything.
        if(!galarm.isEmpty() && galarm.equals("0")) {
            defaultLights = NotificationCompat.DEFAULT_LIGHTS;
            Utils.Logd(TAG, "DEFAULT_LIGHTS");
        }

        String CHANNEL_ID = "chat_notify";
        String CHANNEL_NAME = LC.getString("notyf_categ_chat", R.string.notyf_categ_chat);
        String CHANNEL_DESC = LC.getString("chat_notif_descr", R.string.chat_notif_descr);

        Bitmap icons = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    
        
        // A like shows "<b>title</b><br>message" as styled text, for example title "Lunch" and
        // text "Hi" give "<b>Lunch</b><br>Hi", with a like icon and a localized liked-message
        // title.
        if (mTip == 3) {
            Spanned message = Html.fromHtml("<b>" + message_title + "</b><br>" + message_theme);
            FullMessageText = message;
            icon = R.drawable.ic_like_on;
            contentTitle = LC.getString("your_message_liked", R.string.your_message_liked);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Channels exist only from Android 8. Recreating an existing channel id keeps the user's
        // sound and vibration settings, so only the name and description can change here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = null;

            // When the lights-only default was chosen, a separate mute channel without sound or
            // vibration is used, because on Android 8+ the channel, not setDefaults, controls
            // these.
            if (defaultLights == 4) {
                CHANNEL_ID = "chat_notify_mute";
                CHANNEL_NAME = LC.getString("notyf_categ_chat", R.string.notyf_categ_chat);
                CHANNEL_DESC = LC.getString("chat_notif_mute_descr", R.string.chat_notif_mute_descr);

                channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(CHANNEL_DESC);
                channel.enableLights(true);
                channel.setLightColor(ContextCompat.getColor(ctx, R.color.primary));
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);

            } else {

                channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(CHANNEL_DESC);
                channel.enableLights(true);
                channel.setLightColor(ContextCompat.getColor(ctx, R.color.primary));
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

        }



        // Before Android 7, a fixed app label is put in front of the title.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) contentTitle = "SIT 30 - "+contentTitle;


        // CHANNEL_ID may have been switched to the mute channel above; setDefaults only takes
        // effect below Android 8.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx.getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(icon)
                .setLargeIcon(icons)
                .setContentTitle(contentTitle)
                .setContentText(FullMessageText)
                .setAutoCancel(true)
                .setSubText(who_like)
                .setDefaults(defaultLights)
                .setGroup("GROUP_CHAT")
                .setGroupSummary(true)
                .setContentIntent(intent)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(FullMessageText));


        Notification myNotification = builder.build();

        int tmpId = mId_Post;
        if(mTip == 3) tmpId = tmpId+ 100000; // Если лайк то сдвигаем его ИД так чтоб не пересекась с соответствующим сообщением


        // Tips 1 and 2 for the same post share an id, so a newer message replaces the older
        // notification; post 57 gives id 57 for messages and 100057 for likes.
        notificationManager.notify(tmpId, myNotification);


    }




    
}
