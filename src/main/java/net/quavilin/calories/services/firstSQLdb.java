/*
 * Fills the local SQLite database with the seed statements from first_create_db.addPrize, on the
 * IntentService worker thread. DatabaseManager is set up with a new DB_local before the database
 * is opened, and the database is closed at the end. All statements run in one transaction. A
 * statement that throws is logged and skipped, so the others still commit together.
 */
package net.quavilin.calories.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.sql.first_create_db;

public class firstSQLdb extends IntentService {

    private static final String TAG = "firstSQLdb";
    SharedPreferences sPref;
    private static final String[] TOPICS = {"global"};


    public firstSQLdb() {
        super("firstSQLdb");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        PreferenceManager.getDefaultSharedPreferences(this);

        DatabaseManager.initializeInstance(new DB_local(this.getApplicationContext()));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();


        String[] resSQL = null;

        ///inilialize database here
        //------------------
        resSQL =  first_create_db.addPrize();//призы
        //------------------
        Log.d("TAG", "resSQL.length = " + resSQL.length);

        db.beginTransaction();
        for ( int i = 0; i < resSQL.length; i++){
            try {
                db.execSQL(resSQL[i]);
            } catch (Exception e ){
                Log.d("TAG", resSQL[i]);
                Log.d("TAG", "Error = " + e.getMessage());

            }
        }
        // Reached even after statement errors, because each one is caught inside the loop.
        db.setTransactionSuccessful();
        db.endTransaction();

        DatabaseManager.getInstance().closeDatabase();
    }
}
