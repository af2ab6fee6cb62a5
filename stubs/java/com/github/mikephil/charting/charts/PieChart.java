// Stand-in for MPAndroidChart's PieChart (not the real library): draws each slice as an arc, with
// an optional hole, centre text and value labels. With percent values on, the formatter gets each
// slice's share of the total in percent.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Slices are laid out from mRotationAngle, each sweeping its absolute value's share of the y-value
 * sum times 360 degrees, scaled by mPhaseY while animateY runs. onDraw, drawSliceLabels and
 * findEntryAt walk the entries in the same order, so a tap angle maps to the slice drawn there.
 * The highlighted slice is the one whose index equals the highlight's x, and it is nudged outward
 * along its middle angle.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private Typeface mEntryLabelTypeface;
    private int mEntryLabelColor = Color.WHITE;
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = Math.max(0, Math.min(alpha, 255));
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setEntryLabelTypeface(Typeface tf) {
        mEntryLabelTypeface = tf;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    @Override
    protected List<Object[]> getLegendItems() {
        List<Object[]> items = new ArrayList<>();
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set != null) {
            List<PieEntry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getLabel() != null) {
                    items.add(new Object[]{set.getColor(i), values.get(i).getLabel()});
                }
            }
        }
        return items;
    }

    /** Text shown for a slice: its value, or its share in percent when percent values are on. */
    private String sliceText(PieDataSet set, PieEntry e, float total) {
        float v = mUsePercentValues ? (total == 0f ? 0f : Math.abs(e.getValue()) / total * 100f) : e.getValue();
        return formatValue(set, v);
    }

    private boolean computeOval() {
        float l = dp(mExtraOffsets[0]);
        float t = dp(mExtraOffsets[1]);
        float r = getWidth() - dp(mExtraOffsets[2]);
        float b = getHeight() - dp(mExtraOffsets[3]);
        float legend = legendHeight();
        if (mLegend.getOrientation() == com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL) {
            legend = 0f;
        }
        if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP) {
            t += legend;
        } else {
            b -= legend;
        }
        float size = Math.min(r - l, b - t);
        if (size <= 0) {
            return false;
        }
        float cx = (l + r) / 2f;
        float cy = (t + b) / 2f;
        mOval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0 || !computeOval()) {
            return;
        }
        float cx = mOval.centerX();
        float cy = mOval.centerY();
        float radius = mOval.width() / 2f;
        PieDataSet set = mData == null ? null : mData.getDataSet();
        float total = mData == null ? 0f : mData.getYValueSum();
        if (set != null && total > 0f) {
            List<PieEntry> values = set.getValues();
            float angle = mRotationAngle;
            mShapePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < values.size(); i++) {
                float sweep = Math.abs(values.get(i).getValue()) / total * 360f * mPhaseY;
                if (sweep <= 0f) {
                    continue;
                }
                float space = Math.min(set.getSliceSpace(), sweep / 2f);
                RectF oval = mOval;
                if (mHighlight != null && (int) mHighlight.getX() == i) {
                    float shift = dp(set.getSelectionShift());
                    double mid = Math.toRadians(angle + sweep / 2f);
                    oval = new RectF(mOval);
                    oval.offset((float) Math.cos(mid) * shift / 2f, (float) Math.sin(mid) * shift / 2f);
                }
                mShapePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + space / 2f, sweep - space, true, mShapePaint);
                angle += sweep;
            }
        }
        if (mDrawHole) {
            mShapePaint.setStyle(Paint.Style.FILL);
            mShapePaint.setColor(mTransparentCircleColor);
            mShapePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mShapePaint);
            mShapePaint.setAlpha(255);
            mShapePaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mShapePaint);
        }
        if (set != null && total > 0f) {
            drawSliceLabels(canvas, set, total, cx, cy, radius);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            // Centre text here is always dark gray at 12dp and drawn as one line. MPAndroidChart
            // draws it in black by default, lets its colour and size be set, and wraps it over
            // several lines.
            setTextStyle(Color.DKGRAY, 12f, null);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText.toString(), cx, cy + dp(4), mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
        }
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void drawSliceLabels(Canvas canvas, PieDataSet set, float total, float cx, float cy, float radius) {
        List<PieEntry> values = set.getValues();
        float inner = mDrawHole ? radius * mHoleRadius / 100f : 0f;
        float labelRadius = (radius + inner) / 2f;
        float angle = mRotationAngle;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < values.size(); i++) {
            PieEntry e = values.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhaseY;
            if (sweep <= 0f) {
                continue;
            }
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * labelRadius;
            float y = cy + (float) Math.sin(mid) * labelRadius;
            if (set.isDrawValuesEnabled()) {
                String text = sliceText(set, e, total);
                if (text != null && !text.isEmpty()) {
                    setTextStyle(set.getValueTextColor(), set.getValueTextSize(), set.getValueTypeface());
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, x, y, mTextPaint);
                }
            }
            if (e.getLabel() != null && !e.getLabel().isEmpty()) {
                // Entry labels are fixed at 10dp here; MPAndroidChart draws them at 13dp by
                // default and offers setEntryLabelTextSize.
                setTextStyle(mEntryLabelColor, 10f, mEntryLabelTypeface);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), x, y + dp(12), mTextPaint);
            }
            angle += sweep;
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected Object[] findEntryAt(float x, float y) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        float total = mData == null ? 0f : mData.getYValueSum();
        if (set == null || total <= 0f || !computeOval()) {
            return null;
        }
        float dx = x - mOval.centerX();
        float dy = y - mOval.centerY();
        float radius = mOval.width() / 2f;
        float dist = (float) Math.hypot(dx, dy);
        if (dist > radius || (mDrawHole && dist < radius * mHoleRadius / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        List<PieEntry> values = set.getValues();
        for (int i = 0; i < values.size(); i++) {
            float sweep = Math.abs(values.get(i).getValue()) / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return new Object[]{values.get(i), new Highlight(i, values.get(i).getValue(), 0)};
            }
            start += sweep;
        }
        return null;
    }
}
