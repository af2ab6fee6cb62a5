// Stand-in for MPAndroidChart's Chart (not the real library): a View that keeps the data it is
// given, draws it in onDraw as plain shapes, and reports a tapped entry to its listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A View that stores its data with setData and hands tapped entries to the listener. onTouchEvent
 * treats a press released within touch slop as a tap, and onTap asks the subclass's findEntryAt
 * for the hit. A hit on a new entry makes it mHighlight and calls onValueSelected. A hit on empty
 * space, or on the entry already highlighted, clears it and calls onNothingSelected.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTap = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    /** Extra space around the drawing, in dp: left, top, right, bottom. */
    protected final float[] mExtraOffsets = new float[4];
    /** Share of each value drawn, 0..1, while animateY runs. */
    protected float mPhaseY = 1f;
    protected Highlight mHighlight;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;
    private boolean mTapCandidate;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The description starts empty, so drawDescription draws nothing until text is set;
        // MPAndroidChart starts with the text "Description Label" shown in the corner.
        mDescription.setText("");
        setWillNotDraw(false);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Marks the given entries as selected; null or an empty array clears the selection. */
    public void highlightValues(Highlight[] highs) {
        // Only the first Highlight is kept, so at most one entry is marked; MPAndroidChart keeps
        // and draws every highlight in the array.
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Grows the values from zero to full height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(a -> {
            mPhaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected void setTextStyle(int color, float sizeDp, Typeface tf) {
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(dp(sizeDp));
        mTextPaint.setTypeface(tf);
    }

    protected static String formatValue(IDataSet<? extends Entry> set, float value) {
        ValueFormatter f = set.getValueFormatter();
        if (f != null) {
            return f.getFormattedValue(value);
        }
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 10f) / 10f);
    }

    /** Legend entries: one per data set, or one per slice for a pie. */
    protected List<Object[]> getLegendItems() {
        List<Object[]> items = new ArrayList<>();
        if (mData == null) {
            return items;
        }
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                items.add(new Object[]{set.getColor(), set.getLabel()});
            }
        }
        return items;
    }

    /** Height the legend takes at the bottom or top, in px; 0 when it is off. */
    protected float legendHeight() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || getLegendItems().isEmpty()) {
            return 0f;
        }
        return dp(mLegend.getTextSize()) + dp(8);
    }

    protected void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<Object[]> items = getLegendItems();
        if (items.isEmpty()) {
            return;
        }
        setTextStyle(mLegend.getTextColor(), mLegend.getTextSize(), mLegend.getTypeface());
        float box = dp(mLegend.getTextSize()) * 0.8f;
        float gap = dp(6);
        float lineH = dp(mLegend.getTextSize()) + dp(4);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float total = 0f;
        for (Object[] item : items) {
            total += box + gap + mTextPaint.measureText((String) item[1]) + gap * 2;
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = vertical ? getWidth() / 2f : Math.max(gap, (getWidth() - total) / 2f);
                break;
            case RIGHT:
                x = vertical ? getWidth() - dp(90) : Math.max(gap, getWidth() - total - gap);
                break;
            default:
                x = gap;
        }
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? lineH : getHeight() - dp(4);
        if (vertical && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            y -= lineH * (items.size() - 1);
        }
        float startX = x;
        for (Object[] item : items) {
            String label = (String) item[1];
            float w = box + gap + mTextPaint.measureText(label);
            if (!vertical && mLegend.isWordWrapEnabled() && x + w > getWidth() && x > startX) {
                x = startX;
                y += lineH;
            }
            if (mLegend.getForm() != Legend.LegendForm.NONE) {
                mShapePaint.setStyle(Paint.Style.FILL);
                mShapePaint.setColor((Integer) item[0]);
                if (mLegend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawRect(x, y - box / 2f - dp(1), x + box, y - box / 2f + dp(1), mShapePaint);
                } else {
                    canvas.drawRect(x, y - box, x + box, y, mShapePaint);
                }
            }
            canvas.drawText(label, x + box + gap, y, mTextPaint);
            if (vertical) {
                y += lineH;
            } else {
                x += w + gap * 2;
            }
        }
    }

    protected void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText().isEmpty()) {
            return;
        }
        setTextStyle(mDescription.getTextColor(), mDescription.getTextSize(), mDescription.getTypeface());
        float w = mTextPaint.measureText(mDescription.getText());
        canvas.drawText(mDescription.getText(), getWidth() - w - dp(6), getHeight() - dp(6), mTextPaint);
    }

    /**
     * Finds the entry under a tap, as {entry, highlight}, or null when the tap hit no entry.
     */
    protected abstract Object[] findEntryAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mTapCandidate = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
                    mTapCandidate = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mTapCandidate) {
                    onTap(event.getX(), event.getY());
                    performClick();
                }
                mTapCandidate = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTapCandidate = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        if (!mHighlightPerTap || mData == null) {
            return;
        }
        Object[] hit = findEntryAt(x, y);
        Highlight h = hit == null ? null : (Highlight) hit[1];
        boolean same = h != null && mHighlight != null && h.getX() == mHighlight.getX()
                && h.getDataSetIndex() == mHighlight.getDataSetIndex();
        if (hit == null || same) {
            mHighlight = null;
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        mHighlight = h;
        invalidate();
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected((Entry) hit[0], h);
        }
    }
}
