/*
 * Draws a five-stage horizontal progress track: a row of circles joined by line segments, with a
 * label above each circle. setProgress turns a numeric value into a stage index and requests a
 * redraw. onDraw then paints every circle, segment and label up to that index blue and the rest
 * gray. onMeasure keeps the view within the device width and a sixth of the device height.
 */
package com.evmeren.enterprice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.Utils;

public class CustomerProgressBar extends View {
	private Paint bluePaint;
	private Paint grayPaint;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Index of the last highlighted stage, from 0 to 4; init sets 4, so every stage shows blue
	 * until setProgress is called.
	 */
	private int progress;
	private final String[] strs = {"报备","确客","带看","认购","签约"};
	public CustomerProgressBar(Context context) {
		super(context);
		init();
	}

	public CustomerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomerProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		bluePaint = new Paint();
		grayPaint = new Paint();

		int[] wh = Utils.getDeviceWH(getContext());
		screenWidth = wh[0];
		screenHeight = wh[1];
		progress = 4;
	}

	/**
	 * Buckets value in steps of 20: below 40 is stage 0, 40 to 59 is 1, 60 to 79 is 2, 80 to 99 is
	 * 3, and 100 or more is 4. For example, 65 gives 2, and negative values give 0.
	 */
	public void setProgress(int value) {
		if (value < 40) {
			progress = 0;
		} else if (value >= 40 && value < 60) {
			progress = 1;
		} else if (value >= 60 && value < 80) {
			progress = 2;
		} else if (value >= 80 && value < 100) {
			progress = 3;
		} else if (value >= 100) {
			progress = 4;
		}
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the parent's measure modes but never passes a size larger than the device width or
		// one sixth of the device height.
		int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), screenWidth);
		int height = Math.min(MeasureSpec.getSize(heightMeasureSpec),screenHeight / 6);
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		// The width is split into 23 units: one per circle, four per joining line, and one margin
		// unit on each side (1 + 5 + 16 + 1). For a 460 px view, units is 20, the circle centres
		// fall at 30, 130, 230, 330 and 430, and the radius is 10.
		int units = width / 23;
		// Both paints are reset here on every draw, because the text pass below lowers the stroke
		// width and switches the blue style to fill.
		bluePaint.setColor(Color.parseColor("#3286f2"));
		bluePaint.setAntiAlias(true);
		bluePaint.setStyle(Paint.Style.STROKE);
		bluePaint.setStrokeWidth(3);
		bluePaint.setTextAlign(Paint.Align.CENTER);
		bluePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.small_textSize));
		
		grayPaint.setAntiAlias(true);
		grayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		grayPaint.setTextAlign(Paint.Align.CENTER);
		grayPaint.setStrokeWidth(3);
		grayPaint.setColor(Color.parseColor("#dedede"));
		grayPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.small_textSize));
		for (int i = 0; i < 5; i++) {
			if (i > progress) {
				canvas.drawCircle(units + units * 5 * i + (units / 2), height/4*3, units / 2, grayPaint);
			}else{
				canvas.drawCircle(units + units * 5 * i + (units / 2), height/4*3, units / 2, bluePaint);
			}
		}
		for (int i = 0; i < 4; i++) {
			// Segment i runs from the right edge of circle i (2 units) to the left edge of circle
			// i+1 (6 units). It uses the same i <= progress test as the circles.
			if (i > progress) {
				canvas.drawLine(units * 2 + units * 5 * i, height/4*3, units * 2 + units * 5 * i + units * 4, height/4*3, grayPaint);
			}else{
				canvas.drawLine(units * 2 + units * 5 * i, height/4*3, units * 2 + units * 5 * i + units * 4, height/4*3, bluePaint);
			}
		}
		bluePaint.setStrokeWidth(1);
		grayPaint.setStrokeWidth(1);
		bluePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < 5; i++) {
			if (i > progress) {
				canvas.drawText(strs[i], units + units * 5 * i + (units / 2), height / 4 * 3 - units * 2, grayPaint);
			}else{
				canvas.drawText(strs[i], units + units * 5 * i + (units / 2), height / 4 * 3 - units * 2, bluePaint);
			}
		}
	}

}
