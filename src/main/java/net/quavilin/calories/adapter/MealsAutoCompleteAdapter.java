package net.quavilin.calories.adapter;

import android.content.Context;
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

import net.quavilin.calories.R;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Meals;

/**
 * Lists the meals (name and time) from the local database, in time order. setFilter and the
 * Filter reload resultList; an empty text shows every meal, another text only the meals whose
 * name contains it.
 */
public class MealsAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private List<Meals> resultList = new ArrayList<>();

    public MealsAutoCompleteAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Meals getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_meals_edit, parent, false);
        }
        Meals meals = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(meals.name);
        ((TextView) convertView.findViewById(R.id.tVtime)).setText(meals.time_vib_locale);
        return convertView;
    }

    public void setFilter(String mealsTitle) {
        resultList = findMeals(mContext, mealsTitle);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    List<Meals> meals = findMeals(mContext, constraint.toString());
                    filterResults.values = meals;
                    filterResults.count = meals.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    resultList = (List<Meals>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * Opens and closes its own database handle on each call.
     */
    private List<Meals> findMeals(Context context, String mealsTitle) {
        DatabaseManager.initializeInstance(new DB_local(context));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ArrayList<Meals> allMeals = UtilsDB.getMealses(db);
        DatabaseManager.getInstance().closeDatabase();

        String mtext = mealsTitle.toLowerCase();
        if (mtext.equals("")) {
            return allMeals;
        }
        List<Meals> result = new ArrayList<>();
        for (Meals meals : allMeals) {
            if (meals.name != null && meals.name.toLowerCase().contains(mtext)) {
                result.add(meals);
            }
        }
        return result;
    }
}
