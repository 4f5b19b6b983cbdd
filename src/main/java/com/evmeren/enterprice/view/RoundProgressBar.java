/*
 * Draws a ring, light grey by default, then a progress arc starting at the top and running
 * clockwise, sized from the view's width, and optionally the percentage in the middle. The STROKE
 * style draws the arc along the ring and is the only style that shows text; FILL draws a filled
 * pie sector instead. Colours, sizes, max and style come from the RoundProgressBar attributes, and
 * setProgress is the only way to change the value after construction.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmeren.enterprice.R;

/**
 * 圆形进度条：灰色圆环上画出进度弧，中间可显示百分比。setProgress可在子线程调用
 */
public class RoundProgressBar extends View {

    /**
     * Values of the style attribute.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.WHITE);
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.WHITE);
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The height is not read: the circle is centred at (centre, centre). For example, width
        // 100 and roundWidth 10 give centre 50 and radius 45, so the stroke spans 40 to 50 and
        // fits inside the view.
        float centre = getWidth() / 2f;
        float radius = centre - roundWidth / 2;

        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        canvas.drawCircle(centre, centre, radius, paint);

        // Progress above max is capped, so 150 of 100 draws a full circle and shows 100%.
        int current = Math.min(progress, max);
        paint.setColor(roundProgressColor);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // -90 degrees starts at 12 o'clock, and 25 of 100 sweeps 90 degrees; useCenter true
            // closes the arc into a pie sector.
            canvas.drawArc(oval, -90, 360f * current / max, true, paint);
        } else {
            canvas.drawArc(oval, -90, 360f * current / max, false, paint);
        }

        if (textIsDisplayable && style == STROKE) {
            // Resets the stroke and style left by the arcs so the text is drawn filled rather than
            // outlined.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            // The percentage is truncated: 2 of 3 shows 66%.
            String text = (int) (100f * current / max) + "%";
            float textWidth = paint.measureText(text);
            // drawText's y is the baseline, so adding half the text size approximately centres the
            // text vertically.
            canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
        }
    }

    /**
     * Values below 0 count as 0. Safe from any thread: the redraw is posted.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(progress, 0);
        postInvalidate();
    }
}
