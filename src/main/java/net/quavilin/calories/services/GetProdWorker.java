/*
 * Downloads the product catalogue and meal list from the server into the local SQLite tables
 * "prod" and "meals", and reports progress by broadcasts on MainActivity.SOMETHING_HAPPENED.
 * startGetProdWorker enqueues a one-time run. doWork syncs only while the "settings" row named
 * "prod" has is_load set to 1; it first posts for a header holding the meal array, max_version and
 * pages_prod. synchMeals and then LoadProd run in that order over the shared sqdb handle. LoadProd
 * fetches each product page, and setSuccesSection counts the pages, clearing is_load and storing
 * the new versions once the last page is written.
 */
package net.quavilin.calories.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.ret.RetProdHead;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class GetProdWorker extends Worker {
    private static final String TAG = "GetProdWorker";

    /**
     * Both keys are written by startGetProdWorker and read back by doWork, so the two must stay
     * identical.
     */
    public static final String KEY_IS_CODE = "is_code";
    public static final String KEY_REFRESH_RESUME_FIRST = "refresh_resume_first";

    /**
     * Application context, used for every broadcast, preference and database access in this
     * worker.
     */
    Context ctx;
    /**
     * Database handle shared by doWork, synchMeals, LoadProd and setSuccesSection. LoadProd
     * reassigns it for each page, so setSuccesSection writes through the handle opened for the
     * latest page.
     */
    SQLiteDatabase sqdb;

    /**
     * Progress counters: countSection is the number of product pages the server announced and
     * cntSection is the number written so far. LoadProd resets both, and setSuccesSection finishes
     * the sync when they meet.
     */
    int cntSection = 0;
    int countSection = 0;
    /**
     * Input code passed on from GetSettings. Any value other than GetSettings.CODEF lets doWork
     * start Synch at the end.
     */
    int is_code = 0;

    public GetProdWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        ctx = context.getApplicationContext();
    }

    /**
     * Packs both values into the work input under the key constants that doWork reads back. The
     * request sets no constraints, so it runs whenever WorkManager schedules it.
     */
    public static void startGetProdWorker(Context ctx, boolean refresh_resume_first, int is_code){
        Data data = new Data.Builder()
                .putBoolean(KEY_REFRESH_RESUME_FIRST, refresh_resume_first)
                .putInt(KEY_IS_CODE, is_code)
                .build();

        OneTimeWorkRequest uploadWorkRequest =
            new OneTimeWorkRequest.Builder(GetProdWorker.class)
                .setInputData(data)
                .build();
        WorkManager.getInstance(ctx).enqueue(uploadWorkRequest);
    }

    @Override
    public Result doWork() {
        // Missing input falls back to false and 0. A run enqueued without data therefore sends no
        // tip 1000 broadcast and still starts Synch.
        boolean mRefresh_resume_first = getInputData().getBoolean(KEY_REFRESH_RESUME_FIRST, false);
        is_code = getInputData().getInt(KEY_IS_CODE, 0);

        Utils.Logd(TAG, "mRefresh_resume_first="+mRefresh_resume_first);
        
        Utils.Logd(TAG, "5555 (Worker) запущен");

        Cursor cursorSettings;
        int id_settings = -1;

        // Инстанцируем БД
        DatabaseManager.initializeInstance(new DB_local(ctx));
        // initializeInstance is called with a fresh helper before every open, both here and for
        // each product page in LoadProd.
        sqdb = DatabaseManager.getInstance().openDatabase();


        cursorSettings = sqdb.rawQuery("select _id, new_version, is_load from settings", null);
        int is_exists = cursorSettings.getCount();

        // With no settings rows at all there is no version to sync from. The run reports error tip
        // -10 and returns failure without contacting the server.
        if (is_exists == 0){
            Utils.Logd(TAG, "УКывапыуав");
            Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
            intent.putExtra("tip", -10);
            intent.putExtra("error", LC.getString("error_get_prod", R.string.error_get_prod));
            ctx.sendBroadcast(intent);
            cursorSettings.close();
            DatabaseManager.getInstance().closeDatabase();
            return Result.failure();
        }
        cursorSettings.close();

        String mName_settings = "prod";
        int mIsload = 0;
        int mNew_version = 0;
        int mMy_version = 0;

        // Only the "prod" row whose is_load is 1 is read. When none matches, mIsload stays 0 and
        // the whole download block is skipped, which is what happens once a finished run has
        // cleared the flag.
        Cursor cursor0 = sqdb.rawQuery("select _id, new_version, is_load, my_version from settings where name='" + mName_settings + "'" +
                " and is_load=1", null);
        if (cursor0.moveToFirst()){
            id_settings = cursor0.getInt(cursor0.getColumnIndex("_id"));
            mIsload = cursor0.getInt(cursor0.getColumnIndex("is_load"));
            mNew_version = cursor0.getInt(cursor0.getColumnIndex("new_version"));
            mMy_version = cursor0.getInt(cursor0.getColumnIndex("my_version"));
        }
        cursor0.close();

        // начинат синхронизация
        if (mIsload == 1){

            try {

                Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                // если первая версия, то ничего нет, очищаем
                if (mMy_version == 0){
                    // A my_version of 0 means a full download. Every product row except those with
                    // tip 11, 22 or 111 is deleted first, so LoadProd can insert without looking
                    // up existing id_out values.
                    sqdb.execSQL("delete from prod where tip not in(11, 22, 111)");
                    intent.putExtra("tip", -11);
                    ctx.sendBroadcast(intent);
                }
                Utils.Logd(TAG, "my_version=" + mMy_version);
                // Mind the naming: mVersionSettings holds the row's new_version and mMaxVersion
                // holds the local my_version. LoadProd receives them as mVersion and mMyVersion.
                final int mVersionSettings = mNew_version;
                final int mMaxVersion = mMy_version;
                // The local my_version goes with the request as a string. The reply must be JSON
                // carrying code, and on code 0 also meals, max_version and pages_prod; otherwise a
                // JSONException reaches the catch below.
                String responseText = inet.getPost(ctx, ctx.getString(R.string.GET_PROD) + "?start=1", "", "version", String.valueOf(mMy_version));
                Utils.Logd(TAG, "GetProd responseText=" + responseText);

                JSONObject jsonObj = null;
                int ret_code = 0;
                try {

                    jsonObj = new JSONObject(responseText);
                    ret_code = jsonObj.getInt("code");

                    // A non-zero code skips both steps without any broadcast and leaves is_load at
                    // 1, so the next run tries again.
                    if (ret_code == 0) {

                        // обновляем или  добавляем каталог приёмов пищи
                        synchMeals(jsonObj);

                        // Exceptions from LoadProd stop the remaining pages and land in the catch
                        // below; pages written before the failure are kept.
                        LoadProd(id_settings, mVersionSettings, mMaxVersion, intent, jsonObj.getInt("max_version"), jsonObj.getInt("pages_prod"));

                    }
                } catch (Exception ex) {
                    // A page that failed mid-write leaves its transaction open. Ending it without
                    // setTransactionSuccessful rolls back that page only, while pages already
                    // committed stay.
                    if (sqdb.inTransaction()) {
                        sqdb.endTransaction();
                    }

                    // The same Intent is reused. The first broadcast mirrors the completion tip 10
                    // with zero counts, and the second still carries count and pos alongside tip
                    // -10 and the error text.
                    intent.putExtra("tip", 10);
                    intent.putExtra("count", 0);
                    intent.putExtra("pos", 0);
                    ctx.sendBroadcast(intent);

                    intent.putExtra("tip", -10);
                    intent.putExtra("error", LC.getString("error_get_prod", R.string.error_get_prod));
                    ctx.sendBroadcast(intent);

                    ex.printStackTrace();
                    Utils.Logd(TAG, "Exception1 = " + ex.getMessage());

                }

            } catch (Exception e) {
                // Reached for failures outside the JSON block, such as the delete, a broadcast or
                // the request itself. It reports tip -1 rather than -10.
                if (sqdb.inTransaction()) {
                    sqdb.endTransaction();
                }

                Utils.Logd(TAG, "Exception2 = " + e.getMessage());
                Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                intent.putExtra("tip", 10);
                intent.putExtra("count", 0);
                intent.putExtra("pos", 0);
                ctx.sendBroadcast(intent);
                intent.putExtra("tip", -1);
                intent.putExtra("error", LC.getString("error_get_prod", R.string.error_get_prod));
                ctx.sendBroadcast(intent);
            }
        }

        // Closed here whatever the sync outcome; the empty-settings branch above closes its own
        // handle before returning.
        DatabaseManager.getInstance().closeDatabase();

        // The tip 1000 broadcast needs both the resume flag and the "is_auth" text saved by
        // GetSettings equal to "0".
        if (mRefresh_resume_first) {
            String mIs_auth = Utils.loadText(ctx, "is_auth");
            Utils.Logd(TAG, "GetProd mRefresh_resume_first = " + mRefresh_resume_first + " mIs_auth=" + mIs_auth);

            if (mIs_auth.equals("0")){
                Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                intent.putExtra("tip", 1000);
                ctx.sendBroadcast(intent);
            }
        }

        // GetSettings.CODEF is the only is_code value that keeps Synch from starting.
        if (is_code != GetSettings.CODEF) {
            Intent intt = new Intent(ctx, Synch.class);
            Synch.startWork(ctx, intt);
        }

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

    /**
     * Writes pages 1 to mPages_prod in order, each in its own transaction, and calls
     * setSuccesSection after each one. A failed page throws, so cntSection never reaches
     * countSection and the settings row keeps is_load=1. With mPages_prod at 0 nothing is fetched
     * and setSuccesSection is never called, which also leaves is_load at 1.
     */
    public void LoadProd(final int mIdSettings, final int mVersion, int mMyVersion, Intent intt, final int mMax_version, int mPages_prod) throws Exception{

        cntSection = 0;
        countSection = mPages_prod;

        String lang_check = App.getLang();
        Utils.Logd(TAG, "lang_check " + lang_check);

        if (mPages_prod > 0) {

            // отправка сообщения только при закачке продуктов
            if (mMyVersion != 0){
                // The tip 11 start message with the page count is sent only for incremental
                // updates; a full download (mMyVersion 0) has already sent tip -11 from doWork.
                intt.putExtra("tip", 11);
                intt.putExtra("count", mPages_prod);
                intt.putExtra("pos", 0);
                ctx.sendBroadcast(intt);
            }

            // обновляем или  добавляем продукты
            for (int ipage = 1; ipage <= mPages_prod; ipage++) {
                Utils.Logd(TAG,"ipage="+ipage);
                // A synchronous Retrofit call on the worker thread. The page number is 1-based,
                // and the local version and current language go with it.
                Response<RetProdHead> response = App.getApi().getProdApi(0, ipage, String.valueOf(mMyVersion), lang_check).execute();
                // An unsuccessful response throws, so setSuccesSection counts only loaded pages and
                // the settings row keeps is_load=1 until every page has been written.
                if (response.isSuccessful()) {
                    // UPDATE_PROD is set to "0" as soon as any page arrives and back to "1" only
                    // by setSuccesSection after the last page, so an interrupted download leaves
                    // it at "0".
                    Utils.saveText(ctx, "UPDATE_PROD", "0");
                    DatabaseManager.initializeInstance(new DB_local(ctx));
                    // This reopened handle replaces sqdb, and setSuccesSection writes through it
                    // next.
                    sqdb = DatabaseManager.getInstance().openDatabase();
                    sqdb.beginTransaction();
                    String name, name_translit;
                    for (int i = 0; i < response.body().getRetProd().size(); i++) {
                        int id = response.body().getRetProd().get(i).getId();
                        name = response.body().getRetProd().get(i).getName();
                        // транслитерация
                        name_translit = inet.transliterate(name);
                        double b = response.body().getRetProd().get(i).getB();
                        double g = response.body().getRetProd().get(i).getG();
                        double u = response.body().getRetProd().get(i).getU();
                        double kkal = response.body().getRetProd().get(i).getKkal();
                        double del = response.body().getRetProd().get(i).getDel();
                        int tip = response.body().getRetProd().get(i).getTip();
                        int popular = response.body().getRetProd().get(i).getPopular();
                        String img_url = response.body().getRetProd().get(i).getImg_url();
                        int is_nut = response.body().getRetProd().get(i).getIs_nut();
                        int is_check = response.body().getRetProd().get(i).getIs_check();

                        // если нету записи - добавляем
                        if (mMyVersion == 0) {
                            ContentValues newValues = new ContentValues();
                            newValues.put("id_out", id);
                            newValues.put("name", name);
                            newValues.put("name_translit", name_translit);
                            newValues.put("b", b);
                            newValues.put("g", g);
                            newValues.put("u", u);
                            newValues.put("kkal", kkal);
                            newValues.put("del", del);
                            newValues.put("tip", tip);
                            newValues.put("popular", popular);
                            newValues.put("img_url", img_url);
                            newValues.put("is_nut", is_nut);
                            newValues.put("is_check", is_check);
                            sqdb.insert("prod", null, newValues);
                            newValues.clear();
                        } else {
                            // No match inserts a new row. Any match, even several rows, is updated
                            // in place by id_out with every field except id_out itself.
                            Cursor cursor = sqdb.rawQuery("select * from prod where id_out=" + id, null);
                            if (cursor.getCount() == 0) {
                                ContentValues newValues = new ContentValues();
                                newValues.put("id_out", id);
                                newValues.put("name", name);
                                newValues.put("name_translit", name_translit);
                                newValues.put("b", b);
                                newValues.put("g", g);
                                newValues.put("u", u);
                                newValues.put("kkal", kkal);
                                newValues.put("del", del);
                                newValues.put("tip", tip);
                                newValues.put("popular", popular);
                                newValues.put("img_url", img_url);
                                newValues.put("is_nut", is_nut);
                                newValues.put("is_check", is_check);
                                sqdb.insert("prod", null, newValues);
                                newValues.clear();
                            } else {
                                ContentValues newValues = new ContentValues();
                                newValues.put("name", name);
                                newValues.put("name_translit", name_translit);
                                newValues.put("b", b);
                                newValues.put("g", g);
                                newValues.put("u", u);
                                newValues.put("kkal", kkal);
                                newValues.put("del", del);
                                newValues.put("tip", tip);
                                newValues.put("popular", popular);
                                newValues.put("img_url", img_url);
                                newValues.put("is_nut", is_nut);
                                newValues.put("is_check", is_check);
                                String strFilter = " id_out in(" + id + ")";
                                sqdb.update("prod", newValues, strFilter, null);
                                newValues.clear();
                            }
                            cursor.close();
                        }

                    }
                    sqdb.setTransactionSuccessful();
                    sqdb.endTransaction();
                } else {
                    throw new Exception("getProdApi code=" + response.code());
                }
                setSuccesSection(mVersion, mMax_version, mIdSettings);
            }
        }
    }

    /**
     * Called once per committed page. Example with countSection 3: the calls send tip 1 with pos
     * 1, 2 and 3. The third call also sends tip 10 and sets the settings row's version to the old
     * new_version, my_version to the server max_version and is_load to 0, so later runs skip the
     * download until GetSettings raises is_load again.
     */
    public void setSuccesSection(int mVersion, int mMax_version, int mIdSettings){
        Utils.Logd(TAG, " setSuccesSection countSection=" + countSection + " cntSection=" + cntSection);

        Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
        // Incremented before broadcasting, so pos reports the pages done, starting at 1.
        cntSection++;
        intent.putExtra("tip", 1);
        intent.putExtra("count", countSection);
        intent.putExtra("pos", cntSection);
        ctx.sendBroadcast(intent);



        if (cntSection == countSection) {
            // закончили
            intent.putExtra("tip", 10);
            // Reuses the progress Intent with tip overwritten to 10 and the same count and pos.
            intent.putExtra("count", countSection);
            intent.putExtra("pos", cntSection);
            ctx.sendBroadcast(intent);

            ContentValues updateValues9 = new ContentValues();
            updateValues9.put("version", mVersion);
            updateValues9.put("my_version", mMax_version);
            updateValues9.put("is_load", 0);
            // обновляем по id
            String strFilter9 = "  _id in(" + mIdSettings + ")";
            // This update runs outside any transaction, after the last page has been committed.
            sqdb.update("settings", updateValues9, strFilter9, null);
            updateValues9.clear();

            Utils.saveText(ctx, "UPDATE_PROD", "1");

        }
    }

    /**
     * Upserts meals by _id from the "meals" array inside a single transaction. It always returns
     * 0. A JSON error inside the transaction ends it uncommitted and is rethrown unchecked; other
     * JSON errors are only printed.
     */
    public int synchMeals(JSONObject jsonObj){

        int respons = 0;
        try {
            JSONArray resordobj = jsonObj.getJSONArray("meals");
            int cntrec = resordobj.length();

            Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);

            // An empty meal array sends no broadcast and opens no transaction.
            if (resordobj.length() > 0) {

                // Announces the meal count with tip 11, the same tip LoadProd uses for its page
                // count.
                intent.putExtra("tip", 11);
                intent.putExtra("count", cntrec);
                intent.putExtra("pos", 0);
                ctx.sendBroadcast(intent);

                String name, time_vib;
                int is_2, sort, tip;
                // A malformed record undoes every meal written earlier in this batch, because the
                // transaction is ended without being marked successful.
                sqdb.beginTransaction();
                for (int i = 0; i < resordobj.length(); i++) {
                    JSONObject JoRecords = resordobj.getJSONObject(i);
                    int id = JoRecords.getInt("id");
                    name = JoRecords.getString("name");
                    is_2 = JoRecords.getInt("del");
                    sort = JoRecords.getInt("sort");
                    tip = JoRecords.getInt("tip");
                    time_vib = JoRecords.getString("time_vib");

                    // Looks up the local _id, which inserts set to the server id and also copy
                    // into id_out.
                    Cursor cursor = sqdb.rawQuery("select * from meals where _id=" + id, null);
                    if (cursor.getCount() == 0) {
                        // нет записи, добавляем
                        ContentValues newValues = new ContentValues();
                        newValues.put("_id", id);
                        newValues.put("name", name);
                        newValues.put("del", is_2);
                        newValues.put("sort", sort);
                        newValues.put("tip", tip);
                        newValues.put("time_vib", time_vib);
                        newValues.put("id_out", id);
                        sqdb.insert("meals", null, newValues);
                        newValues.clear();
                    } else {
                        Utils.Logd(TAG, "Есть запись, Обновляем при необходимости!");
                        // Updates leave tip and id_out unchanged; only name, sort, del and
                        // time_vib follow the server.
                        ContentValues newValues = new ContentValues();
                        newValues.put("name", name);
                        newValues.put("sort", sort);
                        newValues.put("del", is_2);
                        newValues.put("time_vib", time_vib);
                        String strFilter = "  _id in(" + id + ")";
                        sqdb.update("meals", newValues, strFilter, null);
                        newValues.clear();
                    }
                    cursor.close();

                   Utils.Logd(TAG, id + " - " + name + " tr=");


                }
                sqdb.setTransactionSuccessful();
                sqdb.endTransaction();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing "meals" array fails before the transaction opens, so nothing is rethrown.
            // The method returns 0 and doWork goes on to LoadProd.
            if (sqdb.inTransaction()) {
                sqdb.endTransaction();
                throw new RuntimeException(e);
            }
        }
        return respons;
    }

}
