/*
 * Draws a step statistics chart for a chosen period: one bar per day for the summed step count and
 * a line for that day's step target. A spinner picks the period, either last week, last month or a
 * custom range set with two date-picker buttons. Each choice runs generateData. It turns the
 * period into a start and end date, queries the dnevnik table grouped by date and rebuilds the
 * chart. The x-axis labels come from xVals, which generateData fills in the same order as the
 * chart entries. The start and end dates are shared in the my* and now* fields, so the pickers and
 * the custom period always work on the last range computed. onViewCreated must find the views and
 * set up the chart before its first generateData call, because that call writes to them.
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
 * Fragment holding the chart, the period controls and the date state that generateData and the
 * date-picker callbacks share.
 */
public class CVF_Statistic_Steps extends Fragment {

    /**
     * Log tag for every Utils.Logd call in this class.
     */
    private final static String TAG = CVF_Statistic_Steps.class.getSimpleName();

    LinearLayout ll_water;
    TextView tv_water;

    SQLiteDatabase db_obem;
    CardView mCardView;
    adapterObem adapter;
    private List<ObemChartObject> mListObem;
    private RecyclerView listView;
    TextView vt_title;
    LinearLayoutManager llm;
    /**
     * Day labels ("dd.MM"), one per query row. Position k labels the bar and the target point at x
     * = k. The list is replaced on each generateData call.
     */
    ArrayList<String> xVals;
    long day_menu;
    long days;
    long real_days;
    int vid;
    LinearLayout view;
    View gview;
    Context ctx;
    int dplan;
    int numberOfPoints = 0;
    int gYmax = 0;
    int gYmin = 1000;
    int iwater = 0;
    /**
     * Period last passed to generateData. It starts at 0, the one-week period, which onViewCreated
     * draws first.
     */
    int mPeriodCur = 0;

    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean isFilled = false;

    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;

    private String[] mTitle;
    private CombinedChart mChart;
    TextView dateInfo;
    Button bBegin;
    Button bEnd;
    SeekBar mRadiusSeekBar;
    SeekBar mElevationSeekBar;


    public CVF_Statistic_Steps() {
    }

    /**
     * Builds the fragment with setRetainInstance(true), so the instance and its date and period
     * fields outlive a configuration change while the view is rebuilt.
     */
    public static CVF_Statistic_Steps newInstance() {
        CVF_Statistic_Steps cvf_statistic_piechart = new CVF_Statistic_Steps();
        cvf_statistic_piechart.setRetainInstance(true);
        return cvf_statistic_piechart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ctx is set here and refreshed each time the view is created, and is used for every
        // later database and resource call.
        ctx  = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_chart_steps, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the openDatabase call made in onViewCreated.
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gview = view;
        ctx = getActivity();
        // load database
        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        db_obem = DatabaseManager.getInstance().openDatabase();

        TextView tv_h1 = view.findViewById(R.id.tv_period);
        tv_h1.setText( LC.getString("period_", R.string.period_));

        // Spinner entries come from ConstantsArray. Positions 0, 1 and 2 map to week, month and
        // custom range in the listener and in generateData.
        ArrayAdapter<String>  adapter_date = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArrayItemDatePeriod());
        adapter_date.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Utils.Logd(TAG, "=================================");

        mChart = view.findViewById(R.id.chart);
        mChart.getDescription().setEnabled(false);

        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // BAR comes before LINE, so the target line is painted over the step bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // The variable is first the left axis and then the right, so both y-axes get the chart
        // text colour.
        YAxis rightAxis = mChart.getAxisLeft();
        rightAxis.setTextColor(ContextCompat.getColor(ctx,R.color.chart_text));
        rightAxis = mChart.getAxisRight();
        rightAxis.setTextColor(ContextCompat.getColor(ctx,R.color.chart_text));

