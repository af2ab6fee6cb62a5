/*
 * Choosing a period in the spinner, picking a custom date, or switching between total and average
 * all call StartDate. StartDate works out the date range, reads the diary's food rows in it, and
 * sums each nutrient by group. The sums go into six maps, one per layout group, which showGroup
 * renders row by row, divided by the number of days with entries when average is chosen. The
 * fields now* and my* are shared by StartDate and the date picker: they hold the range's last and
 * first day and seed the picker.
 */
package net.quavilin.calories.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.quavilin.calories.Helper.HNutrients;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.databinding.LayoutNutrientsBinding;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.DnevnikJsonFields;
import net.quavilin.calories.obj.prodInfo.Nutrients;
import net.quavilin.calories.obj.prodInfo.NutrientsItem;
import net.quavilin.calories.utils.ConstantsArray;

import org.joda.time.LocalDateTime;

/**
 * Statistics page 5: the nutrients (DnevnikJsonFields.nutrients of the food rows, tip 1) summed
 * over a chosen period, either as the total or as the average per day with entries. The diary
 * keeps each nutrient per 100 g, so a row adds val * gr / 100.
 */
public class CVF_Statistic_Nutrients extends Fragment {
    private static final String TAG = "CVF_Statistic_Nutrients";

    Context ctx;
    LayoutNutrientsBinding binding;

    /**
     * Every non-custom StartDate overwrites these with today (now*) and the range start (my*), so
     * the picker opens on the last shown range.
     */
    int nowYear = 2011, nowMonth = 2, nowDay = 3;
    int myYear = 2011, myMonth = 2, myDay = 3;

    public static CVF_Statistic_Nutrients newInstance() {
        CVF_Statistic_Nutrients f = new CVF_Statistic_Nutrients();
        // setRetainInstance keeps this object, and so the date fields, across configuration
        // changes; the view and binding are still rebuilt.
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
        ctx = getActivity();
        binding = LayoutNutrientsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.tvVitamins.setText(LC.getString("vitamins", R.string.vitamins));
        binding.tvMinerals.setText(LC.getString("minerals", R.string.minerals));
        binding.tvAmino.setText(LC.getString("amino_acids", R.string.amino_acids));
        binding.tvCarb.setText(LC.getString("carbohydrates", R.string.carbohydrates));
        binding.tvFat.setText(LC.getString("fat", R.string.fat));
        binding.rbSum.setText(LC.getString("total_for_period", R.string.total_for_period));
        binding.rbAgg.setText(LC.getString("average_per_day", R.string.average_per_day));

        ArrayAdapter<String> arr = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArrayItemDate());
        arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.bBegin.setOnClickListener(mButtonDateSpinner);
        binding.bEnd.setOnClickListener(mButtonDateSpinner);
        binding.bBegin.setVisibility(View.GONE);
        binding.bEnd.setVisibility(View.GONE);

