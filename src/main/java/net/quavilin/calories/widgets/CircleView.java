/*
 * Draws one anti-aliased filled circle. The centre and radius are kept in fields and the colour in
 * the Paint. Each setter stores its value and calls invalidate(), so the next onDraw paints the
 * new state. RADIUS and FILL_COLOR go through the getters and setters, so a property animator can
 * drive them.
 */
package net.quavilin.calories.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * A filled circle at (centerX, centerY) with the given radius and colour. RADIUS and FILL_COLOR
 * let an animator change them.
 */
public class CircleView extends View {

    /**
     * Goes through getRadius and setRadius, so every animated value also schedules a redraw.
     */
    public static final Property<CircleView, Float> RADIUS = new Property<CircleView, Float>(Float.class, "radius") {
        @Override
        public Float get(CircleView object) {
            return object.getRadius();
        }

        @Override
        public void set(CircleView object, Float value) {
            object.setRadius(value);
        }
    };

    public static final Property<CircleView, Integer> FILL_COLOR = new Property<CircleView, Integer>(Integer.class, "fillColor") {
        @Override
        public Integer get(CircleView object) {
            return object.getFillColor();
        }

        @Override
        public void set(CircleView object, Integer value) {
            object.setFillColor(value);
        }
    };

    /**
     * The paint also holds the fill colour; getFillColor reads it back from here, as there is no
     * separate colour field.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    /**
     * The centre is in the view's own pixel coordinates and starts at 0, 0, so the circle is
     * centred on the top-left corner until setCenterX and setCenterY are called.
     */
    private float mCenterX;
    private float mCenterY;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getFillColor() {
        return mPaint.getColor();
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
        invalidate();
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setCenterX(float centerX) {
        mCenterX = centerX;
        invalidate();
    }

    public void setCenterY(float centerY) {
        mCenterY = centerY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
    }
}
