// Stand-in for the CircleProgressView library (not the real library): a ring that fills in
// proportion to value / max and shows the value in its centre.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private float maxValue = 100f;
    private float value = 0f;
    private int[] barColors = {Color.rgb(76, 175, 80)};
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // Only the AttributeSet is passed on to View here, so values set in XML for this view are
        // ignored in this stub, unlike the library, which reads its own attributes such as value,
        // maximum and colours.
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.argb(40, 0, 0, 0));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public float getCurrentValue() {
        return value;
    }

    /** Bar colour; with several colours the first one is used. */
    public void setBarColor(int... colors) {
        if (colors != null && colors.length > 0) {
            barColors = colors.clone();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size * 0.1f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        rimPaint.setStrokeWidth(stroke);
        canvas.drawArc(oval, 0, 360, false, rimPaint);

        float share = maxValue > 0 ? Math.min(1f, Math.abs(value) / maxValue) : 0f;
        if (value < 0) {
            share = 1f;
        }
        barPaint.setStrokeWidth(stroke);
        barPaint.setColor(barColors[0]);
        if (share > 0f) {
            canvas.drawArc(oval, -90, 360f * share, false, barPaint);
        }

        textPaint.setTextSize(size * 0.22f);
        String text = String.valueOf(Math.round(value));
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
