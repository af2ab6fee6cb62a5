/*
 * Builds the day-by-day diary history list from the local dnevnik table. onViewCreated opens the
 * database through DatabaseManager and first reads the starting weight: the earliest weight entry
 * (tip 80) dated on or after the profile's start date. It then sums every non-deleted entry per
 * date, newest first, into one StatObj per day (kcal eaten and burned, water, norms, nutrients,
 * weight, notes) before closing the database. Tapping a row saves that day to the year_cal,
 * month_cal and day_cal preferences and broadcasts MainActivity.SOMETHING_HAPPENED with tip 808.
 */
package net.quavilin.calories.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adapter.StatisticAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.obj.StatObj;

/**
 * A simple {@link Fragment} subclass showing the diary history by day.
 * Use the {@link CVF_Statistic_History#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CVF_Statistic_History extends Fragment {

    private static final String TAG = "CVF_Statistic_History";
    Context ctx;
    RecyclerView list;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Fragments need a public no-argument constructor so the fragment manager can re-create them;
     * the factory method passes values through the arguments instead.
     */
    public CVF_Statistic_History() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CVF_Statistic_History.
     */
    public static CVF_Statistic_History newInstance(String param1, String param2) {
        CVF_Statistic_History fragment = new CVF_Statistic_History();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // ctx is set here and used throughout onViewCreated and later by the row click handler.
        ctx         =  getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_history, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar myToolbar = (Toolbar) this.getActivity().findViewById(R.id.my_toolbar);
        myToolbar.setTitle(LC.getString("statistic", R.string.statistic));

        // The database is opened once here and closed at the end of this method. Every query and
        // cursor below runs in between, synchronously.
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        //**********************************************************************************************************
        // Вес на начало диеты, если введен
        //**********************************************************************************************************
        String  sql;
        // Stays 0 when no weight entry exists on or after the start date.
        double      mVesStart  = 0;
        Profile mProfile       = UtilsDB.getProfile(ctx);
        // The subquery finds the smallest date of any non-deleted tip 80 row at or after the start
        // date, and the outer query reads gr for that date. If the start is day D and weights
        // exist on D-1 and D+3, the D+3 value is used. With several rows on that date, the first
        // row returned wins.
        sql     = " select  d.gr  from dnevnik d  where  d.del=0 and d.tip =80  and d.date=(select min(date) from dnevnik where del=0 and tip=80 " +
                "  and date>=?) ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mProfile.json_fields.getStart_date())});
        if (cursor.moveToFirst()) {
            mVesStart = cursor.getFloat(cursor.getColumnIndex("gr"));
        }
        cursor.close();
        Utils.Logd("TAG", "mVesStart="+mVesStart);

        String mDate="";
        double mEda_p, mSport_p;
        int mWater=0, mNorma=0, mNorma_Water=0;
        double mB=0,mUg=0,mG=0, mVes=0;
        String mNotes="";

        ArrayList<StatObj> items = new ArrayList<>();

        // Type codes used here: 1 is food (kcal and nutrients), 2 is exercise kcal, 3 is water in
        // gr, 4 is the kcal norm, 5 is the water norm (read from the kkal column), 6 is a note and
        // 80 is weight. GROUP_CONCAT skips the NULLs that other types produce, so notes is NULL on
        // days with no tip 6 row. Otherwise it joins "HH:MM: name" lines with newlines, or ":
        // name" when date_create is null.
        sql     = " select Sum(CASE WHEN d.tip = 1 THEN d.kkal ELSE 0 END) as kkal_sum_plus " +
                "        , Sum(CASE WHEN d.tip = 2 THEN d.kkal ELSE 0 END) as kkal_sum_minus " +
                "        , Sum(CASE WHEN d.tip = 3 THEN d.gr ELSE 0 END) as water_sum " +
                "        , Sum(CASE WHEN d.tip = 4 THEN d.kkal ELSE 0 END) as norma_sum " +
                "        , Sum(CASE WHEN d.tip = 5 THEN d.kkal ELSE 0 END) as norma_water_sum " +
                "        , Sum(CASE WHEN d.tip = 1 THEN d.b ELSE 0 END) as b_sum " +
                "        , Sum(CASE WHEN d.tip = 1 THEN d.g ELSE 0 END) as g_sum " +
                "        , Sum(CASE WHEN d.tip = 1 THEN d.u ELSE 0 END) as u_sum " +
                "                , Sum(CASE WHEN d.tip = 80 THEN d.gr ELSE 0 END) as ves_sum " +
                "        , GROUP_CONCAT( ( CASE WHEN d.tip = 6 " +
                "           THEN (CASE WHEN (d.date_create is null) THEN '' ELSE strftime('%H:%M', d.date_create) END)||': '||d.name   " +
                "           else null  END) , '\n')  AS notes " +
                "        , d.date " +
                " from dnevnik d " +
                " where  d.del=0 " +
                " group by d.date " +
                " order by d.date desc ";
        // Daily sums of the diary entries
        cursor = db.rawQuery(sql,null);
        if (cursor.moveToFirst()) {
            do{
                // A day with no saved norm falls back to the value computed from the profile. If
                // that is also 0, the lines further down set 1800 kcal and a water norm of 1.
                mNorma      = cursor.getInt(cursor.getColumnIndex("norma_sum"));
                mNorma_Water= cursor.getInt(cursor.getColumnIndex("norma_water_sum"));
                if (mNorma==0) mNorma= (int) Utils.getmNormKkalForDnevnik(ctx, mProfile);
                if (mNorma_Water==0) mNorma_Water= (int) Utils.getmNormWaterForDnevnik(mProfile);
                mEda_p      = cursor.getFloat(cursor.getColumnIndex("kkal_sum_plus"));
                mSport_p    = cursor.getFloat(cursor.getColumnIndex("kkal_sum_minus"));
                mWater      = cursor.getInt(cursor.getColumnIndex("water_sum"));
                mDate       = cursor.getString(cursor.getColumnIndex("date"));

                mB          = cursor.getFloat(cursor.getColumnIndex("b_sum"));
                mG          = cursor.getFloat(cursor.getColumnIndex("g_sum"));
                mUg         = cursor.getFloat(cursor.getColumnIndex("u_sum"));
                // Sum of all tip 80 gr values for the day, so two weight entries on one day are
                // added together.
                mVes        = cursor.getFloat(cursor.getColumnIndex("ves_sum"));
                mNotes      = cursor.getString(cursor.getColumnIndex("notes"));

                StatObj item    = new StatObj();
                item.dt         = mDate;
                // Nutrients and weights are rounded to 2 decimals with inet.round; eda and sport
                // are stored unrounded.
                item.b          = inet.round(mB,2);
                item.g          = inet.round(mG,2);
                item.u          = inet.round(mUg,2);
                // Every day's item carries the same start weight read above.
                item.ves_start  = inet.round(mVesStart,2);
                item.ves        = inet.round(mVes,2);
                item.eda        = mEda_p;
                item.sport      = mSport_p;
                item.setWater(mWater);

                Utils.Logd(TAG, "mNorma = " + mNorma);

                // Example: a day with no tip 4 rows whose profile-based norm also comes out as 0
                // ends up with norma_kkal 1800.
                mNorma = (mNorma==0) ? 1800 : mNorma;
                mNorma_Water = (mNorma_Water==0) ? 1 : mNorma_Water;

                item.norma_kkal = mNorma;
                item.norma_water= mNorma_Water;
                item.setNotes(mNotes);

                items.add(item);

                Utils.Logd("TAG",
                        "mDate=" +mDate+ " mEda =" +mEda_p+ " mSport="+mSport_p+ " mWater="+mWater);
            }while (cursor.moveToNext());
        }
        cursor.close();
        list            = (RecyclerView)view.findViewById(R.id.list);

        // The row click turns the item's date into the calendar preferences that other screens
        // read, then notifies listeners.
        StatisticAdapter    adapter         = new StatisticAdapter(ctx, items, new StatisticAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, StatObj item) {
                Calendar calendar = Calendar.getInstance();
                // item.dt is parsed as yyyy-MM-dd. If parsing fails the exception is only printed,
                // calendar keeps the current time, and today's date is saved.
                SimpleDateFormat sd_str = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                String date_str = item.dt;
                Date date = null;
                try {
                    date = sd_str.parse(date_str);
                    calendar.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                int mDay        = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar months are zero-based and are saved that way; only the log line adds 1.
                int mMonth      = calendar.get(Calendar.MONTH);
                int mYear       = calendar.get(Calendar.YEAR);

                Utils.Logd(TAG, "onDateSelected " + mDay + " - " + (mMonth + 1) + " - " + mYear);
                Utils.saveLong(ctx, "year_cal", mYear);
                Utils.saveLong(ctx, "month_cal", mMonth);
                Utils.saveLong(ctx, "day_cal", mDay);

                // Receivers registered for SOMETHING_HAPPENED get tip 808 after the three dates
                // have already been saved.
                Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                intent.putExtra("tip", 808);
                ctx.sendBroadcast(intent);
            }
        });
        // A grid with span count 1 lays the rows out as a single column.
        GridLayoutManager linearLayoutManager   = new GridLayoutManager(ctx, 1);
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(adapter);

        // The items were already copied out of the closed cursors, so the adapter no longer needs
        // the database.
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Forwards the URI to mListener when one is set. It does nothing when mListener is null, as it
     * is after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