        binding.spinnerDate.setAdapter(arr);
        // Spinner positions: 0 today, 1 last seven days, 2 last month, 3 custom range.
        binding.spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                binding.dateInfo.setVisibility(View.GONE);
                binding.bBegin.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                binding.bEnd.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                StartDate(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both radio buttons rerun the query for the current spinner position, so the numbers
        // follow the sum or average choice.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDate(binding.spinnerDate.getSelectedItemPosition());
            }
        };
        binding.rbSum.setOnClickListener(reload);
        binding.rbAgg.setOnClickListener(reload);
        // Sum becomes the default only when neither button is checked, so a restored average
        // choice is kept.
        if (!binding.rbSum.isChecked() && !binding.rbAgg.isChecked()) binding.rbSum.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With binding cleared, StartDate returns at once if a picker callback arrives after the
        // view is gone.
        binding = null;
    }

    public void StartDate(int ii) {
        if (binding == null) return;
        // Despite the names, str_dateBegin holds the last day of the range (today) and str_dateEnd
        // the first; the query uses str_dateEnd as its lower bound.
        LocalDateTime localTimePrev = new LocalDateTime();
        String str_dateBegin = localTimePrev.toString("yyyy-MM-dd");
        String str_dateBeginR = LC.getStringDateLocale(3, localTimePrev.toDate());

        // For preset ranges now* becomes today, so the bEnd picker starts there.
        if (ii != 3) {
            nowDay = localTimePrev.getDayOfMonth();
            nowMonth = localTimePrev.getMonthOfYear();
            nowYear = localTimePrev.getYear();
        }
        // Week and month ranges include today: on the 10th, minus one week plus one day gives the
        // 4th, seven days from the 4th to the 10th; on the 15th the month range starts on the 16th
        // of the previous month. Position 0 leaves both ends on today.
        if (ii == 1) localTimePrev = localTimePrev.minusWeeks(1).plusDays(1);
        if (ii == 2) localTimePrev = localTimePrev.minusMonths(1).plusDays(1);

        String str_dateEnd = localTimePrev.toString("yyyy-MM-dd");
        String str_dateEndR = LC.getStringDateLocale(3, localTimePrev.toDate());

        // Custom range: the first day comes from my* and the last from now*, both set by the
        // picker.
        if (ii == 3) {
            LocalDateTime localTimeBegin = new LocalDateTime(myYear + "-" + myMonth + "-" + myDay);
            str_dateEnd = localTimeBegin.toString("yyyy-MM-dd");
            str_dateEndR = LC.getStringDateLocale(3, localTimeBegin.toDate());

            LocalDateTime localTimeEnd = new LocalDateTime(nowYear + "-" + nowMonth + "-" + nowDay);
            str_dateBegin = localTimeEnd.toString("yyyy-MM-dd");
            str_dateBeginR = LC.getStringDateLocale(3, localTimeEnd.toDate());
        } else {
            // Preset ranges store their first day in my*, so opening bBegin shows it.
            myDay = localTimePrev.getDayOfMonth();
            myMonth = localTimePrev.getMonthOfYear();
            myYear = localTimePrev.getYear();
        }

        binding.dateInfo.setText(" " + str_dateEndR + " - " + str_dateBeginR);
        binding.bBegin.setText(str_dateEndR);
        binding.bEnd.setText(str_dateBeginR);
        binding.tvPeriod.setText(LC.getString("period_", R.string.period_) + " " + str_dateEndR + " - " + str_dateBeginR);

        // One map per group, keyed by nutrient id in order of first appearance; value [0] is the
        // summed amount and [1] is 1 once any known (not -1) value was added.
        Map<String, double[]> mOther = new LinkedHashMap<>();
        Map<String, double[]> mVitamins = new LinkedHashMap<>();
        Map<String, double[]> mMinerals = new LinkedHashMap<>();
        Map<String, double[]> mAmino = new LinkedHashMap<>();
        Map<String, double[]> mCarb = new LinkedHashMap<>();
        Map<String, double[]> mFat = new LinkedHashMap<>();
        int cntDays = 0;

        // initializeInstance keeps only the first helper, so calls here after the first do
        // nothing; the openDatabase below is matched by the closeDatabase after the loop.
        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();
        Gson gson = new Gson();
        // Both bounds are yyyy-MM-dd strings and both are inclusive; ordering by date lets the
        // loop count distinct days by comparing each row with the previous one.
        Cursor cursor = sqdb.rawQuery("select d.date, d.gr, d.json_fields from dnevnik d "
                + " where d.tip = 1 and d.del = 0 and d.date >= ? and d.date <= ? order by d.date",
                new String[]{str_dateEnd, str_dateBegin});
        String lastDate = "";
        if (cursor.moveToFirst()) {
            do {
                String date = cursor.getString(cursor.getColumnIndex("date"));
                // A day counts as soon as any of its rows appears, even one whose JSON is
                // unreadable or holds no nutrients; rows on three dates give cntDays 3.
                if (!date.equals(lastDate)) {
                    cntDays++;
                    lastDate = date;
                }
                double gr = cursor.getDouble(cursor.getColumnIndex("gr"));
                String json = cursor.getString(cursor.getColumnIndex("json_fields"));
                Nutrients nut = null;
                try {
                    // A parse failure or missing nutrients skips only this row; the day it falls
                    // on is already counted.
                    DnevnikJsonFields f = gson.fromJson(json, DnevnikJsonFields.class);
                    if (f != null) nut = f.getNutrients();
                } catch (Exception e) {
                    Utils.Logd(TAG, "json_fields ERROR = " + e.getMessage());
                }
                if (nut == null) continue;
                addList(mOther, nut.getBasic(), gr);
                addList(mVitamins, nut.getVitamins(), gr);
                addList(mMinerals, nut.getMinerals(), gr);
                addList(mAmino, nut.getAmino(), gr);
                addList(mCarb, nut.getCarb(), gr);
                addList(mFat, nut.getFat(), gr);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        Utils.Logd(TAG, "period " + str_dateEnd + " - " + str_dateBegin + " days=" + cntDays);

        // Example: average mode over 3 days with a nutrient summed to 150 shows 50 with its unit.
        // With no rows cntDays is 0 and div stays 1, so nothing is divided by zero.
        double div = (binding.rbAgg.isChecked() && cntDays > 0) ? cntDays : 1;
        // Taken before rendering; an item whose values were all -1 still has an entry, shown as
        // "-", so the no-data row then stays hidden.
        boolean empty = mOther.isEmpty() && mVitamins.isEmpty() && mMinerals.isEmpty()
                && mAmino.isEmpty() && mCarb.isEmpty() && mFat.isEmpty();
        showGroup(binding.other, mOther, div);
        showGroup(binding.vitamins, mVitamins, div);
        showGroup(binding.minerals, mMinerals, div);
        showGroup(binding.amino, mAmino, div);
        showGroup(binding.carb, mCarb, div);
        showGroup(binding.fat, mFat, div);
        if (empty) {
            addRow(binding.other, LC.getString("not_data", R.string.not_data), "");
        }
    }

    /**
     * Adds each item's amount for a row of gr grams: val 20 per 100 g with gr 150 adds 30. A null
     * list adds nothing. An entry is created even for an unknown value, so the nutrient is still
     * listed.
     */
    private void addList(Map<String, double[]> map, List<NutrientsItem> list, double gr) {
        if (list == null) return;
        for (NutrientsItem item : list) {
            double[] v = map.get(item.getId());
            if (v == null) {
                v = new double[]{0, 0};
                map.put(item.getId(), v);
            }
            // -1 marks an unknown value and adds nothing.
            if (item.getVal() != -1) {
                v[0] += item.getVal() * gr / 100;
                v[1] = 1;
            }
        }
    }

    /**
     * Removing the old views first makes each reload replace the rows; rows follow the map's
     * insertion order.
     */
    private void showGroup(LinearLayout ll, Map<String, double[]> map, double div) {
        ll.removeAllViews();
        for (Map.Entry<String, double[]> e : map.entrySet()) {
            String value = "-";
            // Entries that never got a known value show "-" rather than 0, keeping unknown apart
            // from zero.
            if (e.getValue()[1] == 1) {
                value = inet.round(e.getValue()[0] / div, 3) + " " + HNutrients.getNameUnitById(e.getKey());
            }
            addRow(ll, HNutrients.getNameHutrientById(e.getKey()), value);
        }
    }

    private void addRow(LinearLayout ll, String s_title, String s_value) {
        View item = LayoutInflater.from(ctx).inflate(R.layout.item_nut_prod, ll, false);
        ((TextView) item.findViewById(R.id.title)).setText(s_title);
        ((TextView) item.findViewById(R.id.value)).setText(s_value);
        ll.addView(item);
    }

    /**
     * bBegin edits the start date (my*) and bEnd the end date (now*); the range is then reloaded
     * as custom.
     */
    public View.OnClickListener mButtonDateSpinner = new View.OnClickListener() {
        public void onClick(View v) {
            // mTip 1 is the start date in my* (bBegin) and 2 the end date in now* (bEnd); the
            // final mTip is read later by the callback.
            final int mTip = v.getId() == R.id.bEnd ? 2 : 1;
            int year = mTip == 1 ? myYear : nowYear;
            int monthOfYear = mTip == 1 ? myMonth : nowMonth;
            int dayOfMonth = mTip == 1 ? myDay : nowDay;

            new SpinnerDatePickerDialogBuilder()
                    .context(ctx)
                    .callback(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(com.tsongkha.spinnerdatepicker.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            if (mTip == 1) {
                                myYear = year;
                                // The picker's months are zero-based while the fields hold 1 to
                                // 12, hence +1 here and -1 when seeding defaultDate.
                                myMonth = monthOfYear + 1;
                                myDay = dayOfMonth;
                            } else {
                                nowYear = year;
                                nowMonth = monthOfYear + 1;
                                nowDay = dayOfMonth;
                            }
                            // Any picked date reloads as the custom range 3, using whatever the
                            // other end already holds.
                            StartDate(3);
                        }
                    })
                    .showTitle(true)
                    .spinnerTheme(R.style.NumberPickerStyle)
                    .defaultDate(year, monthOfYear - 1, dayOfMonth)
                    .build().show();
        }
    };
}
