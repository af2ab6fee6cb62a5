// Stand-in for MPAndroidChart's BarLineChartBase (not the real library): a chart with an x axis
// and two y axes that draws bar series as rectangles and line series as polylines with dots.
// Both y axes share one scale. Drag, zoom and shadow settings are kept but not acted on: the plot
// always shows the whole x range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mAutoScaleMinMax = false;
    /** Fixed space around the plot in dp (left, top, right, bottom), or null for automatic. */
    protected float[] mViewPortOffsets;

    // Plot area and value ranges of the last layout, used by drawing and by taps.
    private float left, top, right, bottom;
    private float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Clears the current selection. */
    public void resetTracking() {
        mHighlight = null;
    }

    /** The bar series to draw, or null. */
    protected abstract BarData getBarDataToDraw();

    /** The line series to draw, or null. */
    protected abstract LineData getLineDataToDraw();

    /** True when bars are drawn before (under) lines. */
    protected boolean barsFirst() {
        return true;
    }

    private void computeRanges() {
        BarData bars = getBarDataToDraw();
        LineData lines = getLineDataToDraw();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float half = bars != null ? bars.getBarWidth() / 2f : 0f;
        if (bars != null) {
            for (IBarDataSet set : bars.getDataSets()) {
                for (BarEntry e : set.getValues()) {
                    minX = Math.min(minX, e.getX() - half);
                    maxX = Math.max(maxX, e.getX() + half);
                    minY = Math.min(minY, Math.min(0f, e.getY()));
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (lines != null) {
            for (ILineDataSet set : lines.getDataSets()) {
                for (Entry e : set.getValues()) {
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (minX == Float.MAX_VALUE) {
            minX = 0f;
            maxX = 1f;
            minY = 0f;
            maxY = 1f;
        }
        xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : minX;
        xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : maxX;
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float span = maxY - minY;
        float pad = span > 0 ? span * 0.1f : Math.max(1f, Math.abs(maxY) * 0.1f);
        yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum()
                : mAxisRight.isAxisMinCustom() ? mAxisRight.getAxisMinimum() : minY - pad;
        yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum()
                : mAxisRight.isAxisMaxCustom() ? mAxisRight.getAxisMaximum() : maxY + pad;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    private void computePlotArea() {
        if (mViewPortOffsets != null) {
            left = dp(mViewPortOffsets[0]);
            top = dp(mViewPortOffsets[1]);
            right = getWidth() - dp(mViewPortOffsets[2]);
            bottom = getHeight() - dp(mViewPortOffsets[3]);
            return;
        }
        float label = dp(mXAxis.getTextSize()) + dp(6);
        float yLabel = dp(36);
        left = dp(mExtraOffsets[0]) + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? yLabel : dp(6));
        right = getWidth() - dp(mExtraOffsets[2]) - (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? yLabel : dp(6));
        top = dp(mExtraOffsets[1]) + dp(6);
        bottom = getHeight() - dp(mExtraOffsets[3]) - dp(6);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += label;
            } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= label;
            }
        }
        float legend = legendHeight();
        if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP) {
            top += legend;
        } else {
            bottom -= legend;
        }
    }

    private float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y * mPhaseY - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        computeRanges();
        computePlotArea();
        if (right <= left || bottom <= top) {
            return;
        }
        if (mDrawGridBackground) {
            mShapePaint.setStyle(Paint.Style.FILL);
            mShapePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mShapePaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        if (barsFirst()) {
            drawBars(canvas);
            drawLines(canvas);
        } else {
            drawLines(canvas);
            drawBars(canvas);
        }
        canvas.restore();
        if (mDrawBorders) {
            mShapePaint.setStyle(Paint.Style.STROKE);
            mShapePaint.setStrokeWidth(dp(1));
            mShapePaint.setColor(Color.GRAY);
            canvas.drawRect(left, top, right, bottom, mShapePaint);
        }
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean atTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = atTop ? top : bottom;
        mShapePaint.setStyle(Paint.Style.STROKE);
        mShapePaint.setStrokeWidth(dp(1));
        mShapePaint.setColor(Color.GRAY);
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, lineY, right, lineY, mShapePaint);
        }
        float step = mXAxis.getGranularity();
        float first = (float) Math.ceil(xMin / step) * step;
        int count = (int) Math.floor((xMax - first) / step) + 1;
        if (count <= 0) {
            return;
        }
        int every = Math.max(1, (int) Math.ceil(count / (double) mXAxis.getLabelCount()));
        setTextStyle(mXAxis.getTextColor(), mXAxis.getTextSize(), mXAxis.getTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i += every) {
            float v = first + i * step;
            float x = px(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mShapePaint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, mShapePaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String text = mXAxis.getFormattedLabel(v);
                float y;
                if (atTop) {
                    y = top - dp(4);
                } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    y = bottom - dp(4);
                } else {
                    y = bottom + dp(mXAxis.getTextSize()) + dp(2);
                }
                canvas.drawText(text, x, y, mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = isLeft ? left : right;
        mShapePaint.setStyle(Paint.Style.STROKE);
        mShapePaint.setStrokeWidth(dp(1));
        mShapePaint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, top, x, bottom, mShapePaint);
        }
        int n = Math.max(2, axis.getLabelCount());
        setTextStyle(axis.getTextColor(), axis.getTextSize(), axis.getTypeface());
        mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < n; i++) {
            float v = yMin + (yMax - yMin) * i / (n - 1);
            float y = bottom - (v - yMin) / (yMax - yMin) * (bottom - top);
            if (axis.isDrawGridLinesEnabled()) {
                mShapePaint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, mShapePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String text = axis.getFormattedLabel(Math.round(v));
                canvas.drawText(text, isLeft ? x - dp(3) : x + dp(3), y + dp(axis.getTextSize()) / 3f, mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawBars(Canvas canvas) {
        BarData bars = getBarDataToDraw();
        if (bars == null) {
            return;
        }
        float half = bars.getBarWidth() / 2f;
        List<IBarDataSet> sets = bars.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            List<BarEntry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                BarEntry e = values.get(i);
                mShapePaint.setStyle(Paint.Style.FILL);
                int color = set.getColor(i);
                if (mHighlight != null && mHighlight.getX() == e.getX()) {
                    color = Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
                }
                mShapePaint.setColor(color);
                float zero = bottom - (Math.max(0f, yMin) - yMin) / (yMax - yMin) * (bottom - top);
                canvas.drawRect(px(e.getX() - half), Math.min(py(e.getY()), zero), px(e.getX() + half),
                        Math.max(py(e.getY()), zero), mShapePaint);
                drawValueText(canvas, set, e, px(e.getX()), py(e.getY()) - dp(3));
            }
        }
    }

    private void drawLines(Canvas canvas) {
        LineData lines = getLineDataToDraw();
        if (lines == null) {
            return;
        }
        for (ILineDataSet set : lines.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = px(values.get(i).getX());
                float y = py(values.get(i).getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isCubic()) {
                    float prevX = px(values.get(i - 1).getX());
                    float prevY = py(values.get(i - 1).getY());
                    float midX = (prevX + x) / 2f;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mShapePaint.setStyle(Paint.Style.STROKE);
            mShapePaint.setStrokeWidth(dp(set.getLineWidth()));
            mShapePaint.setColor(set.getColor());
            canvas.drawPath(path, mShapePaint);
            mShapePaint.setStyle(Paint.Style.FILL);
            mShapePaint.setColor(set.getCircleColor());
            for (Entry e : values) {
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()) / 2f, mShapePaint);
                drawValueText(canvas, set, e, px(e.getX()), py(e.getY()) - dp(set.getCircleRadius()));
            }
        }
    }

    private void drawValueText(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        String text = formatValue(set, e.getY());
        if (text == null || text.isEmpty()) {
            return;
        }
        setTextStyle(set.getValueTextColor(), set.getValueTextSize(), set.getValueTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected Object[] findEntryAt(float x, float y) {
        computeRanges();
        computePlotArea();
        if (right <= left) {
            return null;
        }
        float xValue = xMin + (x - left) / (right - left) * (xMax - xMin);
        Entry best = null;
        int bestSet = -1;
        float bestDist = Float.MAX_VALUE;
        int index = 0;
        BarData bars = getBarDataToDraw();
        float maxDist = 0.5f;
        if (bars != null) {
            maxDist = Math.max(maxDist, bars.getBarWidth() / 2f);
            for (IBarDataSet set : bars.getDataSets()) {
                for (BarEntry e : set.getValues()) {
                    float d = Math.abs(e.getX() - xValue);
                    if (d < bestDist) {
                        bestDist = d;
                        best = e;
                        bestSet = index;
                    }
                }
                index++;
            }
        }
        LineData lines = getLineDataToDraw();
        if (lines != null) {
            for (ILineDataSet set : lines.getDataSets()) {
                for (Entry e : set.getValues()) {
                    float d = Math.abs(e.getX() - xValue);
                    if (d < bestDist) {
                        bestDist = d;
                        best = e;
                        bestSet = index;
                    }
                }
                index++;
            }
        }
        if (best == null || bestDist > maxDist) {
            return null;
        }
        return new Object[]{best, new Highlight(best.getX(), best.getY(), bestSet)};
    }
}
