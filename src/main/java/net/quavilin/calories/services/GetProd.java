/*
 * Downloads product rows and meals from the server into local SQLite tables as queued background
 * work, and reports progress to MainActivity through SOMETHING_HAPPENED broadcasts keyed by a
 * "tip" extra. onHandleWork checks the settings table, and only when the 'prod' row has is_load=1
 * does it post the stored my_version to the server. It then upserts the returned meals through
 * synchMeals and hands max_version and pages_prod to LoadProd. LoadProd fetches each page through
 * the Retrofit API, writes it in its own transaction and calls setSuccesSection, which after the
 * last page records the new versions and clears is_load. The sqdb field and the page counters are
 * state shared across these calls, and a static flag makes a run that starts while it is set
 * return at once.
 */
package net.quavilin.calories.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.app.MyJobIntentService;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.ret.RetProd;
import net.quavilin.calories.ret.RetProdHead;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class GetProd extends MyJobIntentService {
    private static final String TAG = "GetProd";

    /**
     * Static, so it is shared by every instance of the service; set at the start of onHandleWork
     * and cleared on each exit path and in onDestroy.
     */
    private static boolean is_start = false;

    /**
     * Pages stored so far in the current LoadProd run; setSuccesSection compares it with
     * countSection to detect the last page.
     */
    int cntSection = 0;
    int countSection = 0;

    Context ctx;

    /**
     * Connection shared by onHandleWork, LoadProd, synchMeals and setSuccesSection; LoadProd
     * reassigns it before each page.
     */
    SQLiteDatabase sqdb;

    /**
     * Read from the intent; the value -1111 suppresses the Synch work that otherwise follows every
     * run.
     */
    int is_code = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        is_start = false;
    }

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void startGetProd(Context context, Intent work) {
        enqueueWork(context, GetProd.class, Utils.JOB_ID_GetProd, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ctx = this;

        // A work item that arrives while the flag is set is dropped without any broadcast, so it
        // does not wait for the running load.
        if (is_start)
            return;

        Utils.Logd(TAG, "5555 is_start=" +is_start);

        is_start = true;

        boolean refresh_resume_first = false;
        // Defaults to false when the extra is absent; only controls the is_auth check after the
        // download.
        refresh_resume_first = intent.getBooleanExtra("refresh_resume_first", refresh_resume_first);

        is_code = intent.getIntExtra("is_code", 0);

        DB_local dbHelper = new DB_local(this.getApplicationContext());
        DatabaseManager.initializeInstance(dbHelper);
        sqdb = DatabaseManager.getInstance().openDatabase();

        Cursor cursor = sqdb.rawQuery("select _id, new_version, is_load  from settings", null);

        // An empty settings table is treated as an error: tip -10 is broadcast and the run ends
        // here, before Synch is queued.
        if (cursor.getCount() == 0) {
            Utils.Logd(TAG, "УКывапыуаыв");

            Intent in = new Intent(MainActivity.SOMETHING_HAPPENED);
            in.putExtra("tip", -10);
            in.putExtra("error", LC.getString("error_get_prod", R.string.error_get_prod));
            sendBroadcast(in);

            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

            is_start = false;
            return;
        }

        cursor.close();


        int is_load = 0;
        int _id = -1;
        int new_version = 0;
        int my_version = 0;

        // If no 'prod' row has is_load=1, is_load stays 0 and the whole download block is skipped,
        // going straight to closing the database and the follow-up steps.
        cursor = sqdb.rawQuery("select _id, new_version, is_load, my_version  from settings where name='prod' and is_load=1", null);
        if (cursor.moveToFirst()) {
            _id = cursor.getInt(cursor.getColumnIndex("_id"));
            is_load = cursor.getInt(cursor.getColumnIndex("is_load"));
            new_version = cursor.getInt(cursor.getColumnIndex("new_version"));
            my_version = cursor.getInt(cursor.getColumnIndex("my_version"));
        }

        cursor.close();

        if (is_load == 1) {
            Intent intent1 = new Intent(MainActivity.SOMETHING_HAPPENED);
            try {

                // my_version 0 means a full reload: product rows are cleared first, except those
                // whose tip is 11, 22 or 111, and tip -11 announces the reset.
                if (my_version == 0) {
                    sqdb.execSQL("delete from prod where tip not in (11, 22, 111)");
                    intent1.putExtra("tip", -11);
                    sendBroadcast(intent1);
                }

                Utils.Logd(TAG, "my_version=" + my_version);

                String params = "";
                // The current my_version is sent as the "version" parameter; the JSON reply must
                // carry code, meals, max_version and pages_prod.
                String responseText = inet.getPost(this, this.getString(R.string.GET_PROD) + "?start=1", params, "version", String.valueOf(my_version));

                Utils.Logd(TAG, "GetProd responseText=" + responseText);

                try {
                    JSONObject jObjectGet = new JSONObject(responseText);
                    int status = jObjectGet.getInt("code");

                    // A nonzero code skips meals and pages without broadcasting any error or
                    // progress.
                    if (status == 0) {
                        // The return value is ignored; if "meals" is missing, synchMeals only logs
                        // it and page loading still proceeds.
                        synchMeals(jObjectGet);

                        // A missing key throws JSONException here, which lands in the catch below
                        // before any page is requested.
                        int max_version = jObjectGet.getInt("max_version");
                        int pages_prod = jObjectGet.getInt("pages_prod");

                        LoadProd(_id, new_version, my_version, intent1, max_version, pages_prod);
                    }
                } catch (Exception e) {
                    // A transaction left open by synchMeals or by a failed page is ended without
                    // being marked successful, so that batch is rolled back, while pages committed
                    // earlier stay stored.
                    if (sqdb.inTransaction())
                        sqdb.endTransaction();

                    intent1.putExtra("tip", 10);
                    intent1.putExtra("count", 0);
                    intent1.putExtra("pos", 0);
                    sendBroadcast(intent1);

                    // The same intent is reused, so this second broadcast still carries count 0
                    // and pos 0 alongside the error.
                    intent1.putExtra("tip", -10);
                    intent1.putExtra("error", LC.getString("error_get_prod", R.string.error_get_prod));
                    sendBroadcast(intent1);

                    e.printStackTrace();
                    Utils.Logd(TAG, "Exception1 = " + e.getMessage());
                }

            }
            catch (Exception e){
                // Reached for failures before parsing, such as from the delete or the request; tip
                // -1 instead of -10 tells the receiver which stage failed.
                if (sqdb.inTransaction())
                    sqdb.endTransaction();

                Utils.Logd(TAG, "Exception2 = " + e.getMessage());

                intent1 = new Intent(MainActivity.SOMETHING_HAPPENED);
                intent1.putExtra("tip", 10);
                intent1.putExtra("count", 0);
                intent1.putExtra("pos", 0);
                sendBroadcast(intent1);

                intent1.putExtra("tip", -1);
                intent1.putExtra("error", LC.getString("error_get_prod", R.string.error_get_prod));
                sendBroadcast(intent1);
            }
        }

        // Closes the connection for every path that got past the settings check; the early return
        // above closes it itself.
        DatabaseManager.getInstance().closeDatabase();


        if (refresh_resume_first) {
            String is_auth = Utils.loadText(this, "is_auth");

            Utils.Logd("TAG", "GetProd mRefresh_resume_first = " + refresh_resume_first +" mIs_auth=" +  is_auth);

            // Broadcast tip 1000 only when this run was asked to check and the saved is_auth flag
            // is "0".
            if (is_auth.equals("0")) {
                intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                intent.putExtra("tip", 1000);
                sendBroadcast(intent);
            }
        }

        // Runs after failures too, since errors above are caught and the flow continues here.
        if (is_code !=  -1111) {
            Synch.startWork(this, new Intent(this, Synch.class));
        }

        is_start = false;
    }

    /**
     * Throws on the first unsuccessful page, leaving later pages unrequested; earlier pages stay
     * committed but settings keep the old my_version and is_load=1, so the next run asks with the
     * old version again.
     */
    public void  LoadProd(int mIdSettings , final  int mVersion, int mMyVersion, Intent intent1, final int mMax_version, int mPages_prod) throws Exception {

        cntSection = 0;
        // Progress is measured against the page count from the server; with 0 pages the loop never
        // runs and settings are not updated.
        countSection = mPages_prod;

        String lang = App.getLang();
        Utils.Logd("TAG","lang_check " + lang);

        if (mPages_prod > 0) {

            // For an incremental update, tip 11 announces the page count up front; a full reload
            // already sent tip -11 instead.
            if (mMyVersion != 0) {
                intent1.putExtra("tip", 11);
                intent1.putExtra("count", mPages_prod);
                intent1.putExtra("pos", 0);
                sendBroadcast(intent1);
            }

            for (int ipage = 1; ipage <= mPages_prod; ipage++) {
                Utils.Logd("TAG","ipage=" + ipage);

                // Runs the Retrofit call synchronously on the worker thread; pages are numbered
                // from 1 and each request repeats the same version and language.
                Response<RetProdHead> response = App.getApi().getProdApi(0, ipage, String.valueOf(mMyVersion), lang).execute();
                if (response.isSuccessful()) {
                    // Marked "0" while pages are being written; only setSuccesSection sets it back
                    // to "1" after the last page.
                    Utils.saveText(ctx, "UPDATE_PROD", "0");

                    DB_local dbHelper = new DB_local(this.getApplicationContext());
                    DatabaseManager.initializeInstance(dbHelper);
                    // Reopens the connection through DatabaseManager before each page and replaces
                    // sqdb with it.
                    sqdb = DatabaseManager.getInstance().openDatabase();

                    // One transaction per page: a page is stored entirely or not at all.
                    sqdb.beginTransaction();
                    for (int i = 0; i < response.body().getRetProd().size(); i++) {
                        int id_out = response.body().getRetProd().get(i).getId();
                        String name = response.body().getRetProd().get(i).getName();
                        String name_translit = inet.transliterate(name);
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

                        ContentValues newValues = new ContentValues();
                        // In full-reload mode rows are inserted directly without checking whether
                        // the id_out already exists.
                        if (mMyVersion == 0) {


                            newValues.put("id_out", id_out);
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

                            // In incremental mode, a lookup by id_out decides between an insert
                            // and an update of the existing row.
                            Cursor cursor2 = sqdb.rawQuery("select * from prod where id_out=" + id_out, null);
                            if (cursor2.getCount() == 0) {
                                newValues = new ContentValues();

                                newValues.put("id_out", id_out);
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

                                newValues = new ContentValues();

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

                                // The update matches rows by id_out and leaves id_out itself
                                // unchanged.
                                String tbl_name = " id_out in(" + id_out + ")";
                                sqdb.update("prod", newValues, tbl_name, null);
                                newValues.clear();
                            }
                            cursor2.close();
                        }
                    }

                    sqdb.setTransactionSuccessful();
                    sqdb.endTransaction();
                } else {
                    // No transaction is open yet for this page, so nothing needs rolling back;
                    // onHandleWork catches this and broadcasts tip 10, then tip -10.
                    throw new Exception("getProdApi page " + ipage + " code " + response.code());
                }

                // Counted only after a successful page, so cntSection reaches countSection only
                // when every page was stored.
                setSuccesSection(mVersion, mMax_version, mIdSettings);
            }
        }
    }

    /**
     * Example with 3 pages: calls one to three broadcast tip 1 with pos 1, 2 and 3 against count
     * 3; only the third also sends tip 10 and writes settings.
     */
    public void setSuccesSection(final  int mVersion, final int mMax_version, int mIdSettings) {
        Utils.Logd("TAG"," setSuccesSection countSection=" +countSection+ " cntSection=" +cntSection);

        Intent intent1 = new Intent(MainActivity.SOMETHING_HAPPENED);
        cntSection++;
        intent1.putExtra("tip", 1);
        intent1.putExtra("count", countSection);
        intent1.putExtra("pos", cntSection);
        sendBroadcast(intent1);

        if (cntSection == countSection) {
            intent1.putExtra("tip", 10);
            intent1.putExtra("count", countSection);
            intent1.putExtra("pos", cntSection);
            sendBroadcast(intent1);

            ContentValues newValues = new ContentValues();

            // version takes the new_version read from settings and my_version the server's
            // max_version, which the next run sends as its version parameter.
            newValues.put("version", mVersion);
            newValues.put("my_version", mMax_version);
            // Clearing is_load means the settings query in onHandleWork finds no row, so later
            // runs skip the download until is_load is 1 again.
            newValues.put("is_load", 0);

            String tbl_name = "  _id in(" + mIdSettings + ")";
            sqdb.update("settings", newValues, tbl_name, null);
            newValues.clear();

            Utils.saveText(this, "UPDATE_PROD", "1");
        }
    }

    /**
     * Upserts meals by _id in a single transaction. An empty array sends no broadcast and opens no
     * transaction. A JSONException inside the transaction ends it uncommitted and is rethrown
     * unchecked; other JSON errors are only logged. The method always returns 0.
     */
    public int synchMeals(JSONObject jObjectGet) {
        try {
            JSONArray jsonArrayMaster = jObjectGet.getJSONArray("meals");
            int count = jsonArrayMaster.length();

            Intent intent1 = new Intent(MainActivity.SOMETHING_HAPPENED);
            // Tip 11 here reports the number of meals, with pos 0, before they are written.
            if (jsonArrayMaster.length() > 0) {
                intent1.putExtra("tip", 11);
                intent1.putExtra("count", count);
                intent1.putExtra("pos", 0);
                sendBroadcast(intent1);

                sqdb.beginTransaction();
                for (int i = 0; i < jsonArrayMaster.length(); i++) {
                    // Each element is copied into a fresh JSONObject before its fields are read; a
                    // missing field throws JSONException inside the open transaction.
                    JSONObject objectMaster = new JSONObject(jsonArrayMaster.getJSONObject(i).toString());

                    int id = objectMaster.getInt("id");
                    String name = objectMaster.getString("name");
                    int deleted = objectMaster.getInt("del");
                    int sort = objectMaster.getInt("sort");
                    int tip = objectMaster.getInt("tip");
                    String timeVib = objectMaster.getString("time_vib");


                    // Meals are matched by local _id, which is taken directly from the server's
                    // id.
                    Cursor cursor = sqdb.rawQuery("select * from meals where _id=" + id, null);
                    if (cursor.getCount() == 0) {
                        ContentValues contentValues = new ContentValues();

                        // A new meal stores the server id as both _id and id_out.
                        contentValues.put("_id", id);
                        contentValues.put("name", name);
                        contentValues.put("del", deleted);
                        contentValues.put("sort", sort);
                        contentValues.put("tip", tip);
                        contentValues.put("time_vib", timeVib);
                        contentValues.put("id_out", id);

                        sqdb.insert("meals", null, contentValues);
                        contentValues.clear();
                    } else {
                        Utils.Logd(TAG, " Есть запись, Обновляем, если нужно!");

                        ContentValues contentValues = new ContentValues();

                        // An existing meal gets new name, sort, del and time_vib, while its tip
                        // and id_out stay as they were.
                        contentValues.put("name", name);
                        contentValues.put("sort", sort);
                        contentValues.put("del", deleted);
                        contentValues.put("time_vib", timeVib);

                        String tbl_name = "  _id in(" + id + ")";
                        sqdb.update("meals", contentValues, tbl_name, null);
                        contentValues.clear();
                    }

                    cursor.close();

                    Utils.Logd(TAG, id + " - " + name + " tr=");
                }
                sqdb.setTransactionSuccessful();
                sqdb.endTransaction();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The rethrown RuntimeException reaches the inner catch in onHandleWork, which
            // broadcasts tip 10 and then tip -10, so LoadProd is not run.
            if (sqdb.inTransaction()) {
                sqdb.endTransaction();
                throw new RuntimeException(e);
            }
        }
        return 0;
    }
}
