/*
 * For each broadcast it receives, it restarts background work: it starts RepeatService, starts the
 * step service and the midnight worker, reloads settings and schedules the periodic job. It also
 * holds the "SETTINGS" preferences for the saveText and loadText helpers.
 */
package net.quavilin.calories.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;
import net.quavilin.calories.utils.Utility;

public class BootReceiver extends BroadcastReceiver {

    final String TAG = "BootReceiver";
    Context context;

    SharedPreferences sPref;
    @Override
    public void onReceive(Context c, Intent i) {

        // sPref is assigned only here, so saveText and loadText fail with a NullPointerException
        // if called before onReceive.
        sPref = c.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        context=c;

        Log.i(TAG, "onReceiveBoot " + i.getAction());
        Utils.appendLog(" ####### onReceiveBoot ########");

        // Uses App.applicationContext instead of the receiver's context c for the service and the
        // worker.
        Intent pushIntent = new Intent(App.applicationContext, RepeatService.class);
        RepeatService.startRepeatService(App.applicationContext, pushIntent);
        Utility.startServiceSteps();
        setMidnightWorker.startMidnightWorker(App.applicationContext);

        //все уведомления
        Utility.StartLoadSettings(context);


        //запускаем периодическую задачу
        Utility.startJobRepeat();


    }

    // сохраняем текст в shared preferences
    public void saveText(String param, String value)
    {
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString(param, value);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    // загружаем текст из shared preferences
    public String loadText(String param)
    {
        // Returns an empty string when the key has never been saved.
        return sPref.getString(param, "");
    }

}
