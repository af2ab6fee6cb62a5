// Stand-in for MPAndroidChart's ChartData (not the real library): the data sets a chart shows.
// Value-label settings made here go to every data set it holds.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends IDataSet<? extends Entry>> {
    protected final List<S> dataSets = new ArrayList<>();

    public ChartData() {
    }

    public ChartData(List<S> sets) {
        if (sets != null) {
            dataSets.addAll(sets);
        }
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public S getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(S set) {
        if (set != null) {
            dataSets.add(set);
        }
    }

    public int getEntryCount() {
        int n = 0;
        for (S set : dataSets) {
            n += set.getEntryCount();
        }
        return n;
    }

    public void setValueTextColor(int color) {
        for (S set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (S set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTypeface(Typeface tf) {
        for (S set : dataSets) {
            set.setValueTypeface(tf);
        }
    }

    public void setValueFormatter(ValueFormatter f) {
        for (S set : dataSets) {
            set.setValueFormatter(f);
        }
    }
}
