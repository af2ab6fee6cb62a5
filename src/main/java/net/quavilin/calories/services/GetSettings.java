/*
 * Fetches server settings, stores them locally, then hands off to the product download.
 * onHandleWork returns at once without a network connection. Otherwise it posts to GET_SETTINGS,
 * and on code 0 it stores account and price flags in preferences, upserts the "settings" and
 * "version" tables so that changed entries get is_load=1, and saves the advert source. The is_load
 * flags written here are what GetProdWorker looks for. On code CODEF it clears the paid flags and
 * stops; otherwise it restarts the app when PROCUPON has just turned on, or else enqueues
 * GetProdWorker.
 */
package net.quavilin.calories.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import androidx.core.app.MyJobIntentService;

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

public class GetSettings extends MyJobIntentService {
    private static final String TAG = "GetSettings";

    /**
     * Server reply code handled by its own branch in onHandleWork; GetProdWorker also compares its
     * is_code input with it before starting Synch.
     */
    public static final int CODEF = -1111;
    /**
     * Handed to GetProdWorker as its is_code input at the end of onHandleWork.
     */
    int is_code = 0;

    /**
     * Uses the fixed job id Utils.JOB_ID_Settings. The work Intent may carry the boolean extra
     * "refresh_resume_first".
     */
    public static void startGetSettings(Context context, Intent work){
        enqueueWork(context, GetSettings.class, Utils.JOB_ID_Settings, work);
    }

