/*
 * Runs a two-way sync between the app's local SQLite tables and a server as a queued background
 * job. onHandleWork reads the version table's rows that have is_load=1, in sort order, and calls
 * the synch method that matches each table name. Each synch method collects local rows with
 * version_out=0, posts them as JSON through inet.getPost, then writes the reply back: server ids
 * and versions for rows the server accepted, and whole records for rows changed elsewhere. Diary,
 * product and recipe uploads go in batches of 999, and their replies are paged by start_id. The
 * methods share the open database sqdb, the current table version mVersion and the flags mError
 * and mDnevnikChange, so sqdb must be open and mVersion set before any synch method runs.
 * Progress, results and refresh requests reach the UI only through broadcasts.
 */
package net.quavilin.calories.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.app.MyJobIntentService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.fragments.CVF_Dnevnik_Spisok;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.fragments.CVF_Notify;
import net.quavilin.calories.inet;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each queued job is one sync pass. The instance fields below carry state between the table
 * methods of that pass, while is_start is static and so is shared by every instance in the
 * process.
 */
public class Synch extends MyJobIntentService {

    private static final String TAG = "Synch";
    private static final String[] TOPICS = {"global"};
    /**
     * Copied from the version row of the table about to be synced. JsonDataToString sends it as
     * the request's version field, so it must be set before that table's synch method is called.
     */
    int mVersion = 0;
    /**
     * Opened in onHandleWork and used by every synch method and by the SetData and
     * UpdateLoadVersionData helpers. None of them opens it, so calling one of them outside
     * onHandleWork's open/close bracket has no database to work on.
     */
    SQLiteDatabase sqdb;
    /**
     * Guards against overlapping runs. It is set at the start of a run and cleared on both exits
     * of onHandleWork.
     */
    private static boolean is_start = false;

    /**
     * Starts as true and becomes false only once a token is present and the database is opened.
     * After that, any failed request or reply that throws while being parsed sets it back to true,
     * and the final subtitle broadcast reports it.
     */
    private boolean mError = true;
    /**
     * Set when a record from the server is applied to meals or the diary. The paid path passes it
     * as the diary-list flag of SendRefreshBroadcast.
     */
    private boolean mDnevnikChange = false;

    /**
     * Queues a sync job under Utils.JOB_ID_SYNCH with enqueueWork. onHandleWork never reads the
     * intent's extras, so what the caller puts in the intent has no effect on the run.
     */
    public static void startWork(Context context, Intent intent) {
        enqueueWork(context, Synch.class, Utils.JOB_ID_SYNCH, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Utils.Logd(TAG, "!!!! Synch !!!!");


        // A job that arrives while another run is in progress does no work. It only sends the
        // -1888 broadcast and returns, without touching is_start or the database.
        if (!is_start) {
            is_start = true;

        } else {
            Utils.Logd(TAG, " уже стартовали");
            Intent intent2 = new Intent(MainActivity.SOMETHING_HAPPENED);
            intent2.putExtra("tip", -1888);
            sendBroadcast(intent2);

            return;
        }

        // The notification is first shown with an empty title. It is then shown again with each
        // table's label as the loop reaches that table.
        Utils.showNotif(this, "", this);

        String mToken_auth = Utils.getToken_auth();
        // Duplicates are cleared before the version table is read. When RemoveDublicates changes
        // the diary or profile it sets is_load=1 on that table's version row, so the query below
        // picks the table up in this same run.
        RemoveDublicates(this);


        // Utility.getPay chooses the path. Without it, the stored date_synch is cleared, only the
        // profile is synced, and products and recipes are synced as well when Utility.getExtended
        // is true.
        if (!Utility.getPay(this)) {
            //платной версии нет, синхронизация только для профиля и продуктов
            Utils.saveText(this, "date_synch", "");
            // The subtitle is sent with error=true (tip 2888) before any work. This branch sends
            // no final subtitle, so the free path ends with that state whatever happens below.
            SendRefreshSynchSubtitle(this, true);
            Utils.Logd(TAG, "Запрет синхронизации, кроме профиля и продуктов");

            // No request is made without an auth token. An empty token skips straight to the reset
            // of is_start.
            if (!mToken_auth.equals("")) {
                mError = false; //пока считаем, что ошибок нет
                // The database manager gets a fresh helper and sqdb is opened. Every synch method
                // called in the loop below reads and writes through sqdb, so it has to stay open
                // until the loop ends.
                DatabaseManager.initializeInstance(new DB_local(this));

                sqdb = DatabaseManager.getInstance().openDatabase();
                // Only the profile, product and recipe rows of the version table are read here,
                // and only those still flagged is_load=1, which UpdateLoadVersionData clears after
                // a successful sync.
                String sql = "select _id, version, new_version, name, is_load, sort from version where is_load=1  " +
                        " and (name='profile' or name='prod' or name='sostav') order by sort";

                Cursor cursor = sqdb.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    Intent intent2 = new Intent(MainActivity.SOMETHING_HAPPENED);
                    intent2.putExtra("tip", -1888);

                    do {
                        String mName = cursor.getString(cursor.getColumnIndex("name"));
                        this.mVersion = cursor.getInt(cursor.getColumnIndex("version")); //нужно для старта синхронизации
                        int mnew_version = cursor.getInt(cursor.getColumnIndex("new_version"));
                        int mnsort = cursor.getInt(cursor.getColumnIndex("sort"));

                        // A row's name can equal only one literal, so at most one synch method
                        // runs per version row. A row with any other name is skipped without a
                        // request.
                        if (mName.equals("profile")) {
                            Utils.showNotif(this, LC.getString("profile", R.string.profile), this);
                            this.synchProfile(mName);
                        }
                        if (Utility.getExtended()) { //в пакете-расширении грузим еще данные
                            if (mName.equals("prod")) {
                                Utils.showNotif(this, LC.getString("my_prod", R.string.my_prod), this);
                                int cnt;
                                // synchProd uploads at most 999 changed rows per call and returns
                                // how many it sent. A result of exactly 999 means the limit was
                                // hit, so it runs again. With 1500 pending rows the calls return
                                // 999 and then 501. This relies on the reply giving the sent rows
                                // a non-zero version_out; otherwise the same rows would be
                                // selected again, so a failed request ends the loop.
                                do {
                                    cnt = this.synchProd(mName);
                                    Utils.Logd(TAG, "synchProd cnt=" + cnt);
                                } while (cnt == 999 && !mError);

                            }
                            if (mName.equals("sostav")) {
                                Utils.showNotif(this, LC.getString("my_recepts", R.string.my_recepts), this);
                                int cnt;
                                // Repeat while a full batch of 999 recipe rows was uploaded and no
                                // request failed. A smaller count means nothing was left behind the
                                // limit.
                                do {
                                    cnt = this.synchSostav(mName, 0);
                                    Utils.Logd(TAG, "synchSostav cnt=" + cnt);
                                } while (cnt == 999 && !mError);
                            }
                        }
                    } while (cursor.moveToNext());
                    // The four refresh broadcasts go out only when at least one version row was
                    // pending. With no pending row nothing is refreshed.
                    SendRefreshBroadcast(this,
                            true, //акт
                            true, //мои продукты
                            true, //уведомл
                            true); //профайл в гл меню


                }
                cursor.close();
                // The database is closed here, whether or not a table was pending.
                DatabaseManager.getInstance().closeDatabase();
            } //если есть логин

            // is_start is cleared before returning so that the next queued job can run.
            is_start = false;
            return;
        }


        // Paid path. The -1888 broadcast is sent here even when no token is stored, because it
        // comes before the token check.
        Intent intent2 = new Intent(MainActivity.SOMETHING_HAPPENED);
        intent2.putExtra("tip", -1888);
        sendBroadcast(intent2);

        // With an empty token no request is made and mError keeps its starting value true, so the
        // final subtitle below is tip 2888.
        if (!mToken_auth.equals("")) {

            // tip 22 with visible=true is paired with the visible=false broadcast that is sent
            // after all tables are done.
            Intent intent4 = new Intent(MainActivity.SOMETHING_HAPPENED);
            intent4.putExtra("tip", 22);
            intent4.putExtra("visible", true);
            sendBroadcast(intent4);

            mError = false; //пока считаем, что ошибок нет
            DatabaseManager.initializeInstance(new DB_local(this));

            sqdb = DatabaseManager.getInstance().openDatabase();
            // Every table flagged is_load=1 is read here, not only profile, products and recipes,
            // so the order of the synch calls follows the sort column of the version table.
            String sql = "select _id, version, new_version, name, is_load, sort from version where is_load=1 order by sort";

            Cursor cursor = sqdb.rawQuery(sql, null);
            if (cursor.moveToFirst()) {

                // The tip 12345 broadcast goes out only when at least one table is pending.
                // hideProgressDialog is called inside the same block, so the show/hide pair stays
                // balanced.
                showProgressDialog();

                // intent5 is built once and sent again after the meals step of every row and after
                // every batch, so the UI gets -1888 repeatedly while the loop runs.
                Intent intent5 = new Intent(MainActivity.SOMETHING_HAPPENED);
                intent5.putExtra("tip", -1888);

                do {
                    String mName = cursor.getString(cursor.getColumnIndex("name"));
                    this.mVersion = cursor.getInt(cursor.getColumnIndex("version"));
                    int mnew_version = cursor.getInt(cursor.getColumnIndex("new_version"));
                    int mnsort = cursor.getInt(cursor.getColumnIndex("sort"));
                    Utils.Logd(TAG, "mName = " + mName + " mVersion=" + mVersion + "  mnew_version=" + mnew_version + " mnsort=" + mnsort);

                    // The name tests are separate ifs, but a name matches at most one literal, so
                    // each version row runs zero or one synch method.
                    if (mName.equals("meals")) {
                        Utils.showNotif(this, LC.getString("title_meals", R.string.title_meals), this);
                        this.synchMeals(mName);
                    }
                    // Sent for every version row, whatever its name, between the meals step and
                    // the other tables.
                    sendBroadcast(intent5);
                    if (mName.equals("dnevnik")) {
                        Utils.showNotif(this, LC.getString("layout_dnevnik", R.string.layout_dnevnik), this);
                        int cnt;
                        // The diary is uploaded in batches of 999 rows, newest date first. The
                        // call repeats while a batch was full and no request failed. After
                        // each batch the UI gets the -1888 broadcast again.
                        do {
                            cnt = this.synchDnevnik(mName);
                            Utils.Logd(TAG, "synchDnevnik cnt=" + cnt);
                            sendBroadcast(intent5);
                        } while (cnt == 999 && !mError);
                    }
                    if (mName.equals("prod")) {
                        Utils.showNotif(this, LC.getString("my_prod", R.string.my_prod), this);
                        int cnt;
                        // Same batching rule as in the diary: repeat while exactly 999 product
                        // rows were sent and no request has failed.
                        do {
                            cnt = this.synchProd(mName);
                            Utils.Logd(TAG, "synchProd cnt=" + cnt);
                            sendBroadcast(intent5);
                        } while (cnt == 999 && !mError);

                    }
                    if (mName.equals("sostav")) {
                        Utils.showNotif(this, LC.getString("my_recepts", R.string.my_recepts), this);
                        int cnt;
                        // Same batching rule: repeat while exactly 999 recipe rows were sent and
                        // no request has failed.
                        do {
                            cnt = this.synchSostav(mName, 0);
                            Utils.Logd(TAG, "synchSostav cnt=" + cnt);
                            sendBroadcast(intent5);
                        } while (cnt == 999 && !mError);
                    }
                    // Profile, reminders and prizes go out in a single request each. Their synch
                    // methods have no row limit and no paging, and they return 0.
                    if (mName.equals("profile")) {
                        Utils.showNotif(this, LC.getString("profile", R.string.profile), this);
                        this.synchProfile(mName);
                    }
                    if (mName.equals("notice")) {
                        Utils.showNotif(this, LC.getString("reminders", R.string.reminders), this);
                        this.synchNotice(mName);
                    }
                    if (mName.equals("prize_user")) {
                        Utils.showNotif(this, LC.getString("nagrady", R.string.nagrady), this);
                        this.synchPrize_user(mName);
                    }
                } while (cursor.moveToNext());
                //Обновилось окно -- нужно проапдейтить

                SendRefreshBroadcast(this, mDnevnikChange, //акт
                        true, //мои продукты
                        true, //уведомл
                        true); //профайл в гл меню


                hideProgressDialog();

            }

            // The cursor and the database are closed outside the if block, so they are closed even
            // when no table was pending.
            cursor.close();

            DatabaseManager.getInstance().closeDatabase();

            // A second duplicate pass runs after the sync, because diary records inserted from the
            // server can repeat a date and type already held locally. Any change it makes sets
            // is_load=1 again, and the next run picks that up.
            RemoveDublicates(this);

            // ALL_LOAD is stored as "1" whether or not any request failed during this run.
            Utils.saveText(this, "ALL_LOAD", "1"); //все данные загружались с сервера

            Intent intent6 = new Intent(MainActivity.SOMETHING_HAPPENED);
            intent6.putExtra("tip", 22);
            intent6.putExtra("visible", false);
            sendBroadcast(intent6);
        }

        // The subtitle is 1888 when no step marked an error, and 2888 when one did or when no
        // token was stored.
        SendRefreshSynchSubtitle(this, mError); //финальное обновление подзаголовка
        // The midnight worker is restarted with the application context after every paid run, with
        // or without a token.
        setMidnightWorker.startMidnightWorker(App.applicationContext); //еще раз перезапустим полночный дневник
        is_start = false;
    }


