/*
 * Shows a line chart of body measurements and weight from the dnevnik table over a chosen date
 * range, with one line per ticked checkbox. A spinner picks the range: position 0 covers the last
 * week, 1 the last month, and 2 reveals two buttons whose date pickers set a custom start and end.
 * Choosing spinner position 0 or 1, toggling a checkbox or picking a date calls generateData.
 * generateData reads the range from the shared date fields, runs two grouped queries with the same
 * filter and rebuilds the chart. A line's index 0 to 9 ties together its checkbox, its column in
 * getFiled, its title in mTitle and its color in mColors.
 */
package net.quavilin.calories.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalLength;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.adapter.adapterObem;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.ObemChartObject;
import net.quavilin.calories.utils.ConstantsArray;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CVF_Statistic_Grafic extends Fragment {
    private static final String TAG = "CVF_Statistic_Grafic";

    Button bBegin;
    Button bEnd;
    SQLiteDatabase db_obem;
    int vid, dplan;
    /**
     * End of the date range as year, 1-based month and day. generateData resets it to today for
     * the week and month periods and keeps it for the custom one.
     */
    int nowYear = 2011, nowMonth = 2, nowDay = 3;
    /**
     * Start of the date range in the same form. generateData stores the computed start here for
     * the week and month periods, and the begin date picker writes it for the custom one.
     */
    int myYear = 2011, myMonth = 2, myDay = 3;
    long real_days, day_menu, days;
    int numberOfPoints = 0;
    int gYmax = 0, gYmin = 1000;
    TextView tv_water, vt_title, dateInfo;
    View gview;
    Context ctx;
    /**
     * Axis labels, one per date from the date query in the same order, plus one trailing label.
     * The x formatter reads this field at draw time.
     */
    ArrayList<String> xVals;
    LinearLayoutManager llm;
    private RecyclerView listView;
    adapterObem adapter;
    CardView mCardView;
    LinearLayout ll_water;
    LinearLayout view;
    CheckBox cbsheya;
    CheckBox cbgrud, cbruka;
    CheckBox cbzapyastie;   // Лучезапястье
    CheckBox cbtalia;
    CheckBox cbgivot, cbbedro, cbnoga_verh, cbnoga_ikra, cbves;
    SeekBar mRadiusSeekBar, mElevationSeekBar;
     private LineChart mChart;
    /**
     * Data set titles indexed by line number, in the same order as getFiled and the has_block
     * checks in generateData.
     */
    private String[] mTitle;
    private List<ObemChartObject> mListObem;

    private int[] mColors = null;

    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;
    int iwater = 0;
    /**
     * Last period passed to generateData, kept so that a recreated view draws the same range
     * again.
     */
    int mPeriodCur = 0;

    public static CVF_Statistic_Grafic newInstance() {
        CVF_Statistic_Grafic fragment = new CVF_Statistic_Grafic();
        // Retaining the instance keeps the fields, including mPeriodCur and the custom dates,
        // across activity recreation, and onViewCreated rebuilds the views from them.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ctx must be set before getColorsCharts, because that method resolves its tenth color
        // from a resource through ctx.
        ctx = getActivity();
        mColors = getColorsCharts();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_chart_obem, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the openDatabase call in onViewCreated, so each created view opens and closes
        // the database once through DatabaseManager.
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gview = view;
        ctx = getActivity();
        // db_obem is used by every query in generateData, so it must be opened before the
        // generateData call at the end of this method.
        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        db_obem = DatabaseManager.getInstance().openDatabase();

        // Spinner positions 0, 1 and 2 are the period codes that the selection listener and
        // generateData test.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
                R.layout.spinner_layout, ConstantsArray.getArrayItemDatePeriod());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        TextView tv_period = (TextView) view.findViewById(R.id.tv_period);
        tv_period.setText(LC.getString("period_",R.string.period_));

        cbsheya = (CheckBox) view.findViewById(R.id.sheya);
        cbgrud = (CheckBox) view.findViewById(R.id.grud);
        cbruka = (CheckBox) view.findViewById(R.id.ruka);
        cbzapyastie = (CheckBox) view.findViewById(R.id.zapyastie);
        cbtalia = (CheckBox) view.findViewById(R.id.talia);
        cbgivot = (CheckBox) view.findViewById(R.id.givot);
        cbbedro = (CheckBox) view.findViewById(R.id.bedro);
        cbnoga_verh = (CheckBox) view.findViewById(R.id.noga_verh);
        cbnoga_ikra = (CheckBox) view.findViewById(R.id.noga_ikra);
        cbves = (CheckBox) view.findViewById(R.id.ves);

        cbsheya.setText(LC.getString("sheya",R.string.sheya));
        cbgrud.setText(LC.getString("grud",R.string.grud));
        cbruka.setText(LC.getString("ruka",R.string.ruka));
        cbzapyastie.setText(LC.getString("zapyastie",R.string.zapyastie));
        cbtalia.setText(LC.getString("talia",R.string.talia));
        cbgivot.setText(LC.getString("givot",R.string.givot)); //Живот
        cbbedro.setText(LC.getString("bedro",R.string.bedro));
        cbnoga_verh.setText(LC.getString("noga_verh",R.string.noga_verh));
        cbnoga_ikra.setText(LC.getString("noga_ikra",R.string.noga_ikra));
        cbves.setText(LC.getString("ves",R.string.ves));

        // Weight starts ticked, so the first chart shows one line. Because the listeners are not
        // attached yet, this call does not trigger a redraw.
        cbves.setChecked(true);

        // Every checkbox shares cbl, which redraws with the current spinner period.
        cbsheya.setOnCheckedChangeListener(cbl);
        cbgrud.setOnCheckedChangeListener(cbl);
        cbruka.setOnCheckedChangeListener(cbl);
        cbzapyastie.setOnCheckedChangeListener(cbl);
        cbtalia.setOnCheckedChangeListener(cbl);
        cbgivot.setOnCheckedChangeListener(cbl);
        cbbedro.setOnCheckedChangeListener(cbl);
        cbnoga_verh.setOnCheckedChangeListener(cbl);
        cbnoga_ikra.setOnCheckedChangeListener(cbl);
        cbves.setOnCheckedChangeListener(cbl);

        // The order must match getFiled and the has_block checks, since mTitle[r] names line r.
        mTitle = new String[]{LC.getString("sheya",R.string.sheya),
                LC.getString("grud",R.string.grud),
                LC.getString("ruka",R.string.ruka),
                LC.getString("zapyastie",R.string.zapyastie),
                LC.getString("talia",R.string.talia),
                LC.getString("bedro",R.string.bedro),
                LC.getString("noga_verh",R.string.noga_verh),
                LC.getString("noga_ikra",R.string.noga_ikra),
                LC.getString("givot",R.string.givot),
                LC.getString("ves",R.string.ves),
                "Месячные"};

        Utils.Logd(TAG, "=================================");

        mChart = view.findViewById(R.id.chart);

        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setAutoScaleMinMaxEnabled(false);
        mChart.getAxisLeft().setTextColor(ContextCompat.getColor(ctx, R.color.chart_text)); // left y-axis
        mChart.getAxisRight().setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));

        XAxis x = mChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.TOP);
        x.setTextSize(10f);
        x.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        x.setDrawAxisLine(true);
        x.setDrawGridLines(false);
        // Granularity 1 keeps axis values on whole numbers, which the formatter below casts to an
        // index into xVals.
        x.setGranularityEnabled(true);
        x.setGranularity(1f);
        x.setLabelCount(4);

        // Maps an x value to its date label: x 2.0 gives xVals.get(2), and a value below 0 or at
        // or beyond xVals.size() gives an empty label.
        class MyValueFormatter extends ValueFormatter {

            @Override
            public String getFormattedValue(float value) {
                int idx = (int) value;
                int numberMax = xVals.size();
                String mN="";
                if ( (idx >= 0) && (idx < numberMax)){
                    mN=xVals.get(idx);
                }

                return mN;
            }
        }

        x.setValueFormatter(new MyValueFormatter());

        Legend l = mChart.getLegend();
        l.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        l.setEnabled(false);

        l.setForm(Legend.LegendForm.LINE);

        dateInfo = (TextView) view.findViewById(R.id.dateInfo);
        bBegin = (Button) view.findViewById(R.id.bBegin);
        bEnd = (Button) view.findViewById(R.id.bEnd);
        bBegin.setOnClickListener(mButtonDate);
        bEnd.setOnClickListener(mButtonDate);
        // The date buttons start hidden. The selection listener shows them only for position 2.
        bBegin.setVisibility(View.GONE);
        bEnd.setVisibility(View.GONE);

        spinner_date = (Spinner) view.findViewById(R.id.spinner_date);
        spinner_date.setAdapter(adapter);
        spinner_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // Position 2 only reveals the buttons and does not redraw; the chart changes once
                // a date is picked in mButtonDate.
                if (selectedItemPosition == 2) {
                    dateInfo.setVisibility(View.GONE);
                    bBegin.setVisibility(View.VISIBLE);
                    bEnd.setVisibility(View.VISIBLE);
                } else {
                    dateInfo.setVisibility(View.VISIBLE);
                    bBegin.setVisibility(View.GONE);
                    bEnd.setVisibility(View.GONE);
                    // Other positions swap the buttons for the date text and redraw for the chosen
                    // period.
                    generateData(selectedItemPosition);
                }
                Utils.Logd(TAG, "CVF_Statistic_Grafic = position=" + selectedItemPosition + " id=" + selectedId);
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Draws the last loaded period once the view is set up; the one-week chart the first time.
        generateData(mPeriodCur);
    }


    // Column name of the query for the chart line index
    private String getFiled(int mIndex) {
        String filed = "day";

        // Each name matches an alias in the second query of generateData, and the index order must
        // stay aligned with mTitle, mColors and the checkbox checks.
        switch (mIndex) {
            case 0:
                filed = "sheya";
                break;
            case 1:
                filed = "grud";
                break;
            case 2:
                filed = "ruka";
                break;
            case 3:
                filed = "zapyastie";
                break;
            case 4:
                filed = "talia";
                break;
            case 5:
                filed = "bedro";
                break;
            case 6:
                filed = "noga_verh"; //noga_verh
                break;
            case 7:
                filed = "noga_ikra"; //noga_ikra
                break;
            case 8:
                filed = "givot"; // givot
                break;
            case 9:
                filed = "ves"; //  Вес
                break;

        }
        return filed;
    }

    CompoundButton.OnCheckedChangeListener cbl = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uses the spinner's current position, so with the custom period the stored start and
            // end dates are reused.
            generateData(spinner_date.getSelectedItemPosition());
        }
    };

    /**
     * Rebuilds the chart for a period code: 0 is the week ending today, 1 the month ending today,
     * and 2 the range from myYear/myMonth/myDay to nowYear/nowMonth/nowDay. It updates the shared
     * date fields, the range text, the button labels, xVals and the data sets, so it must run
     * after onViewCreated has found the views and opened db_obem.
     */
    private void generateData(int mPeriod) {
        mPeriodCur = mPeriod;
        DateTimeFormatter fmt = DateTimeFormat.shortDate();
        LocalDateTime td = new LocalDateTime();

        String str_date2 = td.toString("yyyy-MM-dd");  //Текущая дата - окончание
        String last_date_locale = fmt.print(td);
        last_date_locale = LC.getStringDateLocale(3, td.toDate());


        // For week and month the end is today, while the custom period keeps the end chosen
        // earlier.
        if (mPeriod !=2) {
            nowYear = td.getYear();
            nowMonth = td.getMonthOfYear();
            nowDay = td.getDayOfMonth();
        }

        // With mPeriod 0 the start becomes seven days before today. With 1 it becomes the same day
        // one month earlier, which Joda clamps to the last day of a shorter month.
        if (mPeriod == 0) td = td.minusWeeks(1);
        if (mPeriod == 1) td = td.minusMonths(1);

        Utils.Logd(TAG, "nowYear = " + nowYear + " nowMonth= " + nowMonth + " nowDay=" + nowDay);


        // Both ends use the fixed-width yyyy-MM-dd form, so the text comparisons in the queries
        // order correctly only against dates stored in that same form.
        String str_date1 = td.toString("yyyy-MM-dd");   // начало интервала


        String day_date_format = LC.getStringDateLocale(3, td.toDate());
        // The custom range rebuilds both ends from the stored fields, whose months are already
        // 1-based.
        if (mPeriod == 2) {
            td = new LocalDateTime(myYear + "-" + myMonth + "-" + myDay);
            str_date1 = td.toString("yyyy-MM-dd");
            day_date_format = LC.getStringDateLocale(3, td.toDate());
            td = new LocalDateTime(nowYear + "-" + nowMonth + "-" + nowDay);
            str_date2 = td.toString("yyyy-MM-dd");
            last_date_locale = LC.getStringDateLocale(3, td.toDate());
        } else {
            // Saving the computed start lets the begin date picker open on it after a switch to
            // the custom period.
            myYear = td.getYear();
            myMonth = td.getMonthOfYear();
            myDay = td.getDayOfMonth();
        }
        dateInfo.setText(" " + day_date_format + " - " + last_date_locale);
        bBegin.setText(day_date_format);
        bEnd.setText(last_date_locale);


        Utils.Logd(TAG, "str_date = " + str_date1 + " - " + str_date2);
        mChart.resetTracking();

        // A new list on each call, so labels from the previous range are dropped.
        xVals = new ArrayList<String>();

        Cursor cursor;
        // Lists each date that has at least one nonzero, undeleted entry of types 80 to 89, once
        // per date in ascending order. The next query uses the same filter, grouping and order, so
        // label i belongs to the entry at x = i.
        String sql = " select  d.date " +
                " from dnevnik d " +
                " where  d.del=0" +
                " and d.gr<>0" +
                " and d.tip in (80,81,82,83,84,85,86,87,88,89) " +
                " and d.date >=  '" + str_date1 + "' " +
                " and d.date <=  '" + str_date2 + "' " +
                " group by d.date " +
                " order by d.date ";

        cursor = db_obem.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            do {
                String log_d = cursor.getString(cursor.getColumnIndex("date"));

                LocalDateTime l_date = new LocalDateTime(log_d);
                String onpause_tv_datetime_value_t = LC.getStringDateLocale(3, l_date.toDate());
                xVals.add(onpause_tv_datetime_value_t);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // The day after the range end, used for the trailing axis label added after the lines are
        // built.
        LocalDateTime old_date = new LocalDateTime(str_date2);
        old_date = old_date.plusDays(1);

        // One row per date, with each type summed into its own alias: 80 ves, 81 sheya, 82 grud,
        // 83 ruka, 84 zapyastie, 85 talia, 86 givot, 87 bedro, 88 noga_verh, 89 noga_ikra. A type
        // absent on a date sums to 0, which the loop below treats as no measurement.
        sql = " select  " +
                " Sum(CASE WHEN d.tip = 81 THEN d.gr ELSE 0 END) as sheya " +
                " , Sum(CASE WHEN d.tip = 82 THEN d.gr ELSE 0 END) as grud " +
                " , Sum(CASE WHEN d.tip = 83 THEN d.gr ELSE 0 END) as ruka " +
                " , Sum(CASE WHEN d.tip = 84 THEN d.gr ELSE 0 END) as zapyastie " +
                " , Sum(CASE WHEN d.tip = 85 THEN d.gr ELSE 0 END) as talia " +
                " , Sum(CASE WHEN d.tip = 87 THEN d.gr ELSE 0 END) as bedro " +
                " , Sum(CASE WHEN d.tip = 88 THEN d.gr ELSE 0 END) as noga_verh " +
                " , Sum(CASE WHEN d.tip = 89 THEN d.gr ELSE 0 END) as noga_ikra " +
                " , Sum(CASE WHEN d.tip = 86 THEN d.gr ELSE 0 END) as givot " +
                " , Sum(CASE WHEN d.tip = 80 THEN d.gr ELSE 0 END) as ves " +
                " , d.date " +
                " from dnevnik d " +
                " where  d.del=0" +
                " and d.gr<>0" +
                " and d.tip in (80,81,82,83,84,85,86,87,88,89) " +
                " and d.date >=  '" + str_date1 + "' " +
                " and d.date <=  '" + str_date2 + "' " +
                " group by d.date " +
                " order by d.date ";

        // This one cursor is rewound with moveToFirst for each ticked line.
        cursor = db_obem.rawQuery(sql, null);

        // last non-zero value of each line, used to fill days without a measurement
        double yold[] = new double[10];

        List<ILineDataSet> line = new ArrayList<ILineDataSet>();


        // Only ticked lines get a data set, so the number of sets equals the number of ticked
        // boxes.
        for (int r = 0; r <= 9; r++) {


            boolean has_block = false;
            if (r == 0 && cbsheya.isChecked()) has_block = true;
            if (r == 1 && cbgrud.isChecked()) has_block = true;
            if (r == 2 && cbruka.isChecked()) has_block = true;
            if (r == 3 && cbzapyastie.isChecked()) has_block = true;
            if (r == 4 && cbtalia.isChecked()) has_block = true;
            if (r == 5 && cbbedro.isChecked()) has_block = true;
            if (r == 6 && cbnoga_verh.isChecked()) has_block = true;
            if (r == 7 && cbnoga_ikra.isChecked()) has_block = true;
            if (r == 8 && cbgivot.isChecked()) has_block = true;
            if (r == 9 && cbves.isChecked()) has_block = true;

            if (has_block) {
                ArrayList<Entry> values = new ArrayList<Entry>();

                // Length unit setting, read with default 0: 0 plots getLengthCM, 1 plots
                // getLengthIN, and any other value plots the stored number unchanged.
                int type_ml = (int) SC.getInstance().loadLong("metricsTypeLength", 0);   // индекс типа длины

                if (cursor.moveToFirst()) {
                    // incr is the row number, used as x so that every line shares the same
                    // positions and labels.
                    int incr = 0;
                    do {
                        String variable_Time = cursor.getString(cursor.getColumnIndex("date"));
                        float yfloat = cursor.getFloat(cursor.getColumnIndex(getFiled(r)));

                        // For talia, sums of 70, 0 and 72 over three dates give the points (0,70),
                        // (1,70) and (2,72). A zero before the first measurement stays 0, because
                        // yold starts at 0.
                        if (yfloat == 0) {
                            yfloat = (float) yold[r];
                        } else {
                            yold[r] = yfloat;
                        }


                        if (r >= 0 && r <= 8) {

                            LocalLength ll = LC.getLocalLengthCM(yfloat);
                            // Длина
                            if (type_ml == 0) {
                                yfloat = ll.getLengthCM();
                            } else if (type_ml == 1) {
                                yfloat = ll.getLengthIN();
                            }

                        }

                        // Weight setting, read with default 0 on each row: 0 plots kg, 1 plots
                        // getWeightST plus getWeightSTLB over 100, 2 plots pounds, and any other
                        // value plots kg. For setting 1, getWeightST 11 and getWeightSTLB 4 plot
                        // as 11.04.
                        if (r == 9) {
                            LocalWeight lw = LC.getLocalWeightKG(yfloat);
                            int type_mw = (int) SC.getInstance().loadLong("metricsTypeWeight", 0); //индекс типа веса

                            if (type_mw == 0) {
                                yfloat = lw.getWeightKG();    //Вес кг
                            } else if (type_mw == 1) {
                                yfloat = lw.getWeightST() + ((float) lw.getWeightSTLB() / 100);  //Вес ст.англ
                            } else if (type_mw == 2) {
                                yfloat = lw.getWeightLB();    //Вес фунт
                            } else {
                                yfloat = lw.getWeightKG();
                            }
                        }

                        values.add(new Entry(incr, yfloat));
                        incr++;

                    } while (cursor.moveToNext());
                }


                // A range with no rows still gives each ticked line a data set, holding one point
                // at (0,0).
                if (values.size() == 0) values.add(new Entry(0, 0));

                LineDataSet set1;
                // mTitle and mColors must have an entry for every r up to 9.
                set1 = new LineDataSet(values, mTitle[r]);
                set1.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
                set1.setLineWidth(1.5f);
                set1.setCircleRadius(4f);

                int cl = mColors[r];
                set1.setColor(cl);
                set1.setCircleColor(cl);

                line.add(set1);
            }

        }

            // The trailing label uses the shortDate format, not the LC format of the other labels.
            // Its index equals the row count, one past the last entry.
            last_date_locale = fmt.print(old_date);
            xVals.add(last_date_locale);



            // The cursor is closed only after every ticked line has read it.
            cursor.close();


            // With no box ticked, line is empty and the chart gets data with no sets.
            LineData data = new LineData(line);
            data.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
            mChart.setData(data);
            mChart.invalidate();

        }

    /**
     * Eleven colors, where index r colors line r in generateData. Index 9 comes from a resource
     * through ctx.
     */
    private int[] getColorsCharts() {
        return new int[]{
                Color.parseColor("#9F2D23"),
                Color.parseColor("#2BA89A"),
                Color.parseColor("#F4A972"),
                Color.parseColor("#EF86A7"),
                Color.parseColor("#A4A7D2"),
                Color.parseColor("#4C887E"),
                Color.parseColor("#A56736"),
                Color.parseColor("#8C881A"),
                Color.parseColor("#fa0004"),
                ContextCompat.getColor(ctx, R.color.ves),
                Color.parseColor("#000000")
        };
    }

    // обработчик кнопок
    Spinner spinner_date;
    /**
     * Opens a spinner date picker for the start (bBegin, mTip 1) or the end (bEnd, mTip 2),
     * starting on the stored date, then writes the pick back and redraws with period 2.
     */
    public View.OnClickListener mButtonDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            int mTip = 0;
            int myyear_ = 0;
            int mymonth_ = 0;
            int myday_ = 0;
            switch (i) {
                case R.id.bBegin:
                    mTip = 1;
                    break;
                case R.id.bEnd:
                    mTip = 2;
                    break;
                default:
                    break;
            }


            // Any other view id leaves mTip at 0: the picker opens on the start date, and a pick
            // changes no field but still redraws with period 2.
            myyear_ = myYear;
            mymonth_ = myMonth;
            myday_ = myDay;

            if (mTip == 1) {
                String mStartFinal = LC.getString("start_date", R.string.start_date);
                myyear_ = myYear;
                mymonth_ = myMonth;
                myday_ = myDay;
            }
            if (mTip == 2) {
                String mStartFinal = LC.getString("final_date", R.string.final_date);
                myyear_ = nowYear;
                mymonth_ = nowMonth;
                myday_ = nowDay;
            }


            // Copied to a final local so that the anonymous callback can read it.
            final int finalMTip = mTip;
            SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                    .context(ctx)
                    .callback(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Utils.Logd(TAG, "SpinnerDatePicker year=" + year + " monthOfYear=" + monthOfYear + " dayOfMonth=" + dayOfMonth);
                            if (finalMTip == 1) {
                                myYear = year;
                                // The picker reports 0-based months while the stored fields are
                                // 1-based, hence plus one here and minus one in defaultDate.
                                myMonth = monthOfYear + 1;
                                myDay = dayOfMonth;
                            }
                            if (finalMTip == 2) {
                                nowYear = year;
                                nowMonth = monthOfYear + 1;
                                nowDay = dayOfMonth;
                            }

                            // Period 2 keeps both stored ends as set. A start after the end
                            // matches no rows, so each ticked line shows only the (0,0) point.
                            generateData(2);
                        }
                    })
                    .showTitle(true)
                    .spinnerTheme(R.style.NumberPickerStyle)
                    .defaultDate(myyear_, mymonth_ - 1, myday_);
            builder.build().show();
        }
    };



/**
 * Reads an asset file as UTF-8 and joins its lines with no separator, so line breaks are lost. Any
 * exception is swallowed and the text read so far is returned, which is empty if opening failed.
 */
public String ReadFromfile(String fileName, Context context) {
    StringBuilder returnString = new StringBuilder();
    InputStream fIn = null;
    InputStreamReader isr = null;
    BufferedReader input = null;
    try {
        fIn = context.getResources().getAssets().open(fileName, Context.MODE_WORLD_READABLE);
        isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
        input = new BufferedReader(isr);
        String line = "";
        while ((line = input.readLine()) != null) {
            returnString.append(line);
        }
    } catch (Exception e) {
        e.getMessage();
    } finally {
        // Closes each reader that was opened, and a failure while closing is also swallowed.
        try {
            if (isr != null)
                isr.close();
            if (fIn != null)
                fIn.close();
            if (input != null)
                input.close();
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
    return returnString.toString();
}

}
