/*
 * Shows one prize from the local database in a transparent dialog over an otherwise empty
 * activity. The prize id arrives as the "id" intent extra, and a single query reads the prize row
 * along with whether the user has achieved it. When the prize type needs a number, it is filled
 * into the note text. The image is shown in colour for achieved prizes and in grayscale otherwise.
 * Closing or cancelling the dialog finishes the activity, and the database opened in onCreate is
 * released in onDestroy.
 */
package net.quavilin.calories;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;

public class InfoPrizeActivity extends Activity {

    SQLiteDatabase sqdb;
    Context ctx;
    ImageView imViewAndroid;
    int id_res_img;
    /**
     * 1 when the joined prize_user row has is_success set, and 0 when it does not or no such row
     * exists; it decides the grey text and the grayscale image.
     */
    int active=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_info_prize);

        ctx=this;

        // The shared manager is initialized and a database opened here, paired with closeDatabase
        // in onDestroy, which also runs when onCreate finishes early.
        DatabaseManager.initializeInstance(new DB_local(ctx));
        sqdb= DatabaseManager.getInstance().openDatabase();


        Utils.Logd("TAG", "InfoPrizeActivity CREATE");
        String id_prize = getIntent().getStringExtra("id");
        String title="";
        String info="";
        int tip=0;
        int dop_int=0; //дополнительное число например вес

        // The left join keeps prizes that have no live (del=0) prize_user row, and coalesce gives
        // them is_success 0; a null id becomes an empty string, which matches no row and leads to
        // the finish branch.
        Cursor cursor = sqdb.rawQuery("select p.img_activ, p.title_list, p.note, p.dop_int, p.tip, coalesce(f.is_success, 0) as is_success   from prize p  left join (select * from  prize_user where del=0) as f on  p._id=f.id_prize   where p._id=? limit 1" ,new String[]{id_prize == null ? "" : id_prize});
        if (cursor.moveToFirst()) {

            String sfile=cursor.getString(cursor.getColumnIndex("img_activ"));

            title=cursor.getString(cursor.getColumnIndex("title_list"));
            info = cursor.getString(cursor.getColumnIndex("note"));
            tip= cursor.getInt(cursor.getColumnIndex("tip"));
            dop_int= cursor.getInt(cursor.getColumnIndex("dop_int"));
            active= cursor.getInt(cursor.getColumnIndex("is_success"));

            // Resolves the drawable by the name stored in img_activ; getIdentifier returns 0 when
            // no drawable has that name.
            id_res_img = ctx.getResources().getIdentifier(sfile, "drawable", ctx.getPackageName());

            // Type 2 notes expect a %s, filled with dop_int converted by LC to the user's weight
            // unit as text; type 7 notes take dop_int directly, so a note containing %d with
            // dop_int 10 shows 10.
            if (tip == 2) {
                info = String.format(info, LC.getLocalWeightKG(dop_int).getStringByTypeWeight());
            }
            if (tip == 7) {
                info = String.format(info, dop_int);
            }


            Utils.Logd("TAG", "sfile="+sfile);
        }
        else
        {
            // finish() does not leave onCreate, so the cursor is closed and onCreate returns here
            // before the dialog is built.
            finish();
            cursor.close();
            return;
        }
        cursor.close();


        // A dialog with no title and a transparent window, so only the prize_info layout's own
        // background shows.
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prize_info);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvtitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvtitle.setText(title);

        TextView tVinfo = (TextView) dialog.findViewById(R.id.tVinfo);

        tVinfo.setText(info);

        // Prizes not yet achieved get muted text here and a grayscale image below.
        if(active==0) {

            tVinfo.setTextColor(ContextCompat.getColor(ctx, R.color.not_active_text_prize));
        }
        imViewAndroid =dialog.findViewById(R.id.iVprize);


        // The image is set through post, so it runs on a later pass of the main thread, after this
        // method and dialog.show() have returned.
        imViewAndroid.post(new Runnable() {
            @Override
            public void run() {
                imViewAndroid.setImageResource(id_res_img);
                if(active==0) {
                    setGrayscale(imViewAndroid);
                }
            }
        });



        // A back press or a touch outside cancels the dialog; finishing here keeps the empty host
        // activity from staying on screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
             }
        });

        //INIT BUTTON
        Button bclose = (Button) dialog.findViewById(R.id.bclose);

        //CLICK BUTTON
        bclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });
        dialog.show();

    }

    /**
     * Saturation 0 reduces each pixel to its luminance, so the drawable keeps its shape but loses
     * its colour; the filter stays on the ImageView.
     */
    public static void setGrayscale(ImageView v) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        v.setColorFilter(filter);
    }

    /**
     * Releases the database opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Applies the stored FONT_SIZE scale (default 1) to every resource lookup, so the dialog's
     * text sizes follow the app setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = SC.getInstance().loadFloat("FONT_SIZE",1f);
        //noinspection deprecation
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
