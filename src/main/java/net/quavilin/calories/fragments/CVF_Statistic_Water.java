/*
 * Shows, for a chosen period, the daily water norm as a line and the water actually drunk as bars
 * in one combined chart. onViewCreated opens the database, sets up the chart axes and legend, and
 * wires a period spinner. The spinner's positions 0 and 1 call generateData directly; position 2
 * shows the begin and end buttons instead. Those buttons open a date picker whose callback writes
 * the myYear/myMonth/myDay or nowYear/nowMonth/nowDay fields and then calls generateData(2).
 * generateData queries the dnevnik table per date and rebuilds xVals, which the x-axis formatter
 * reads to label each point.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adapter.adapterObem;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.ObemChartObject;
import net.quavilin.calories.utils.ConstantsArray;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Retained fragment: because of setRetainInstance in newInstance, its date fields and mPeriodCur
 * survive view recreation.
 */
public class CVF_Statistic_Water extends Fragment {
    private final static String TAG = "CVF_Statistic_Water";

    private CombinedChart mChart;
    private List<ObemChartObject> mListObem;
    private RecyclerView listView;
    LinearLayout ll_water;
    Button bBegin;
    Button bEnd;
    TextView dateInfo;
    CardView mCardView;
    LinearLayoutManager llm;
    SeekBar mElevationSeekBar;
    SeekBar mRadiusSeekBar;
    Context ctx;
    View gview;
    TextView tv_water;
    SQLiteDatabase db_obem;

    adapterObem adapter;

    long days;
    long real_days;
    int vid;
    int dplan;

    int iwater = 0;
    /**
     * Last period passed to generateData: 0 = past week, 1 = past month, 2 = custom range from the
     * picker fields.
     */
    int mPeriodCur = 0;

    long day_menu;

    LinearLayout view;
    private String[] mTitle;
    TextView vt_title;
    int numberOfPoints = 0;
    int gYmax = 0;
    int gYmin = 1000;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;
    /**
     * Day labels ("dd.MM") indexed by chart x position; generateData replaces the list on each
     * call and the x-axis formatter reads it.
     */
    ArrayList<String> xVals;

    //Periods
    int nowYear = 2011;
    /**
     * End date of the range, with a 1-based month; generateData sets it to today for periods 0 and
     * 1.
     */
    int nowMonth = 2;
    int nowDay = 3;

    /**
     * Start date of the range, with a 1-based month; generateData fills it for periods 0 and 1 so
     * the picker opens on the current start.
     */
    int myYear = 2011;
    int myMonth = 2;
    int myDay = 3;

