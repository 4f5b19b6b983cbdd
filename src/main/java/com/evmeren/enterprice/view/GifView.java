/*
 * Decodes the gif resource named by the gif attribute into a Movie once, at construction, and
 * measures the view to the movie's size. Each draw picks a frame from the elapsed uptime and draws
 * it centred. While the view is not paused and is visible, every draw posts the next one, so the
 * animation runs as a loop of redraws. A paused view keeps drawing the frame time it last reached,
 * and becoming visible again restarts the loop with one invalidate.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.evmeren.enterprice.R;

/**
 * 播放gif动画的View（如加载中的小图标）。gif属性给出资源，paused属性为true时停在当前帧
 */
public class GifView extends View {

    /**
     * Loop length in ms, used when the movie reports a duration of 0 or less, so the modulo below
     * never divides by zero.
     */
    private static final int DEFAULT_DURATION = 1000;
    private Movie movie;
    /**
     * Uptime of the first unpaused frame; 0 means the animation has not started yet.
     */
    private long movieStart;
    private int currentTime;
    private boolean paused;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, 0);
        int gifId = a.getResourceId(R.styleable.GifView_gif, 0);
        paused = a.getBoolean(R.styleable.GifView_paused, false);
        a.recycle();
        // With no gif attribute the id is 0 and movie stays null, so the view measures and draws
        // as an empty View.
        if (gifId != 0) {
            InputStream is = getResources().openRawResource(gifId);
            try {
                movie = Movie.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The movie's pixel size is used unless the spec forces or caps it; for example, a 48x48
        // gif in an EXACTLY 100 spec measures 100.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // Wraps the frame time into 0..duration-1; for example, with a duration of 800, 2000
            // ms after the start gives 400.
            currentTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(currentTime);
        canvas.save();
        // Centres the frame: in a view 100 wide with a movie 40 wide, the x offset is 30.
        canvas.translate((getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Stops scheduling frames when paused or not visible; onVisibilityChanged restarts them.
        if (!paused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
