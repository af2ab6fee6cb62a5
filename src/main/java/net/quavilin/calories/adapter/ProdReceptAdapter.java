/*
 * Feeds a list view with the ingredients of one recipe, read from the local sostav table, showing
 * per row the name, kilocalories, protein, fat, carbohydrate, portion weight and, when the profile
 * enables it, XE units. Data reaches resultList through the second constructor, through
 * setNewData, or through the Filter. In the Filter, performFiltering calls findProds off the UI
 * thread and publishResults swaps in the list it found. The profile is loaded only in the
 * constructors, so an existing adapter keeps the profile it was built with.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.R;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;

public class ProdReceptAdapter extends BaseAdapter implements Filterable {
    private static final int MAX_RESULTS = 10;
    /**
     * Starts empty, so getCount is 0 before any data arrives; it is replaced as a whole and not
     * edited in place.
     */
    private List<Prod> resultList = new ArrayList<>();
    private Context mContext;
    /**
     * Recipe id used in the sostav query; stays 0 when the two-argument constructor is used.
     */
    private int mId_recept = 0;

    private int mTip = 0;

    /**
     * When true, findProds queries even for an empty filter text; the first constructor sets it
     * false.
     */
    boolean mAllShow;
    private Profile mProfile = null;
    public ProdReceptAdapter(Context context,int tip) {
        mContext = context;
        this.mTip = tip;
        this.mAllShow = false;
        mProfile = UtilsDB.getProfile(mContext);
    }

    public ProdReceptAdapter(Context context,int tip,int id_recept,boolean all,ArrayList<Prod> mData) {
        mContext = context;
        this.mTip = tip;
        this.mAllShow = all;
        this.mId_recept = id_recept;
        // Copies the caller's list, so later changes to mData do not reach this adapter, unlike
        // setNewData, which keeps the given reference.
        this.resultList = new ArrayList<>(mData);
        mProfile = UtilsDB.getProfile(mContext);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Prod getItem(int index) {
        Prod mProd = null;
        // An index outside resultList yields null instead of an exception.
        try{
            mProd = resultList.get(index);
        }catch (Exception ex){
            mProd = null;
        }
       return mProd;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView inflates a new list_item_main.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_main, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tVName)).setText(getItem(position).name);
        ((TextView) convertView.findViewById(R.id.tVkkal)).setText(String.valueOf(getItem(position).kkal));
        ((TextView) convertView.findViewById(R.id.tVb)).setText(LC.getString("belki",R.string.belki)+": "+String.valueOf(getItem(position).b));
        ((TextView) convertView.findViewById(R.id.tVg)).setText(LC.getString("giri",R.string.giri)+": "+String.valueOf(getItem(position).g));
        ((TextView) convertView.findViewById(R.id.tVu)).setText(LC.getString("uglevodi",R.string.uglevodi)+": "+String.valueOf(getItem(position).u));

        LocalWeight localWeight = LC.getLocalWeightGR(getItem(position).gr);
        ((TextView) convertView.findViewById(R.id.tVves)).setText(LC.getString("ves",R.string.ves)+": "+localWeight.getStringByTypeWeightSmall());

        // The XE view is explicitly hidden when disabled, because a recycled row may still show it
        // from an earlier position.
        if(mProfile.json_fields.isXe_enable()){
            ((TextView)convertView.findViewById(R.id.tvXE)).setVisibility(View.VISIBLE);
            // Carbohydrates are divided by the profile's XE value and rounded to one decimal by
            // scaling by ten around Math.round: a ratio of 2.083 becomes 20.83, rounds to 21 and
            // is shown as 2.1.
            double xe = Math.round((getItem(position).u / mProfile.json_fields.getXe_value())*10.0)/10.0;
            ((TextView)convertView.findViewById(R.id.tvXE)).setText(LC.getString("xe",R.string.xe)+": "+xe);
        }else{
            ((TextView)convertView.findViewById(R.id.tvXE)).setVisibility(View.GONE);
        }


        return convertView;
    }
    public void setNewData(ArrayList<Prod> mData){
        // Keeps the caller's list itself, so later edits to that list show after the next
        // notifyDataSetChanged.
        resultList = mData;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, which publishResults treats as no results.
                if (constraint != null) {
                    List<Prod> books = findProds(mContext, constraint.toString());
                    filterResults.values = books;
                    filterResults.count = books.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty result replaces resultList; an empty one keeps the previous
                // items and just invalidates the view.
                if (results != null && results.count > 0) {
                    resultList = (List<Prod>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }};
    }

    /**
     * Returns the non-deleted ingredients of the current recipe, or an empty list
     * when the title is empty and not all items are to be shown.
     */
    private List<Prod> findProds(Context context, String ProdTitle) {
        Log.d("TAG", "bookTitle=" + ProdTitle);
        ArrayList<Prod> Prod = new ArrayList<>();
        // The text only decides whether the query runs; which rows come back depends on mId_recept
        // alone.
        if (!ProdTitle.equals("") || mAllShow) {
            // Each search initializes DatabaseManager with a new DB_local before opening a
            // connection.
            DatabaseManager.initializeInstance(new DB_local(context));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                Cursor cursor = db.rawQuery("select s.* from sostav as  s  where s.del=0" +

                        " " +
                        " and s.id_recept = " + mId_recept + "  order by s.name", null);
                // When moveToFirst is false there are no rows and the list stays empty.
                if (cursor.moveToFirst()) {
                    do {
                        Prod pr = UtilsDB.getProdObj0(cursor);
                        Prod.add(pr);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            finally {
                // Placed in finally so the connection is closed even when the query or the row
                // mapping throws.
                DatabaseManager.getInstance().closeDatabase(); // Closing database connection
            }
        }

        return Prod;
    }
}
