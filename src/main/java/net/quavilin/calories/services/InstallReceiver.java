/*
 * Handles an install broadcast that carries a "referrer" extra. It saves the referrer locally,
 * then reports it together with installation identifiers to the server through an asynchronous
 * Retrofit call whose outcome is only logged.
 */
package net.quavilin.calories.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstallReceiver extends BroadcastReceiver {

    private static String referrer = "";
    @Override
    public void onReceive(final Context context, @NonNull Intent intent) {
        // The static field is reset on every broadcast, so a broadcast without extras logs an
        // empty referrer rather than a previous one.
        referrer = "";
        Bundle extras = intent.getExtras();
        if (extras != null) {
            referrer = extras.getString("referrer");
            // A missing extra becomes "", so the saved text and the API call never get null.
            if (referrer == null) referrer = "";

            Utils.saveText(context, "referrer", referrer);
            String fcmid = Installation.id(App.applicationContext);
            String id = Installation.id(context);

            Call<ObjChat0> call = App.getApi().setRef(fcmid, id, referrer);
                // The call is enqueued, so onReceive returns and logs before any response arrives.
                call.enqueue(new Callback<ObjChat0>() {
                    @Override
                    public void onResponse(@NonNull Call<ObjChat0> call, @NonNull Response<ObjChat0> response) {
                        ObjChat0 obj0 = response.body();
                        Log.d("TAG", "setRef onResponse= " + response.message() + " getError=" + (obj0 != null ? obj0.getError() : ""));

                    }

                    @Override
                    public void onFailure(@NonNull Call<ObjChat0> call, @NonNull Throwable t) {
                        Log.d("TAG", "setRef onFailure= " + t.getMessage());
                    }
                });
        }
        Log.d("REFERRER", "Referer is: " + referrer);
    }
}