    @Override
    protected void onHandleWork(Intent intentRec) {

        Utils.Logd(TAG, "hasConnection = " + inet.hasConnection(this));

        // Without a connection nothing is sent or stored, and GetProdWorker is not enqueued
        // either, so products wait for the next run.
        if (!inet.hasConnection(this)){
            // делаем закачку настроек и продуктов позже
            return;
        }

        boolean mRefresh_resume_first = false;

        try {
            mRefresh_resume_first = intentRec.getBooleanExtra("refresh_resume_first", false);
        }catch (Exception e){
            mRefresh_resume_first = false;
        }

        // сообщаем о запуске синхронизации
        Intent intent = new Intent(ReceptActivity.SOMETHING_HAPPENED);
        // Tip 55 goes out on ReceptActivity's action, not on MainActivity's like the later
        // messages.
        intent.putExtra("tip", 55);
        this.sendBroadcast(intent);

        PreferenceManager.getDefaultSharedPreferences(this);

        Utils.Logd(TAG, "START GetSettings");

        // Инстанцируем БД
        DatabaseManager.initializeInstance(new DB_local(this));
        // This handle serves every table write below. It is closed either in the CODEF branch or
        // after the try blocks.
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

        try {
            String responseText = inet.getPost(this, getString(R.string.GET_SETTINGS), "");

            JSONObject jsonObj = null;

            try {
                // разбираем данные
                jsonObj = new JSONObject(responseText);

                Utils.Logd(TAG, "GET_SETTINGS =" + jsonObj.toString());

                int ret_code = jsonObj.getInt("code");

                if (ret_code == 0) {
                    // A successful reply clears the CODEF state that the branch below sets.
                    Utility.setCODEF(this, false);
                    int mIs_auth = jsonObj.getInt("is_auth");
                    int mProCupon = jsonObj.getInt("is_pro_cupon");
                    int type_pro_price = jsonObj.getInt("type_pro_price");
                    // time_pause_for_full_ads is only logged here.
                    int time_pause_for_full_ads = jsonObj.getInt("time_pause_for_full_ads");

                    Utils.Logd(TAG, "type_pro_price=" + type_pro_price);
                    Utils.Logd(TAG, "time_pause_for_full_ads=" + time_pause_for_full_ads);

                    SC.getInstance().saveLong("type_price", type_pro_price);

                    // The previous PROCUPON is copied to oldPROCUPON before it is overwritten, so
                    // the check at the end of onHandleWork can spot a change made by this reply.
                    Utils.saveBool(this, "oldPROCUPON", Utils.loadBool(this, "PROCUPON"));
                    Utils.saveBool(this, "PROCUPON", (mProCupon == 1));
                    // GetProdWorker reads this "is_auth" text for its own tip 1000 check.
                    Utils.saveText(this, "is_auth", String.valueOf(mIs_auth));

                    Utils.Logd("TAG", "GetSETTINGS refresh_resume_first mIs_auth=" + mIs_auth);
                    // проверка на авторизованность
                    if (mIs_auth == 0 && mRefresh_resume_first) {
                        // GetProdWorker repeats the same check once it finishes, so with both
                        // conditions met tip 1000 can be broadcast twice.
                        intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                        intent.putExtra("tip", 1000);
                        this.sendBroadcast(intent);
                    }

                    Utils.Logd(TAG, "УСПЕШНО" + " mIs_auth=" + mIs_auth);

                    String name = "";
                    int mId, sort;
                    JSONArray resordobj;

                    resordobj = jsonObj.getJSONArray("data");
                    if (resordobj.length() > 0) {
                        for (int i = 0; i < resordobj.length(); i++) {
                            JSONObject JoRecords = resordobj.getJSONObject(i);
                            JSONObject JoRecords1 = new JSONObject(JoRecords.toString());

                            mId = JoRecords1.getInt("id");
                            name = JoRecords1.getString("name");
                            String value = JoRecords1.getString("value");
                            int new_version = JoRecords1.getInt("version");

                            // Upsert keyed by the server id. Example: a stored row with
                            // new_version 5 and a reply of 6 gets new_version 6 and is_load 1, and
                            // for the "prod" row its version stays 5 until GetProdWorker finishes.
                            // An equal version leaves the row untouched, including its is_load.
                            Cursor cursor = sqdb.rawQuery("select * from settings where _id=" + mId, null);
                            if (cursor.getCount() == 0) {
                                // нет записи, добавляем
                                Utils.Logd(TAG, " Нет записи, СОЗДАЕМ!");

                                ContentValues newValues = new ContentValues();
                                // New rows start with version and new_version both equal to the
                                // server version and with is_load 1. value is written only here;
                                // later updates change name and versions but not value.
                                newValues.put("_id", mId);
                                newValues.put("name", name);
                                newValues.put("value", value);

                                newValues.put("version", new_version);
                                newValues.put("new_version", new_version);
                                newValues.put("is_load", 1);
                                sqdb.insert("settings", null, newValues);
                                newValues.clear();

                            } else {
                                // есть запись
                                // проверяем, какая версия
                                if (cursor.moveToFirst()) {
                                    int version1 = cursor.getInt(cursor.getColumnIndex("new_version"));
                                    Utils.Logd(TAG, " Есть запись, Обновляем, если нужно!");
                                    if (version1 != new_version) {

                                        // если версии отличаются, то обновляем таблицу
                                        Utils.Logd(TAG, " Версии не совпадают!");

                                        ContentValues newValues = new ContentValues();
                                        newValues.put("name", name);
                                        newValues.put("new_version", new_version);
                                        newValues.put("is_load", 1);
                                        // обновляем по id
                                        String strFilter = "  _id in(" + mId + ")";
                                        sqdb.update("settings", newValues, strFilter, null);
                                        newValues.clear();
                                    }
                                }


                            }
                            cursor.close();

                            Utils.Logd(TAG, "mId= " + mId + " - " + name + " - " + new_version);
                        } // for
                    }

                    // версии таблиц
                    resordobj = jsonObj.getJSONArray("data_version");
                    if (resordobj.length() > 0) {

                        for (int i = 0; i < resordobj.length(); i++) {
                            JSONObject JoRecords = resordobj.getJSONObject(i);
                            JSONObject JoRecords1 = new JSONObject(JoRecords.toString());

                            name = JoRecords1.getString("name");
                            int new_version = JoRecords1.getInt("version");
                            sort = JoRecords1.getInt("sort");

                            // The version table is keyed by name and, unlike settings, compares
                            // against the stored version rather than new_version. Example: stored
                            // version 3 and reply 4 set new_version 4, sort and is_load 1; a reply
                            // of 3 rewrites only sort.
                            Cursor cursor = sqdb.rawQuery("select * from version where name=?", new String[]{name});
                            if (cursor.getCount() == 0) {
                                // нет записи, добавляем
                                ContentValues newValues = new ContentValues();
                                newValues.put("name", name);
                                newValues.put("sort", sort);
                                // New names start at version 0.
                                newValues.put("version", 0);
                                newValues.put("new_version", new_version);
                                newValues.put("is_load", 1);
                                sqdb.insert("version", null, newValues);
                                newValues.clear();
                            } else {

                                if (cursor.moveToFirst()) {

                                    // проверяем, если версии совпадают, то не обновляем данные
                                    int version1 = cursor.getInt(cursor.getColumnIndex("version"));

                                    if (new_version != version1) {
                                        ContentValues updateValues5 = new ContentValues();
                                        updateValues5.put("name", name);
                                        updateValues5.put("new_version", new_version);
                                        updateValues5.put("sort", sort);
                                        updateValues5.put("is_load", 1);
                                        // обновляем по имени
                                        String strFilter = "  name = ?";
                                        sqdb.update("version", updateValues5, strFilter, new String[]{name});
                                        updateValues5.clear();
                                    } else {
                                        // версии одинаковые
                                        // все равно обновляем sort
                                        ContentValues updateValues5 = new ContentValues();
                                        updateValues5.put("sort", sort);

                                        // обновляем по имени
                                        String strFilter = "  name = ?  and sort<>" + sort;
                                        sqdb.update("version", updateValues5, strFilter, new String[]{name});
                                        updateValues5.clear();
                                    }

                                }
                            }
                            cursor.close();
                        }   //for

                    }

                    // РЕКЛАМА
                    JSONObject JoRecords = jsonObj.getJSONObject("reklama");
                    // A missing "reklama" object or "type" throws a JSONException that the empty
                    // catch below swallows, so tip -888 is not sent while the earlier writes stay.
                    String type = JoRecords.getString("type");
                    // Any type other than "my" is stored as "adsense", and only "my" saves the two
                    // URLs.
                    if (type.equals("my")) {
                        Utils.saveText(this, "reklama_type", "my");
                        Utils.saveText(this, "reklama_url", jsonObj.getJSONObject("reklama").getString("url"));
                        Utils.saveText(this, "reklama_click_url", jsonObj.getJSONObject("reklama").getString("click_url"));
                    }else{
                        Utils.saveText(this, "reklama_type", "adsense");
                    }

                    intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                    // Sent only after every step of the code-0 branch has succeeded.
                    intent.putExtra("tip", -888);
                    this.sendBroadcast(intent);

                }else
                if (jsonObj.getInt("code") == GetSettings.CODEF){
                    // Resets the pay, advert-pay and PROCUPON flags, clears date_synch and returns
                    // early, so neither the restart check nor GetProdWorker runs.
                    Utility.setCODEF(this, true);
                    Utility.setPay(this, false);
                    Utility.setPayReklama(this, false);
                    Utils.saveBool(this, "PROCUPON", false);
                    Utils.saveText(this, "date_synch", "");
                    intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                    intent.putExtra("tip", 2888);
                    this.sendBroadcast(intent);
                    is_code = jsonObj.getInt("code");
                    DatabaseManager.getInstance().closeDatabase();
                    return;
                }

            } catch (JSONException ex) {
            }

        } catch (Exception e) {
            // Failures from the request itself land here and are only logged. As with JSON errors,
            // the run still goes on to the restart check and GetProdWorker.
            Utils.Logd(TAG, "Failed to complete token refresh " + e.getMessage());
        }

        // Reached after code 0, after any other code (which changes nothing), or after any
        // failure; the CODEF branch has already returned.
        DatabaseManager.getInstance().closeDatabase();

        // Restarts only on a false-to-true change of PROCUPON, comparing the two values saved at
        // the last successful code-0 reply. Example: oldPROCUPON false and PROCUPON true restart
        // the app; both true, or a change to false, enqueue GetProdWorker instead.
        if (Utils.loadBool(this, "PROCUPON") && Utils.loadBool(this, "PROCUPON") != Utils.loadBool(this, "oldPROCUPON")) {
            // перегрузка приложения
            restartApp();
        }else {
            // Passes the refresh flag on so GetProdWorker can repeat the tip 1000 check.
            GetProdWorker.startGetProdWorker(App.applicationContext, mRefresh_resume_first, is_code);
        }
    }

    /**
     * Relaunches the app's launcher activity. FLAG_ACTIVITY_NEW_TASK is required because
     * startActivity is called from a service, and CLEAR_TOP removes any activities above it if it
     * is already in the task.
     */
    private void restartApp(){
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
