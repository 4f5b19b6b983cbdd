// Small replacement for the SlidingMenu library's view (com.jeremyfeinstein.slidingmenu.lib), written
// from this app's calls: a FrameLayout holding the content, a left menu and a right (secondary) menu.
// showMenu/showSecondaryMenu/showContent switch which menu lies over the content; a tap on the strip of
// content left uncovered closes the open menu. There is no drag and no sliding animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private static final int LEFT = 0;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout content;
	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private View showing;
	private int mode = LEFT;
	private int shadowWidth;
	private Drawable shadow;
	private Drawable secondaryShadow;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		// An open menu takes the touches that fall on it, so none reach the content below.
		menu.setClickable(true);
		secondaryMenu.setClickable(true);
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}

	public void setContent(int layoutResID) {
		content.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResID, content, true);
	}

	public void setMenu(int layoutResID) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResID, menu, true);
	}

	public void setSecondaryMenu(int layoutResID) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResID, secondaryMenu, true);
	}

	/** Only LEFT_RIGHT opens the secondary menu; otherwise there is the left menu alone. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** The content is never dragged here, so TOUCHMODE_NONE (the only mode used) is what it already does. */
	public void setTouchModeAbove(int touchMode) {
	}

	/** The width of content left showing beside an open menu. */
	public void setBehindOffsetRes(int resID) {
		int offset = getResources().getDimensionPixelSize(resID);
		((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
		requestLayout();
	}

	/** Only shapes the sliding movement, which this replacement does not have. */
	public void setBehindScrollScale(float scale) {
	}

	/** The content beside an open menu is dimmed by this degree (0 to 1). */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setShadowWidthRes(int resID) {
		shadowWidth = getResources().getDimensionPixelSize(resID);
		invalidate();
	}

	public void setShadowDrawable(int resID) {
		shadow = getResources().getDrawable(resID);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resID) {
		secondaryShadow = getResources().getDrawable(resID);
		invalidate();
	}

	public void showMenu() {
		show(menu);
	}

	public void showSecondaryMenu() {
		if (mode == LEFT_RIGHT) {
			show(secondaryMenu);
		}
	}

	public void showContent() {
		show(null);
	}

	private void show(View which) {
		showing = which;
		menu.setVisibility(which == menu ? VISIBLE : GONE);
		secondaryMenu.setVisibility(which == secondaryMenu ? VISIBLE : GONE);
		content.setAlpha(which == null ? 1f : 1f - fadeDegree);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a menu is open, the uncovered strip of content only closes it.
		if (showing != null && (ev.getX() < showing.getLeft() || ev.getX() >= showing.getRight())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (showing == null) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The shadow lies on the content along the open menu's edge.
		if (showing == menu && shadow != null) {
			shadow.setBounds(menu.getRight(), 0, menu.getRight() + shadowWidth, getHeight());
			shadow.draw(canvas);
		} else if (showing == secondaryMenu && secondaryShadow != null) {
			secondaryShadow.setBounds(secondaryMenu.getLeft() - shadowWidth, 0, secondaryMenu.getLeft(), getHeight());
			secondaryShadow.draw(canvas);
		}
	}
}