        Legend l = mChart.getLegend();
        l.setTextColor(ContextCompat.getColor(ctx,R.color.chart_text));
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Both y-axes start at zero, so bar heights are not cut off.
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(ctx,R.color.chart_text));
        xAxis.setPosition(XAxis.XAxisPosition.TOP );
        xAxis.setTextSize(10f);
        // Black replaces the colour set just above; generateData sets R.color.chart_text again on
        // each run.
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        // The half-unit padding centres each bar on its integer x. generateData replaces the
        // maximum with the real last index.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(23.5f);
        // Turns an x value into its day label by truncating it to an index. For example, with
        // three labels, value 2.0 gives the third label, while -1 or 3 give "0". xVals is first
        // assigned by the generateData call at the end of this method.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int)value;
                int xval_size = xVals.size();
                if (index >= 0 && index < xval_size )
                    return xVals.get(index);

                return "0";
            }
        });

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);

        dateInfo = view.findViewById(R.id.dateInfo);
        bBegin   = view.findViewById(R.id.bBegin);
        bEnd     = view.findViewById(R.id.bEnd);

        // One listener serves both buttons and tells them apart by view id. They stay hidden until
        // the custom period is chosen.
        bBegin.setOnClickListener(mButtonDate);
        bEnd.setOnClickListener(mButtonDate);
        bBegin.setVisibility(View.GONE);
        bEnd.setVisibility(View.GONE);

        Spinner spinner_date = view.findViewById(R.id.spinner_date);
        spinner_date.setAdapter(adapter_date);
        spinner_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // For the custom range the chart is not rebuilt here. It is redrawn once the user
                // picks a date in mButtonDate.
                if (position == 2) {
                    dateInfo.setVisibility(View.GONE);
                    bBegin.setVisibility(View.VISIBLE);
                    bEnd.setVisibility(View.VISIBLE);
                } else {
                    dateInfo.setVisibility(View.VISIBLE);
                    bBegin.setVisibility(View.GONE);
                    bEnd.setVisibility(View.GONE);
                    generateData(position );
                }

                Utils.Logd(TAG, "CVF_Statistic_PieChart = position=" + position + " id=" + id);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // First draw uses the stored period, which is 0 unless a retained instance kept another
        // value.
        generateData(mPeriodCur );
    }

    /**
     * End date of the range, month 1-based. The first non-custom generateData call replaces these
     * defaults with today.
     */
    int nowYear = 2011, nowMonth = 2, nowDay = 3;
    /**
     * Start date of the range, month 1-based, kept in step with the period shown so the begin
     * picker opens on it.
     */
    int myYear = 2011, myMonth = 2, myDay = 3;

    /**
     * Opens a spinner date picker for the start or end date, stores the picked date and redraws
     * with the custom period.
     */
    public  View.OnClickListener mButtonDate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 1 means the begin button, 2 the end button. Any other id leaves 0, which defaults to
            // the start date and stores nothing.
            int mTip = 0;

            switch (v.getId()) {
                case R.id.bBegin:
                    mTip = 1;
                    break;
                case R.id.bEnd:
                    mTip = 2;
                    break;
            }
            // The picker opens on the stored start date for the begin button and on the stored end
            // date for the end button.
            int mYearDef = myYear, mMonthDef = myMonth, mDayDef = myDay;
            if (mTip == 1) {
                LC.getString("start_date", R.string.start_date);
                mYearDef = myYear;
                mMonthDef = myMonth;
                mDayDef = myDay;
            }

            if (mTip == 2) {
                LC.getString("final_date", R.string.final_date);
                mYearDef = nowYear;
                mMonthDef = nowMonth;
                mDayDef = nowDay;
            }

            // Copied to a final local so the anonymous callback can read it.
            final int mTip1 = mTip;

            // The picker works with 0-based months while the fields are 1-based. The callback adds
            // 1 and defaultDate subtracts 1, so picking March gives monthOfYear 2, which is stored
            // as 3.
            new SpinnerDatePickerDialogBuilder()
                    .context(ctx)
                    .callback(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Utils.Logd(TAG, "SpinnerDatePicker year="+year+" monthOfYear="+monthOfYear+" dayOfMonth="+dayOfMonth);

                            if (mTip1 == 1) {
                                myYear = year;
                                myMonth = monthOfYear + 1;
                                myDay = dayOfMonth;
                            }

                            if (mTip1 == 2) {
                                nowYear = year;
                                nowMonth = monthOfYear + 1;
                                nowDay = dayOfMonth;
                            }
                            // Period 2 makes generateData read both bounds from the fields instead
                            // of from today.
                            generateData(2 );
                        }
                    })
                    .showTitle(true)
                    .spinnerTheme(R.style.NumberPickerStyle)
                    .defaultDate(mYearDef, mMonthDef-1, mDayDef)
                    .build()
                    .show();
        }
    };

    /**
     * Works out the date range for mPeriod (0 = one week back, 1 = one month back, 2 = the stored
     * custom range), updates the date texts, loads per-day sums and replaces the chart data.
     */
    private void generateData(int mPeriod) {

        // Stored so a rebuilt view redraws the same period.
        mPeriodCur = mPeriod;
        DateTimeFormat.shortDate();
        LocalDateTime mDate = new LocalDateTime();
        String str_dateNow =  mDate.toString("yyyy-MM-dd");
        String str_dateNowLocale = LC.getStringDateLocale(3, mDate.toDate());

        // Outside the custom range the end date is always today.
        if (mPeriod != 2) {
            nowYear = mDate.getYear();
            nowMonth = mDate.getMonthOfYear();
            nowDay = mDate.getDayOfMonth();
        }

        // A period other than 0, 1 or 2 keeps mDate at today, so the range covers only the current
        // day.
        if (mPeriod == 0) {
            mDate = mDate.minusWeeks(1);
        }

        if (mPeriod == 1) {
            mDate = mDate.minusMonths(1);
        }

        String str_date  =  mDate.toString("yyyy-MM-dd");
        String str_dateLocale = LC.getStringDateLocale(3, mDate.toDate());

        // The custom range rebuilds both bounds from the fields and reformats them as yyyy-MM-dd
        // for the query and the labels.
        if (mPeriod == 2) {

            LocalDateTime dateParam = new LocalDateTime( myYear+ "-" +  myMonth + "-" + myDay);
            str_date  =  dateParam.toString("yyyy-MM-dd");
            str_dateLocale = LC.getStringDateLocale(3, dateParam.toDate());

            LocalDateTime dateNowParam = new LocalDateTime( nowYear+ "-" +  nowMonth + "-" + nowDay);
            str_dateNow  =  dateNowParam.toString("yyyy-MM-dd");
            str_dateNowLocale = LC.getStringDateLocale(3, dateNowParam.toDate());
        } else {
            // Keeps the start fields equal to the computed start, so switching to the custom range
            // begins from the range last drawn.
            myYear = mDate.getYear();
            myMonth = mDate.getMonthOfYear();
            myDay = mDate.getDayOfMonth();
        }

        // The period text shows "start - end" in localized form; each button shows its own bound.
        dateInfo.setText(" " + str_dateLocale + " - " + str_dateNowLocale );
        bBegin.setText(str_dateLocale );
        bEnd.setText(str_dateNowLocale );

        Utils.Logd(TAG, "str_date = " + str_date + " - " + str_dateNow);


        // Clears the chart's touch-tracking state before new data is set.
        mChart.resetTracking();

        CombinedData data = new CombinedData();

        LineData d = new LineData();
        d.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));


        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<BarEntry> entries_bar_chart = new ArrayList<>();
        xVals = new ArrayList<>();

        // load database
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // Profile step target, used for days that have no target rows of their own.
        int norma_steps = UtilsDB.getProfile(ctx).json_fields.getNorma_steps();

        int mSteps_sum = 0;
        int i = 0;
        // per-day step target and step totals within the period
        Cursor c = db.rawQuery( " select  " +
                " Sum(CASE WHEN d.tip = 7 THEN d.kkal ELSE 0 END) as norma_steps_sum " +
                " , Sum(CASE WHEN d.tip = 2 and d.tip_data in (300, 301) THEN d.b ELSE 0 END) as steps_sum " +
                " , d.date " +
                " from dnevnik d " +
                " where  d.del=0 " +
                " and date >=  '" + str_date + "' " +
                " and date <=  '" + str_dateNow + "' " +
                " group by d.date " +
                " order by d.date " +
                " ", null);

        // One row per date that has undeleted records in the inclusive range, in ascending order.
        // Dates with no rows are left out, so x positions count rows, not calendar days.
        if (c.moveToFirst()) {
            do {
                int count = c.getColumnIndex( "norma_steps_sum" );
                int mNormaSteps = c.getInt(count);
                // A zero sum means no tip 7 rows that day. For example, such a day gets the
                // profile target on the line.
                if (mNormaSteps == 0)
                    mNormaSteps = norma_steps;

                int column = c.getColumnIndex("steps_sum");
                mSteps_sum = c.getInt(column);
                column = c.getColumnIndex("date");
                String  mDataTime = c.getString(column);
                // The date column is parsed into a LocalDateTime only to format the "dd.MM" label.
                LocalDateTime mDateTime = new LocalDateTime( mDataTime);
                String mDay =  mDateTime.toString("dd.MM");

                xVals.add( mDay );

                // The same i is the line x, the bar x and the xVals position, which keeps the
                // formatter's labels aligned with both series.
                entries.add(new Entry( i, mNormaSteps));
                entries_bar_chart.add(new BarEntry( i ,  mSteps_sum ));

                i++;
                Utils.Logd(TAG, "mDate=" + mDay + " mNormaSteps =" + norma_steps + " mSteps_sum=" + mSteps_sum);
            } while (c.moveToNext());
        }
        // index of the last day, or 0 when there are no rows
        int count = i > 0 ? c.getCount() - 1 : 0;
        c.close();

        DatabaseManager.getInstance().closeDatabase();

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(ctx,R.color.chart_text));
        mChart.getXAxis().setAxisMinimum(-0.5f);
        // With 7 rows, count is 6, so the axis spans -0.5 to 6.5 and every bar fits with half a
        // unit of margin.
        mChart.getXAxis().setAxisMaximum(count+ 0.5F);

        LineDataSet lds = new LineDataSet(entries, LC.getString("target", R.string.target));
        lds.setColor(ContextCompat.getColor(ctx,R.color.steps_green_target));

        lds.setLineWidth(2.5f);
        lds.setFillColor(ContextCompat.getColor(ctx,R.color.steps_green_target));
        lds.setMode(LineDataSet.Mode.LINEAR);
        lds.setDrawValues(true);
        // Values are enabled but drawn at size zero, so the target numbers do not show over the
        // bars.
        lds.setValueTextSize(0f);
        lds.setValueTextColor(Color.rgb(145, 202, 231));
        d.addDataSet(lds);
        data.setData(d);

        BarDataSet sd2 = new BarDataSet( entries_bar_chart, LC.getString("steps", R.string.steps) );

        sd2.setColor(ContextCompat.getColor(ctx,R.color.steps_green));
        sd2.setValueTextColor(ContextCompat.getColor(ctx,R.color.steps_green));
        sd2.setValueTextSize(10f);
        sd2.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData d2 = new BarData( sd2 );
        d2.setValueTextColor(ContextCompat.getColor(ctx, R.color.chart_text));
        // A width of 0.9 per unit leaves a gap of 0.1 between neighbouring days.
        d2.setBarWidth(0.9f);
        data.setData(d2);

        // Replaces both series at once; invalidate forces the redraw with the new data and axis
        // range.
        mChart.setData(data);
        mChart.invalidate();

    }

}