    /**
     * Maps the error flag to the subtitle code: true gives 2888, false gives 1888. The method is
     * static, so callers outside the service can use it with any Context.
     */
    public static void SendRefreshSynchSubtitle(Context ctx, boolean mError) {
        //посылаем сообщение из синхронизации в активити чтобы обновить надпись о синхронизации на главном меню
        int tip;
        if (mError) {
            tip = 2888;
        } else {
            tip = 1888;
        }

        Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
        intent.putExtra("tip", tip);
        ctx.sendBroadcast(intent);
    }

    /**
     * Each true flag sends one broadcast to one screen's action: the diary list with tip 808, own
     * products and reminders each with tip 888, and the main activity with tip 147. With all flags
     * false nothing is sent.
     */
    public static void SendRefreshBroadcast(Context ctx, boolean is_akt, boolean is_prod, boolean is_notifi, boolean is_profile) {
        //Обновилось окно -- нужно проапдейтить
        if (is_akt) {
            Intent intent = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
            intent.putExtra("tip", 808);
            ctx.sendBroadcast(intent);
        }
        if (is_prod) {
            Intent intent = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
            intent.putExtra("tip", 888);
            ctx.sendBroadcast(intent);
        }
        if (is_notifi) {
            Intent intent = new Intent(CVF_Notify.SOMETHING_HAPPENED);
            intent.putExtra("tip", 888);
            ctx.sendBroadcast(intent);
        }

        if (is_profile) {
            Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
            intent.putExtra("tip", 147);
            ctx.sendBroadcast(intent);
        }
    }

