/*
 * Shows a list of checkboxes, one per ObemChartObject, each labelled with the item's name in the
 * item's colour. The checked state is not stored in the items but in checkedRows, keyed by adapter
 * position, where a missing key reads as unchecked. Bind restores that state into the recycled
 * checkbox, and user toggles write it back.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.quavilin.calories.R;
import net.quavilin.calories.obj.ObemChartObject;

public class adapterObem extends RecyclerView.Adapter<adapterObem.ViewHolder> {
    public  static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cbName;

        public ViewHolder(View v) {
            super(v);

            cbName = (CheckBox) v.findViewById(R.id.checkBox);
        }

    }

    private List<ObemChartObject> items;
    private final SparseBooleanArray checkedRows = new SparseBooleanArray();
    Context ctx;
    public adapterObem(Context ctx, List<ObemChartObject> myDataset) {
        items = myDataset;
        this.ctx = ctx;
    }

    @Override
    public adapterObem.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_obem, parent, false);
        adapterObem.ViewHolder vh = new adapterObem.ViewHolder(v);
        return vh;
    }

    /**
     * Text, colour and the row's own checked state are bound.
     */
    @Override
    public void onBindViewHolder(adapterObem.ViewHolder holder, int position) {
        ObemChartObject item = items.get(position);
        Log.d("TAG","ROW = "+position);
        holder.cbName.setText(item.name);
        holder.cbName.setTextColor(item.color);
        final adapterObem.ViewHolder vh = holder;
        // The listener is removed before restoring the state, so setChecked on a recycled holder
        // does not trigger a write back into checkedRows.
        holder.cbName.setOnCheckedChangeListener(null);
        holder.cbName.setChecked(checkedRows.get(position));
        holder.cbName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at click time rather than captured at bind; NO_POSITION,
                // given while the holder is being removed or not yet laid out, skips the write.
                int pos = vh.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    checkedRows.put(pos, isChecked);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
