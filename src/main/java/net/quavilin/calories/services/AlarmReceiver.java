/*
 * Handles reminder alarms under a partial wake lock. It reads id, id_base, tip and title from the
 * intent. For tip 1 it sets the matching one-off "notice" row inactive in the local database,
 * passes the database to inet.SetSynchNotice, reloads settings and broadcasts a list refresh.
 * After that, if Utility.getExtended() is true, it posts a notification through sendNotif, using
 * the id shifted by 100. sendNotif reads the ctx field, so ctx must be set first.
 */
package net.quavilin.calories.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.fragments.CVF_Notify;
import net.quavilin.calories.inet;
import net.quavilin.calories.utils.Utility;

public class AlarmReceiver extends BroadcastReceiver {

    final String CHANNEL_ID = "inform_notify";
    final String LOG_TAG = "AlarmReceiver";

    /**
     * Set at the start of each onReceive so sendNotif can use it without a parameter.
     */
    Context ctx;
    SQLiteDatabase sqdb;

    @Override
    public void onReceive(Context c, Intent i) {
        ctx = c;

        PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        // Acquired without a timeout; the release at the end of onReceive is the only place it is
        // freed.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "sit30:calories_receiver");
        wl.acquire();


        int id;
        int id_base;
        String title;
        int tip;

        // Missing int extras fall back to -1, and title is null when absent.
        id = i.getIntExtra("id", -1);
        id_base = i.getIntExtra("id_base", -1);
        tip = i.getIntExtra("tip", -1);
        title = i.getStringExtra("title");


        Log.d(LOG_TAG, "onReceive");
        Log.d(LOG_TAG, "action = " + i.getAction());
        Log.d(LOG_TAG, "id = " + id);
        Log.d(LOG_TAG, "id_base = " + id_base);

        // Only tip 1 touches the database; other values go straight to the notification step.
        if (tip == 1) {
            // Initializes the manager with this receiver's application context before openDatabase
            // is called.
            DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
            SQLiteDatabase db_l = DatabaseManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();

            cv.put("active", 0);
            cv.put("version_out", 0);

            // Matches only rows with an empty or null days_week and _id equal to id_base. For
            // example, id_base 7 gives "coalesce(days_week, '')='' and _id = 7", so rows that have
            // weekdays set stay active.
            db_l.update("notice", cv, " coalesce(days_week, '')=''" + " and _id = " + id_base, null);
            cv.clear();
            // Runs on the still-open database, before closeDatabase.
            inet.SetSynchNotice(db_l);

            Utility.StartLoadSettings(ctx);
            Intent activity = new Intent(CVF_Notify.SOMETHING_HAPPENED);
            activity.putExtra("tip", 888);  //обновить список уведомлений
            ctx.sendBroadcast(activity);

            // Pairs with the openDatabase call above.
            DatabaseManager.getInstance().closeDatabase();

        }

        if (Utility.getExtended()) {
            // Example: alarm id 5 becomes 105. That value is both the notification id and the
            // PendingIntent request code.
            id = id + 100;
            sendNotif(id, LC.getString("napominanie", R.string.napominanie), title, tip);
        }


        wl.release();
    }

    /**
     * Builds and posts one notification with title tit and body txt. tip only chooses the small
     * icon. The id decides both the PendingIntent slot and which existing notification gets
     * replaced.
     */
    void sendNotif(int id, String tit, String txt, int tip) {

        int icon = R.mipmap.ic_launcher;

        NotificationManager mNotifyMgr = (NotificationManager) ctx.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap bm = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher);

        // tip 2 uses the restaurant icon; every other value keeps the launcher icon.
        switch (tip) {
            case 2:
                icon = R.drawable.ic_restaurant_white_24dp;
                break;
        }

        Intent notificationIntent = new Intent(ctx.getApplicationContext(), MainActivity.class);
        notificationIntent.putExtra("NOTIFICATION_DATA", txt);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every reminder uses its notification id as request code, so each keeps its own
        // PendingIntent and tapping it delivers its own text.
        // From API 31 a mutability flag is required.
        PendingIntent contentIntent = null;
        if (Build.VERSION.SDK_INT >= 31)
            contentIntent = PendingIntent.getActivity(ctx.getApplicationContext(),
                    id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        else
            contentIntent = PendingIntent.getActivity(ctx.getApplicationContext(),
                    id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher);

        // Channels exist from API 26. Creating one that already exists keeps its settings and only
        // updates the name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                    LC.getString("notyf_categ_info", R.string.notyf_categ_info), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(LC.getString("inform_notif_descr", R.string.inform_notif_descr));

            mChannel.enableLights(true);
            mChannel.setLightColor(ctx.getColor(R.color.primary));
            mChannel.enableVibration(true);
            mNotifyMgr.createNotificationChannel(mChannel);
        }


        // On API levels below 26 the channel id is ignored and setDefaults controls sound,
        // vibration and lights. setAutoCancel removes the notification when tapped.
        Notification notification = new NotificationCompat.Builder(ctx.getApplicationContext(), CHANNEL_ID)
                .setContentTitle(tit)
                .setTicker(tit)
                .setContentText(txt)
                .setSmallIcon(icon)
                .setLargeIcon(bm)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent).build();

        // Posting again with the same id replaces the earlier notification instead of adding one.
        mNotifyMgr.notify(id, notification);
    }

}
