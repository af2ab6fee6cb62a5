/*
 * Array adapter that shows each meal's name in the row_meals layout. The view for the selected
 * item has its text tinted with the theme colour from Utils. The drop-down rows keep the layout's
 * own text colour.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.Meals;

public class MealsAdapter extends ArrayAdapter<Meals> {

    private final Context ctx;
    private final ArrayList<Meals> values;

    public MealsAdapter(Context context, ArrayList<Meals> values) {
        super(context, R.layout.row_meals, values);
        this.ctx = context;
        // Rows are read from this copy, not from the list ArrayAdapter holds, so changes made
        // through the adapter after construction are not shown in the rows.
        this.values = new ArrayList<Meals>(values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, and convertView is ignored.
        View rowView = inflater.inflate(R.layout.row_meals, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.record);

        textView.setTextColor(Utils.getColorTheme(ctx));

        textView.setText(this.values.get(position).name);
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.row_meals, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.record);

        // No theme colour is applied here, unlike in getView.
        textView.setText(this.values.get(position).name);
        return rowView;

    }

}
