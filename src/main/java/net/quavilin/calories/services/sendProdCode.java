/*
 * Uploads locally created products that carry a code to the server, sending only rows newer than
 * the last successful upload. onHandleWork skips everything for paid users, otherwise opens the
 * shared database, runs synchProd and closes it again. synchProd reads the SPC_MAXID watermark,
 * turns each matching prod row into JSON, wraps the array with JsonDataToString and posts it. The
 * watermark moves to the highest sent _id only when the server answers code 0.
 */
package net.quavilin.calories.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.MyJobIntentService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sendProdCode extends MyJobIntentService {
    private static final String TAG = "sendProdCode";
    /**
     * Preference key for the highest _id the server has accepted; a missing value (-1) means every
     * matching row qualifies.
     */
    private static final String SPC_MAXID = "SPC_MAXID";

    SQLiteDatabase sqdb;
    Context ctx;
    /**
     * Sent as "version" in the payload and kept at 0 in this class.
     */
    int mVersion = 0;

    private static final String[] TOPICS = {"global"};

    public sendProdCode() {
    }



    /**
     * The caller supplies the intent; onHandleWork does not read its contents.
     */
    public static void startSendProdCode(Context context, Intent work) {
        enqueueWork(context, sendProdCode.class, Utils.JOB_ID_sendProdCode, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ctx = this;

        Log.d(TAG, "!!!! sendProdCode !!!!");


        boolean mPAY = Utility.getPay(this);

        if(mPAY) { //Запрет синхронизации если оплачено (только для бесплатников)
            Log.d(TAG, "Запрет синхронизации если оплачено (только для бесплатников)");
            return;
        }

        // openDatabase and closeDatabase bracket synchProd, which uses sqdb, so synchProd must run
        // between them.
        DatabaseManager.initializeInstance(new DB_local(this));
        sqdb = DatabaseManager.getInstance().openDatabase();

        synchProd();

        DatabaseManager.getInstance().closeDatabase();


            
    }
    
    

    
    /**
     * Returns -1 when no row qualifies and no request is made, and 0 otherwise, including after
     * network or server failures.
     */
    public int synchProd() {
        JSONArray jsonArr = new JSONArray();
        int mId = 0;
        int mIdOut = 0;
        int mVersionOut = 0;

            // The stored long is narrowed to int for the query filter.
            int lastVal = (int) Utils.loadLong(ctx, SPC_MAXID,-1);

            Log.d(TAG, "lastVal=" + lastVal);
        String qwhere = "";
        // For example, lastVal 120 gives " and _id>120 ", so only rows created after the last
        // accepted upload are read.
        if(lastVal != -1) qwhere = " and _id>"+lastVal+" ";

            Log.d(TAG, "qwhere=" + qwhere);


        try {
            // Descending order makes the first row the one with the highest _id, which becomes mId
            // and the candidate watermark.
            String strSQL = "select * from prod where tip in (11, 22, 111) and is_online=0 and del=0 and  coalesce(code, '')<>'' " + qwhere+ " order by _id desc  ";

            Cursor cursor_log = sqdb.rawQuery(strSQL, null);

            if (cursor_log.moveToFirst()) {
                boolean mFirst = true;
                do {
                    int id = cursor_log.getInt(cursor_log.getColumnIndex("_id"));
                    mIdOut = cursor_log.getInt(cursor_log.getColumnIndex("id_out"));
                    mVersionOut = cursor_log.getInt(cursor_log.getColumnIndex("version_out"));

                    if (mFirst)  {
                        mId = id;
                        mFirst = false;

                        Log.d(TAG, "mId=" + id);
                    }

                    JSONObject dataObj = new JSONObject();

                    boolean mSetJson = false;

                    try {
                        String date_create = cursor_log.getString(cursor_log.getColumnIndex("date_create"));
                        String name        = cursor_log.getString(cursor_log.getColumnIndex("name"));
                        String note        = cursor_log.getString(cursor_log.getColumnIndex("note"));
                        // Nutrient columns are read as float, widened to double and rounded to two
                        // decimals by inet.round.
                        double b           = cursor_log.getFloat(cursor_log.getColumnIndex("b"));
                        double g           = cursor_log.getFloat(cursor_log.getColumnIndex("g"));
                        double u           = cursor_log.getFloat(cursor_log.getColumnIndex("u"));
                        double kkal        = cursor_log.getFloat(cursor_log.getColumnIndex("kkal"));
                        String code        = cursor_log.getString(cursor_log.getColumnIndex("code"));

                        if(code.equals("")) code = "/*#null#*/";

                        dataObj.put("name", name);
                        dataObj.put("b", inet.round(b, 2));
                        dataObj.put("g", inet.round(g, 2));
                        dataObj.put("u", inet.round(u, 2));
                        dataObj.put("kkal", inet.round(kkal, 2));
                        dataObj.put("code", code);

                        //Если считанных данных не достаточно, то добавляем значения "по умолчанию"
                        mSetJson = DefaultJsonData(id, mIdOut, mVersionOut, false, dataObj);
                    }catch (JSONException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                    // A row is added only when building its JSON did not throw and DefaultJsonData
                    // returned true.
                    if(mSetJson) jsonArr.put(dataObj);

                } while (cursor_log.moveToNext());
            }
            cursor_log.close(); 

            // With nothing to send, the watermark stays unchanged and no request is made.
            if(jsonArr.length() == 0) return -1;


            String responseText = "";
            // Produces {"table":"prod","version":0,"prod":[...]}.
            String sendString = JsonDataToString("prod", jsonArr);
            Log.d(TAG, " PROD SEND = " +sendString);

            try {
                // The endpoint address comes from the SET_PROD_CODE string resource.
                responseText = inet.getPost(this, getString(R.string.SET_PROD_CODE), sendString);
                Log.d(TAG, " PROD responseText = " +responseText);

                // An empty response leaves the watermark unchanged, so the same rows are sent
                // again on the next run.
                if(!responseText.equals("")) {
                    try {
                        JSONObject json = new JSONObject(responseText);
                        // Only code 0 advances the watermark, for example to 130 after rows 121 to
                        // 130 were sent; any other code means a retry next time, and unparseable
                        // JSON is logged.
                        if (json.getInt("code") == 0) {
                            Utils.saveLong(ctx, SPC_MAXID, mId);
                        }
                    }catch(Exception ex) {
                        SetErrorLog(sendString, responseText);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Log.d(TAG, "Exception 1 = " + ex.getMessage());
                    }
                }

            }catch(Exception ex) {
                SetErrorLog(sendString, responseText);
                FirebaseCrashlytics.getInstance().recordException(ex);
                Log.d(TAG, "Exception 2 = " + ex.getMessage());
            }


            Log.d("TAG", "JSON PROD responseText = " +responseText);

            return 0;
        } catch(Exception e) {
            Log.d(TAG, "Exception 3 = " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0;
        }
    }    





    /**
     * Если считанных данных не достаточно то добавляем значения "по умолчанию"
     */
    public boolean DefaultJsonData(int mId, int mIdOut, int mVersionOut,  boolean setJett, JSONObject dataObj) throws JSONException {

        // The installation id is combined with the local row id, so rows with equal _id on
        // different installs get different ids.
        String id_android = Installation.id(this);
        
        // ret is never changed, so every row that reaches this method without a JSONException is
        // sent.
        boolean ret = true;
        
        //Устанавливаем язык
        dataObj.put("lang", LC.getInstance().getLangCode());
        // For example, _id 130 becomes "130_" followed by the installation id.
        dataObj.put("id", mId + "_" + id_android);

        return ret;
    }

    public void SetErrorLog(String json, String resultString) {
        String auth = Utils.getToken_auth();
        String id_android = Installation.id(this);
    }








    /**
     * Wraps the array under a key equal to the table name, next to "table" and "version"; a
     * JSONException from put propagates to synchProd's outer catch.
     */
    public String JsonDataToString(String mTable, JSONArray value) throws JSONException {
        JSONObject tmp = new JSONObject();
        tmp.put("table", mTable);
        tmp.put("version", mVersion);
        tmp.put(mTable, value);

        return (tmp.toString());
    }    

}
