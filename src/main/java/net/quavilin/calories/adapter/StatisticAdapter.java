/*
 * Binds one day of statistics per RecyclerView row, with the date as day, month name, year and
 * weekday. Each row also shows the current weight and its change from the starting weight, and
 * food and sport kilocalories against the daily norm on a circular progress bar. Water drunk is
 * shown against the water norm, followed by protein, fat, carbohydrate and notes. Sections with
 * zero or empty values are hidden, and the date colour shows whether anything was recorded. The
 * sport preference is read once in the constructor and, when off, zeroes each bound item's sport
 * value inside the shared dataset. Row taps go to an optional ItemClickListener with the bound
 * StatObj.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.StatObj;

public class StatisticAdapter extends RecyclerView.Adapter<StatisticAdapter.ViewHolder> {
    public static final int CONTEXT_EDIT = 60;
    public static final int CONTEXT_DEL = 61;
    private final Context mContext;
    /**
     * Read from the default shared preferences only at construction, so a changed setting needs a
     * new adapter.
     */
    private Boolean mKkal_sport_minus = false;
    /**
     * Held by reference, not copied; onBindViewHolder writes into its items.
     */
    private ArrayList<StatObj> mDataset;
    private final ItemClickListener clickListener;
    private int mSelectID;

    public interface ItemClickListener {
        void onItemClick(View view, StatObj item);
    }


    public StatisticAdapter(Context c, ArrayList<StatObj> myDataset, ItemClickListener clickListener) {
        mDataset = myDataset;
        mContext = c;
        this.clickListener = clickListener;
        mKkal_sport_minus = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("kkal_sport_minus", false);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public StatisticAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_statistic, parent, false);
        StatisticAdapter.ViewHolder vh = new StatisticAdapter.ViewHolder(v);

        return vh;
    }

    /**
     * Indexes the dataset directly, so an out-of-range position throws rather than returning null.
     */
    public StatObj getItemPosition(int position) {
        return mDataset.get(position);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Tags the row layout with its StatObj so the item can be recovered from the view.
        holder.osnov_layout.setTag(mDataset.get(position));
        boolean isClearRow = true;
        String mMonthName, mDayName;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // If dt does not parse as yyyy-MM-dd, the exception is only printed and calendar keeps
            // the current time, so the row shows today's date.
            calendar.setTime(dateFormat.parse(mDataset.get(position).dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Weekday and month names come from the same calendar through the %tA and %tB patterns.
        mDayName = LC.getStringFormatLocale("%tA", calendar);
        mMonthName = LC.getStringFormatLocale("%tB", calendar);

        int day, year;
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String formattedDate = sdf.format(calendar.getTime());

        day = calendar.get(Calendar.DAY_OF_MONTH);
        year = calendar.get(Calendar.YEAR);
        holder.mDate.setText(day + " " + mMonthName + " " + year+", "+mDayName);
        holder.tv_notes.setText(mDataset.get(position).getNotes());
        LocalWeight localWeight = LC.getLocalWeightKG((float) mDataset.get(position).ves);
        holder.mVes.setText(localWeight.getStringByTypeWeight());
        // Equal weights count as a gain: only a weight strictly below ves_start picks the minus
        // label.
        if (mDataset.get(position).ves < mDataset.get(position).ves_start) {
            holder.mTitle_sdvig.setText(LC.getString("minus_ves",R.string.minus_ves));
        } else {
            holder.mTitle_sdvig.setText(LC.getString("plus_ves",R.string.plus_ves));
        }
        // The label above carries the direction, so only the magnitude is shown: a start of 80.5
        // and a current weight of 79.25 give 1.25, and the reverse pair gives the same 1.25.
        LocalWeight localWeightMinus = LC.getLocalWeightKG((float) Math.abs(inet.round(mDataset.get(position).ves_start - mDataset.get(position).ves, 2)));
        holder.mVesSdvig.setText(localWeightMinus.getStringByTypeWeight());
        holder.mEda.setText(String.valueOf((int) (mDataset.get(position).eda)));
        // Sport text is set before the preference check below, so the row still shows the recorded
        // value even when it is not counted.
        holder.mSport.setText(String.valueOf((int) mDataset.get(position).sport));
        holder.mKkalNorma.setText(String.valueOf(mDataset.get(position).norma_kkal));
        LocalVolume localVolume = LC.getLocalVolumeML(mDataset.get(position).getWater());
        holder.mWater.setText(localVolume.getStringByTypeVolume());
        holder.mB.setText(String.valueOf(mDataset.get(position).b));
        holder.mG.setText(String.valueOf(mDataset.get(position).g));
        holder.mU.setText(String.valueOf(mDataset.get(position).u));
        // Zeroing writes into the dataset item itself, so the value stays 0 for later binds and
        // for the click listener.
        if (!mKkal_sport_minus) {
            mDataset.get(position).sport = 0;
        }
        double rashod, mItog = 0;

        // rashod and mItog reduce to food minus sport: norm 2000, food 1800 and sport 300 give
        // rashod 500 and mItog 1500; with the preference off sport is 0 and mItog is 1800.
        rashod = mDataset.get(position).norma_kkal - mDataset.get(position).eda + mDataset.get(position).sport;
        mItog = mDataset.get(position).norma_kkal - rashod;
        Utils.Logd("TAG", " mItog=" + mItog + " " + mDataset.get(position).eda);

        // The bar runs up to the kcal norm; mItog is truncated to int, and a negative value (sport
        // above food) switches to the max colour.
        holder.mCircle.setMaxValue(mDataset.get(position).norma_kkal);
        holder.mCircle.setValue((int) mItog);
        if(mItog<0){
            holder.mCircle.setBarColor(ContextCompat.getColor(mContext,R.color.circle_progress_max));
        }else{
            holder.mCircle.setBarColor(ContextCompat.getColor(mContext,R.color.circle_progress));
        }

        int nWater = mDataset.get(position).norma_water;
        // Integer percentage, truncated: 1500 drunk against a norm of 2000 gives 150000 / 2000 =
        // 75.
        int ipwater = (mDataset.get(position)).getWater() * 100 / nWater;
        holder.mWaterProcent.setText(ipwater + "%");
        LocalVolume localVolume1 = LC.getLocalVolumeML(nWater);
        holder.mNormaWater.setText(localVolume1.getStringByTypeVolume());
        // Each section is hidden when its value is zero or empty, and any section that is shown
        // clears isClearRow.
        if (mDataset.get(position).ves == 0) {
            holder.mlVes.setVisibility(View.GONE);
            holder.mlVesSdvig.setVisibility(View.GONE);
        } else {
            isClearRow = false;
            holder.mlVes.setVisibility(View.VISIBLE);
            holder.mlVesSdvig.setVisibility(View.VISIBLE);
        }
        if (mDataset.get(position).eda == 0) {
            holder.ll_kkal_bgu.setVisibility(View.GONE);
            holder.mCircle.setVisibility(View.GONE);
        } else {
            isClearRow = false;
            holder.ll_kkal_bgu.setVisibility(View.VISIBLE);
            holder.mCircle.setVisibility(View.VISIBLE);
        }
        if (mDataset.get(position).getWater() == 0) {
            holder.ll_water.setVisibility(View.GONE);
        } else {
            isClearRow = false;
            holder.ll_water.setVisibility(View.VISIBLE);
        }

        if (mDataset.get(position).getNotes() == null || mDataset.get(position).getNotes().equals("")) {
            holder.tv_notes.setVisibility(View.GONE);
        } else {
            isClearRow = false;
            holder.tv_notes.setVisibility(View.VISIBLE);
        }
        // A row without weight, food, water and notes gets the dimmed date colour
        if (isClearRow) {
            holder.mDate.setTextColor(ContextCompat.getColor(mContext, R.color.history_title_item));
        } else {
            holder.mDate.setTextColor(ContextCompat.getColor(mContext, R.color.norma));
        }

        // The listener captures this bind's position and is replaced whenever the holder is bound
        // again.
        holder.osnov_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onItemClick(v, mDataset.get(position));
            }});
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Looks up every child view once per inflated row and sets the fixed, localized captions
     * there, so onBindViewHolder only fills in values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_notes;
        private View mView;
        private TextView mEda;
        private TextView mSport;
        private TextView mWater;
        private CircleProgressView mCircle;
        private TextView mDate;
        private TextView mNormaWater;
        private TextView mWaterProcent;
        private LinearLayout osnov_layout;
        private TextView mKkalNorma;
        private TextView mB, mG, mU, mVes, mVesSdvig, mTitle_sdvig;
        private LinearLayout mlVes, mlVesSdvig;
        private LinearLayout ll_water;
        private LinearLayout ll_kkal_bgu;

        private ViewHolder(View v) {
            super(v);
            mView = v;
            ll_water = (LinearLayout) v.findViewById(R.id.ll_water);
            ll_kkal_bgu = (LinearLayout) v.findViewById(R.id.ll_kkal_bgu);
            tv_notes = (TextView) v.findViewById(R.id.tv_notes);
            mEda = (TextView) v.findViewById(R.id.tVeda);
            mSport = (TextView) v.findViewById(R.id.tVsport);
            mWater = (TextView) v.findViewById(R.id.tVwater);
            mCircle = (CircleProgressView) v.findViewById(R.id.circleView);
            mDate = (TextView) v.findViewById(R.id.tVDate);
            mNormaWater = (TextView) v.findViewById(R.id.tVnormaWater);
            mWaterProcent = (TextView) v.findViewById(R.id.tVwaterProcent);
            osnov_layout = (LinearLayout) itemView.findViewById(R.id.osnov_layout);
            mKkalNorma = (TextView) v.findViewById(R.id.tVnormakkal);
            mB=(TextView)v.findViewById(R.id.tVb);
            mG=(TextView)v.findViewById(R.id.tVg);
            mU=(TextView)v.findViewById(R.id.tVu);
            mVes=(TextView)v.findViewById(R.id.tVthisVes);
            mVesSdvig=(TextView)v.findViewById(R.id.tVsdvig);
            mlVes=(LinearLayout)v.findViewById(R.id.lves);
            mlVesSdvig=(LinearLayout)v.findViewById(R.id.lves_sdvig);
            mTitle_sdvig=(TextView)v.findViewById(R.id.title_sdvig);

            ((TextView)v.findViewById(R.id.tv_this_ves)).setText(LC.getString("ves_this",R.string.ves_this));
            ((TextView)v.findViewById(R.id.tv_target)).setText(LC.getString("target_",R.string.target_));
            ((TextView)v.findViewById(R.id.textView3)).setText(LC.getString("polucheno_",R.string.polucheno_));
            ((TextView)v.findViewById(R.id.tv_sport)).setText(LC.getString("potracheno_",R.string.potracheno_));

            ((TextView)v.findViewById(R.id.tv_belki)).setText(LC.getString("belki_",R.string.belki_));
            ((TextView)v.findViewById(R.id.tv_giri)).setText(LC.getString("giri_",R.string.giri_));
            ((TextView)v.findViewById(R.id.tv_uglev)).setText(LC.getString("uglevodi_",R.string.uglevodi_));

            ((TextView)v.findViewById(R.id.tv_percent_norma_water)).setText(LC.getString("percent_of_norm",R.string.percent_of_norm));
            ((TextView)v.findViewById(R.id.tv_norma_water)).setText(LC.getString("norma_",R.string.norma_));
            ((TextView)v.findViewById(R.id.tv_drink)).setText(LC.getString("drunk_",R.string.drunk_));
        }
    }

    /**
     * Holds a position, a view and an id; the no-argument constructor leaves -1 and null as the
     * unset markers.
     */
    public static class MyTagClick {
        int position = -1, mId = -1;
        View v = null;

        public MyTagClick() {
        }

        public MyTagClick(int pos, View v, int id) {
            this.v = v;
            this.position = pos;
            mId = id;
        }
    }

}
