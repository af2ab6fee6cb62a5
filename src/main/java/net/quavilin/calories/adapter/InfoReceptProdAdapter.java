/*
 * Lists the ingredients of one recipe, showing each one's name and a weight formatted in the
 * user's small-weight unit. Rows come from the list given to the constructor or to setNewData, or
 * from the filter. The filter never searches by the typed text. Its performFiltering runs off the
 * UI thread and reloads the recipe's rows from the sostav table, and publishResults swaps the list
 * in on the UI thread.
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

public class InfoReceptProdAdapter extends BaseAdapter implements Filterable {
    private static final int MAX_RESULTS = 10;
    private Context mContext;
    private List<Prod> resultList = new ArrayList<>();
    private int mTip = 0;
    /**
     * Recipe id used by the filter query. The two-argument constructor leaves it at 0.
     */
    private int mId_recept = 0;
    /**
     * When true, an empty filter text still loads the whole recipe. When false, empty text yields
     * no rows.
     */
    boolean mAllShow;

    public InfoReceptProdAdapter(Context context, int tip) {
        mContext = context;
        mTip = tip;
        mAllShow = false;
    }

    public InfoReceptProdAdapter(Context context, int tip, int id_recept, boolean mAll, ArrayList<Prod> mData) {
        mContext = context;
        mTip = tip;
        mAllShow = mAll;
        mId_recept = id_recept;
        // The constructor copies the caller's list, so later changes to it do not reach the
        // adapter. setNewData, by contrast, keeps the caller's list itself.
        resultList = new ArrayList<>(mData);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Prod getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the layout is inflated only when no old view is offered, and both
        // labels are rewritten on every bind.
        if (convertView == null) {
            LayoutInflater inflaterSpinner = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
            convertView = inflaterSpinner.inflate(R.layout.list_item_info_recept, parent, false);
        }

        TextView textViewName = ((TextView) convertView.findViewById(R.id.tVName));
        textViewName.setText(getItem(position).name);
        // The LocalWeight from LC is formatted by getStringByTypeWeightSmall, so the
        // metricsTypeWeightSmall setting picks grams or ounces.
        LocalWeight localWeight = LC.getLocalWeightGR(getItem(position).gr);
        TextView textViewVes = ((TextView) convertView.findViewById(R.id.tVves));
        textViewVes.setText(localWeight.getStringByTypeWeightSmall());
        return convertView;
    }

    public void setNewData(ArrayList<Prod> mData){
        resultList = mData;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns a count of zero, which publishResults treats as
                // invalidation.
                if (constraint != null) {
                    List<Prod> books = findProds(mContext, constraint.toString());
                    filterResults.values = books;
                    filterResults.count = books.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // An empty result leaves the previous rows in resultList and only invalidates the
                // view.
                if (results != null && results.count > 0) {
                    resultList = (List<Prod>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    // Loads the non-deleted ingredients of the current recipe
    private List<Prod> findProds(Context context, String bookTitle) {
        Log.d("TAG", "bookTitle=" + bookTitle);
        ArrayList<Prod> books = new ArrayList<>();
        // The text is never used in the query. It only decides, together with mAllShow, whether
        // the recipe is loaded at all.
        if (!bookTitle.equals("") || mAllShow) {
            // The database helper is registered again on every call before opening. The finally
            // block closes the handle even if the query or row mapping throws.
            DatabaseManager.initializeInstance(new DB_local(context));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                // Keeps this recipe's rows whose del is 0, sorted by name.
                String sql = "select s.* from sostav as  s" +
                        "  where s.del=0 " +
                        " and s.id_recept = " + mId_recept +
                        "  order by s.name";
                Cursor rsMainSost = db.rawQuery(sql, null);
                // moveToFirst is false on an empty result, so the loop is skipped and an empty
                // list is returned.
                if (rsMainSost.moveToFirst()) {
                    do {
                        Prod objSostav = UtilsDB.getProdObj0(rsMainSost);
                        books.add(objSostav);
                    } while (rsMainSost.moveToNext());
                }

                rsMainSost.close();
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return books;
    }
}
