/*
 * Shows the per-day averages of the b, g and u columns and of kkal over a chosen date window, read
 * from the dnevnik table, as a pie chart and text fields. A spinner picks the window. Its
 * listener, the two radio buttons and the date dialogs all lead into StartDate, which computes the
 * bounds, runs two SQL queries, stores the averages in the itog_ fields and then calls setData to
 * rebuild the chart. The my* fields (window start) and now* fields (window end) are shared state:
 * preset windows overwrite them, custom mode (spinner position 3) reads them, and the date dialogs
 * edit them. The database handle is opened in onViewCreated and released in onDestroyView.
 */
package net.quavilin.calories.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.adapter.adapterObem;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.utils.ConstantsArray;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class CVF_Statistic_PieChart extends Fragment {
	private static final String TAG = "CVF_Statistic_PieChart";
	
	Context ctx;
	TextView dateInfo;
    SQLiteDatabase sqdb;
    adapterObem adapter;
    View gview;
    LinearLayout view;
    Boolean mKkal_sport_minus;
    Spinner spinner_sex;
    Button bBegin,bEnd;
    TextView tVperiod, tVkkal,tVkkalNorma, tVb,tVg,tVu;
    /**
     * Values written by StartDate and read by setData as the three slice values; setData runs at
     * the end of StartDate, so it sees the values from that same call.
     */
    int itog_b = 0;
    int itog_g = 0;
    int itog_u = 0;
    RadioButton rbVes, rbKcal;
    
    /**
     * Window end date, month 1-based. StartDate resets it to today for every spinner position
     * except 3, and the bEnd picker edits it for the custom range.
     */
    int nowYear=2011, nowMonth=2, nowDay=3;
    /**
     * Window start date, month 1-based. StartDate stores the computed start of a preset window
     * here, so switching to position 3 begins the custom range from the window shown before; the
     * bBegin picker edits it.
     */
    int myYear=2011, myMonth=2, myDay=3;  
	
    Typeface tf;
    
    private PieChart mChart;

    String start_date = "";
    String end_date = "";
	
	/**
	 * setRetainInstance(true) keeps this instance and its date fields across a configuration
	 * change, while the view is inflated again.
	 */
	public static CVF_Statistic_PieChart newInstance() {
        CVF_Statistic_PieChart f = new CVF_Statistic_PieChart();
        f.setRetainInstance(true);
        return f;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		ctx = getActivity();
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_chart_pie,container,false);

	}

	@Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the handle opened in onViewCreated, keeping DatabaseManager's open and close
        // calls paired per view.
        DatabaseManager.getInstance().closeDatabase();
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ctx = getActivity();
		mKkal_sport_minus = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("kkal_sport_minus", false);
		gview = view;
		tf = Utils.NeoSans(ctx);
        // The manager must be initialized before openDatabase; the handle kept in sqdb serves
        // every query StartDate runs.
        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();
        
        
        ArrayAdapter<String> arr = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArrayItemDate());
      	arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      	((TextView) view.findViewById(R.id.tv_sootnosh_bgu)).setText(LC.getString("sootnosh_bgu", R.string.sootnosh_bgu));
        ((TextView) view.findViewById(R.id.tv_avg_kcal)).setText(LC.getString("average_caloric_intake_during_period", R.string.average_caloric_intake_during_period));
        ((TextView) view.findViewById(R.id.tv_kcal)).setText(LC.getString("kkal_", R.string.kkal_));
        ((TextView) view.findViewById(R.id.tv_norm)).setText(LC.getString("norma_", R.string.norma_));
        ((TextView) view.findViewById(R.id.tv_avg_bgu)).setText(LC.getString("bju_on_average", R.string.bju_on_average));

      	tVperiod = (TextView) view.findViewById(R.id.tVperiod);
      	tVkkal = (TextView) view.findViewById(R.id.tVkkal);
      	tVkkalNorma = (TextView)view.findViewById(R.id.tVkkalNorma);
      	tVb = (TextView) view.findViewById(R.id.tVb);
      	tVg = (TextView) view.findViewById(R.id.tVg);
      	tVu = (TextView) view.findViewById(R.id.tVu);
      	rbVes = (RadioButton) view.findViewById(R.id.rbVes);
      	rbKcal = (RadioButton) view.findViewById(R.id.rbKcal);
      	rbVes.setText(LC.getString("weight_calculation", R.string.weight_calculation));
      	rbKcal.setText(LC.getString("calorie_calculation", R.string.calorie_calculation));

        mChart = (PieChart) view.findViewById(R.id.chart);

        mChart.getDescription().setEnabled(false);
        // In percent mode each slice is drawn with its share of the three values, which the
        // formatter in setData labels with a percent sign.
        mChart.setUsePercentValues(true);
        mChart.setExtraOffsets(5.f, 10.f, 5.f, 5.f);

        mChart.setDragDecelerationFrictionCoef(0.95f);


        mChart.setCenterText("");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(ContextCompat.getColor(ctx, R.color.fon));

        mChart.setTransparentCircleColor(Color.GRAY);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.setEntryLabelTypeface(tf);
        mChart.setEntryLabelColor(Color.BLACK);
        
        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setTextColor(Color.BLACK);
        legend.setTypeface(tf);
        legend.setDrawInside(false);
        // With the legend off, the slice names come only from the entry labels set in setData.
        legend.setEnabled(false);
        
        
        dateInfo = (TextView) view.findViewById(R.id.dateInfo);      
        bBegin = (Button) view.findViewById(R.id.bBegin);
        bEnd = (Button) view.findViewById(R.id.bEnd);
        bBegin.setOnClickListener(mButtonDateSpinner);
        bEnd.setOnClickListener(mButtonDateSpinner);
        // Both date buttons start hidden; the spinner listener shows them for the custom position
        // 3.
        bBegin.setVisibility(View.GONE);
        bEnd.setVisibility(View.GONE);
        
        spinner_sex = (Spinner) view.findViewById(R.id.spinner_date);     
        spinner_sex.setAdapter(arr);
        // Android also calls onItemSelected when the adapter is first laid out, so the first
        // statistics load happens here without an explicit call.
        spinner_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				// Position 3 is the custom range, where the two buttons show the bounds. Every
				// other position hides the buttons, and the text label is hidden in both cases.
				switch (position) {
				case 3:
					dateInfo.setVisibility(View.GONE);
					bBegin.setVisibility(View.VISIBLE);
					bEnd.setVisibility(View.VISIBLE);					
					break;
				default:
					dateInfo.setVisibility(View.GONE);
					bBegin.setVisibility(View.GONE);
					bEnd.setVisibility(View.GONE);					
					break;
				}
				
				StartDate(position);								
				
				Log.d(TAG, "CVF_Statistic_PieChart = position="+position+" id="+id);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
        
        // Switching between grams and kcal re-runs the whole load for the current spinner
        // position, because StartDate computes the itog_ values for whichever button is checked.
        rbVes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartDate(spinner_sex.getSelectedItemPosition());
			}
		});
        
        rbKcal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartDate(spinner_sex.getSelectedItemPosition());
			}
		});
	}
	
	/**
	 * Reloads statistics for spinner position ii. Position 1 covers the last seven days including
	 * today, position 2 goes back one month plus one day, position 3 uses the stored my* to now*
	 * range, and any other position covers today only. Note that str_dateEnd holds the earlier
	 * bound and str_dateBegin holds the later one.
	 */
	public void StartDate(int ii) {
		DateTimeFormat.shortDate();

        // The current local date; its yyyy-MM-dd form is the later bound of every preset window.
        LocalDateTime localTimePrev = new LocalDateTime();
        String str_dateBegin = localTimePrev.toString("yyyy-MM-dd");
        String str_dateBeginR = LC.getStringDateLocale(3, localTimePrev.toDate());
        
        // For preset windows the end fields follow today, so a later switch to position 3 keeps
        // today as its end.
        if(ii!=3) {
            nowDay = localTimePrev.getDayOfMonth();
            nowMonth = localTimePrev.getMonthOfYear();
            nowYear = localTimePrev.getYear();
        }
        
        // One week back, then one day forward, gives seven calendar days ending today: from a
        // Wednesday, the window runs from the previous Thursday through that Wednesday.
        if (ii == 1) {
            localTimePrev = localTimePrev.minusWeeks(1).plusDays(1);
        }
        if (ii == 2) {
            // From the 15th of a month this gives the 16th of the previous month through today.
            localTimePrev = localTimePrev.minusMonths(1).plusDays(1);            
        }
                
        String str_dateEnd = localTimePrev.toString("yyyy-MM-dd");
        String str_dateEndR = LC.getStringDateLocale(3, localTimePrev.toDate());
        
        if(ii==3) {
        	// Rebuilds the stored start date and formats it back as zero-padded yyyy-MM-dd, so
        	// month 2 and day 3 become 02 and 03. The string comparisons in the SQL need that form
        	// to order correctly.
        	LocalDateTime localTimeBegin = new LocalDateTime(myYear+"-"+myMonth+"-"+myDay);
        	str_dateEnd = localTimeBegin.toString("yyyy-MM-dd");
        	str_dateEndR = LC.getStringDateLocale(3, localTimeBegin.toDate());

            LocalDateTime localTimeEnd = new LocalDateTime(nowYear+"-"+nowMonth+"-"+nowDay);
            str_dateBegin = localTimeEnd.toString("yyyy-MM-dd");            
            str_dateBeginR = LC.getStringDateLocale(3, localTimeEnd.toDate());
        }else{
            // The preset window's computed start is stored so that custom mode and the bBegin
            // picker begin from it.
            myDay = localTimePrev.getDayOfMonth();
            myMonth = localTimePrev.getMonthOfYear();
            myYear = localTimePrev.getYear();
        }

        // The earlier bound is shown first.
        dateInfo.setText(" "+str_dateEndR+" - "+str_dateBeginR);
        bBegin.setText(str_dateEndR);
        bEnd.setText(str_dateBeginR);
        
        Utils.Logd(TAG, "str_date = "+str_dateEnd+" - "+str_dateBegin);

        Cursor cursor;
        int cnt = 0;
        
        // Counts distinct dates in the window that have at least one non-deleted row of tip 1, 2
        // or 4 with non-zero kkal; the sums below are averaged over this many days. Rows spread
        // over three days, one day holding several entries, give cnt 3. Dates are compared as
        // yyyy-MM-dd strings, which sort the same way as the dates themselves.
        cursor = sqdb.rawQuery(
				" select count(*) as cnt from ( "+
				" select d.date "+
				" from dnevnik d "+
				" where d.tip in(1, 2, 4) and d.kkal<>0 and d.del=0 and d.date >= '"+str_dateEnd+"' and d.date<='"+str_dateBegin+"' "+
				" group by d.date "+
				" ) as f "				
				, null);
		// An aggregate count without GROUP BY yields one row, so this loop body runs once.
		if (cursor.moveToFirst()) {
			do {
		    	cnt = cursor.getInt(cursor.getColumnIndex("cnt"));
		    	Log.d(TAG, "CVF_Statistic_PieChart cnt="+cnt);
		    	
		    	// Clears the no-data text left from an earlier load before checking again.
		    	mChart.setCenterText("");
		    	
		    	// avoid division by zero below when the period has no data
		    	if(cnt==0){
		    		mChart.setCenterText(LC.getString("not_data", R.string.not_data));
		    		// With cnt 1 the averages equal the raw sums, and the second query uses the
		    		// same filter, so it sums no rows either.
		    		cnt=1;
		    	}
		    	
			} while (cursor.moveToNext());
		}
		cursor.close();		
        
		int norma_sum=0;
		int intog_kkal=0;
		int mEda=0;
		int mSport=0;
		int mWater=0;
		float mGr=0;
        
        // Totals each measure by tip over the same filter as the count query. The b, g, u and gr
        // columns come only from tip 1 rows, while kkal is split into tip 1, tip 2 and tip 4
        // totals.
        cursor =  sqdb.rawQuery("select count(1), "
            	+" Sum(CASE WHEN d.tip = 1 THEN d.kkal ELSE 0 END) as kkal_sum_plus"
            	+" , Sum(CASE WHEN d.tip = 2 THEN d.kkal ELSE 0 END) as kkal_sum_minus"
            	+" , Sum(CASE WHEN d.tip = 3 THEN d.gr ELSE 0 END) as water_sum"
            	+" , Sum(CASE WHEN d.tip = 4 THEN d.kkal ELSE 0 END) as norma_sum"
            	+" , Sum(CASE WHEN d.tip = 1 THEN d.gr ELSE 0 END) as gr_sum"
            	+" , Sum(CASE WHEN d.tip = 1 THEN d.b ELSE 0 END) as b_sum"
            	+" , Sum(CASE WHEN d.tip = 1 THEN d.g ELSE 0 END) as g_sum"
            	+" , Sum(CASE WHEN d.tip = 1 THEN d.u ELSE 0 END) as u_sum"
            +" from dnevnik d "     
            +" where d.tip in(1, 2, 4) and d.kkal<>0 and d.del=0 and d.date >= '"+str_dateEnd+"' and d.date<='"+str_dateBegin+"'"
                , null);
        
        double mB=0;
        double mG=0;
        double mU=0;
        
        if (cursor.moveToFirst()) {      
        	norma_sum = cursor.getInt(cursor.getColumnIndex("norma_sum"));
        	mEda = cursor.getInt(cursor.getColumnIndex("kkal_sum_plus"));
        	mSport = cursor.getInt(cursor.getColumnIndex("kkal_sum_minus"));        	
        	mWater = cursor.getInt(cursor.getColumnIndex("water_sum"));      	
        	mGr = cursor.getFloat(cursor.getColumnIndex("gr_sum"));
        	mB = cursor.getFloat(cursor.getColumnIndex("b_sum"));	
        	mG = cursor.getFloat(cursor.getColumnIndex("g_sum"));	
        	mU = cursor.getFloat(cursor.getColumnIndex("u_sum"));
        	
        	double sumbgu;
        
        	// Integer division truncates: 6000 or 6001 kkal over cnt 4 both give 1500.
        	intog_kkal = mEda/cnt;
        	norma_sum = norma_sum/cnt;
        	
        	// The cast applies to mB before the division, so this is int-by-int division. These
        	// values stay only when neither radio button is checked, because the branches below
        	// overwrite them.
        	itog_b = (int)mB/cnt;
        	itog_g = (int)mG/cnt;
        	itog_u = (int)mU/cnt;
        	
        	// Grams mode keeps the daily averages truncated to whole grams: mB 155.0 over cnt 2
        	// gives 77.5, stored as 77.
        	if(rbVes.isChecked()){
                double avgB = mB/cnt;
                double avgG = mG/cnt;
                double avgU = mU/cnt;
                sumbgu = (avgB+avgG+avgU);
                
                itog_b = (int)avgB;
        		itog_g = (int)avgG;
        		itog_u = (int)avgU;
        		
        		Utils.Logd(TAG, "CVF_Statistic_PieChart sumbgu="+sumbgu);
        	}
        	        	
        	// Kcal mode truncates the daily average first and then multiplies. A b average of 77.5
        	// becomes 77 * 4 = 308, and a g average of 45 becomes 45 * 9 = 405.
        	if(rbKcal.isChecked()){
        		itog_b = (int)(mB/cnt) * 4;
        		itog_g = (int)(mG/cnt) * 9;
        		itog_u = (int)(mU/cnt) * 4;
        	}
        	
        	Utils.Logd(TAG, "CVF_Statistic_PieChart mEda="+mEda+" mSport="+mSport+" intog_kkal="+intog_kkal+" mNorma="+norma_sum);        	
        	Utils.Logd(TAG, "CVF_Statistic_PieChart mB="+itog_b+" mG="+itog_g+" mU="+itog_u+" cnt="+cnt);

        }        
        cursor.close();
        
        // This must come after the itog_ assignments above, since setData reads those fields.
        setData(2, 100f);
        mChart.animateY(500);
        
        tVperiod.setText(str_dateEndR+" -\n"+str_dateBeginR);
        tVkkal.setText(String.valueOf(intog_kkal));
        tVkkalNorma.setText(String.valueOf(norma_sum));
        
        // The unit suffix follows the mode: the grams string for rbVes and the kkal string for
        // rbKcal. Html.fromHtml renders the <b> tags as bold.
        if(rbVes.isChecked()){
    		tVb.setText(Html.fromHtml(LC.getString("belki_full", R.string.belki_full)+": <b>"+itog_b+LC.getString("grams", R.string.grams)+"</b>"));
        	tVg.setText(Html.fromHtml(LC.getString("giri_full", R.string.giri_full)+": <b>"+itog_g+LC.getString("grams", R.string.grams)+"</b>"));
            tVu.setText(Html.fromHtml(LC.getString("uglevody_full", R.string.uglevody_full)+": <b>"+itog_u+LC.getString("grams", R.string.grams)+"</b>"));
        }

        if(rbKcal.isChecked()){
        	tVb.setText(Html.fromHtml(LC.getString("belki_full", R.string.belki_full)+": <b>"+itog_b+LC.getString("kkal", R.string.kkal)+"</b>"));
        	tVg.setText(Html.fromHtml(LC.getString("giri_full", R.string.giri_full)+": <b>"+itog_g+LC.getString("kkal", R.string.kkal)+"</b>"));
            tVu.setText(Html.fromHtml(LC.getString("uglevody_full", R.string.uglevody_full)+": <b>"+itog_u+LC.getString("kkal", R.string.kkal)+"</b>"));
    	}
        
	}
	
	/**
	 * Rebuilds the chart from itog_b, itog_g and itog_u in that order, with slice labels from
	 * getFiledName, then redraws. Because percent mode is on, values of 308, 405 and 900 out of
	 * 1613 display as about 19.1%, 25.1% and 55.8%.
	 */
	private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        
        entries.add(0, new PieEntry(itog_b, getFiledName(0)));
        entries.add(1, new PieEntry(itog_g, getFiledName(1)));
        entries.add(2, new PieEntry(itog_u, getFiledName(2)));        

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are concatenated from several library templates; the data set assigns them to
        // slices by index, so the three slices take the first entries of this list.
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
            // Rounds to one decimal: 19.0948 times 10 is 190.948, which rounds to 191, and
            // dividing by 10 gives 19.1%.
            return (Math.round(value * 10) / 10.f ) + "%";
            }});
    
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

     // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }
	
	/**
	 * Maps index 0, 1 and 2 to the localized labels for b, g and u, matching the entry order in
	 * setData; any other index yields an empty label.
	 */
	private String getFiledName(int index) {
        switch (index) {
            case 0:
                return LC.getString("belki_full", R.string.belki_full);
            case 1:
                return LC.getString("giri_full", R.string.giri_full);
            case 2:
                return LC.getString("uglevody_full", R.string.uglevody_full);

            default:
                return "";
        }
    }

	private void resetViewport() {
	}

	public View.OnClickListener mButtonAdd = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	
	    }
	};
	
	private int[] mColors = new int[] {
		Color.parseColor("#9F2D23"),
		Color.parseColor("#2BA89A"),
		Color.parseColor("#F4A972"),
		Color.parseColor("#EF86A7"),
		Color.parseColor("#A4A7D2"),
		Color.parseColor("#4C887E"),
		Color.parseColor("#A56736"),
		Color.parseColor("#8C881A"),
		Color.parseColor("#fa0004"),
		Color.BLACK
	};

    /**
     * Dialog with a platform DatePicker: bBegin edits the start fields (my*) and bEnd edits the
     * end fields (now*). For any other view tip stays 0, so the title is empty and OK changes no
     * field but still reloads.
     */
    public View.OnClickListener mButtonDate = new View.OnClickListener() {
        public void onClick(View v) {
            
        	int id = v.getId();
            int tip=0;
            switch (id) {
	            case R.id.bBegin:
	                tip=1;
	            break;
	            case R.id.bEnd:
	                tip=2;
	            break;
            }
            
            final AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
            String mTitle="";
            
            final DatePicker picker = new DatePicker(ctx);
            
            if(tip==1) {
            	mTitle = LC.getString("start_date", R.string.start_date);
            	// DatePicker months are 0-based while the fields are 1-based, hence the -1 here
            	// and the +1 on OK: a stored month 3 opens the picker at index 2.
            	picker.init(myYear , myMonth-1, myDay, null);
            }     
            
            if(tip==2) {
            	mTitle = LC.getString("final_date", R.string.final_date);
                picker.init(nowYear , nowMonth-1, nowDay, null);
            } 

            alert.setTitle(mTitle);
            alert.setView(picker);

            alert.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
            
            final int mTip = tip;
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (mTip == 1) {
                        myYear = picker.getYear();
                        myMonth = picker.getMonth()+1;
                        myDay = picker.getDayOfMonth();
                    }
                    
                    if (mTip == 2) {
                        nowYear = picker.getYear();
                        nowMonth = picker.getMonth()+1;
                        nowDay = picker.getDayOfMonth();
                    }
                    // Reloads in custom mode; the bound that was not edited keeps its stored
                    // value.
                    StartDate(3);
                }
            });        
            alert.show();
        }
    };
    
    /**
     * The listener attached to bBegin and bEnd: it opens a spinner-style date dialog preset to the
     * bound that button edits. On confirmation it stores the choice and reloads in custom mode.
     */
    public View.OnClickListener mButtonDateSpinner = new View.OnClickListener() {
        public void onClick(View v) {
            
        	int id = v.getId();
            int tip=0;
            switch (id) {
	            case R.id.bBegin:
	                tip=1;
	            break;
	            case R.id.bEnd:
	                tip=2;
	            break;
            }
            
            String mTitle="";
            // Starting from the start fields gives the dialog a valid default date even if the
            // view is neither button.
            int year = myYear;
            int monthOfYear = myMonth;
            int dayOfMonth = myDay;
            
            if(tip==1) {
            	mTitle = LC.getString("start_date", R.string.start_date);
                year = myYear;
                monthOfYear = myMonth;
                dayOfMonth = myDay;
            }     
            
            if(tip==2) {
            	mTitle = LC.getString("final_date", R.string.final_date);
                year = nowYear;
                monthOfYear = nowMonth;
                dayOfMonth = nowDay;
            }
            
            final int mTip = tip;
            new SpinnerDatePickerDialogBuilder()
            .context(ctx)		            
			.callback(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(com.tsongkha.spinnerdatepicker.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					
					Utils.Logd(TAG, "SpinnerDatePicker year="+year+" monthOfYear="+monthOfYear+" dayOfMonth="+dayOfMonth);
					
	                    // The callback month is 0-based and is stored 1-based, so index 0 is saved
	                    // as month 1.
	                    if (mTip == 1) {
	                        myYear = year;
	                        myMonth = monthOfYear+1;
	                        myDay = dayOfMonth;
	                    }
	                    
	                    if (mTip == 2) {
	                        nowYear = year;
	                        nowMonth = monthOfYear+1;
	                        nowDay = dayOfMonth;
	                    }
	                    // StartDate(3) reads both my* and now*, so picking one bound keeps the
	                    // other as it was.
	                    StartDate(3);
					
				}
			})
			.showTitle(true)
			.spinnerTheme(R.style.NumberPickerStyle)
			.defaultDate(year, monthOfYear-1, dayOfMonth)
			.build().show();         
            

        }
    };

}