    public static CVF_Statistic_Water newInstance () {
        CVF_Statistic_Water fragment = new CVF_Statistic_Water();
        // Keeps the same fragment object across configuration changes, so the fields below keep
        // their values when the view is rebuilt.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public CVF_Statistic_Water () {
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        ctx = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_chart_water, container, false);
    } // onCreateView

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        final DatabaseManager mgr = DatabaseManager.getInstance();
        // Closes the database through the shared manager, pairing with the open in onViewCreated.
        mgr.closeDatabase();
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gview = view;
        ctx = getActivity();

        // Registers the helper with the application context before any openDatabase call;
        // generateData repeats this for its own open and close.
        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        db_obem = DatabaseManager.getInstance().openDatabase();

        TextView tv_period = view.findViewById(R.id.tv_period);
        tv_period.setText(LC.getString("period_", R.string.period_));
        // Spinner items whose positions are matched against generateData's period codes 0, 1 and
        // 2.
        ArrayAdapter adapterD = new ArrayAdapter<>(ctx, R.layout.spinner_layout, ConstantsArray.getArrayItemDatePeriod());
        adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        Utils.Logd(TAG, "=================================");

        mChart = view.findViewById(R.id.chart);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // Bars come before lines in the order, so the norm line is painted over the water bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));

        Legend l = mChart.getLegend();
        l.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // Both y axes start at 0, so the bars and the line share a zero baseline.
        rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis2 = mChart.getXAxis();
        xAxis2.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        xAxis2.setPosition(XAxis.XAxisPosition.TOP);
        xAxis2.setTextSize(10f);
        // This later call overrides the chart_text colour set above until generateData sets
        // chart_text again.
        xAxis2.setTextColor(Color.BLACK);
        xAxis2.setDrawAxisLine(true);
        xAxis2.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole numbers, which match the integer indexes used for
        // entries and xVals.
        xAxis2.setGranularityEnabled (true);
        xAxis2.setGranularity(1f);

        xAxis2.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue (float value) {
                // The float position is truncated to an index into xVals. With three days loaded,
                // value 2.0 gives xVals.get(2), and value 3.0 is out of range and shows "0".
                int mVal = (int) value;

                int mOverAll = xVals.size();
                String mShowStr = ""; {
                    if (mVal >= 0 && mVal < mOverAll)
                        mShowStr = xVals.get(mVal);
                    else
                        mShowStr = "0";
                }
                return mShowStr;
            }

        });

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);

        dateInfo = view.findViewById(R.id.dateInfo);
        bBegin = view.findViewById(R.id.bBegin);
        bEnd = view.findViewById(R.id.bEnd);

        bBegin.setOnClickListener(mButtonDate);
        bEnd.setOnClickListener(mButtonDate);
        bBegin.setVisibility(View.GONE);
        bEnd.setVisibility(View.GONE);

        Spinner spinner = view.findViewById(R.id.spinner_date);
        spinner.setAdapter(adapterD);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected (AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // Custom range: hides the summary and shows the two date buttons. No data is
                // loaded until a date is picked.
                if (selectedItemPosition == 2) {
                    dateInfo.setVisibility(View.GONE);
                    bBegin.setVisibility(View.VISIBLE);
                    bEnd.setVisibility(View.VISIBLE);

                } else {
                    dateInfo.setVisibility(View.VISIBLE);
                    bBegin.setVisibility(View.GONE);
                    bEnd.setVisibility(View.GONE);

                    // Presets reload the chart at once; generateData recomputes the start date
                    // from today.
                    generateData(selectedItemPosition);
                }
                Utils.Logd(TAG, "CVF_Statistic_PieChart = position=" + selectedItemPosition + " id=" + selectedId);
            }

            @Override
            public void onNothingSelected (AdapterView<?> parent) {
            }
        });

        // First load uses mPeriodCur, which is 0 (past week) on a new instance.
        generateData(mPeriodCur);
    }

    /**
     * Shared by both date buttons: tip 1 edits the start date and tip 2 edits the end date. For
     * any other view id, tip stays 0, so the picker opens on the start date and its callback
     * changes no field but still reloads.
     */
    public View.OnClickListener mButtonDate = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            int tip = 0;
            int id = v.getId();
            if (id == R.id.bBegin) {
                tip = 1;
            } else if (id == R.id.bEnd) {
                tip = 2;
            }
            final int mTip = tip;

            int mY = myYear;
            int mM = myMonth;
            int mD = myDay;

            if (mTip == 1) {
                LC.getString("start_date", R.string.start_date);
                mY = myYear;
                mM = myMonth;
                mD = myDay;
            }

            if (mTip == 2) {
                LC.getString("final_date", R.string.final_date);
                mY = nowYear;
                mM = nowMonth;
                mD = nowDay;
            }

            new SpinnerDatePickerDialogBuilder()
                    .context(ctx)
                    .callback(new DatePickerDialog.OnDateSetListener() {
                                  @Override
                                  public void onDateSet (DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                      Utils.Logd(TAG, "SpinnerDatePicker year=" + year + " monthOfYear=" + monthOfYear + " dayOfMonth=" + dayOfMonth);
                                      if (mTip == 1) {
                                          myYear = year;
                                          // The picker's month is 0-based (see defaultDate below)
                                          // and is stored 1-based: picking March gives monthOfYear
                                          // 2, stored as 3.
                                          myMonth = monthOfYear + 1;
                                          myDay = dayOfMonth;
                                      }

                                      if (mTip == 2) {
                                          nowYear = year;
                                          nowMonth = monthOfYear + 1;
                                          nowDay = dayOfMonth;
                                      }

                                      // Reloads with the custom range built from both stored
                                      // dates, even if only one of them changed.
                                      generateData(2);
                                  }

                              }
                    )
                    .showTitle(true)
                    .spinnerTheme(R.style.NumberPickerStyle)
                    .defaultDate(mY, mM - 1, mD)
                    .build()
                    .show();
        }
    };

    /**
     * Loads the water norm and drunk water per day for the selected period and shows them in the chart.
     */
    private void generateData (int mPeriod) {
        mPeriodCur = mPeriod;
        DateTimeFormat.shortDate();
        // The range end defaults to today; str_date2 keeps today unless the custom branch replaces
        // it.
        LocalDateTime date1 = new LocalDateTime();
        String str_date2 = date1.toString("yyyy-MM-dd");
        String str_date_print2 = LC.getStringDateLocale(3, date1.toDate());

        // For presets, the end fields follow today, so switching to the custom range later starts
        // from today.
        if (mPeriod != 2) {
            nowYear = date1.getYear();
            nowMonth = date1.getMonthOfYear();
            nowDay = date1.getDayOfMonth();
        }


        if (mPeriod == 0) {
            // The query bounds are inclusive on both ends, so a week range covers up to eight
            // dates: today and the seven days before it.
            date1 = date1.minusWeeks(1);
        }

        if (mPeriod == 1) {
            date1 = date1.minusMonths(1);
        }

        String str_date = date1.toString("yyyy-MM-dd");
        String str_date_print = LC.getStringDateLocale(3, date1.toDate());

        if (mPeriod == 2) {
            // Builds a year-month-day string from the stored fields for parsing, so the custom
            // range ignores the preset start computed above.
            date1 = new LocalDateTime(myYear + "-" + myMonth + "-" + myDay);
            str_date = date1.toString("yyyy-MM-dd");
            str_date_print = LC.getStringDateLocale(3, date1.toDate());
            LocalDateTime date2 = new LocalDateTime(nowYear + "-" + nowMonth + "-" + nowDay);
            str_date2 = date2.toString("yyyy-MM-dd");
            str_date_print2 = LC.getStringDateLocale(3, date2.toDate());
        } else {
            // Saves the preset's start date, so the begin button's picker opens on it.
            myYear = date1.getYear();
            myMonth = date1.getMonthOfYear();
            myDay = date1.getDayOfMonth();
        }

        String ydate = " " + str_date_print;

        String lastDate = str_date_print2;

        dateInfo.setText(ydate + " - " + lastDate);
        bBegin.setText(str_date_print);
        bEnd.setText(lastDate);

        Utils.Logd(TAG, "str_date = " + str_date + " - " + str_date2);

        // Clears the chart's highlight and touch state before the data is replaced.
        mChart.resetTracking();

        CombinedData data = new CombinedData();

        LineData d = new LineData();
        d.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<Entry> barEntryArray = new ArrayList<>();

        xVals = new ArrayList<String>();

        // Opens the database for this query only; it is closed again right after the cursor.
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase db_obem = DatabaseManager.getInstance().openDatabase();

        // Fallback norm from the profile, used for dates that have no stored norm.
        int mDefNormaWater = (int) Utils.getmNormWaterForDnevnik(UtilsDB.getProfile(ctx));
        // Per date among rows with del=0, sums kkal of tip 5 rows as the norm and gr of tip 3 rows
        // as the water. Dates are compared as strings, which orders correctly for yyyy-MM-dd
        // values. Dates with no rows produce no point, so x positions count returned dates, not
        // calendar days.
        String req = ""
                + " select  Sum(CASE WHEN d.tip = 5 THEN d.kkal ELSE 0 END) as norma_water_sum "
                + ", Sum(CASE WHEN d.tip = 3 THEN d.gr ELSE 0 END) as water_sum "
                + " , d.date "
                + " from dnevnik d "
                + " where  d.del=0 "
                + " and date >=  '" + str_date + "' "
                + " and date <=  '" + str_date2 + "' "
                + " group by d.date "
                + " order by d.date "
                + " ";

        Cursor cursor = db_obem.rawQuery(req, null);

        long ll = 0;
        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                int mNormaWater = cursor.getInt(cursor.getColumnIndex("norma_water_sum"));
                // days without a stored norm use the profile's default norm
                if (mNormaWater == 0) mNormaWater = mDefNormaWater;

                int mWater = cursor.getInt(cursor.getColumnIndex("water_sum"));
                String mDate = cursor.getString(cursor.getColumnIndex("date"));
                // The stored date text is parsed and then shown in short day.month form on the
                // axis.
                LocalDateTime date = new LocalDateTime(mDate);
                mDate = date.toString("dd.MM");

                xVals.add(mDate);
                // Both values pass through LC.getLocalVolumeML and getTypeVolume before plotting;
                // the line and the bars use the same index i as x.
                LocalVolume mNormaLocal = LC.getLocalVolumeML(mNormaWater);
                barEntryArray.add(new Entry(i, mNormaLocal.getTypeVolume().floatValue()));
                LocalVolume mWaterLocal = LC.getLocalVolumeML(mWater);
                entries.add(new BarEntry(i, mWaterLocal.getTypeVolume().floatValue()));

                i++;
                Utils.Logd(TAG, "mDate=" + mDate + " mNormaWater =" + mNormaWater + " mWater=" + mWater);

            } while (cursor.moveToNext());

            // Index of the last point: eight rows give 7. With an empty result ll stays 0 and
            // nothing is plotted.
            ll = (long) (cursor.getCount() - 1);
        } // if (cursor.moveToFirst())

        cursor.close();

        DatabaseManager.getInstance().closeDatabase();

        // Explicitly set the range of x-axis values to be shown
        XAxis xAxis = mChart.getXAxis();
        // Resets the x-axis text to chart_text, overriding the black set in onViewCreated.
        xAxis.setTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        // A half-unit margin on each side keeps the first and last bars (width 0.9) whole: eight
        // rows give a range of -0.5 to 7.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum((float) ll + 0.5f);

        LineDataSet dataSet = new LineDataSet(barEntryArray, LC.getString("big_norma", R.string.big_norma));
        dataSet.setColor(Color.rgb(145, 202, 231));
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleColor(Color.rgb(145, 202, 231));
        dataSet.setCircleRadius(5f);
        dataSet.setFillColor(Color.rgb(145, 202, 231));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(10f);
        dataSet.setValueTextColor(Color.rgb(145, 202, 231));
        d.addDataSet(dataSet);

        // CombinedData holds one line set and one bar set; each setData call fills a different
        // type slot.
        data.setData(d);

        BarDataSet barDataSet = new BarDataSet(entries, LC.getString("drunk_water", R.string.drunk_water));
        barDataSet.setColor(Color.rgb(66, 172, 224));
        barDataSet.setValueTextColor(Color.rgb(66, 172, 224));
        barDataSet.setValueTextSize(10f);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData barData = new BarData(barDataSet);
        barData.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        // A width of 0.9 leaves a 0.1 gap between bars one unit apart.
        barData.setBarWidth(0.9f);

        data.setData(barData);

        mChart.setData(data);
        mChart.invalidate();
    } // generateData


} // CVF_Statistic_Water
