/*
 * Lists the stored reminder notifications and lets each row's checkbox switch a reminder on or
 * off. Rows are bound from resultList. setFilter fills that list synchronously, while the Filter
 * fills it on its worker thread and publishes it on the UI thread; both go through findProds,
 * which reads the notifications from the local database. A checkbox change writes the active flag
 * to the notice table, marks the notice entry in the version table, triggers a settings load and
 * restarts the alarm worker. Each openDatabase call here is paired with a closeDatabase in the
 * same method.
 */
package net.quavilin.calories.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Notify;
import net.quavilin.calories.services.setAlarmWorker;
import net.quavilin.calories.utils.Utility;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NotifyAutoCompleteAdapter extends BaseAdapter  implements Filterable {

    private static final int MAX_RESULTS = 10;
    private Context mContext;
    boolean mAllShow;
    /**
     * Replaced as a whole by setFilter or publishResults; getCount, getItem and getView always
     * read the current list.
     */
    private List<Notify> resultList = new ArrayList<>();
    private int mTip = 0;

    public NotifyAutoCompleteAdapter(Context context) {
        mContext = context;
        mAllShow=false;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Notify getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and all text and the checkbox state below are bound
        // again each time, so nothing from the previous reminder remains.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_notify, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).name);

        TextView tVweek =((TextView) convertView.findViewById(R.id.tVweek));
        String itemDAys=getItem(position).days_week;
        String DAys="";
        // days_week is a comma-separated list. Each entry is folded into the DAys text through
        // inet.getIfStringWeek, and an empty list means a one-time reminder with no weekdays.
        if(!itemDAys.equals("")){
            String[] mDAys;
            mDAys=getItem(position).days_week.split(",");
            for (int i = 0; i < mDAys.length; i++) {
                DAys=inet.getIfStringWeek(DAys,mDAys[i]);
            }
            tVweek.setText(DAys);
        } else {
            tVweek.setText(LC.getString("onetime_alert", R.string.onetime_alert));
        }

        String h=Utils.getTimeValueNolic(getItem(position).h);
        String m=Utils.getTimeValueNolic(getItem(position).m);
        // Fallback text: if the parse below fails, the exception is recorded and this raw h:m
        // string is shown instead.
        String time=h+":"+m;
        try {

            DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");
            // The hour and minute are parsed as 24-hour time and printed in the user's format. For
            // example, "19" and "05" show as 19:05, or in 12-hour mode as 07:05 followed by the
            // locale's PM marker.
            LocalTime fulltime = LocalTime.parse(h + ":" + m, fmt);
            fmt = DateTimeFormat.forPattern("HH:mm");
            if (LC.is24HourFormat) {
                fmt = DateTimeFormat.forPattern("HH:mm");
            } else {
                fmt = DateTimeFormat.forPattern("hh:mm a");
            }
            time = fulltime.toString(fmt);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
            ((TextView) convertView.findViewById(R.id.tVtime)).setText(time);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbActive);
        // The listener left over from a recycled view is removed before setChecked, so binding a
        // row does not write to the database.
        checkBox.setOnCheckedChangeListener(null);
        // The tag carries the reminder id, so the listener writes to the row currently bound to
        // this view.
        checkBox.setTag(getItem(position).id);
        checkBox.setChecked(getItem(position).active==1);
        // attach click listener to check box
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = (Integer) buttonView.getTag();

                // initializeInstance is called before every open here. The database stays open
                // through both updates and the settings load, and is closed only after them.
                DatabaseManager.initializeInstance(new DB_local(mContext));
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                ContentValues values = new ContentValues();
                values.put("active", (isChecked ? 1 : 0));
                values.put("version_out", 0);

                db.update("notice", values, "  _id = " + id, null);
                values.clear();
                values.put("new_version", 0);
                values.put("is_load", 1);
                db.update("version", values, "  name = 'notice'", null);
                values.clear();
                Utility.StartLoadSettings(mContext);
                DatabaseManager.getInstance().closeDatabase();
                // Started only after the writes and the close, so it runs once the new active
                // value is stored.
                setAlarmWorker.startAlarmWorker(App.applicationContext);
            }
        });
        return convertView;
    }

    /**
     * Runs the query on the calling thread, then replaces the list and refreshes the views at
     * once.
     */
    public void setFilter(String bookTitle) {
        resultList =findProds(mContext,bookTitle);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, which publishResults handles like an empty
                // match.
                if (constraint != null) {
                    List<Notify> products = findProds(mContext, constraint.toString());
                    // Assign the data to the FilterResults
                    filterResults.values = products;
                    filterResults.count = products.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no results, the previous list is kept and observers are told the data is
                // invalid, instead of being shown an empty list.
                if (results != null && results.count > 0) {
                    resultList = (List<Notify>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private List<Notify>  findProds(Context context, String ProdTitle) {
        Log.d("TAG","bookTitle="+ProdTitle);
        ArrayList<Notify> allProds_key = new ArrayList<Notify>();

        DatabaseManager.initializeInstance(new DB_local(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The title is lowercased, transliterated and has its spaces turned into % wildcards. Both
        // branches below return every notification from UtilsDB.getNotifys, so callers get the
        // same full list for any title, including an empty one.
        String mtext=inet.transliterate(ProdTitle.toLowerCase());
        mtext=mtext.replace(" ","%");
        if(mtext.equals("")){
            allProds_key= UtilsDB.getNotifys(db);
        } else {
            allProds_key= UtilsDB.getNotifys(db);
        }
        Log.d("TAG","SIZE = "+allProds_key.size());

        DatabaseManager.getInstance().closeDatabase();
        return allProds_key;
    }
}
