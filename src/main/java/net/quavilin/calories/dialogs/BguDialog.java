/*
 * Shows a dialog with the average daily protein, fat and carbohydrate intake from the local diary
 * table, as three text lines and as a percentage pie chart. Every constructor passes a single date
 * as both the start and the end of the range to SetDialog, so each dialog covers one day.
 * SetDialog opens the shared database and counts the days with entries. It then sums the three
 * nutrients and divides them by that count, stores the results in the itog fields that setData
 * turns into slices, and shows the dialog. The database stays open while the dialog is up and is
 * closed on dismiss, or at once when the activity is finishing.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Prod;

public class BguDialog {
    private static final String TAG = "BguDialog";

    private Context ctx;
    private Prod ob;

    AlertDialog.Builder alertDialog;

    TextView tVb, tVg, tVu;

    /**
     * Averages in whole grams. SetDialog writes them and setData reads them, so they must be
     * filled before setData is called.
     */
    int itog_b = 0, itog_g = 0, itog_u = 0;
    private PieChart mChart;
    SQLiteDatabase sqdb;
    /**
     * A positive value limits the nutrient sums to that meal; -1, or any value up to zero, keeps
     * the sums over the whole day.
     */
    int id_meal = -1;
    /**
     * Dialog title, which stays empty when the Prod constructor is used.
     */
    String title = "";

    Typeface tf;

    public BguDialog(Context ctxMain, String wtf, String date) {
        ctx = ctxMain;
        title = wtf;
        SetDialog(date, date);
    }

    /**
     * Only the product's date is used; the title stays empty and no meal filter applies.
     */
    public BguDialog(Context ctx, Prod ob) {
        this.ctx = ctx;
        this.ob = ob;
        SetDialog(ob.date, this.ob.date);
    }

    public BguDialog(Context ctxMain, String wtf, String mStartDate, int id_meal) {
        ctx = ctxMain;
        title = wtf;
        this.id_meal = id_meal;
        SetDialog(mStartDate, mStartDate);
    }

    /**
     * ctx must be an Activity, since it is cast for the inflater and for the finishing check.
     */
    private void SetDialog(String mStartDate, String mEndDate){

        // The database opened here must be released through closeDatabase on every path; the
        // dismiss listener and the finishing branch at the end do this.
        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        this.sqdb = DatabaseManager.getInstance().openDatabase();

        alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(this.title);
        View view = ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_bgu, null);

        TextView tv_avg_bgu = (TextView) view.findViewById(R.id.tv_avg_bgu);
        tv_avg_bgu.setText(LC.getString("bju_on_average", R.string.bju_on_average));


        tVb = (TextView) view.findViewById(R.id.tVb);
        tVg = (TextView) view.findViewById(R.id.tVg);
        tVu = (TextView) view.findViewById(R.id.tVu);

        tf = Utils.NeoSans(ctx);

        // Percent mode makes the slices and their labels show each nutrient's share of the total
        // instead of grams. The hole and transparent-ring radii are percentages of the chart
        // radius.
        this.mChart = (PieChart) view.findViewById(R.id.chart);
        this.mChart.getDescription().setEnabled(false);

        this.mChart.setUsePercentValues(true);
        this.mChart.setExtraOffsets(5, 10, 5, 5);

        this.mChart.setDragDecelerationFrictionCoef(0.95f);


        this.mChart.setCenterText("");
        this.mChart.setDrawHoleEnabled(true);
        this.mChart.setHoleColor(ContextCompat.getColor(ctx, R.color.fon));
        this.mChart.setTransparentCircleColor(Color.GRAY);
        this.mChart.setTransparentCircleAlpha(110);
        this.mChart.setHoleRadius(58f);
        this.mChart.setTransparentCircleRadius(61f);
        this.mChart.setDrawCenterText(true);
        this.mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        this.mChart.setRotationEnabled(true);
        this.mChart.setHighlightPerTapEnabled(true);
        this.mChart.setEntryLabelTypeface(tf);
        this.mChart.setEntryLabelColor(ContextCompat.getColor(ctx, R.color.chart_circle_text));

        Legend l = this.mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(ContextCompat.getColor(ctx, R.color.chart_circle_text));
        l.setTypeface(tf);
        l.setDrawInside(false);
        // The legend is turned off because the slice labels already carry the nutrient names.
        l.setEnabled(false);

        String query;
        Cursor c;

        int cnt = 0;
        int b = 0, g = 0, u = 0;

        String[] dateArgs = new String[]{String.valueOf(mStartDate), String.valueOf(mEndDate)};

        // number of distinct days with entries, used to average the totals
        query = " select count(*) as cnt from ( " +
                " select d.date " +
                " from dnevnik d " +
                " where d.tip in(1, 2, 4) and d.kkal<>0 and d.del=0 and d.date >= ? and d.date<=? " +
                " group by d.date " +
                " ) as f ";
        c = this.sqdb.rawQuery(query, dateArgs);

        // The outer count over the grouped dates always returns exactly one row, so this loop runs
        // once. With no entries the count is 0; it is raised to 1 so the divisions below cannot
        // fail, and the chart centre shows the no-data text.
        if (c.moveToFirst()) {


            do {


                cnt = c.getInt(c
                        .getColumnIndex("cnt"));
                Log.d(TAG, "CVF_Statistic_PieChart cnt=" + cnt);

                this.mChart.setCenterText("");
                if (cnt == 0) {
                    this.mChart.setCenterText(LC.getString("not_data", R.string.not_data));
                    cnt = 1;
                }
            } while (c.moveToNext());
        }
        c.close();

        int mNorma = 0, mEda = 0, mSport = 0;

        // The meal filter is added only to the sums below. The day count above ignores it, so meal
        // totals are averaged over every day that has any qualifying entries.
        String mMealAdd = id_meal > 0 ? " and d.id_meals=" + id_meal + " " : "";


        // Conditional sums split the rows by tip in one pass. Food rows (tip 1) supply calories,
        // grams and the three nutrients, while tip 2 and tip 4 rows supply their own calorie sums.
        query = "select count(1), "
                + "Sum(CASE WHEN d.tip = 1 THEN d.kkal ELSE 0 END) as kkal_sum_plus  "
                + ", Sum(CASE WHEN d.tip = 2 THEN d.kkal ELSE 0 END) as kkal_sum_minus  "
                + ", Sum(CASE WHEN d.tip = 3 THEN d.gr ELSE 0 END) as water_sum  "
                + ", Sum(CASE WHEN d.tip = 4 THEN d.kkal ELSE 0 END) as norma_sum  "
                + ", Sum(CASE WHEN d.tip = 1 THEN d.gr ELSE 0 END) as gr_sum  "
                + ", Sum(CASE WHEN d.tip = 1 THEN d.b ELSE 0 END) as b_sum  "
                + ", Sum(CASE WHEN d.tip = 1 THEN d.g ELSE 0 END) as g_sum  "
                + ", Sum(CASE WHEN d.tip = 1 THEN d.u ELSE 0 END) as u_sum from dnevnik d  "
                + "where d.tip in(1, 2, 4) " + mMealAdd + " and d.kkal<>0 and d.del=0 and d.date >= ? and d.date<=?";
        c = this.sqdb.rawQuery(query, dateArgs);

        // An aggregate query without group by yields a single row, so this loop also runs once.
        if (c.moveToFirst()) {


            do {

                mNorma = c.getInt(c
                        .getColumnIndex("norma_sum"));
                mEda = c.getInt(c
                        .getColumnIndex("kkal_sum_plus"));
                mSport = c.getInt(c
                        .getColumnIndex("kkal_sum_minus"));
                b = c.getInt(c
                        .getColumnIndex("water_sum"));

                float mWeight = c.getFloat(c
                        .getColumnIndex("gr_sum"));

                float mB = c
                        .getFloat(c
                                .getColumnIndex("b_sum"));

                float mG = c
                        .getFloat(c
                                .getColumnIndex("g_sum"));

                float mU = c
                        .getFloat(c
                                .getColumnIndex("u_sum"));


                // The cast applies to the float sum before the division, so this is integer
                // division of the truncated total. For example, 150.9 g over 3 days gives 150 / 3
                // = 50.
                b=(int) mB/cnt;
                g=(int) mG/cnt;
                u=(int) mU/cnt;
                itog_b=b;
                itog_g=g;
                itog_u=u;

                // The calorie and norm averages are only written to the log.
                int intog_kkal = mEda / cnt;
                int intog_norma = mNorma / cnt;

                Utils.Logd(
                        TAG,
                        "CVF_Statistic_PieChart mEda=" + mEda + " mSport="
                                + mSport + " intog_kkal=" + intog_kkal
                                + " mNorma=" + mNorma);

                Utils.Logd(
                        TAG,
                        "CVF_Statistic_PieChart mB=" + b + " mG="
                                + g + " mU=" + u
                                + " cnt="+cnt);


            } while (c.moveToNext());
        }
        c.close();


        // This must run after the itog fields are set, because the three slices are built from
        // them.
        setData(2, 100);

        // The slices grow in over 500 ms.
        this.mChart.animateY(500);


        Spanned formattedString;
        String string;
        // The text lines show grams while the chart shows percentages; Html.fromHtml renders the b
        // tag as bold.
        string= LC.getString("belki_full", R.string.belki_full) + ": <b>"+ b +LC.getString("grams", R.string.grams)+"</b>";
        formattedString=Html.fromHtml(string);
        tVb.setText(formattedString);

        string= LC.getString("giri_full", R.string.giri_full) + ": <b>"+ g +LC.getString("grams", R.string.grams)+"</b>";
        formattedString=Html.fromHtml(string);
        tVg.setText(formattedString);

        string= LC.getString("uglevody_full", R.string.uglevody_full) + ": <b>"+ u +LC.getString("grams", R.string.grams)+"</b>";
        formattedString=Html.fromHtml(string);
        tVu.setText(formattedString);

        alertDialog.setCancelable(true);
        alertDialog.setView(view);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {



                dialog.cancel();
            }
        });

        // Every way the dialog closes (the button, a back press or an outside tap) passes through
        // here and releases the database opened in SetDialog.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                DatabaseManager.getInstance().closeDatabase();

            }
        });


        // When the activity is finishing, no dialog appears and dismiss never fires, so the
        // database is closed here instead.
        if (!((Activity) ctx).isFinishing()) {
            alertDialog.show();
        } else DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Maps slice index 0, 1 and 2 to the localized protein, fat and carbohydrate names; any other
     * index gives an empty string.
     */
    private String getFiledName(int i) {

        String filedName = "";

        switch (i) {
            case 0:
                filedName = LC.getString("belki_full", R.string.belki_full);

                break;
            case 1:
                filedName = LC.getString("giri_full", R.string.giri_full);


                break;
            case 2:
                filedName = LC.getString("uglevody_full", R.string.uglevody_full);

                break;

        }

        return filedName;

    }

    /**
     * Builds the three slices from the itog fields in a fixed order (protein, fat, carbohydrate)
     * and attaches them to the chart.
     */
    private void setData(int cnt, float range) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(0, new PieEntry(itog_b, getFiledName(0) ));
        entries.add(1, new PieEntry(itog_g, getFiledName(1) ));
        entries.add(2, new PieEntry(itog_u, getFiledName(2) ));


        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // The chart picks colours by slice index, so with three slices only the first three
        // VORDIPLOM colours appear.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());



        dataSet.setColors(colors);
        dataSet.setValueTypeface(tf);


        PieData data = new PieData(dataSet);
        data.setValueTypeface(tf);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Rounds the percentage to one decimal: 33.333 becomes Math.round(333.33) = 333,
                // then 33.3, and is shown as 33.3%.
                float round = Math.round(value * 10) / 10.0f;

                return round + "%";

            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_circle_text));
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Redraws the chart with the new data.
        mChart.invalidate();
    }

}
