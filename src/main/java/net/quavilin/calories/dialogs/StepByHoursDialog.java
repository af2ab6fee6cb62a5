/*
 * Shows a dialog with a bar chart of steps per hour for one diary record read from the local
 * database. Both constructors end in SetDialog, which opens the shared database, loads the record
 * by id, configures the CombinedChart, fills it in setData and shows the dialog. The database is
 * closed when the dialog is dismissed, or immediately if the activity is finishing. Tapping a bar
 * writes the hour and the step count to tvInfo, and getWordStep picks the word form that matches
 * the count.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Prod;

public class StepByHoursDialog {
    private static final String TAG = "StepByHoursDialog";
    private Context ctx;
    AlertDialog.Builder alertDialog;
    SQLiteDatabase sqdb;
    private Prod dnevnik;
    int id_meal = -1;

    private CombinedChart mChart;
    String title = "";
    Typeface tf;
    ArrayList<String> xVals;
    TextView tvInfo;

    int itog_b = 0;
    int itog_g = 0;
    int itog_u = 0;
    Handler handler = new Handler();

    /**
     * Loads and charts the diary row with this id.
     */
    public StepByHoursDialog(Context ctxMain, int id_dnevnik) {
        ctx = ctxMain;
        title = this.title;
        id_meal = this.id_meal;
        SetDialog(id_dnevnik);
    }

    /**
     * Chooses one of four word forms from the count and its last decimal digit: 0, 20, 30 and 100
     * get steps0; 1, 21 and 111 get steps1; 2–4, 22–24 and 32 get steps2; 5–19 and 25–29 get
     * steps3.
     */
    public static String getWordStep(int steps) {
        String word_1 = String.valueOf(steps); // число в строку
        // String.valueOf of an int is never empty, so the last character always exists.
        String str_end = word_1.substring(word_1.length() - 1); // берется последняя цифра из строки
        int i_end = Integer.parseInt(str_end);
        Utils.Logd(TAG, "getWordStep steps=" + steps + " str_end=" + str_end + " i_end=" + i_end);
        if (steps == 0 || (steps >= 20 && i_end == 0)) {
            return steps + " " + LC.getString("steps0", R.string.steps0);
        } else if (steps == 1 || (steps >= 20 && i_end == 1)) {
            return steps + " " + LC.getString("steps1", R.string.steps1);
        } else if ((steps >= 2 && steps <= 4) || (steps > 20 && i_end >= 2 && i_end <= 4)) {
            return steps + " " + LC.getString("steps2", R.string.steps2);
        } else {
            return steps + " " + LC.getString("steps3", R.string.steps3);
        }
    }

    /**
     * Only obMain.id affects the chart, because SetDialog replaces dnevnik with the row read from
     * the database for that id.
     */
    public StepByHoursDialog(Context ctxMain, Prod obMain) {
        ctx = ctxMain;
        dnevnik = obMain;
        String title = obMain.date;
        String date = dnevnik.date;
        SetDialog(dnevnik.id);
    }

    private void SetDialog(int id_dnevnik) {
        // Each openDatabase here is paired with exactly one closeDatabase, either in the dismiss
        // listener or in the branch where the dialog is not shown.
        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();
        alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(LC.getString("steps_by_clock", R.string.steps_by_clock));
        View view = ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_steps_hours, null);
        tf = Utils.NeoSans(ctx);

        mChart = (CombinedChart) view.findViewById(R.id.chart);
        // сам продукт
        dnevnik = UtilsDB.getProdDnevnik(sqdb, id_dnevnik);
        Utils.Logd(TAG, "getStepsHours=" + new Gson().toJson(dnevnik.getD_json_fields().getStepsHours()));

        tvInfo = (TextView) view.findViewById(R.id.tvInfo);

        mChart = (CombinedChart) view.findViewById(R.id.chart);
        setSettingsChartSteps(mChart);
        // текущее значение
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Utils.Logd(TAG, "onValueSelected getX=" + e.getX() + " getY=" + e.getY());
                // 12hh
                int i = (int) e.getX();
                String clock = LC.formatString("at_o_clock", R.string.at_o_clock, i);
                if (!LC.is24HourFormat) {
                    // In 12-hour mode, 0–11 keep their number with AM (0 shows as 0 AM), 12 shows
                    // as 12 PM, and 13–23 have 12 subtracted, so 15 becomes 3 PM.
                    if (i <= 11) {//AM
                        clock = LC.formatString("at_o_clock", R.string.at_o_clock, i + " AM");
                    } else if (i > 12) {//PM
                        clock = LC.formatString("at_o_clock", R.string.at_o_clock, i - 12 + " PM");
                    } else {//PM
                        clock = LC.formatString("at_o_clock", R.string.at_o_clock, i + " PM");
                    }
                }
                // The bar height is cast to an int count before the word form is chosen.
                tvInfo.setText(clock + " • " + getWordStep((int) e.getY()));
            }

            @Override
            public void onNothingSelected() {
                tvInfo.setText("");
                Utils.Logd(TAG, "onNothingSelected ");
            }
        });

        setData();

        // Closing by back press or an outside touch still triggers the dismiss listener, so the
        // database is closed on every exit path.
        alertDialog.setCancelable(true);
        alertDialog.setView(view);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // по кнопке ОК
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DatabaseManager.getInstance().closeDatabase();
            }
        });
        if (!((Activity) ctx).isFinishing()) {
            alertDialog.show();
        } else {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    private void setSettingsChartSteps(CombinedChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // BAR comes first so the line data is drawn over the bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = mChart.getLegend();
        l.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        rightAxis.setDrawGridLines(true);
        // Both y axes start at 0 so bars grow from the baseline; only the right axis draws grid
        // lines.
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Up to 16 labels, not forced, combined with granularity 1 keeps the labels on whole
        // hours.
        xAxis.setLabelCount(16, false);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));

        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1);
        // The range -0.5 to 23.5 gives 24 one-unit slots centered on hours 0–23, so the first and
        // last bars fit inside the axis.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(23.5f);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // Labels show the whole hour, so 7.0 becomes "7".
                return String.valueOf((int) v);
            }
        });

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
    }

    private void setData() {
        // Clears the chart's touch-tracking state before new data is set.
        mChart.resetTracking();
        CombinedData data = new CombinedData();

        LineData lineDatas = new LineData();
        lineDatas.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));

        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<BarEntry> entriesBarChartSteps = new ArrayList<BarEntry>();

        xVals = new ArrayList<String>();
        int[] getStepsHours = dnevnik.getD_json_fields().getStepsHours();
        // One bar per array element, with x as the index and y as that slot's step count; 24
        // elements fill the 0–23 axis.
        for (int i = 0; i < getStepsHours.length; i++) {
            xVals.add(String.valueOf(i));
            entriesBarChartSteps.add(new BarEntry(i, getStepsHours[i]));

        }

        // The legend label for this line set comes from big_norma.
        LineDataSet set_normaSteps = new LineDataSet(entries, "" + LC.getString("big_norma", R.string.big_norma));
        set_normaSteps.setColor(Color.rgb(145, 202, 231));
        set_normaSteps.setLineWidth(2.5f);
        set_normaSteps.setCircleColor(Color.rgb(145, 202, 231));
        set_normaSteps.setCircleRadius(5f);
        set_normaSteps.setFillColor(Color.rgb(145, 202, 231));
        set_normaSteps.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set_normaSteps.setDrawValues(true);
        set_normaSteps.setValueTextSize(10f);
        set_normaSteps.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));

        lineDatas.addDataSet(set_normaSteps);
        // CombinedData keeps line data and bar data side by side; each setData call sets its own
        // kind.
        data.setData(lineDatas);

        // Барчарт для каждого отдельного шага
        BarDataSet set_BarChartSteps = new BarDataSet(entriesBarChartSteps, LC.getString("steps", R.string.steps));

        set_BarChartSteps.setColor(ContextCompat.getColor(ctx, R.color.steps_green));
        set_BarChartSteps.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        set_BarChartSteps.setValueTextSize(10f);
        // The bars are scaled against the left axis.
        set_BarChartSteps.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Returning an empty string hides the number above each bar; the count appears in tvInfo
        // when a bar is tapped.
        set_BarChartSteps.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        BarData bb = new BarData(set_BarChartSteps);
        // A width of 0.9 leaves a 0.1 gap between neighboring hour bars.
        bb.setBarWidth(0.9f);
        data.setData(bb);

        // invalidate redraws the chart with the new data.
        mChart.setData(data);
        mChart.invalidate();
    }

}
