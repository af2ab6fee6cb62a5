/*
 * Fetches settings from the server when the device is online, stores them in the local settings
 * and version tables and in preferences, and then either restarts the app or chains GetProdWorker.
 * startGetSettingsWorker copies one flag from an Intent into WorkManager input data and enqueues a
 * unique job. doWork rebuilds an Intent from that data and runs onHandleWork synchronously on the
 * worker thread. onHandleWork posts the request, branches on the response code, broadcasts
 * progress to listening activities, and closes the database it opened. The is_code field carries
 * the response code of the CODEF branch within this worker instance.
 */
package net.quavilin.calories.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.ReceptActivity;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSettingsWorker extends Worker {
    private static final String TAG = "GetSettingsWorker";
    /**
     * When the response code equals this value, paid and coupon flags are cleared and the job ends
     * early without starting GetProdWorker.
     */
    public static final int CODEF = -1111;
    /**
     * Starts at 0 and is assigned only in the CODEF branch of onHandleWork; its value is passed to
     * GetProdWorker at the end of a run.
     */
    int is_code = 0;

    public GetSettingsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void startGetSettingsWorker(Context context, Intent intent) {
        boolean refreshResumeFirst = false;
        // A null intent makes getBooleanExtra throw, which is caught here so the flag falls back
        // to false.
        try {
            refreshResumeFirst = intent.getBooleanExtra("refresh_resume_first", false);
        } catch (Exception ignored) {}

        Data inputData = new Data.Builder()
                .putBoolean("refresh_resume_first", refreshResumeFirst)
                .build();

        OneTimeWorkRequest getSettingsRequest = new OneTimeWorkRequest.Builder(GetSettingsWorker.class)
                .setInputData(inputData)
                .build();

        // Under KEEP, a request is dropped while work with this unique name is pending or running,
        // so its refresh_resume_first value is lost.
        WorkManager.getInstance(context).enqueueUniqueWork(
                "GetSettingsWork",
                ExistingWorkPolicy.KEEP,
                getSettingsRequest
        );
    }

    /**
     * Always reports success, even when offline or when parsing fails, so WorkManager never
     * retries this job.
     */
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        boolean refreshResumeFirst = inputData.getBoolean("refresh_resume_first", false);

        // Wraps the flag in an Intent so onHandleWork can read it the same way it reads a caller's
        // Intent.
        Intent intent = new Intent();
        intent.putExtra("refresh_resume_first", refreshResumeFirst);
        onHandleWork(intent);

        return Result.success();
    }

    protected void onHandleWork(@NonNull Intent intent) {

        SQLiteDatabase db;
        Utils.Logd(TAG, "hasConnection = " + inet.hasConnection(getApplicationContext()));

        // With no connection nothing is fetched, nothing is broadcast and no follow-up worker is
        // started.
        if (inet.hasConnection(getApplicationContext())) {
            boolean refreshResumeFirst = false;
            try {
                refreshResumeFirst = intent.getBooleanExtra("refresh_resume_first", false);
            } catch (Exception ignored) {}
            Utils.Logd(TAG, "mRefresh_resume_first=" + refreshResumeFirst);

            // Sends tip 55 to receivers of ReceptActivity.SOMETHING_HAPPENED before the request
            // starts.
            int tip = 55;
            Intent intentf = new Intent(ReceptActivity.SOMETHING_HAPPENED);
            intentf.putExtra("tip", tip);
            App.applicationContext.sendBroadcast(intentf);

            PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            Utils.Logd(TAG, "START GetSettings");

            // The database opened here must be closed on every path: the CODEF branch closes it
            // before returning, and all other paths reach the closeDatabase call after the try
            // blocks.
            DatabaseManager.initializeInstance(new DB_local(getApplicationContext()));
            db = DatabaseManager.getInstance().openDatabase();

            try {
                String link = getApplicationContext().getString(R.string.GET_SETTINGS);
                // Posts an empty body to the URL held in the GET_SETTINGS string resource.
                String json = inet.getPost(getApplicationContext(), link, "");
                try {
                    JSONObject jsone = new JSONObject(json);
                    Utils.Logd(TAG, "GET_SETTINGS =" + jsone.toString());

                    // A nonzero code other than CODEF stores nothing and skips to closing and
                    // chaining; only code 0 runs the full sync below.
                    if (jsone.getInt("code") != 0) {
                        if (jsone.getInt("code") == CODEF) {
                            // Marks the CODEF state, turns off both paid flags and the coupon
                            // flag, empties date_synch, and tells MainActivity with tip 2888.
                            Utility.setCODEF(getApplicationContext(), true);
                            Utility.setPay(getApplicationContext(), false);
                            Utility.setPayReklama(getApplicationContext(), false);
                            Utils.saveBool(getApplicationContext(), "PROCUPON", false);
                            Utils.saveText(getApplicationContext(), "date_synch", "");

                            intentf = new Intent(MainActivity.SOMETHING_HAPPENED);
                            intentf.putExtra("tip", 2888);
                            App.applicationContext.sendBroadcast(intentf);

                            is_code = jsone.getInt("code");
                            DatabaseManager.getInstance().closeDatabase();
                            return;
                        }
                    } else {
                        Utility.setCODEF(getApplicationContext(), false);

                        // getInt throws JSONException when a key is missing, which skips every
                        // later step of this branch, while preferences and rows already written
                        // are kept.
                        int mIs_auth = jsone.getInt("is_auth");
                        int is_pro_cupon = jsone.getInt("is_pro_cupon");
                        int type_pro_price = jsone.getInt("type_pro_price");
                        int time_pause_for_full_ads = jsone.getInt("time_pause_for_full_ads");

                        Utils.Logd(TAG, "type_pro_price=" + type_pro_price);
                        Utils.Logd(TAG, "time_pause_for_full_ads=" + time_pause_for_full_ads);

                        SC.getInstance().saveLong("type_price", type_pro_price);
                        // Copies the previous coupon flag before overwriting it, so the check
                        // after closing can detect a change; for example, stored false and
                        // is_pro_cupon 1 gives PROCUPON true and oldPROCUPON false, which leads to
                        // a restart.
                        Utils.saveBool(getApplicationContext(), "oldPROCUPON", Utils.loadBool(getApplicationContext(), "PROCUPON"));
                        Utils.saveBool(getApplicationContext(), "PROCUPON", is_pro_cupon == 1);
                        Utils.saveText(getApplicationContext(), "is_auth", String.valueOf(mIs_auth));
                        Utils.Logd("TAG", "GetSETTINGS refresh_resume_first mIs_auth=" + mIs_auth);
                        // Tip 1000 is sent only when the server reports the user as not
                        // authenticated and the caller asked for refresh_resume_first.
                        if ((mIs_auth == 0) && (refreshResumeFirst)) {
                            intentf = new Intent(MainActivity.SOMETHING_HAPPENED);
                            intentf.putExtra("tip", 1000);
                            App.applicationContext.sendBroadcast(intentf);
                        }
                        Utils.Logd(TAG, "УСПЕШНО mIs_auth=" + mIs_auth);
                        JSONArray data = jsone.getJSONArray("data");

                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo = data.getJSONObject(i);

                                int mId = jo.getInt("id");
                                String mName = jo.getString("name");
                                String mValue = jo.getString("value");
                                int mVersion = jo.getInt("version");

                                // Settings rows are keyed by the server id. A new row gets both
                                // version and new_version from the server. An existing row is
                                // changed only when its new_version differs, and its version
                                // column is left untouched. For example, a stored new_version of 3
                                // and a server version of 4 set new_version to 4 and is_load to 1.
                                String sql = "select * from settings where _id=" + mId;
                                Cursor c = db.rawQuery(sql, null);
                                if (c.getCount() == 0) {
                                    Utils.Logd(TAG, " Нет записи, СОЗДАЕМ!");
                                    ContentValues values = new ContentValues();
                                    values.put("_id", mId);
                                    values.put("name", mName);
                                    values.put("value", mValue);
                                    values.put("version", mVersion);
                                    values.put("new_version", mVersion);
                                    values.put("is_load", 1);
                                    db.insert("settings", null, values);
                                    values.clear();
                                } else {
                                    // getCount was already nonzero, so moveToFirst is expected to
                                    // succeed; the cursor is closed after either branch.
                                    if (c.moveToFirst()) {
                                        int new_version = c.getInt(c.getColumnIndex("new_version"));
                                        Utils.Logd(TAG, " Есть запись, Обновляем, если нужно!");

                                        if (new_version != mVersion) {
                                            Utils.Logd(TAG, " Версии не совпадают!");
                                            ContentValues values = new ContentValues();
                                            values.put("name", mName);
                                            values.put("new_version", mVersion);
                                            values.put("is_load", 1);
                                            db.update("settings", values, "  _id in(" + mId + ")", null);
                                            values.clear();
                                        }
                                    }
                                }
                                c.close();

                                Utils.Logd(TAG, "mId= " + mId + " - " + mName + " - " + mVersion);
                            }
                        }

                        JSONArray datav = jsone.getJSONArray("data_version");
                        if (datav.length() > 0) {
                            for (int i = 0; i < datav.length(); i++) {
                                JSONObject jo = datav.getJSONObject(i);
                                String mName = jo.getString("name");
                                int mVersion = jo.getInt("version");
                                int mSort = jo.getInt("sort");

                                // Version rows are matched by name with a bound argument. New rows
                                // start at version 0 with the server value in new_version, so the
                                // two columns differ until something advances version.
                                String sql = "select * from version where name=?";
                                Cursor c = db.rawQuery(sql, new String[]{mName});
                                if (c.getCount() == 0) {
                                    ContentValues values = new ContentValues();
                                    values.put("name", mName);
                                    values.put("sort", mSort);
                                    values.put("version", 0);
                                    values.put("new_version", mVersion);
                                    values.put("is_load", 1);
                                    db.insert("version", null, values);
                                    values.clear();
                                } else {
                                    if (c.moveToFirst()) {
                                        // Unlike the settings loop, this compares against the
                                        // stored version column, not new_version. When they
                                        // differ, new_version, sort and is_load are written.
                                        if (mVersion != c.getInt(c.getColumnIndex("version"))) {
                                            ContentValues values = new ContentValues();
                                            values.put("name", mName);
                                            values.put("new_version", mVersion);
                                            values.put("sort", mSort);
                                            values.put("is_load", 1);
                                            db.update("version", values, "  name = ?", new String[]{mName});
                                            values.clear();
                                        } else {
                                            ContentValues values = new ContentValues();
                                            values.put("sort", mSort);
                                            // When the versions match, only sort may change, and
                                            // the sort<> condition makes the update touch no row
                                            // if sort is already equal; for example, a stored sort
                                            // of 2 and a server sort of 2 leave the row unchanged.
                                            db.update("version", values, "  name = ?  and sort<>" + mSort, new String[]{mName});
                                            values.clear();
                                        }
                                    }
                                }
                                c.close();
                            }
                        }

                        JSONObject reklamaObject = jsone.getJSONObject("reklama");
                        // A type of "my" stores the ad url and click url; any other type stores
                        // "adsense" only. A missing url or click_url throws JSONException.
                        if (reklamaObject.getString("type").equals("my")) {

                            Utils.saveText(getApplicationContext(), "reklama_type", "my");
                            Utils.saveText(getApplicationContext(), "reklama_url", jsone.getJSONObject("reklama").getString("url"));
                            Utils.saveText(getApplicationContext(), "reklama_click_url", jsone.getJSONObject("reklama").getString("click_url"));

                        } else {
                            Utils.saveText(getApplicationContext(), "reklama_type", "adsense");
                        }

                        // Tip -888 is broadcast only after a code 0 response has been fully
                        // processed without exceptions.
                        intentf = new Intent(MainActivity.SOMETHING_HAPPENED);
                        intentf.putExtra("tip", -888);
                        App.applicationContext.sendBroadcast(intentf);
                    }
                } catch (JSONException e) {
                    Utils.Logd(TAG, "JSON Exception: " + e.getMessage());
                }
            } catch (Exception e) {
                Utils.Logd(TAG, "Failed to complete token refresh " + e.getMessage());
            }

            DatabaseManager.getInstance().closeDatabase();

            // A restart happens only when PROCUPON is now true and differs from oldPROCUPON, i.e.
            // the coupon switched on. A restart returns without starting GetProdWorker. On paths
            // that did not write oldPROCUPON, the comparison uses the value stored by an earlier
            // run.
            if (Utils.loadBool(getApplicationContext(), "PROCUPON")) {
                if (Utils.loadBool(getApplicationContext(), "PROCUPON") != Utils.loadBool(getApplicationContext(), "oldPROCUPON")) {
                    restartApp();
                    return;
                }
            }
            // Passes the caller's flag and is_code so GetProdWorker continues the sync chain.
            GetProdWorker.startGetProdWorker(App.applicationContext, refreshResumeFirst, is_code);
        }
    }

    /**
     * Relaunches the package's launcher activity. NEW_TASK is required to start an activity from a
     * non-activity context, and CLEAR_TOP clears activities above it in its task. If the package
     * has no launch intent, nothing happens.
     */
    private void restartApp() {
        Intent mainIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        if (mainIntent != null) {
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(mainIntent);
        }
    }
}