    /**
     * Static clean-up that works on its own database handle. Surplus diary entries are
     * soft-deleted, keeping the latest per date and type, and surplus profile rows are deleted,
     * keeping the newest by date_create. When either table changed, its version row is flagged for
     * reload and refreshes are broadcast.
     */
    public static void RemoveDublicates(Context ctx) {
        SQLiteDatabase sql;
        DatabaseManager.initializeInstance(new DB_local(ctx));

        sql = DatabaseManager.getInstance().openDatabase();


        try {
            //1. Проверка дубликатов в дневнике
            String mSQL = "select date, tip, count(*) as cnt from dnevnik" +
                    " where del=0 and tip in (4, 5, 7, 41, 42, 43, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89)" +
                    " group by date, tip having count(*)>1";

            // Groups the undeleted diary rows of the listed types by date and type. Only groups
            // with more than one row are returned, with the group size in cnt.
            Cursor cursor = sql.rawQuery(mSQL, null);

            boolean mIsUpdate = false;
            if (cursor.moveToFirst())
                do {
                    String mDate = cursor.getString(cursor.getColumnIndex("date"));
                    String mTip = cursor.getString(cursor.getColumnIndex("tip"));
                    int mCnt = cursor.getInt(cursor.getColumnIndex("cnt"));

                    // The type is written into the SQL text, while the date is bound as an
                    // argument. Rows are sorted by date_create ascending and limited to cnt-1, so
                    // every row except the latest is taken. With cnt=3 the limit is 2: the two
                    // oldest rows are marked and one survives.
                    mSQL = "select d._id, d.date_create, d.date, d.gr  from dnevnik d " +
                            " where  d.del=0 and d.tip =" + mTip + "  and d.date=? order by date_create " +
                            " limit " + (mCnt - 1);
                    Cursor cursor2 = sql.rawQuery(mSQL, new String[]{mDate});
                    if (cursor2.moveToFirst()) {
                        do {
                            int m_id = cursor2.getInt(cursor2.getColumnIndex("_id"));
                            String m_gr = cursor2.getString(cursor2.getColumnIndex("gr"));
                            String m_date_create = cursor2.getString(cursor2.getColumnIndex("date_create"));

                            // del=1 hides the entry, and version_out=0 makes it pending again. The
                            // next synchDnevnik therefore sends the deletion, as tip_edit 2 when
                            // the row already has an id_out.
                            String mSql = " update dnevnik set del=1, version_out=0 where _id=" + m_id;
                            sql.execSQL(mSql);

                            mIsUpdate = true;
                        } while (cursor2.moveToNext());
                    }
                    cursor2.close();
                } while (cursor.moveToNext());
            cursor.close();

            //======================
            // 2. Для профиля проверяем, чтобы запись была ровно 1
            String mSQL2 = "select count(*) as cnt from profile ";

            // count(*) without grouping returns exactly one row, so this loop body runs once. Rows
            // are deleted only when the table holds two or more.
            Cursor cursor3 = sql.rawQuery(mSQL2, null);

            boolean mIsUpdate2 = false;

            if (cursor3.moveToFirst())
                do {
                    int mCnt = cursor3.getInt(cursor3.getColumnIndex("cnt"));

                    if (mCnt > 1) {
                        // Oldest first, limited to cnt-1: with 3 profile rows, the 2 oldest by
                        // date_create are deleted outright and one remains.
                        Cursor cursor4 = sql.rawQuery("select _id from profile  order by date_create  limit " + (mCnt - 1), null);
                        if (cursor4.moveToFirst()) {
                            do {
                                int m_id = cursor4.getInt(cursor4.getColumnIndex("_id"));
                                mSQL2 = "delete from profile  where _id=" + m_id;
                                sql.execSQL(mSQL2);

                                mIsUpdate2 = true;
                            } while (cursor4.moveToNext());
                        }
                        cursor4.close();
                    }

                } while (cursor3.moveToNext());
            cursor3.close();


            // Setting new_version to 0 and is_load to 1 on the diary's version row makes
            // onHandleWork pick the diary up again. The refresh broadcasts and
            // Utility.StartLoadSettings follow.
            if (mIsUpdate) { //требуется переинициализация синхронизации по этой таблице
                ContentValues args = new ContentValues();
                args.put("new_version", 0);
                args.put("is_load", 1); //перегрузить версии
                sql.update("version", args, "  name = 'dnevnik'", null);
                args.clear();
                SendRefreshBroadcast(ctx, true, //акт
                        true, //мои продукты
                        true, //уведомл
                        true); //профайл в гл меню
                Utility.StartLoadSettings(ctx);

            }

            // The same reset for the profile's version row runs independently. When both tables
            // changed, the refresh broadcasts and StartLoadSettings each happen twice.
            if (mIsUpdate2) { //требуется переинициализация синхронизации по этой таблице
                ContentValues args = new ContentValues();
                args.put("new_version", 0);
                args.put("is_load", 1); //перегрузить версии
                sql.update("version", args, "  name = 'profile'", null);
                args.clear();
                SendRefreshBroadcast(ctx, true, //акт
                        true, //мои продукты
                        true, //уведомл
                        true); //профайл в гл меню
                Utility.StartLoadSettings(ctx);
            }


        } catch (Exception e) {

            // An exception in either pass is recorded with Crashlytics and logged, and the rest of
            // the try is skipped. The database is still closed below.
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.Logd(TAG, "RemoveDublicates ERROR = " + e.getMessage());
        }
        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Sends tip 12345 to the main activity's action. onHandleWork pairs it with
     * hideProgressDialog, which sends tip 54321.
     */
    public void showProgressDialog() {
        Intent intent2 = new Intent(MainActivity.SOMETHING_HAPPENED);
        intent2.putExtra("tip", 12345);
        sendBroadcast(intent2);
    }


    public void hideProgressDialog() {
        Intent intent2 = new Intent(MainActivity.SOMETHING_HAPPENED);
        intent2.putExtra("tip", 54321);
        sendBroadcast(intent2);
    }


    /**
     * Sends every row of mTable with version_out=0 in one request and applies the reply. Records
     * the server sends with tip_edit 3 are matched locally by id_prize. Returns 0 in every case;
     * failures show only in mError.
     */
    public int synchPrize_user(String mTable) {
        try {
            String sql = "select *  from " + mTable + "  where  1=1 " +
                    " and version_out=0   ";
            Cursor cursor = sqdb.rawQuery(sql, null);
            JSONObject jo;
            JSONArray arr = new JSONArray();
            if (cursor.moveToFirst()) {
                do {
                    int mId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int mId_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int mVersion_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    jo = new JSONObject();
                    boolean mAdd = false;
                    try {
                        // The query already filters on version_out=0, so this test holds for every
                        // row read and the record fields are always filled in.
                        if (mVersion_out == 0) {


                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            int mDel = cursor.getInt(cursor.getColumnIndex("del"));
                            int mIdPrize = cursor.getInt(cursor.getColumnIndex("id_prize"));
                            int mIsSuccess = cursor.getInt(cursor.getColumnIndex("is_success"));
                            int mIsShow = cursor.getInt(cursor.getColumnIndex("is_show"));


                            jo.put("date_create", date_create);
                            jo.put("del", mDel);
                            jo.put("id_prize", mIdPrize);
                            jo.put("is_success", mIsSuccess);
                            jo.put("is_show", mIsShow);

                        }

                        Utils.Logd(TAG, "synchPrize_user mId_out=" + mId_out);
                        // DefaultJsonData adds the shared keys and decides whether the object
                        // joins the request. Rows with id_out 0 go as new records and rows with a
                        // positive id_out go as edits.
                        mAdd = DefaultJsonData(mId, mId_out, mVersion_out, false, jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (mAdd) arr.put(jo);

                } while (cursor.moveToNext());

            } //если записи нашли
            cursor.close();

            // An empty array is still posted when nothing is pending. The server then gets the
            // table name and version and can still return records changed elsewhere.
            String jsonStr = JsonDataToString(mTable, arr);
            String responseText = "";
            try {
                // The endpoint comes from the GET_SYNCH string resource. An empty reply counts as
                // a failure; any other reply is parsed as an object with code, data and,
                // optionally, new_version.
                responseText = inet.getPost(this, getString(R.string.GET_SYNCH), jsonStr);


                if (responseText.equals("")) {
                    mError = true;
                } else {
                    try {
                        JSONObject outputJsonObj = new JSONObject(responseText);
                        int err = outputJsonObj.getInt("code");
                        // A reply with a non-zero code changes no rows and no version, and it sets
                        // mError.
                        if (err == 0) {
                            //не было ошибок
                            JSONArray data = outputJsonObj.getJSONArray("data");
                            Utils.Logd("Synch", "arr = " + data.toString());
                            //Если запись изменена другим устройством пользователя, то мы получим массив
                            //с записями, которые надо обновить, иначе массив будет содержать переданные поля
                            for (int i = 0; i < data.length(); i++) {
                                // Each element is re-parsed from its text, so later reads work on
                                // a separate object.
                                JSONObject jo2 = new JSONObject(data.getJSONObject(i).toString());
                                int mTip_edit = jo2.getInt("tip_edit");
                                int mId_out = jo2.getInt("id_out");
                                // tip_edit 1 and 2 acknowledge what this device sent and are
                                // handled by UpdateFixDataTipEdt1or2. tip_edit 3 carries a full
                                // record from the server and is written below.
                                UpdateFixDataTipEdt1or2(mTable, jo2, mTip_edit);
                                if (mTip_edit == 3) {
                                    int mVersion_out = jo2.getInt("version_out");
                                    int mDel = jo2.getInt("del");
                                    String mDate_create = jo2.getString("date_create");
                                    int mIdPrize = jo2.getInt("id_prize");
                                    int mIsSuccess = jo2.getInt("is_success");
                                    int mIsShow = jo2.getInt("is_show");

                                    // Whether to insert depends on id_prize: a row is inserted
                                    // only when no local row has that prize id. Otherwise the
                                    // update below selects rows by id_out.
                                    Cursor cursor2 = sqdb.rawQuery("select * from " + mTable + " where  1=1 " +
                                            " and  id_prize=" + mIdPrize, null);

                                    ContentValues values = new ContentValues();
                                    values.put("date_create", mDate_create);
                                    values.put("id_prize", mIdPrize);
                                    values.put("is_success", mIsSuccess);
                                    values.put("is_show", mIsShow);
                                    values.put("del", mDel);

                                    if (cursor2.getCount() == 0) {
                                        values.put("version_out", mVersion_out);
                                        values.put("id_out", mId_out);
                                        sqdb.insert(mTable, null, values);
                                    } else {

                                        values.put("version_out", mVersion_out);
                                        String where = " id_out in(" + mId_out + ")";
                                        sqdb.update(mTable, values, where, null);
                                    }
                                    values.clear();
                                    cursor2.close();
                                }
                            } //ищем где запишем в свою бд

                            // The version row is advanced only after every data item was applied.
                            // If any item throws, the catch sets mError and the version stays, so
                            // the table is requested again on the next run.
                            this.UpdateLoadVersionData(mTable, outputJsonObj);
                        } else {
                            // A reply with a non-zero code writes nothing and is counted as a
                            // failure.
                            mError = true;
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        mError = true;
                        Utils.Logd("Synch", "Exception 1 = " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                mError = true;
                Utils.Logd("Synch", "Exception 2 = " + e.getMessage());
            }
            Utils.Logd("Synch", "JSON_SYNCH " + mTable + " responseText = " + responseText);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            mError = true;
            Utils.Logd("Synch", "Exception 2 = " + e.getMessage());
        }
        return 0;
    }

    /**
     * Same request and reply cycle as synchPrize_user for mTable's pending rows, but server
     * records are matched on id_out. A reply with a non-zero code writes nothing and, unlike
     * synchPrize_user, leaves mError unchanged.
     */
    public int synchNotice(String mTable) {
        try {
            String sql = "select *  from " + mTable + "  where  1=1  " +
                    "   and version_out=0 ";
            Cursor cursor = sqdb.rawQuery(sql, null);
            JSONObject jo;
            JSONArray arr = new JSONArray();
            if (cursor.moveToFirst()) {
                do {
                    int mId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int mId_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int mVersion_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    jo = new JSONObject();
                    boolean mAdd = false;
                    try {
                        if (mVersion_out == 0) {

                            String mName = cursor.getString(cursor.getColumnIndex("name"));
                            int mDel = cursor.getInt(cursor.getColumnIndex("del"));
                            int mTip = cursor.getInt(cursor.getColumnIndex("tip"));
                            int mH = cursor.getInt(cursor.getColumnIndex("h"));
                            int mM = cursor.getInt(cursor.getColumnIndex("m"));
                            int mActive = cursor.getInt(cursor.getColumnIndex("active"));
                            String mDays_week = cursor.getString(cursor.getColumnIndex("days_week"));


                            jo.put("name", mName);
                            jo.put("del", mDel);
                            jo.put("tip", mTip);
                            jo.put("h", mH);
                            jo.put("m", mM);
                            jo.put("active", mActive);
                            jo.put("days_week", mDays_week);
                        }

                        mAdd = DefaultJsonData(mId, mId_out, mVersion_out, false, jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (mAdd) arr.put(jo);

                } while (cursor.moveToNext());

            } //если записи нашли
            cursor.close();

            String jsonStr = JsonDataToString(mTable, arr);
            String responseText = "";
            try {
                responseText = inet.getPost(this, getString(R.string.GET_SYNCH), jsonStr);

                if (responseText.equals("")) {
                    mError = true;
                } else {
                    try {
                        JSONObject outputJsonObj = new JSONObject(responseText);
                        int err = outputJsonObj.getInt("code");
                        if (err == 0) {
                            //не было ошибок
                            JSONArray data = outputJsonObj.getJSONArray("data");
                            Utils.Logd("Synch", "arr = " + data.toString());
                            //Если запись изменена другим устройством пользователя, то мы получим массив
                            //с записями, которые надо обновить, иначе массив будет содержать переданные поля
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo2 = new JSONObject(data.getJSONObject(i).toString());
                                int mTip_edit = jo2.getInt("tip_edit");
                                int mId_out = jo2.getInt("id_out");
                                UpdateFixDataTipEdt1or2(mTable, jo2, mTip_edit);
                                if (mTip_edit == 3) {
                                    int mVersion_out = jo2.getInt("version_out");
                                    int mDel = jo2.getInt("del");
                                    String mName = jo2.getString("name");
                                    int mTip = jo2.getInt("tip");
                                    int mH = jo2.getInt("h");
                                    int mM = jo2.getInt("m");
                                    int mActive = jo2.getInt("active");
                                    String mDays_week = jo2.getString("days_week");

                                    Cursor cursor2 = sqdb.rawQuery("select * from " + mTable + " where  1=1  " +
                                            " and  id_out=" + mId_out, null);

                                    ContentValues values = new ContentValues();
                                    values.put("name", mName); //добавляем для нового или обновления для существующего

                                    values.put("h", mH);
                                    values.put("m", mM);
                                    values.put("active", mActive);
                                    values.put("del", mDel);
                                    values.put("days_week", mDays_week);

                                    // tip is written only on insert, so an existing row keeps its
                                    // local tip. Both branches store the server's version_out,
                                    // which takes the row out of the pending set when it is
                                    // non-zero.
                                    if (cursor2.getCount() == 0) {
                                        values.put("tip", mTip);
                                        values.put("version_out", mVersion_out);
                                        values.put("id_out", mId_out);
                                        sqdb.insert(mTable, null, values);
                                    } else {
                                        values.put("version_out", mVersion_out);
                                        String where = " id_out in(" + mId_out + ")";
                                        sqdb.update(mTable, values, where, null);
                                    }
                                    values.clear();
                                    cursor2.close();
                                }
                            } //ищем где запишем в свою бд

                            this.UpdateLoadVersionData(mTable, outputJsonObj);
                        }
                    } catch (Exception e) {
                        SetErrorLog(jsonStr, responseText);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        mError = true;
                        Utils.Logd("Synch", "Exception 1 = " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                SetErrorLog(jsonStr, responseText);
                FirebaseCrashlytics.getInstance().recordException(e);
                mError = true;
                Utils.Logd("Synch", "Exception 2 = " + e.getMessage());
            }
            Utils.Logd("Synch", "JSON_SYNCH " + mTable + " responseText = " + responseText);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            mError = true;
            Utils.Logd("Synch", "Exception 3 = " + e.getMessage());
        }
        return 0;
    }

    /**
     * Sends the rows of mTable that have tip above 0 and version_out=0. Rows with tip 0 are never
     * sent and never matched when the server returns records. Each record applied from the server
     * sets mDnevnikChange.
     */
    public int synchMeals(String mTable) {
        try {
            String sql = "select *  from " + mTable + "  where tip > 0   and version_out=0  ";
            Cursor cursor = sqdb.rawQuery(sql, null);
            JSONObject jo;
            JSONArray arr = new JSONArray();
            if (cursor.moveToFirst()) {
                do {
                    int mId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int mId_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int mVersion_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    jo = new JSONObject();
                    boolean mAdd = false;
                    try {
                        if (mVersion_out == 0) {


                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            String time_vib = cursor.getString(cursor.getColumnIndex("time_vib"));

                            int mDel = cursor.getInt(cursor.getColumnIndex("del"));
                            int mTip = cursor.getInt(cursor.getColumnIndex("tip"));

                            jo.put("date_create", date_create);
                            jo.put("name", name);
                            jo.put("time_vib", time_vib);

                            jo.put("del", mDel);
                            jo.put("tip", mTip);

                        }

                        mAdd = DefaultJsonData(mId, mId_out, mVersion_out, false, jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (mAdd) arr.put(jo);

                } while (cursor.moveToNext());

            } //если записи нашли
            cursor.close();

            String jsonStr = JsonDataToString(mTable, arr);
            Utils.Logd("Synch", "jsonStr=" + jsonStr);
            String responseText = "";
            try {
                responseText = inet.getPost(this, getString(R.string.GET_SYNCH), jsonStr);


                if (responseText.equals("")) {
                    mError = true;
                } else {
                    Utils.Logd("Synch", "responseText=" + responseText);
                    try {
                        JSONObject outputJsonObj = new JSONObject(responseText);
                        int err = outputJsonObj.getInt("code");
                        if (err == 0) {
                            //не было ошибок
                            JSONArray data = outputJsonObj.getJSONArray("data");
                            Utils.Logd("Synch", "arr = " + data.toString());
                            //Если запись изменена другим устройством пользователя, то мы получим массив
                            //с записями, которые надо обновить, иначе массив будет содержать переданные поля
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo2 = new JSONObject(data.getJSONObject(i).toString());

                                int mTip_edit = jo2.getInt("tip_edit");
                                int mId_out = jo2.getInt("id_out");
                                UpdateFixDataTipEdt1or2(mTable, jo2, mTip_edit);
                                if (mTip_edit == 3) {
                                    mDnevnikChange = true;
                                    int mVersion_out = jo2.getInt("version_out");
                                    int mDel = jo2.getInt("del");
                                    String date_create = jo2.getString("date_create");
                                    String name = jo2.getString("name");
                                    String time_vib = jo2.getString("time_vib");
                                    int mTip = jo2.getInt("tip");

                                    // The lookup repeats the tip > 0 filter of the upload query,
                                    // so a matching id_out on a tip 0 row leads to an insert.
                                    Cursor cursor2 = sqdb.rawQuery("select * from " + mTable + " where tip > 0  and  id_out=" + mId_out, null);
                                    if (cursor2.getCount() == 0) {
                                        ContentValues values = new ContentValues();
                                        // An empty date_create from the server is not written. An
                                        // insert then leaves the column unset and an update keeps
                                        // the local value.
                                        if (!date_create.equals("")) values.put("date_create", date_create);
                                        values.put("name", name);
                                        values.put("time_vib", time_vib);
                                        values.put("tip", mTip);

                                        values.put("del", mDel);
                                        values.put("version_out", mVersion_out);
                                        values.put("id_out", mId_out);
                                        sqdb.insert(mTable, null, values);

                                        values.clear();
                                    } else {
                                        // The update path writes neither tip nor id_out; only the
                                        // insert sets them.
                                        ContentValues values = new ContentValues();
                                        if (!date_create.equals("")) values.put("date_create", date_create);
                                        values.put("name", name);
                                        values.put("time_vib", time_vib);
                                        values.put("del", mDel);
                                        values.put("version_out", mVersion_out);
                                        String where = " id_out in(" + mId_out + ")";
                                        sqdb.update(mTable, values, where, null);
                                        values.clear();
                                    }
                                    cursor2.close();
                                }
                            } //ищем где запишем в свою бд

                            this.UpdateLoadVersionData(mTable, outputJsonObj);
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        mError = true;
                        Utils.Logd("Synch", "Exception 1 = " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                mError = true;
                Utils.Logd("Synch", "Exception 2 = " + e.getMessage());
            }
            Utils.Logd("Synch", "JSON_SYNCH " + mTable + " responseText = " + responseText);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            mError = true;
            Utils.Logd("Synch", "Exception 3 = " + e.getMessage());
        }
        return 0;
    }


    /**
     * Синхронизация профиля
     */
    public int synchProfile(String mTable) {

        // Sends every profile row with version_out=0 in one request. A tip_edit 3 record in the
        // reply overwrites every local profile row, or is inserted when the table is empty.
        // Returns 0.
        try {
            String sql = "select *  from " + mTable + "  where  1=1  " +
                    "  and version_out=0  ";
            Cursor cursor = sqdb.rawQuery(sql, null);
            JSONObject jo;
            JSONArray arr = new JSONArray();
            if (cursor.moveToFirst()) {
                do {
                    int mId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int mId_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int mVersion_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    jo = new JSONObject();
                    boolean mAdd = false;
                    try {
                        if (mVersion_out == 0) {

                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            String date_birthday = cursor.getString(cursor.getColumnIndex("date_birthday"));
                            // Measurements are read with getFloat and widened to double. Each one
                            // goes through inet.round with 2 before it is put into the JSON.
                            double rost = cursor.getFloat(cursor.getColumnIndex("rost"));
                            int sex = cursor.getInt(cursor.getColumnIndex("sex"));
                            double ves = cursor.getFloat(cursor.getColumnIndex("ves"));

                            double ves_super = cursor.getFloat(cursor.getColumnIndex("ves_super"));
                            double sheya = cursor.getFloat(cursor.getColumnIndex("sheya"));
                            double grud = cursor.getFloat(cursor.getColumnIndex("grud"));
                            double ruka = cursor.getFloat(cursor.getColumnIndex("ruka"));
                            double zapyastie = cursor.getFloat(cursor.getColumnIndex("zapyastie"));
                            double talia = cursor.getFloat(cursor.getColumnIndex("talia"));
                            double givot = cursor.getFloat(cursor.getColumnIndex("givot"));
                            double bedro = cursor.getFloat(cursor.getColumnIndex("bedro"));
                            double noga_verh = cursor.getFloat(cursor.getColumnIndex("noga_verh"));
                            double noga_ikra = cursor.getFloat(cursor.getColumnIndex("noga_ikra"));
                            int mFis = cursor.getInt(cursor.getColumnIndex("fis"));
                            int mSpeed_pohud = cursor.getInt(cursor.getColumnIndex("speed_pohud"));
                            int mSpeed_nabor = cursor.getInt(cursor.getColumnIndex("speed_nabor"));
                            int mTip_raschet = cursor.getInt(cursor.getColumnIndex("tip_raschet"));
                            int mTip_norm = cursor.getInt(cursor.getColumnIndex("tip_norm"));
                            String json_fields = cursor.getString(cursor.getColumnIndex("json_fields"));
                            int my_norma_kkal = cursor.getInt(cursor.getColumnIndex("my_norma_kkal"));
                            int my_norma_water = cursor.getInt(cursor.getColumnIndex("my_norma_water"));
                            int my_cb_kkal = cursor.getInt(cursor.getColumnIndex("my_cb_kkal"));
                            int my_cb_water = cursor.getInt(cursor.getColumnIndex("my_cb_water"));
                            int my_norma_b = cursor.getInt(cursor.getColumnIndex("my_norma_b"));
                            int my_cb_b = cursor.getInt(cursor.getColumnIndex("my_cb_b"));
                            int my_norma_g = cursor.getInt(cursor.getColumnIndex("my_norma_g"));
                            int my_cb_g = cursor.getInt(cursor.getColumnIndex("my_cb_g"));
                            int my_norma_u = cursor.getInt(cursor.getColumnIndex("my_norma_u"));
                            int my_cb_u = cursor.getInt(cursor.getColumnIndex("my_cb_u"));

                            jo.put("name", name);
                            jo.put("date_birthday", date_birthday);
                            jo.put("rost", inet.round(rost, 2));
                            jo.put("sex", sex);
                            jo.put("ves", inet.round(ves, 2));
                            ///=============================
                            jo.put("ves_super", inet.round(ves_super, 2));
                            jo.put("sheya", inet.round(sheya, 2));
                            jo.put("grud", inet.round(grud, 2));
                            jo.put("ruka", inet.round(ruka, 2));

                            jo.put("zapyastie", inet.round(zapyastie, 2));
                            jo.put("talia", inet.round(talia, 2));
                            jo.put("givot", inet.round(givot, 2));
                            jo.put("bedro", inet.round(bedro, 2));

                            jo.put("noga_verh", inet.round(noga_verh, 2));
                            jo.put("noga_ikra", inet.round(noga_ikra, 2));
                            jo.put("fis", mFis);

                            jo.put("speed_pohud", mSpeed_pohud);
                            jo.put("speed_nabor", mSpeed_nabor);

                            jo.put("tip_raschet", mTip_raschet);

                            jo.put("tip_norm", mTip_norm);
                            jo.put("json_fields", json_fields);

                            jo.put("my_norma_kkal", my_norma_kkal);
                            jo.put("my_norma_water", my_norma_water);
                            jo.put("my_cb_kkal", my_cb_kkal);
                            jo.put("my_cb_water", my_cb_water);
                            jo.put("my_norma_b", my_norma_b);
                            jo.put("my_cb_b", my_cb_b);
                            jo.put("my_norma_g", my_norma_g);
                            jo.put("my_cb_g", my_cb_g);
                            jo.put("my_norma_u", my_norma_u);
                            jo.put("my_cb_u", my_cb_u);
                        }

                        mAdd = DefaultJsonData(mId, mId_out, mVersion_out, false, jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (mAdd) arr.put(jo);

                } while (cursor.moveToNext());

            } //если записи нашли
            cursor.close();

            String jsonStr = JsonDataToString(mTable, arr);
            Utils.Logd("Synch", mTable + " JSON=" + jsonStr);
            String responseText = "";
            try {
                responseText = inet.getPost(this, getString(R.string.GET_SYNCH), jsonStr);

                if (responseText.equals("")) {
                    mError = true;
                } else {
                    try {
                        JSONObject outputJsonObj = new JSONObject(responseText);
                        int err = outputJsonObj.getInt("code");
                        if (err == 0) {
                            //не было ошибок
                            JSONArray data = outputJsonObj.getJSONArray("data");
                            Utils.Logd("Synch", "arr = " + data.toString());
                            //Если запись изменена другим устройством пользователя, то мы получим массив
                            //с записями, которые надо обновить, иначе массив будет содержать переданные поля
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo2 = new JSONObject(data.getJSONObject(i).toString());

                                int mTip_edit = jo2.getInt("tip_edit");
                                int mId_out = jo2.getInt("id_out");
                                UpdateFixDataTipEdt1or2(mTable, jo2, mTip_edit);
                                if (mTip_edit == 3) {
                                    int mVersion_out = jo2.getInt("version_out");

                                    String name = jo2.getString("name");
                                    String date_birthday = jo2.getString("date_birthday");
                                    double rost = jo2.getDouble("rost");
                                    int sex = jo2.getInt("sex");
                                    double ves = jo2.getDouble("ves");

                                    double ves_super = jo2.getDouble("ves_super");
                                    double sheya = jo2.getDouble("sheya");
                                    double grud = jo2.getDouble("grud");
                                    double ruka = jo2.getDouble("ruka");
                                    double zapyastie = jo2.getDouble("zapyastie");
                                    double talia = jo2.getDouble("talia");
                                    double givot = jo2.getDouble("givot");
                                    double bedro = jo2.getDouble("bedro");
                                    double noga_verh = jo2.getDouble("noga_verh");
                                    double noga_ikra = jo2.getDouble("noga_ikra");

                                    int mFis = jo2.getInt("fis");
                                    int mSpeed_pohud = jo2.getInt("speed_pohud");
                                    int mSpeed_nabor = jo2.getInt("speed_nabor");
                                    int mTip_raschet = jo2.getInt("tip_raschet");
                                    int mTip_norm = jo2.getInt("tip_norm");

                                    int my_norma_kkal = jo2.getInt("my_norma_kkal");
                                    int my_norma_water = jo2.getInt("my_norma_water");
                                    int my_cb_kkal = jo2.getInt("my_cb_kkal");
                                    int my_cb_water = jo2.getInt("my_cb_water");
                                    int my_norma_b = jo2.getInt("my_norma_b");
                                    int my_cb_b = jo2.getInt("my_cb_b");
                                    int my_norma_g = jo2.getInt("my_norma_g");
                                    int my_cb_g = jo2.getInt("my_cb_g");
                                    int my_norma_u = jo2.getInt("my_norma_u");
                                    int my_cb_u = jo2.getInt("my_cb_u");

                                    String json_fields = jo2.getString("json_fields");


                                    // The query has no real filter, so the cursor only tells
                                    // whether the table has any row at all. That decides between
                                    // updating all rows and inserting one.
                                    Cursor cursor2 = sqdb.rawQuery("select * from " + mTable + " where  1=1  ", null);

                                    ContentValues values = new ContentValues();
                                    values.put("name", name);
                                    values.put("date_birthday", date_birthday);
                                    values.put("rost", rost);
                                    values.put("sex", sex);
                                    values.put("fis", mFis);
                                    values.put("ves", ves);
                                    values.put("ves_super", ves_super);
                                    values.put("sheya", sheya);
                                    values.put("grud", grud);
                                    values.put("ruka", ruka);

                                    values.put("zapyastie", zapyastie);
                                    values.put("talia", talia);
                                    values.put("givot", givot);
                                    values.put("bedro", bedro);

                                    values.put("noga_verh", noga_verh);
                                    values.put("noga_ikra", noga_ikra);

                                    values.put("id_out", mId_out);

                                    values.put("speed_pohud", mSpeed_pohud);
                                    values.put("speed_nabor", mSpeed_nabor);

                                    values.put("tip_raschet", mTip_raschet);
                                    values.put("tip_norm", mTip_norm);

                                    values.put("json_fields", json_fields);

                                    values.put("my_norma_kkal", my_norma_kkal);
                                    values.put("my_norma_water", my_norma_water);
                                    values.put("my_cb_kkal", my_cb_kkal);
                                    values.put("my_cb_water", my_cb_water);
                                    values.put("my_norma_b", my_norma_b);
                                    values.put("my_cb_b", my_cb_b);
                                    values.put("my_norma_g", my_norma_g);
                                    values.put("my_cb_g", my_cb_g);
                                    values.put("my_norma_u", my_norma_u);
                                    values.put("my_cb_u", my_cb_u);

                                    // id_out was already put into values above, so this update
                                    // also replaces the local id_out of every profile row with the
                                    // server's value. The insert branch puts id_out again with the
                                    // same value.
                                    if (cursor2.getCount() != 0) {


                                        Utils.Logd("Synch", mTable + " Есть записи, ОБНОВЛЯЕМ!");
                                        values.put("version_out", mVersion_out);
                                        //профиль один, обновляем все записи таблицы
                                        sqdb.update(mTable, values, "", null);

                                    } else {
                                        // When the table is empty, the server's record becomes its
                                        // only row.
                                        Utils.Logd("Synch", mTable + " Нет записи, СОЗДАЕМ!");
                                        values.put("version_out", mVersion_out);
                                        values.put("id_out", mId_out);
                                        sqdb.insert(mTable, null, values);
                                    }


                                    values.clear();
                                    cursor2.close();

                                }
                            } //ищем где запишем в свою бд

                            this.UpdateLoadVersionData(mTable, outputJsonObj);
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        mError = true;
                        Utils.Logd("Synch", "Exception 1 = " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                mError = true;
                Utils.Logd("Synch", "Exception 2 = " + e.getMessage());
            }
            Utils.Logd("Synch", "JSON_SYNCH " + mTable + " responseText = " + responseText);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            mError = true;
            Utils.Logd("Synch", "Exception 3 = " + e.getMessage());
        }
        return 0;
    }


    /**
     * Sends up to 999 pending rows of mTable with tip 1 and applies the reply. Further server
     * records are then paged by start_id while a page holds more than 1000 items. Returns how many
     * rows were read for upload, which onHandleWork compares with 999.
     */
    public int synchSostav(String mTable, int start_id) {
        int mCnt = 0, mMaxId = 0;
        try {
            // The inner join drops rows whose id_recept product is missing, and
            // coalesce(p.id_prod,0)<>0 holds back rows whose product has no id_prod yet. synchProd
            // fills prod.id_prod from the server's id_out, so such rows wait until their product
            // has been synced. The left join keeps rows whose id_prod product is absent.
            String sql = "select s.*, p.id_prod as id_prod_recept  , ppp.id_out as id_out_prod   from " + mTable + " as s " +
                    " inner join prod p on s.id_recept = p._id  " +
                    " left join  prod as ppp  on s.id_prod=ppp._id  " +
                    " where s.tip in (1)  and coalesce(p.id_prod, 0)<>0  and s.version_out=0  limit 999 ";


            Cursor cursor = sqdb.rawQuery(sql, null);
            JSONObject jo;
            JSONArray arr = new JSONArray();
            Utils.Logd("synchSostav", "0");
            if (cursor.moveToFirst()) {
                Utils.Logd("synchSostav", "1");
                do {
                    int mId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int mId_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int mVersion_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    jo = new JSONObject();
                    boolean mAdd = false;
                    try {
                        if (mVersion_out == 0) {

                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            double b = cursor.getFloat(cursor.getColumnIndex("b"));
                            double g = cursor.getFloat(cursor.getColumnIndex("g"));
                            double u = cursor.getFloat(cursor.getColumnIndex("u"));
                            double kkal = cursor.getFloat(cursor.getColumnIndex("kkal"));
                            double gr = cursor.getFloat(cursor.getColumnIndex("gr"));
                            int del = cursor.getInt(cursor.getColumnIndex("del"));
                            int id_out_prod = cursor.getInt(cursor.getColumnIndex("id_out_prod"));
                            int id_prod_recept = cursor.getInt(cursor.getColumnIndex("id_prod_recept"));
                            int tip = cursor.getInt(cursor.getColumnIndex("tip"));
                            String note = cursor.getString(cursor.getColumnIndex("note"));

                            jo.put("date_create", date_create);
                            jo.put("name", name);
                            jo.put("b", inet.round(b, 2));
                            jo.put("g", inet.round(g, 2));
                            jo.put("u", inet.round(u, 2));
                            jo.put("kkal", inet.round(kkal, 2));
                            jo.put("del", del);
                            jo.put("tip", tip);
                            jo.put("gr", inet.round(gr, 2));
                            jo.put("note", note);
                            // The server gets server-side ids, not local _id values: id_prod is
                            // the linked product's id_out, and id_recept is the id_recept
                            // product's id_prod.
                            jo.put("id_prod", id_out_prod);
                            jo.put("id_recept", id_prod_recept);

                            // mCnt counts the rows read for upload. Because of the limit it is at
                            // most 999, and exactly 999 makes onHandleWork call this method again.
                            mCnt++;
                        }

                        mAdd = DefaultJsonData(mId, mId_out, mVersion_out, false, jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (mAdd) arr.put(jo);

                } while (cursor.moveToNext());

            } //если записи нашли
            cursor.close();

            String jsonStr = JsonDataToString(mTable, arr);

            String responseText = "";
            int mLen = 0;
            JSONObject outputJsonObj = null;

            // Paging loop. The first pass posts the pending rows. Later passes post an empty array
            // whose start_id is the highest id_out seen so far, which tells the server the ID to
            // load from.
            do {
                // Becomes true only after a page with code 0 has been fully applied. It decides
                // both whether paging goes on and whether the version row is advanced.
                boolean mPageOk = false;
                Utils.Logd("Synch", "MaxId = " + mMaxId);
                try {
                    responseText = inet.getPost(this, getString(R.string.GET_SYNCH), jsonStr);

                    if (responseText.equals("")) {
                        mError = true;
                    } else {
                        try {
                            outputJsonObj = new JSONObject(responseText);
                            int err = outputJsonObj.getInt("code");
                            if (err == 0) {
                                //не было ошибок
                                JSONArray data = outputJsonObj.getJSONArray("data");
                                Utils.Logd("Synch", "arr = " + data.toString());
                                // mLen keeps the size of the last page that parsed. A failed page
                                // leaves it unchanged but keeps mPageOk false, which stops the
                                // loop anyway.
                                mLen = data.length();
                                //Если запись изменена другим устройством пользователя, то мы получим массив
                                //с записями, которые надо обновить, иначе массив будет содержать переданные поля
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jo2 = new JSONObject(data.getJSONObject(i).toString());

                                    int mTip_edit = jo2.getInt("tip_edit");
                                    // tip_edit 1 items carry the id_out just given to this
                                    // device's new rows and are left out. The largest id_out of
                                    // the other items becomes the next start_id: for tip_edit 3
                                    // items with ids 40, 95 and 70, the next request uses start_id
                                    // 95.
                                    if ((mTip_edit != 1) && (jo2.getInt("id_out") > mMaxId)) mMaxId = jo2.getInt("id_out");
                                    UpdateFixDataTipEdt1or2(mTable, jo2, mTip_edit);
                                    if (mTip_edit == 3) {
                                        int mId_out = jo2.getInt("id_out");
                                        int mVersion_out = jo2.getInt("version_out");
                                        int mDel = jo2.getInt("del");
                                        String date_create = jo2.getString("date_create");
                                        String mName = jo2.getString("name");
                                        String mNote = jo2.getString("note");
                                        double mGr = jo2.getDouble("gr");
                                        double mB = jo2.getDouble("b");
                                        double mG = jo2.getDouble("g");
                                        double mU = jo2.getDouble("u");
                                        double mKkal = jo2.getDouble("kkal");
                                        int mTip = jo2.getInt("tip");
                                        // A null id_prod in the reply becomes 0. That matches no
                                        // product below, so id_prod 0 is stored.
                                        int mId_prod = jo2.isNull("id_prod") ? 0 : jo2.getInt("id_prod");
                                        int mId_prod_recept = jo2.getInt("id_recept");

                                        // Only tip 1 rows are searched, so a record whose id_out
                                        // is held by a row of another type takes the insert
                                        // branch.
                                        Cursor cursor2 = sqdb.rawQuery("select * from " + mTable + " where tip in (1) " +
                                                "  and  id_out=" + mId_out, null);
                                        if (cursor2.getCount() != 0) {
                                            //Есть состав, дату создания не меняем
                                            ContentValues values = new ContentValues();

                                            values.put("name", mName);
                                            values.put("note", mNote);
                                            values.put("gr", mGr);
                                            values.put("b", mB);
                                            values.put("g", mG);
                                            values.put("u", mU);
                                            values.put("kkal", mKkal);
                                            values.put("tip", mTip);
                                            values.put("del", mDel);
                                            values.put("version_out", mVersion_out);
                                            String where = " id_out in(" + mId_out + ")";
                                            sqdb.update(mTable, values, where, null);

                                            values.clear();
                                        } else {
                                            //имеем id продукта на сервере. нужно найти его из ид сервера в своей локальной

                                            Cursor cursor3 = sqdb.rawQuery("select _id from prod  where id_out=" + mId_prod_recept, null);
                                            // Server ids are turned back into local _id values
                                            // through prod.id_out: first for id_recept, then for
                                            // id_prod. An unknown id_prod product leaves id_prod
                                            // at 0.
                                            int _id_recept = 0;
                                            if (cursor3.moveToFirst()) {
                                                _id_recept = cursor3.getInt(cursor3.getColumnIndex("_id"));
                                            }
                                            cursor3.close();

                                            Cursor cursor4 = sqdb.rawQuery("select _id from prod where id_out=" + mId_prod, null);
                                            int _id_prod = 0;
                                            if (cursor4.moveToFirst()) {
                                                _id_prod = cursor4.getInt(cursor4.getColumnIndex("_id"));
                                            }
                                            cursor4.close();
                                            // A record whose id_recept product is not known
                                            // locally is skipped, and nothing is written for it.
                                            if (_id_recept != 0) {
                                                ContentValues values = new ContentValues();
                                                if (!date_create.equals("")) values.put("date_create", date_create);

                                                values.put("name", mName);
                                                values.put("note", mNote);
                                                values.put("gr", mGr);
                                                values.put("b", mB);
                                                values.put("g", mG);
                                                values.put("u", mU);
                                                values.put("kkal", mKkal);
                                                values.put("tip", mTip);
                                                values.put("del", mDel);

                                                values.put("id_prod", _id_prod);
                                                values.put("id_recept", _id_recept);

                                                values.put("version_out", mVersion_out);
                                                values.put("id_out", mId_out);
                                                sqdb.insert(mTable, null, values);

                                                values.clear();
                                            }
                                        }
                                        cursor2.close();
                                    }
                                } //ищем где запишем в свою бд
                                mPageOk = true;
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            mError = true;
                            Utils.Logd("Synch", "Exception 1 = " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    mError = true;
                    Utils.Logd("Synch", "Exception 2 = " + e.getMessage());
                }

                Utils.Logd("Synch", "JSON_SYNCH " + mTable + " responseText = " + responseText);
                Utils.Logd("Synch", "mCount " + mLen);
                // The next request is built before the stop check. It is used only when the loop
                // goes on.
                jsonStr = JsonDataToString(mTable, new JSONArray(), mMaxId);

                // 1000 rows or fewer, or a failed page, ends paging. The table version is advanced
                // only here, after the last page, and only if that page was applied.
                if (mLen <= 1000 || !mPageOk) {
                    // A page of exactly 1000 items already ends paging; only 1001 or more leads to
                    // another request. outputJsonObj holds the last parsed reply, so new_version
                    // comes from the final page.
                    if (mPageOk) {
                        this.UpdateLoadVersionData(mTable, outputJsonObj);
                    }
                    break;
                }

            } while (true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            mError = true;
            Utils.Logd("Synch", "Exception 3 = " + e.getMessage());
        }
        MyResult myResult = new MyResult();
        myResult.setCnt(mCnt);
        return mCnt;
    }

    /**
     * Sends up to 999 pending rows of mTable with types 11, 22 and 111, then pages further server
     * records as synchSostav does. After each reply item, that item's id_out is also copied into
     * id_prod of the matching row. Returns the number of rows read for upload.
     */
    public int synchProd(String mTable) {
        int mCnt = 0, mMaxId = 0;

        try {
            String sql = "select *  from " + mTable + "  where tip in (11, 22, 111)  and version_out=0   limit 999";
            Cursor cursor = sqdb.rawQuery(sql, null);
            JSONObject jo;
            JSONArray arr = new JSONArray();
            if (cursor.moveToFirst()) {
                do {
                    int mId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int mId_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int mVersion_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    jo = new JSONObject();
                    boolean mAdd = false;
                    try {
                        if (mVersion_out == 0) {

                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            String note = cursor.getString(cursor.getColumnIndex("note"));
                            double gr = cursor.getFloat(cursor.getColumnIndex("gr"));
                            double b = cursor.getFloat(cursor.getColumnIndex("b"));
                            double g = cursor.getFloat(cursor.getColumnIndex("g"));
                            double u = cursor.getFloat(cursor.getColumnIndex("u"));
                            double kkal = cursor.getFloat(cursor.getColumnIndex("kkal"));
                            int del = cursor.getInt(cursor.getColumnIndex("del"));
                            int tip = cursor.getInt(cursor.getColumnIndex("tip"));
                            int is_heat = cursor.getInt(cursor.getColumnIndex("heat"));
                            String prod_code = cursor.getString(cursor.getColumnIndex("code"));
                            String img_url = cursor.getString(cursor.getColumnIndex("img_url"));

                            // An empty code is replaced with a fixed marker string before it is
                            // sent.
                            if (prod_code.equals("")) prod_code = "/*#null#*/";

                            jo.put("date_create", date_create);
                            jo.put("name", name);
                            jo.put("note", note);
                            jo.put("gr", gr);
                            jo.put("b", inet.round(b, 2));
                            jo.put("g", inet.round(g, 2));
                            jo.put("u", inet.round(u, 2));
                            jo.put("kkal", inet.round(kkal, 2));
                            jo.put("del", del);
                            jo.put("tip", tip);
                            jo.put("heat", is_heat);
                            jo.put("code", prod_code);
                            jo.put("img_url", img_url);


                            mCnt++;
                        }

                        mAdd = DefaultJsonData(mId, mId_out, mVersion_out, false, jo);
                    } catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                    if (mAdd) arr.put(jo);

                } while (cursor.moveToNext());

            } //если записи нашли
            cursor.close();

            String jsonStr = JsonDataToString(mTable, arr);

            Utils.Logd("Synch", " PROD SEND = " + jsonStr);
            String responseText = "";
            int mLen = 0;
            JSONObject outputJsonObj = null;
            // The paging loop follows synchSostav: the pending rows go first, then empty requests
            // carrying start_id, until a page of 1000 or fewer items or a failure.
            do {
                boolean mPageOk = false;
                Utils.Logd("Synch", "MaxId = " + mMaxId);
                try {
                    responseText = inet.getPost(this, getString(R.string.GET_SYNCH), jsonStr);
                    Utils.Logd("Synch", " PROD responseText = " + responseText);

                    if (responseText.equals("")) {
                        mError = true;
                    } else {
                        try {
                            outputJsonObj = new JSONObject(responseText);
                            int err = outputJsonObj.getInt("code");
                            if (err == 0) {
                                //не было ошибок
                                JSONArray data = outputJsonObj.getJSONArray("data");
                                Utils.Logd("Synch", "arr = " + data.toString());
                                mLen = data.length();
                                //Если запись изменена другим устройством пользователя, то мы получим массив
                                //с записями, которые надо обновить, иначе массив будет содержать переданные поля
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jo2 = new JSONObject(data.getJSONObject(i).toString());

                                    int mTip_edit = jo2.getInt("tip_edit");
                                    int mId_out = jo2.getInt("id_out");

                                    UpdateFixDataTipEdt1or2(mTable, jo2, mTip_edit);
                                    // Here mMaxId is updated after the acknowledgement is applied;
                                    // it follows the same rule as in synchSostav.
                                    if ((mTip_edit != 1) && (jo2.getInt("id_out") > mMaxId)) mMaxId = jo2.getInt("id_out");
                                    if (mTip_edit == 3) {

                                        int mVersion_out = jo2.getInt("version_out");
                                        int mDel = jo2.getInt("del");
                                        String date_create = jo2.getString("date_create");
                                        String name = jo2.getString("name");
                                        String note = jo2.getString("note");
                                        double gr = jo2.getDouble("gr");
                                        double b = jo2.getDouble("b");
                                        double g = jo2.getDouble("g");
                                        double u = jo2.getDouble("u");
                                        double kkal = jo2.getDouble("kkal");
                                        int mTip = jo2.getInt("tip");
                                        int mHeat = jo2.getInt("heat");
                                        String mCode = jo2.getString("code");
                                        String img_url = jo2.getString("img_url");

                                        // The lookup uses the same three types as the upload
                                        // query. A row with the same id_out but another tip is
                                        // therefore not found, and a new row is inserted.
                                        Cursor cursor2 = sqdb.rawQuery("select * from " + mTable + " where tip in (11, 22, 111) " +
                                                " and  id_out=" + mId_out, null);

                                        ContentValues values = new ContentValues();
                                        if (!date_create.equals("")) values.put("date_create", date_create);

                                        values.put("name", name);
                                        // name_translit is written only for records that come from
                                        // the server, computed from the name by
                                        // inet.transliterate.
                                        values.put("name_translit", inet.transliterate(name)); //транслит имени
                                        values.put("note", note);
                                        values.put("gr", gr);
                                        values.put("b", b);
                                        values.put("g", g);
                                        values.put("u", u);
                                        values.put("kkal", kkal);
                                        values.put("heat", mHeat);
                                        values.put("del", mDel);

                                        values.put("code", mCode);
                                        values.put("img_url", img_url);

                                        // tip is written only on insert, so an existing row keeps
                                        // its local tip.
                                        if (cursor2.getCount() == 0) {
                                            values.put("tip", mTip);
                                            values.put("version_out", mVersion_out);
                                            values.put("id_out", mId_out);
                                            sqdb.insert(mTable, null, values);
                                        } else {
                                            values.put("version_out", mVersion_out);
                                            String where = " id_out in(" + mId_out + ")";
                                            sqdb.update(mTable, values, where, null);


                                        }
                                        values.clear();
                                        cursor2.close();
                                    }

                                    //связываем рецепты с продуктами
                                    ContentValues values = new ContentValues();
                                    // This runs for every item, whatever its tip_edit. It comes
                                    // after UpdateFixDataTipEdt1or2, so a row just acknowledged
                                    // with tip_edit 1 already carries its id_out and is matched
                                    // here. That id_prod is what synchSostav's query needs before
                                    // it sends the rows that refer to this product.
                                    values.put("id_prod", mId_out); //проставляем ссылку: серверная id_prod = id_out продукта
                                    String where = " id_out in(" + mId_out + ")";
                                    sqdb.update(mTable, values, where, null);

                                    values.clear();

                                } //ищем где запишем в свою бд
                                mPageOk = true;
                            }
                        } catch (Exception e) {
                            mError = true;
                            SetErrorLog(jsonStr, responseText);
                            FirebaseCrashlytics.getInstance().recordException(e);
                            Utils.Logd("Synch", "Exception 1 = " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    mError = true;
                    SetErrorLog(jsonStr, responseText);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Utils.Logd("Synch", "Exception 2 = " + e.getMessage());
                }

                Utils.Logd("Synch", "JSON_SYNCH " + mTable + " responseText = " + responseText);
                jsonStr = JsonDataToString(mTable, new JSONArray(), mMaxId);

                if (mLen <= 1000 || !mPageOk) {
                    if (mPageOk) {
                        this.UpdateLoadVersionData(mTable, outputJsonObj);
                    }
                    break;
                }

            } while (true);

        } catch (Exception e) {
            mError = true;
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.Logd("Synch", "Exception 3 = " + e.getMessage());
        }

        return mCnt;
    }


    /**
     * Adds the language code, id_out and version_out to a row's JSON and sets tip_edit. A row with
     * id_out 0 is new: it gets tip_edit 1 and its local _id as id. A row with id_out above 0 and
     * version_out 0 gets tip_edit 2. Any other row gets tip_edit 0 and the return value stays the
     * passed mAdd, which callers give as false. Example: _id 12 with id_out 0 gives id 12 and
     * tip_edit 1; id_out 340 with version_out 0 gives tip_edit 2.
     */
    public boolean DefaultJsonData(int mId, int mId_out, int mVersion_out, boolean mAdd,
                                   JSONObject mJo) throws JSONException {
        //Добавляем информацию об элементе
        mJo.put("lang", LC.getInstance().getLangCode()); //код языка
        mJo.put("id_out", mId_out); //id_out чтобы идентифицировать запись
        mJo.put("version_out", mVersion_out);

        // tip_edit: 1 - добавлена запись, 2 - запись изменена, 3 - запись не изменена (например синхронизация из другого устройства)
        int mTip_edit = 0;
        if (mId_out == 0) {
            mJo.put("id", mId);
            mTip_edit = 1;
            mAdd = true;
        }
        if ((mId_out > 0) && (mVersion_out == 0)) {
            mTip_edit = 2; //запись изменена
            mAdd = true;
        }
        // tip_edit is written even when the row will not be added; the caller then drops the
        // object.
        mJo.put("tip_edit", mTip_edit);

        return mAdd;
    }

    /**
     * Устанавливаем данные после получения серверных данных с сервера php
     */
    public void UpdateFixDataTipEdt1or2(String mTable, JSONObject mJo, int mTip_edit) throws JSONException {

        //tip_edit: 1 - добавлена запись, 2 - запись изменена, 3 - запись не изменена (например синхронизация из другого устройства)
        if (mTip_edit == 1) {
            //1. Добавляем запись
            this.SetData_Tip_edit1(mTable, mJo, mTip_edit);

        }

        // tip_edit 3 and any other value are ignored here; the synch methods apply full records
        // themselves.
        if (mTip_edit == 2) {
            //2. Запись исправлена
            this.SetData_Tip_edit2(mTable, mJo, mTip_edit);

        }
    }


    /**
     * Обновляем данные, что загрузились табличные данные этой таблицы с сервера
     *
     * @param mTable - имя таблицы, с которой работаем
     * @param json   - ответ с сервера
     */
    public void UpdateLoadVersionData(String mTable, JSONObject json) throws JSONException {
        Utils.Logd("Synch", "UpdateLoadVersionData new_version = " + json.isNull("new_version"));
        // When the reply has new_version, version, new_version and is_load are set in one update.
        // is_load 0 keeps the table out of the next run's query until something sets it back to 1.
        if (!json.isNull("new_version")) {

            int mVer = json.getInt("new_version");
            Utils.Logd("Synch", "new_version mVer=" + mVer);
            ContentValues values = new ContentValues();
            values.put("version", mVer); //мы успешно обновили прошлые и запросили новые!
            values.put("new_version", mVer); //мы успешно обновили прошлые и запросили новые!
            values.put("is_load", 0);

            String where = "  name = '" + mTable + "'";
            sqdb.update("version", values, where, null); //указали, что загрузили для прошлой версии
            values.clear();
        } else {
            // Without new_version, the stored new_version is copied into version. The table name
            // is written into the SQL text in both branches.
            sqdb.execSQL("update version set version=new_version, is_load=0 where  name = '" + mTable + "'");
        }
    }


    /**
     * Applies the server's acknowledgement of a new row. The reply echoes the local _id that was
     * sent as id, and that row receives the server's id_out and version_out. A non-zero
     * version_out takes the row out of the version_out=0 filter of later uploads.
     */
    public void SetData_Tip_edit1(String mTable, JSONObject mJo, int mTip_edit) throws JSONException {
        ContentValues values;

        // Обновляем в своей БД
        int m_res_id = mJo.getInt("id"); //ID самого телефона
        int m_res_id_out = mJo.getInt("id_out"); //ID записи на сервере - надо проставить этот
        int m_res_version_out = mJo.getInt("version_out"); //текущий статус версии (просто проставляем с сервера)

        values = new ContentValues();
        values.put("id_out", m_res_id_out);
        values.put("version_out", m_res_version_out);

        // The row is matched by local _id because it had no id_out yet. If that row no longer
        // exists, the update changes nothing.
        String where = " _id in(" + m_res_id + ")";
        int cnt_upd = sqdb.update(mTable, values, where, null);
        values.clear();
        Utils.Logd("Synch", mTable + "-1-" + mTip_edit + " -  m_res_id_out=" + m_res_id_out + " - " + m_res_version_out);
    }

    /**
     * Sends up to 999 pending rows of mTable, newest date first, with meal and product references
     * turned into server ids through left joins. Server records are then paged as in synchProd and
     * applied by id_out, and each applied record sets mDnevnikChange. Returns the number of rows
     * read for upload.
     */
    public int synchDnevnik(String mTable) {
        int mCnt = 0, mMaxId = 0;

        try {
            // The left joins keep rows whose meal or product is missing locally. Sorting by date
            // desc puts the newest entries in the first batch when more than 999 are pending.
            String sql = "select d.*  , m.id_out as id_out_meals  , p.id_out as id_out_prod  from " + mTable +
                    "  as d  left join  meals as m  on d.id_meals=m._id   left join  prod as p  on d.id_prod=p._id  " +
                    " where d.version_out==0  order by date desc  limit 999 ";
            Cursor cursor = sqdb.rawQuery(sql, null);
            JSONObject jo;
            JSONArray arr = new JSONArray();
            if (cursor.moveToFirst()) {
                do {
                    int mId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int mId_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int mVersion_out = cursor.getInt(cursor.getColumnIndex("version_out"));
                    jo = new JSONObject();
                    boolean mAdd = false;
                    try {
                        if (mVersion_out == 0) {

                            String date = cursor.getString(cursor.getColumnIndex("date"));
                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            double gr = cursor.getFloat(cursor.getColumnIndex("gr"));
                            double b = cursor.getFloat(cursor.getColumnIndex("b"));
                            double g = cursor.getFloat(cursor.getColumnIndex("g"));
                            double u = cursor.getFloat(cursor.getColumnIndex("u"));
                            double kkal = cursor.getFloat(cursor.getColumnIndex("kkal"));
                            double water = cursor.getFloat(cursor.getColumnIndex("water"));
                            int del = cursor.getInt(cursor.getColumnIndex("del"));
                            int tip = cursor.getInt(cursor.getColumnIndex("tip"));
                            int id_out_prod = cursor.getInt(cursor.getColumnIndex("id_out_prod"));
                            int id_out_meals = cursor.getInt(cursor.getColumnIndex("id_out_meals"));
                            int tip_data = cursor.getInt(cursor.getColumnIndex("tip_data"));
                            String json_fields = cursor.getString(cursor.getColumnIndex("json_fields"));

                            jo.put("date", date);
                            jo.put("date_create", date_create);
                            jo.put("name", name);
                            jo.put("gr", gr);
                            jo.put("b", b);
                            jo.put("g", g);
                            jo.put("u", u);
                            jo.put("kkal", kkal);
                            jo.put("del", del);
                            jo.put("tip", tip);
                            jo.put("id_prod", id_out_prod);
                            jo.put("id_meals", id_out_meals);
                            jo.put("water", water);
                            jo.put("tip_data", tip_data);
                            jo.put("json_fields", json_fields);

                            mCnt++;
                        }

                        mAdd = DefaultJsonData(mId, mId_out, mVersion_out, false, jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (mAdd) arr.put(jo);

                } while (cursor.moveToNext());

            } //если записи нашли
            cursor.close();

            // This overload sends start_id 0 explicitly; the two-argument form used by the other
            // tables also sends 0.
            String jsonStr = JsonDataToString(mTable, arr, 0);
            String responseText = "";
            int mLen = 0;
            JSONObject outputJsonObj = null;
            do {
                boolean mPageOk = false;
                Utils.Logd("Synch", mTable + " jsonStr=" + jsonStr);
                Utils.Logd("Synch", "MaxId = " + mMaxId);
                try {
                    responseText = inet.getPost(this, getString(R.string.GET_SYNCH), jsonStr);

                    if (responseText.equals("")) {
                        mError = true;
                    } else {
                        Utils.Logd("Synch", mTable + "synchDnevnik responseText=" + responseText);
                        try {
                            outputJsonObj = new JSONObject(responseText);
                            int err = outputJsonObj.getInt("code");
                            if (err == 0) {
                                //не было ошибок
                                JSONArray data = outputJsonObj.getJSONArray("data");
                                mLen = data.length();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jo2 = new JSONObject(data.getJSONObject(i).toString());

                                    int mTip_edit = jo2.getInt("tip_edit");
                                    UpdateFixDataTipEdt1or2(mTable, jo2, mTip_edit);
                                    if ((mTip_edit != 1) && (jo2.getInt("id_out") > mMaxId)) mMaxId = jo2.getInt("id_out");
                                    if (mTip_edit == 3) {
                                        mDnevnikChange = true;
                                        int mId_out = jo2.getInt("id_out");
                                        int mVersion_out = jo2.getInt("version_out");
                                        // Null meal or product ids in the reply become 0 before
                                        // they are looked up.
                                        int mId_meals = jo2.isNull("id_meals") ? 0 : jo2.getInt("id_meals");
                                        int mId_prod = jo2.isNull("id_prod") ? 0 : jo2.getInt("id_prod");
                                        int mDel = jo2.getInt("del");
                                        String date = jo2.getString("date");
                                        String date_create = jo2.getString("date_create");
                                        String name = jo2.getString("name");
                                        double gr = jo2.getDouble("gr");
                                        double b = jo2.getDouble("b");
                                        double g = jo2.getDouble("g");
                                        double u = jo2.getDouble("u");
                                        double kkal = jo2.getDouble("kkal");
                                        int mTip = jo2.getInt("tip");
                                        int mTip_data = jo2.getInt("tip_data");
                                        String json_fields = jo2.getString("json_fields");

                                        // Existence is checked by id_out alone, with no type
                                        // filter, unlike the product and recipe lookups.
                                        Cursor cursor2 = sqdb.rawQuery("select _id from " + mTable + " where id_out=" + mId_out, null);

                                        //серверные id приема пищи и продукта переводим в локальные
                                        Cursor cursor3 = sqdb.rawQuery("select _id from meals where id_out=" + mId_meals, null);
                                        // The server meal id is turned into the local _id. An
                                        // unknown meal gives 0, which is stored as id_meals on
                                        // both update and insert.
                                        int _id_meals = 0;
                                        if (cursor3.moveToFirst()) {
                                            _id_meals = cursor3.getInt(cursor3.getColumnIndex("_id"));
                                        }
                                        cursor3.close();

                                        // An update keeps the local id_prod and tip; only an
                                        // insert writes them.
                                        if (cursor2.getCount() != 0) {
                                            ContentValues values = new ContentValues();
                                            values.put("date", date);
                                            if (!date_create.equals("")) values.put("date_create", date_create);
                                            values.put("name", name);
                                            values.put("gr", gr);
                                            values.put("b", b);
                                            values.put("g", g);
                                            values.put("u", u);
                                            values.put("kkal", kkal);
                                            values.put("del", mDel);
                                            values.put("id_meals", _id_meals);
                                            values.put("tip_data", mTip_data);
                                            values.put("json_fields", json_fields);
                                            values.put("version_out", mVersion_out);
                                            String where = " id_out in(" + mId_out + ")";
                                            sqdb.update(mTable, values, where, null);
                                            values.clear();
                                        } else {
                                            // The product reference is resolved only for inserts,
                                            // in the same way as the meal: server id_out to local
                                            // _id, or 0 when not found.
                                            Cursor cursor4 = sqdb.rawQuery("select _id from prod where id_out=" + mId_prod, null);
                                            int _id_prod = 0;
                                            if (cursor4.moveToFirst()) {
                                                try {
                                                    _id_prod = cursor4.getInt(cursor4.getColumnIndex("_id"));
                                                } catch (Exception e) {
                                                    Utils.Logd("Synch", "Exception 888 " + e.getMessage());
                                                }
                                            }
                                            cursor4.close();

                                            ContentValues values = new ContentValues();
                                            values.put("id_prod", _id_prod);
                                            values.put("date", date);
                                            if (!date_create.equals("")) values.put("date_create", date_create);
                                            values.put("name", name);
                                            values.put("gr", gr);
                                            values.put("b", b);
                                            values.put("g", g);
                                            values.put("u", u);
                                            values.put("kkal", kkal);
                                            values.put("tip", mTip);
                                            values.put("del", mDel);
                                            values.put("id_meals", _id_meals);
                                            values.put("tip_data", mTip_data);
                                            values.put("json_fields", json_fields);
                                            values.put("version_out", mVersion_out);
                                            values.put("id_out", mId_out);
                                            sqdb.insert(mTable, null, values);
                                            values.clear();
                                        }
                                        cursor2.close();
                                    }
                                } //ищем где запишем в свою бд
                                mPageOk = true;
                            }
                        } catch (Exception e) {
                            SetErrorLog(jsonStr, responseText);
                            Utils.Logd("Synch", "Exception CHECK mTable=" + mTable + "  mCount " + mLen + " res=" + mCnt);
                            FirebaseCrashlytics.getInstance().recordException(e);
                            mError = true;
                            Utils.Logd("Synch", "Exception D1 = " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    SetErrorLog(jsonStr, responseText);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    mError = true;
                    Utils.Logd("Synch", "Exception D2 = " + e.getMessage());
                }

                Utils.Logd("Synch", "JSON_SYNCH " + mTable + " responseText = " + responseText);
                jsonStr = JsonDataToString(mTable, new JSONArray(), mMaxId);

                // The last page, or a failed one, ends the method here and returns the number of
                // rows uploaded. The outer do/while in onHandleWork checks that number against 999.
                if (mLen <= 1000 || !mPageOk) {
                    if (mPageOk) {
                        this.UpdateLoadVersionData(mTable, outputJsonObj);
                    }
                    Utils.Logd("Synch", "CHECK mTable=" + mTable + "  mCount " + mLen + " res=" + mCnt);
                    return mCnt;
                }
            } while (true);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            mError = true;
            Utils.Logd("Synch", "Exception D3 = " + e.getMessage());
        }

        return mCnt;
    }

    public void SetErrorLog(String jsonStr, String responseText) {
        String mTokenAuth = Utils.getToken_auth();
        String abonentId = Installation.id(this);
    }

    /**
     * Builds the request body from the keys table, version (this.mVersion), start_id 0, and a key
     * equal to the table name that holds the rows. For prod with mVersion 7 and nothing pending,
     * the body carries table prod, version 7, start_id 0 and an empty prod array.
     */
    public String JsonDataToString(String mTable, JSONArray mArr) throws JSONException {
        String mReturn = "";
        //формируем в json
        JSONObject jo = new JSONObject();
        jo.put("table", mTable);
        jo.put("version", this.mVersion); //текущая версия
        jo.put("start_id", 0); //с какого ID надо грузить

        jo.put(mTable, mArr);
        mReturn = jo.toString();

        return mReturn;
    }

    /**
     * Builds the same body with a start_id chosen by the caller. The paging loops pass the highest
     * server id seen so far, together with an empty array.
     */
    public String JsonDataToString(String mTable, JSONArray mArr, int mStart_id) throws JSONException {
        String mReturn = "";
        //формируем в json
        JSONObject jo = new JSONObject();
        jo.put("table", mTable);
        jo.put("version", this.mVersion); //текущая версия
        jo.put("start_id", mStart_id); //с какого ID надо грузить

        jo.put(mTable, mArr);
        mReturn = jo.toString();

        return mReturn;
    }


    /**
     * Applies the server's acknowledgement of an edited row. Every local row with that id_out
     * receives the returned version_out, which removes it from the pending set when the value is
     * non-zero.
     */
    public void SetData_Tip_edit2(String mTable, JSONObject mJo, int mTip_edit) throws JSONException {
        ContentValues values;

        // Обновляем в своей БД
        int m_res_id_out = mJo.getInt("id_out"); //ID записи на сервере
        int m_res_version_out = mJo.getInt("version_out"); //текущий статус версии (просто проставляем с сервера)

        values = new ContentValues();
        values.put("version_out", m_res_version_out);

        String where = " id_out in(" + m_res_id_out + ")";

        int cnt_upd = sqdb.update(mTable, values, where, null);
        values.clear();


        Utils.Logd("Synch", mTable + "-2- - " + mTip_edit + " m_res_id_out=" + m_res_id_out + " - " + m_res_version_out);
    }


    public static class MyResult {
        int cnt;
        int last_id;

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public int getLast_id() {
            return last_id;
        }

        public void setLast_id(int last_id) {
            this.last_id = last_id;
        }
    }
}
