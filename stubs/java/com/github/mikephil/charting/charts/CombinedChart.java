// Stand-in for MPAndroidChart's CombinedChart (not the real library): bars and lines in one plot.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * barsFirst looks only at whichever of BAR or LINE comes first in the draw order, and only bar and
 * line data are handed on for drawing.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private boolean mDrawBarShadow = false;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    @Override
    protected BarData getBarDataToDraw() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    protected LineData getLineDataToDraw() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    protected boolean barsFirst() {
        for (DrawOrder o : mDrawOrder) {
            if (o == DrawOrder.BAR) {
                return true;
            }
            if (o == DrawOrder.LINE) {
                return false;
            }
        }
        return true;
    }
}
