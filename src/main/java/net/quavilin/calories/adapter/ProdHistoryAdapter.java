package net.quavilin.calories.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Prod;

/**
 * Products of prod_last_or_favorites with tip_my = myTip (0 recent, 1 favourites), limited to
 * the product types of tip as in ProdAutoCompleteAdapter. SPISOK_HISTORY_SORT 0 lists the latest
 * added first, 1 by name. Each row is the full prod row, so its id is the prod _id.
 */
public class ProdHistoryAdapter extends BaseAdapter implements Filterable {
    private static final String TAG = "ProdHistoryAdapter";

    private final Context mContext;
    private final int mTip;
    private final int mMyTip;
    private final boolean mAllShow;
    private List<Prod> resultList = new ArrayList<>();

    public ProdHistoryAdapter(Context context, int tip, int myTip, boolean all) {
        mContext = context;
        mTip = tip;
        mMyTip = myTip;
        mAllShow = all;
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
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_main, parent, false);
        }
        Prod prod = getItem(position);

        view.findViewById(R.id.tv_error).setVisibility(View.GONE);
        view.findViewById(R.id.pb_load).setVisibility(View.GONE);
        view.findViewById(R.id.tv_title_online).setVisibility(View.GONE);
        view.findViewById(R.id.tvXE).setVisibility(View.GONE);
        view.findViewById(R.id.tVves).setVisibility(View.GONE);
        view.findViewById(R.id.b_info).setVisibility(View.GONE);
        view.findViewById(R.id.osnov_layout).setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.tVName)).setText(prod.name);
        ((TextView) view.findViewById(R.id.tVkkal)).setText("" + prod.kkal);
        if (prod.tip == 2 || prod.tip == 22) {
            view.findViewById(R.id.tVb).setVisibility(View.GONE);
            view.findViewById(R.id.tVg).setVisibility(View.GONE);
            view.findViewById(R.id.tVu).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tVb).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tVg).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tVu).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tVb)).setText("" + LC.getString("belki", R.string.belki) + ": " + prod.b);
            ((TextView) view.findViewById(R.id.tVg)).setText("" + LC.getString("giri", R.string.giri) + ": " + prod.g);
            ((TextView) view.findViewById(R.id.tVu)).setText("" + LC.getString("uglevodi", R.string.uglevodi) + ": " + prod.u);
        }
        return view;
    }

    public void setFilter(String prodTitle) {
        resultList = findProds(mContext, prodTitle);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    List<Prod> prods = findProds(mContext, constraint.toString());
                    filterResults.values = prods;
                    filterResults.count = prods.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    resultList = (List<Prod>) results.values;
                    notifyDataSetChanged();
                } else {
                    resultList = new ArrayList<>();
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * An empty title returns no rows unless mAllShow is set. Opens and closes its own database
     * handle.
     */
    private List<Prod> findProds(Context context, String prodTitle) {
        List<Prod> prods = new ArrayList<>();
        if (prodTitle.equals("") && !mAllShow) {
            return prods;
        }

        String m_where_tip = "";
        if (mTip == 1) {
            m_where_tip = " and p.tip in (1, 11, 111)";
        }
        if (mTip == 2) {
            m_where_tip = " and p.tip in (2, 22)";
        }
        if (mTip == 11) {
            m_where_tip = " and p.tip in (11)";
        }
        if (mTip == 111) {
            m_where_tip = " and p.tip in (111)";
        }
        if (mTip == 22) {
            m_where_tip = " and p.tip in (22)";
        }

        List<String> args = new ArrayList<>();
        args.add(String.valueOf(mMyTip));

        String m_where = "";
        if (!prodTitle.equals("")) {
            m_where = " and lower(p.name) LIKE ? ";
            args.add("%" + prodTitle.toLowerCase().replace(" ", "%") + "%");
        }

        String m_order = " order by date_fav desc";
        if (SC.getInstance().loadLong(SC.SPISOK_HISTORY_SORT, 0) == 1) {
            m_order = " order by p.name";
        }

        DatabaseManager.initializeInstance(new DB_local(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            Cursor c = db.rawQuery("select p.*, max(f.date_create) as date_fav " +
                    " from prod p join prod_last_or_favorites f on f.id_prod = p._id " +
                    " where p.del=0 and f.tip_my = ? " +
                    m_where_tip + m_where +
                    " group by p._id " + m_order, args.toArray(new String[0]));
            if (c.moveToFirst()) {
                do {
                    prods.add(UtilsDB.getProdObj0(c));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception ex) {
            Utils.Logd(TAG, "findProds error = " + ex.getMessage());
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return prods;
    }
}
