/*
 * Text view that decides during a drag whether its parent may intercept touches. On ACTION_DOWN it
 * records the start point; on each ACTION_MOVE it compares the horizontal and vertical offset from
 * that point, letting the parent intercept when horizontal wins and blocking it otherwise. The
 * normal TextView handling then runs for every event.
 */
package com.evmeren.enterprice.view.building;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义textview 处理滑动冲突(在可滑动与不可滑动之间切换)
 *
 */
public class MyTextView extends TextView{
	private int startX;
	private int startY;

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			//记录最开始的位置
			startX = (int) event.getX();
			startY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			//获取新的点
			int newX = (int) event.getX();
			int newY = (int) event.getY();
				//计算出横竖偏移量
				int dx = newX-startX;
				int dy = newY-startY;
				//判断是水平滑动,还是竖直滑动
				
				if(Math.abs(dy) < Math.abs(dx)){
					//允许父控件拦截事件,因为自己处理不了,就自己传递拦截
					getParent().requestDisallowInterceptTouchEvent(false);
				}else{
					//不让父控件拦截,自己处理
					getParent().requestDisallowInterceptTouchEvent(true);
				}

			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	
	
}
