/*
 * Uploads the app's local SQLite data to a server from inside a modal dialog that shows a progress
 * bar, a status text and an exit button. The constructor builds and shows the dialog, opens the
 * database and calls StartBackup, whose startBackup request supplies a user token. With that
 * token, five methods each read one table into a JSONArray and send it as a single string through
 * setBackup, together with the table name. Each of them calls setSuccess from both of its
 * callbacks. The shared iTask counter rises once per upload and falls once per reply, so the last
 * reply, whether it succeeded or failed, is the one that shows the finished state.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.ObjBackup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackupDialog {
    private static final String TAG = "BackupDialog";
    private final SuccessListener succesListener;
    private final CancelListener cancelListener;
    private int metricsTypeWeight = 0;
    /**
     * Count of table uploads that have started but have not yet reported back through setSuccess.
     * It is 0 before StartBackup succeeds and returns to 0 once all five uploads have answered.
     */
    int iTask = 0;

    private Context ctx;
    AlertDialog.Builder alertDialog;
    LinearLayout view;
    /**
     * Opened once in the constructor and shared by all five table readers, which only run raw
     * select queries on it.
     */
    SQLiteDatabase sqdb;
    ProgressBar progressBar;
    AlertDialog aldi;
    TextView tvInfo;
    Button bExit;

    TextView nameWeight;
    Spinner s_type_weight;

    /**
     * ctx is cast to Activity both for the layout inflater and for the isFinishing check, so
     * passing a Context that is not an Activity throws ClassCastException.
     */
    public BackupDialog(Context ctx
            , SuccessListener onSuccesListener
            , CancelListener onCancelListener
    ) {
        this.ctx=ctx;

        this.succesListener=onSuccesListener;
        this.cancelListener=onCancelListener;

        alertDialog = new AlertDialog.Builder(ctx);
        // Inflated with a null parent because AlertDialog.Builder attaches the view itself. The
        // cast requires the root element of dialog_backup to be a LinearLayout.
        view = (LinearLayout) ((Activity)ctx).getLayoutInflater().inflate(R.layout.dialog_backup, null);

        DatabaseManager.initializeInstance(new DB_local(ctx));
        // The handle must exist before StartBackup runs, because the upload methods query sqdb as
        // soon as the start request succeeds.
        sqdb = DatabaseManager.getInstance().openDatabase();

        progressBar = view.findViewById(R.id.progressBar);
        tvInfo = view.findViewById(R.id.tvInfo);

        bExit = view.findViewById(R.id.bExit);
        // Hidden while work is in progress; setSuccess and setStartFailed are the only places that
        // make it visible.
        bExit.setVisibility(View.GONE);
        bExit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // aldi is non-null here because bExit only becomes visible from StartBackup's
                // callbacks, and StartBackup is called only after aldi is created.
                aldi.dismiss();
            }
        });

        // With cancel disabled, bExit is the only way to close the dialog, and it appears when
        // iTask is back at zero or when the backup cannot start.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
            }
        });

        // If the Activity is already finishing, no dialog is created, aldi stays null and no
        // network request is made, so the constructor returns without anything appearing.
        if(!((Activity)ctx).isFinishing()){
            aldi = alertDialog.create();
            aldi.show();

            // Called after show, so the progress bar is on screen while the start request is
            // pending. The request is enqueued asynchronously and the constructor returns right
            // away.
            StartBackup();

        }
    }



    // -- onSuccess
    public interface SuccessListener {
        void onSuccess(LocalWeight lw);
    }
    // -- onCancel
    public interface CancelListener {
        void onCancel();
    }




    ///*** meals
    private void SetMeals(String user_token) {
        // Incremented before the query and the request, so the counter already includes this
        // upload when its callback later calls setSuccess. A failing query is caught below, so the
        // request is still sent and one callback still decrements the counter.
        iTask++;
        String id_cell="meals";


        JSONArray ja = new JSONArray();
        Cursor cursor = null;
        try {
            String skv="";

                // Only meals with tip above zero are sent; rows whose tip is zero, negative or
                // null stay on the device.
                skv =  "where tip > 0 " ;


            // No limit or order here, unlike the prod, sostav and dnevnik queries, so every
            // matching meal row is included.
            cursor = sqdb.rawQuery("select * "
                    + " from " + id_cell + " "
                    + " " + skv
                    , null);
            if (cursor.moveToFirst()) {
                do {
                        // getColumnIndex returns -1 for a missing column, and reading at -1 throws
                        // on an SQLite cursor. That skips the rest of the loop and lands in the
                        // outer catch, yet the rows already added to ja are still uploaded below.
                        int phone_id_create = cursor.getInt(cursor.getColumnIndex("_id"));
                        int id_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                        int version_out = cursor.getInt(cursor.getColumnIndex("version_out"));

                        JSONObject jo  = new JSONObject();
                        // A JSONException while filling one row is only logged. The row object is
                        // still appended with whatever keys were put before the failure.
                        try {
                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            String time_vib = cursor.getString(cursor.getColumnIndex("time_vib"));
                            int del = cursor.getInt(cursor.getColumnIndex("del"));
                            int tip = cursor.getInt(cursor.getColumnIndex("tip"));


                            jo.put("date_create", date_create);
                            jo.put("name", name);
                            jo.put("time_vib", time_vib);
                            jo.put("del", del);
                            jo.put("tip", tip);



                            jo.put("phone_id_create", phone_id_create);


                        } catch (JSONException e) {
                            Utils.Logd(TAG, "Exception 22 = " + e.getMessage());
                            e.printStackTrace();
                        }
                        ja.put(jo);





                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            // Any query or cursor error is reported to Crashlytics and logged. The method then
            // goes on and uploads what was collected, which can be an empty array "[]".
            FirebaseCrashlytics.getInstance().recordException(ex);

            Utils.Logd(TAG, "Exception 3 = " + ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        // The whole result is serialized into one JSON array string, one object per row, and sent
        // as a single request body.
        String j_ = ja.toString();
        // The second argument names the table on the server; each of the five methods sends its
        // own table name with the same token.
        Call<ObjBackup> call = App.getApi().setBackup(user_token, "meals", j_);

        call.enqueue(new Callback<ObjBackup>() {
            @Override
            public void onResponse(@NonNull Call<ObjBackup> call, @NonNull Response<ObjBackup> response) {
                // A null body, which Retrofit gives for non-2xx HTTP statuses, and a non-zero code
                // are both treated as finished. A rejected upload therefore still decrements
                // iTask, and the dialog still reaches its completed state.
                if(response.body() != null) {
                    if(response.body().getCode() == 0) {
                    }
                    else{
                        Utils.Logd(TAG, "setBackup 6 = " + response.body().getError());
                    }
                }
                setSuccess();
            }
            @Override
            public void onFailure(@NonNull Call<ObjBackup> call, @NonNull Throwable t) {
                Utils.Logd(TAG, "setBackup 5 = " + t.getMessage());
                // A network failure also counts as finished, so the dialog does not wait on this
                // upload. The completion message is the same as for a successful one.
                setSuccess();
            }
        });
    }
    ///*** dnevnik
    private void SetDnevnik(String user_token) {
        // Same counting rule as SetMeals: one increment here, and one setSuccess from whichever
        // callback runs.
        iTask++;
        String id_cell="dnevnik";


        JSONArray ja = new JSONArray();
        Cursor cursor = null;
        try {
            String skv="";

                // d.* supplies the diary columns read below. The joined id_out columns are renamed
                // so that they do not collide with the diary row's own id_out, which is the one
                // the loop reads by name.
                skv =  "d.* "
                       + " , m.id_out as id_out_meals "
                       + " , p.id_out as id_out_prod ";

            // Sorting by date descending before the 999-row limit keeps the newest entries. For
            // example, with 1,500 diary rows, the 501 with the oldest dates are not sent.
            String order =  " order by date desc " ;
            order +=  " limit 999 ";


            // Both joins are left joins, so a diary row is kept even when its id_meals or id_prod
            // matches no row in meals or prod.
            cursor = sqdb.rawQuery("select "+skv
                    + " from " + id_cell + " as d "
                    + " left join  meals as m "
                    + " on d.id_meals=m._id "
                    + "  "
                    + " left join  prod as p "
                    + " on d.id_prod=p._id "
                    + "  "
                    + order
                    , null);
            if (cursor.moveToFirst()) {
                do {
                        int phone_id_create = cursor.getInt(cursor.getColumnIndex("_id"));
                        int id_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                        int version_out = cursor.getInt(cursor.getColumnIndex("version_out"));

                        JSONObject jo  = new JSONObject();
                        try {
                            String date = cursor.getString(cursor.getColumnIndex("date"));
                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            // Values are read with getFloat, so they carry float precision. Unlike
                            // the prod, sostav and profile uploads, they are sent without passing
                            // through inet.round.
                            double gr = cursor.getFloat(cursor.getColumnIndex("gr"));
                            double b = cursor.getFloat(cursor.getColumnIndex("b"));
                            double g = cursor.getFloat(cursor.getColumnIndex("g"));
                            double u = cursor.getFloat(cursor.getColumnIndex("u"));
                            double kkal = cursor.getFloat(cursor.getColumnIndex("kkal"));
                            double water = cursor.getFloat(cursor.getColumnIndex("water"));
                            int del = cursor.getInt(cursor.getColumnIndex("del"));
                            int tip = cursor.getInt(cursor.getColumnIndex("tip"));
                            // id_prod and id_meals are the device-side _id values of the
                            // referenced product and meal, not the joined id_out columns.
                            int id_prod = cursor.getInt(cursor.getColumnIndex("id_prod"));
                            int id_meals = cursor.getInt(cursor.getColumnIndex("id_meals"));
                            int tip_data = cursor.getInt(cursor.getColumnIndex("tip_data"));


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
                            jo.put("id_prod", id_prod);
                            jo.put("id_meals", id_meals);
                            jo.put("water", water);
                            jo.put("tip_data", tip_data);



                            jo.put("phone_id_create", phone_id_create);


                        } catch (JSONException e) {
                            Utils.Logd(TAG, "Exception 22 = " + e.getMessage());
                            e.printStackTrace();
                        }
                        ja.put(jo);





                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);

            Utils.Logd(TAG, "Exception 3 = " + ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        String j_ = ja.toString();
        Call<ObjBackup> call = App.getApi().setBackup(user_token, "dnevnik", j_);

        call.enqueue(new Callback<ObjBackup>() {
            @Override
            public void onResponse(@NonNull Call<ObjBackup> call, @NonNull Response<ObjBackup> response) {
                if(response.body() != null) {
                    if(response.body().getCode() == 0) {
                    }
                    else{
                    }
                }
                // Here a non-zero code, a null body and a network failure all just count the
                // upload as finished, with no logging.
                setSuccess();
            }
            @Override
            public void onFailure(@NonNull Call<ObjBackup> call, @NonNull Throwable t) {
                setSuccess();
            }
        });
    }
    ///*** sostav
    private void SetSostav(String user_token) {
        // Same counting rule as the other uploads: one increment here, one decrement from the
        // callback.
        iTask++;
        String id_cell="sostav";


        JSONArray ja = new JSONArray();
        Cursor cursor = null;
        try {
            String skv="";

                // Each row is one component from sostav, joined with its recipe in prod as p and
                // with its own product in prod as ppp. ppp.id_out is aliased to id_out_prod so
                // that it stays apart from the sostav row's own id_out.
                skv =  "s.*, p.id_prod as id_prod_recept "
                       + " ,ppp.id_out as id_out_prod " + skv;


            // The "--" SQL comment ends at the line break after it, so the limit clause still
            // applies. The inner join keeps only components whose id_recept matches an
            // existing prod row.
            cursor = sqdb.rawQuery("select "+skv
                    + " from " + id_cell + " as s "
                    + " inner join prod p "
                    + " on s.id_recept = p._id "
                    + "  "
                    + " left join  prod as ppp "
                    + " on s.id_prod=ppp._id "
                    + "  "
                    + " where s.tip in (1) " + ""
                    + " -- and coalesce(p.id_prod, 0)<>0 \n"
                    + " limit 999 "
                    , null);
            if (cursor.moveToFirst()) {
                do {
                        int phone_id_create = cursor.getInt(cursor.getColumnIndex("_id"));
                        int id_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                        int version_out = cursor.getInt(cursor.getColumnIndex("version_out"));

                        JSONObject jo  = new JSONObject();
                        try {
                            String date_create = cursor.getString(cursor.getColumnIndex("date_create"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            double b = cursor.getFloat(cursor.getColumnIndex("b"));
                            double g = cursor.getFloat(cursor.getColumnIndex("g"));
                            double u = cursor.getFloat(cursor.getColumnIndex("u"));
                            double kkal = cursor.getFloat(cursor.getColumnIndex("kkal"));
                            int del = cursor.getInt(cursor.getColumnIndex("del"));
                            int tip = cursor.getInt(cursor.getColumnIndex("tip"));
                            double gr = cursor.getFloat(cursor.getColumnIndex("gr"));
                            String note = cursor.getString(cursor.getColumnIndex("note"));
                            // id_out_prod comes from the left join, so it is null when the
                            // component's id_prod matches no prod row. This value, not the sostav
                            // row's own id_prod column, is what goes out as "id_prod".
                            int id_prod_recept = cursor.getInt(cursor.getColumnIndex("id_out_prod"));
                            // id_recept stays the device-side _id of the recipe's prod row, which
                            // is the same value SetProd sends as that row's id_recept and
                            // phone_id_create.
                            int id_recept = cursor.getInt(cursor.getColumnIndex("id_recept"));


                            jo.put("date_create", date_create);
                            jo.put("name", name);
                            // b, g, u, kkal and gr go through inet.round with 2 as the second
                            // argument, while the texts and integer flags are sent as read.
                            jo.put("b", inet.round(b, 2));
                            jo.put("g", inet.round(g, 2));
                            jo.put("u", inet.round(u, 2));
                            jo.put("kkal", inet.round(kkal, 2));
                            jo.put("del", del);
                            jo.put("tip", tip);
                            jo.put("gr", inet.round(gr, 2));
                            jo.put("note", note);
                            jo.put("id_prod", id_prod_recept);
                            jo.put("id_recept", id_recept);


                            jo.put("phone_id_create", phone_id_create);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ja.put(jo);





                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);

            Utils.Logd(TAG, "Exception 3 = " + ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        // Sent under the table name "sostav" with the same token as the other four uploads.
        String j_ = ja.toString();
        Call<ObjBackup> call = App.getApi().setBackup(user_token, "sostav", j_);

        call.enqueue(new Callback<ObjBackup>() {
            @Override
            public void onResponse(@NonNull Call<ObjBackup> call, @NonNull Response<ObjBackup> response) {
                if(response.body() != null) {
                    if(response.body().getCode() == 0) {
                    }
                    else{
                        Utils.Logd(TAG, "setBackup 6 = " + response.body().getError());
                    }
                }
                setSuccess();
            }
            @Override
            public void onFailure(@NonNull Call<ObjBackup> call, @NonNull Throwable t) {
                Utils.Logd(TAG, "setBackup 5 = " + t.getMessage());
                setSuccess();
            }
        });
    }
    ///*** prod
    private void SetProd(String user_token) {
        // Same counting rule as the other uploads.
        iTask++;
        String id_cell="prod";


        JSONArray ja = new JSONArray();
        Cursor cursor = null;
        try {
            String skv="";

            // Only products whose tip is 11, 22 or 111 are sent; any other tip value stays local.
            skv +=  "where tip in (11, 22, 111) " + skv;

            // No order by comes before the limit, so when more than 999 products match, SQLite
            // decides which 999 are sent.
            skv +=  " limit 999 ";


            cursor = sqdb.rawQuery("select * "
                    + " from " + id_cell + " "
                    + " " + skv
                    , null);
            if (cursor.moveToFirst()) {
                do {
                    int phone_id_create = cursor.getInt(cursor.getColumnIndex("_id"));
                    int id_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int version_out = cursor.getInt(cursor.getColumnIndex("version_out"));

                    JSONObject jo = new JSONObject();
                    try {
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
                        int heat = cursor.getInt(cursor.getColumnIndex("heat"));
                        String code = cursor.getString(cursor.getColumnIndex("code"));
                        String img_url = cursor.getString(cursor.getColumnIndex("img_url"));


                        // An empty code is sent as this marker string instead of "". A null code
                        // is left as is, so the key is omitted from the row.
                        if("".equals(code)) code="/*#null#*/";

                        jo.put("date_create", date_create);
                        jo.put("name", name);
                        jo.put("note", note);
                        // gr is sent as read, while b, g, u and kkal below pass through inet.round
                        // with 2.
                        jo.put("gr", gr);
                        jo.put("b", inet.round(b, 2));
                        jo.put("g", inet.round(g, 2));
                        jo.put("u", inet.round(u, 2));
                        jo.put("kkal", inet.round(kkal, 2));
                        jo.put("del", del);
                        jo.put("tip", tip);
                        jo.put("heat", heat);
                        jo.put("code", code);
                        jo.put("img_url", img_url);

                        // The row's own _id goes out both as id_recept and as phone_id_create.
                        // Sostav rows refer to their recipe by this same local _id through the
                        // s.id_recept = p._id join.
                        jo.put("id_recept", phone_id_create);

                        jo.put("phone_id_create", phone_id_create);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ja.put(jo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);

            Utils.Logd(TAG, "Exception 3 = " + ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        String j_ = ja.toString();
        Call<ObjBackup> call = App.getApi().setBackup(user_token, "prod", j_);

        call.enqueue(new Callback<ObjBackup>() {
            @Override
            public void onResponse(@NonNull Call<ObjBackup> call, @NonNull Response<ObjBackup> response) {
                if(response.body() != null) {
                    if(response.body().getCode() == 0) {
                    }
                    else{
                        Utils.Logd(TAG, "setBackup 4 = " + response.body().getError());
                    }
                }
                setSuccess();
            }
            @Override
            public void onFailure(@NonNull Call<ObjBackup> call, @NonNull Throwable t) {
                Utils.Logd(TAG, "setBackup 3 = " + t.getMessage());
                setSuccess();
            }
        });
    }
    ///*** profile
    private void SetProfile(String user_token) {
        // Same counting rule as the other uploads.
        iTask++;
        String id_cell="profile";


        JSONArray ja = new JSONArray();
        Cursor cursor = null;
        try {
            // skv stays empty, so every profile row is selected with no filter, order or limit.
            String skv="";


            cursor = sqdb.rawQuery("select * "
                    + " from " + id_cell + " "
                    + " " + skv
                    , null);
            if (cursor.moveToFirst()) {
                do {
                    int phone_id_create = cursor.getInt(cursor.getColumnIndex("_id"));
                    int id_out = cursor.getInt(cursor.getColumnIndex("id_out"));
                    int version_out = cursor.getInt(cursor.getColumnIndex("version_out"));

                    JSONObject jo = new JSONObject();
                    try {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String date_birthday = cursor.getString(cursor.getColumnIndex("date_birthday"));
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
                        int fis = cursor.getInt(cursor.getColumnIndex("fis"));

                        // The norm and cb fields are read with getInt, so any fractional part
                        // stored in these columns is dropped before sending.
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

                        int speed_pohud = cursor.getInt(cursor.getColumnIndex("speed_pohud"));
                        int speed_nabor = cursor.getInt(cursor.getColumnIndex("speed_nabor"));
                        int tip_raschet = cursor.getInt(cursor.getColumnIndex("tip_raschet"));
                        int tip_norm = cursor.getInt(cursor.getColumnIndex("tip_norm"));
                        // json_fields is sent as a plain string value, so any JSON inside it
                        // arrives as text, not as a nested object.
                        String json_fields = cursor.getString(cursor.getColumnIndex("json_fields"));


                        jo.put("name", name);
                        jo.put("date_birthday", date_birthday);
                        // Body measurements are read as floats and passed through inet.round with
                        // 2. sex, fis, and the speed and tip settings are sent as integers.
                        jo.put("rost", inet.round(rost, 2));
                        jo.put("sex", sex);
                        jo.put("ves", inet.round(ves, 2));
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
                        jo.put("fis", fis);

                        jo.put("speed_pohud", speed_pohud);
                        jo.put("speed_nabor", speed_nabor);
                        jo.put("tip_raschet", tip_raschet);
                        jo.put("tip_norm", tip_norm);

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



                        jo.put("phone_id_create", phone_id_create);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ja.put(jo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);

            Utils.Logd(TAG, "Exception 3 = " + ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        String j_ = ja.toString();
        Call<ObjBackup> call = App.getApi().setBackup(user_token, "profile", j_);

        call.enqueue(new Callback<ObjBackup>() {
            @Override
            public void onResponse(@NonNull Call<ObjBackup> call, @NonNull Response<ObjBackup> response) {
                if(response.body() != null) {
                    if(response.body().getCode() == 0) {
                    }
                    else{
                        Utils.Logd(TAG, "setBackup 2 = " + response.body().getError());
                    }
                }
                setSuccess();


            }
            @Override
            public void onFailure(@NonNull Call<ObjBackup> call, @NonNull Throwable t) {
                Utils.Logd(TAG, "setBackup 1 = " + t.getMessage());
                setSuccess();
            }
        });
    }


    // Called when one upload finishes; the last one shows the result
    private void setSuccess(){
        // Runs for every upload reply on the main thread, where Retrofit on Android delivers
        // callbacks by default. For example, after StartBackup succeeds iTask is 5; replies take
        // it to 4, 3, 2 and 1, and only the fifth reply, at 0, changes the views.
        iTask--;
        if(iTask == 0){
            progressBar.setVisibility(View.GONE);
            // This is the only place the status text is set; a failed start leaves it unchanged.
            tvInfo.setText("Выгрузка завершена!");
            bExit.setVisibility(View.VISIBLE);

        }
    }




    /**
     * Used when the start request fails or is refused. It leaves iTask at 0, since no upload was
     * started, and leaves tvInfo with the text it already had.
     */
    private void setStartFailed(){
        progressBar.setVisibility(View.GONE);
        bExit.setVisibility(View.VISIBLE);
    }

    private void StartBackup(){
        // The start request takes no arguments; its reply carries the user_token that all five
        // uploads send.
        Call<ObjBackup> call = App.getApi().startBackup();
        call.enqueue(new Callback<ObjBackup>() {
            @Override
            public void onResponse(@NonNull Call<ObjBackup> call, @NonNull Response<ObjBackup> response) {
                if(response.body() != null) {
                    // Code 0 is taken as permission to upload. Any other code, a null body or a
                    // network failure goes to setStartFailed instead.
                    if(response.body().getCode() == 0) {
                        // All five methods run back to back inside this callback, so iTask climbs
                        // to 5 before any of their replies can be handled on the main thread.
                        // Their requests run asynchronously and may finish in any order.
                        SetProfile(response.body().getUser_token());
                        SetProd(response.body().getUser_token());
                        SetSostav(response.body().getUser_token());
                        SetDnevnik(response.body().getUser_token());
                        SetMeals(response.body().getUser_token());

                    }
                    else{
                        Utils.Logd(TAG, "startBackup 0 = " + response.body().getError());
                        setStartFailed();
                    }
                }
                else{
                    // A null body, as Retrofit returns for a non-2xx HTTP status, also ends the
                    // attempt without starting any upload.
                    setStartFailed();
                }
            }
            @Override
            public void onFailure(@NonNull Call<ObjBackup> call, @NonNull Throwable t) {
                Utils.Logd(TAG, "startBackup  = " + t.getMessage());
                setStartFailed();
            }
        });
    }




}
