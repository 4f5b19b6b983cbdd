// Small replacement for the SlidingMenu library's SlidingFragmentActivity, in the form this app uses it:
// it extends the app's BaseActivity (a FragmentActivity), so MainActivity and its fragments keep
// BaseActivity's title bar API, and it puts the content view into a SlidingMenu whose menus lie behind.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;

import com.evmeren.enterprice.BaseActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends BaseActivity {

	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	/** The layout becomes the content of the sliding menu, which fills the window. */
	@Override
	public void setContentView(int layoutResID) {
		getSlidingMenu().setContent(layoutResID);
		super.setContentView(slidingMenu);
	}

	/** The left menu's layout. */
	public void setBehindContentView(int layoutResID) {
		getSlidingMenu().setMenu(layoutResID);
	}

	/** Public here, as the main screen's fragments open screens through their host. */
	@Override
	public <T> void jumpToInterface(Class<T> clz, Bundle bundle) {
		super.jumpToInterface(clz, bundle);
	}
}
