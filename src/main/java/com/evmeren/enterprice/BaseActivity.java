/*
 * Base screen class that the app's activities extend. It builds a custom action bar from one of
 * three header layouts, tints the status bar on API 19 and later, and registers each activity with
 * the application's activity list. It also forwards resume and pause to the analytics and push
 * SDKs, and wraps navigation in slide animations. Further helpers cover a loading dialog, a
 * date-range popup, and picking, cropping or shooting photos. The header fields are filled only
 * when a setContentView overload builds the bar, so the right-button, time-zone and line helpers
 * work only after one of them has run.
 */
package com.evmeren.enterprice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evmeren.enterprice.activity.LoginActivity;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.constants.NetConstants;
import com.evmeren.enterprice.manager.HuanxinProxy;
import com.evmeren.enterprice.manager.SystemBarTintManager;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.BaseLayout;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * activity基类
 * 
 */
public abstract class BaseActivity extends BaseFragmentActivity implements View.OnClickListener, CommonConstants, NetConstants {

	/**
	 * Uses getClass(), so it holds the name of the concrete subclass, not of this base class.
	 */
	protected final String TAG = getClass().getName();

	/**
	 * Always set to this in the constructor. Kept as a Context so helpers can pass it where a
	 * Context is needed; onDestroy casts it back to Activity.
	 */
	protected Context mContext;
	/**
	 * Application singleton taken in the constructor. It is used to push and pull this activity
	 * from the app's list and to reach the update manager.
	 */
	public EnterpriceApp mApp;
	
	/**
	 * Root of the date popup. It is inflated once in showPopWindow and reused on later calls.
	 */
	protected View view; // 今日/7天/30天的布局相关
	protected TextView tv_startdate;
	protected TextView tv_enddate;
	protected LinearLayout ll_dateview;
	protected LinearLayout ll_bg;
	protected Button bt_cancle_date;
	protected Button bt_confirm_date;
	protected PopupWindow popupWindow;
	protected ImageView iv_startdate;
	protected ImageView iv_enddate;

	/**
	 * Reset to false each time the date popup opens, so the wheel starts out tied to the start
	 * date.
	 */
	protected boolean isStartDate;

	protected int apiCount = 0;
	/**
	 * Loading dialog, built lazily by showLoadingDialog and reused until the activity is
	 * destroyed.
	 */
	private Dialog dialog;

	/**
	 * Null until setupActionBar runs, and never set by setupTextActionBar, so the text-header
	 * style leaves them null.
	 */
	protected TextView tv_title, tv_left;
	private TextView tv_time_zone;
	private ImageView iv_right;

	private LinearLayout ll_right;
	private TextView tv_right;
	private TextView tv_header_right_new;

	public ActionBar mActionBar;

	public static final int LAYOUT_TYPE_NORMAL = 0;
	/**
	 * Chooses which right-hand text view setupRightImg fills: 0 uses tv_right and 1 uses
	 * tv_header_right_new.
	 */
	public static final int LAYOUT_TYPE_HEADER = LAYOUT_TYPE_NORMAL + 1;

	/**
	 * Used with rect and MAX_STR_LENGTH to measure the widest title allowed at the title's own
	 * text size.
	 */
	private Paint paint;
	private Rect rect;
	private final String MAX_STR_LENGTH = "标题最大长度标题最大长度最大长度最大";

	/**
	 * 本地图片处理
	 */
	protected static final int OUTPUT_X = 256;
	protected static final int OUTPUT_Y = 256;
	/**
	 * Request codes 1, 2 and 3 are kept distinct so onActivityResult can tell gallery, camera and
	 * crop results apart.
	 */
	protected static final int PICKPICTURE = 1;
	protected static final int TAKEPHOTO = 2;
	protected static final int CROP = 3;
	/**
	 * Set by cropPicture to a new MediaStore row that the crop result is written into. A result
	 * handler can read the image back from it.
	 */
	protected Uri photoUri;
	/**
	 * File name chosen by getPhotoByTakePicture, built as current millis plus ".jpg", inside the
	 * public DCIM folder. A result handler needs it to find the photo.
	 */
	protected String tempName = "";

	/**
	 * Passed to handleHeaderEventLeft; it is the only value that triggers exit().
	 */
	public static final int HEADER_LEFT = 0;

	/**
	 * Divider under the header, found by setupActionBar. It stays null with the text-header style.
	 */
	private View line_show;
	/**
	 * Starts at 0 (LAYOUT_TYPE_NORMAL) until setActionBarType changes it.
	 */
	private int actionBarType = 0;

	/**
	 * Runs before onCreate, so mContext and mApp are ready for any lifecycle method. getSelf
	 * returns the already-created application instance.
	 */
	public BaseActivity() {
		super();
		mContext = this;
		mApp = EnterpriceApp.getSelf();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs only while mContext still refers to this activity, so a subclass
		// that reassigns the protected field first would skip it.
		if (mContext == this) {
			super.onCreate(savedInstanceState);
		}
		// Adds this activity to the app's list; onDestroy pulls it back out. getSingleLogin relies
		// on this list to close every screen.
		mApp.push(this);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}

	public void setContentView(int layoutResID, String titleText) {
		// Content is set first, then the header is built and filled, then the bar is shown and the
		// status bar tinted blue.
		setContentView(layoutResID);
		setActionBarNomal();
		tv_left.setVisibility(View.VISIBLE);
		tv_title.setText(titleText);
		mActionBar.show();
		initWindow(R.color.base_header_blue);
	}

	public void setContentView(View view, String title) {
		setContentView(view);
		setActionBarNomal();
		tv_left.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		mActionBar.show();
		initWindow(R.color.base_header_blue);
	}

	/**
	 * Each button is inserted at index 0 of ll_right, so the last one passed ends up leftmost:
	 * passing A then B shows B, A.
	 */
	public void setContentView(int layoutResID, String title, ActionRightButton... button) {
		setContentView(layoutResID);
		setActionBarNomal();
		tv_left.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		for (int i = 0; i<button.length;i++) {
			ll_right.addView(button[i].getView(), 0);
		}
		mActionBar.show();
		initWindow(R.color.base_header_blue);
	}

	public void setContentView(int layoutResID, String title, boolean full, ActionRightButton... button) {
		// The fullscreen flag is set before the content, and initWindow is not called, so this
		// variant applies no status-bar tint.
		if (full) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(layoutResID);
		setActionBarNomal();
		tv_left.setVisibility(View.VISIBLE);
		tv_title.setText(title);

		for (int i = 0; i < button.length; i++) {
			ll_right.addView(button[i].getView(), 0);
		}
		mActionBar.show();
	}

	/**
	 * 底下压着一条线的标题栏。
	 * @param layoutResID
	 * @param title
	 */
	public void setContentViewWhiteActionBarStyle(int layoutResID, String title) {
		// Same steps as the plain overload but with the white header layout and a black status-bar
		// tint.
		setContentView(layoutResID);
		setActionBarWhite();
		tv_left.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		mActionBar.show();
		initWindow(R.color.black);
	}

	/**
	 * 显示标题栏底下的分割线。
	 * @param show
	 */
	public void setLine(boolean show) {
		// Passing false does nothing, because a line already shown is never hidden again. It needs
		// setupActionBar to have run with a layout that contains R.id.line.
		if (show) {
			line_show.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Right buttons are inserted at index 0 as in the plain style, so the last button passed is
	 * shown leftmost.
	 */
	public void setContentViewWhiteActionBarStyle(int layoutResID, String title, ActionRightButton... button) {
		setContentView(layoutResID);
		setActionBarWhite();
		tv_left.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		for (int i = 0; i < button.length; i++) {
			ll_right.addView(button[i].getView(), 0);
		}
		mActionBar.show();
		initWindow(R.color.black);
	}

	/**
	 * 底下压着一条线的标题栏。
	 * @param layoutResID
	 * @param title
	 * @param full
	 * @param button
	 */
	public void setContentViewWhiteActionBarStyle(int layoutResID, String title, boolean full, ActionRightButton... button) {
		// Fullscreen white variant: the flag is set before the content, and the status bar is not
		// tinted.
		if (full) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(layoutResID);
		setActionBarWhite();
		tv_left.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		for (int i = 0; i < button.length; i++) {
			ll_right.addView(button[i].getView(), 0);
		}
		mActionBar.show();
	}

	public void setContentView(int layoutResID, String left, String right) {
		setContentView(layoutResID);

		// Builds the three-text header. The left argument goes to the middle view and the right
		// argument to the right view, while the left view is only made visible.
		setupTextActionBar();
		tv_headertext_left.setVisibility(View.VISIBLE);
		tv_headertext_middle.setText(left);
		tv_headertext_right.setText(right);
		mActionBar.show();
		initWindow(R.color.base_header_blue);
	}

	public void setActionBarTitle(String title) {
		// The guard covers calls made before any header exists, and the text-header style, where
		// tv_title stays null.
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}

	protected void initWindow(int resourceId) {
		// Below API 19 nothing happens. A resourceId of -1 selects the statusbar_bg drawable; any
		// other value is read as a color resource.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			if (resourceId == -1) {
				tintManager.setStatusBarTintDrawable(getResources().getDrawable(R.drawable.statusbar_bg));
			} else {
				tintManager.setStatusBarTintColor(getResources().getColor(resourceId));
			}
		}
	}

	@TargetApi(19)
	protected void setTranslucentStatus(boolean on) {
		if (on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * An icon id of 0 leaves the icon untouched, and empty text leaves both text views alone. The
	 * listener goes on the whole ll_right container, so clicks on the icon or the text reach it.
	 * setActionBarType must be called first to choose the text view.
	 */
	public void setupRightImg(int right_res_id, String right_text, View.OnClickListener listener) {
		if (right_res_id != 0) {
			iv_right.setVisibility(View.VISIBLE);
			iv_right.setImageResource(right_res_id);
		}
		if (!TextUtils.isEmpty(right_text)) {
			if (getActionBarType() == LAYOUT_TYPE_NORMAL) {
				tv_right.setText(right_text);
				tv_right.setVisibility(View.VISIBLE);
			} else if (getActionBarType() == LAYOUT_TYPE_HEADER) {
				tv_header_right_new.setText(right_text);
				tv_header_right_new.setVisibility(View.VISIBLE);
			}
		}
		ll_right.setOnClickListener(listener);
	}

	public void setupRightImg1(int right_res_id, View.OnClickListener listener) {
		// A second right-hand icon beside iv_right, with its own listener.
		ImageView iv_right1 = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_header_right2);
		if (right_res_id != 0) {
			iv_right1.setVisibility(View.VISIBLE);
			iv_right1.setImageResource(right_res_id);
		}
		iv_right1.setOnClickListener(listener);
	}

	public void setLeftText(String text) {
		// Null or empty text hides the left-hand view instead of showing a blank one.
		if (TextUtils.isEmpty(text)) {
			tv_left.setVisibility(View.GONE);
		} else {
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText(text);
		}
	}

	public TextView getRightTv() {
		return tv_right;
	}

	public View getLl_right() {
		return ll_right;
	}

	/**
	 * Any non-Activity context throws ClassCastException. isDestroyed is checked only above API
	 * 16, so on API 16 and below only finishing counts as invalid.
	 */
	public boolean isValidContext(Context context) {
		if (context == null) {
			return false;
		}
		Activity act = (Activity) context;
		if (Build.VERSION.SDK_INT > 16) {
			if (act.isDestroyed() || act.isFinishing()) {
				return false;
			} else {
				return true;
			}
		} else {
			if (act.isFinishing()) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * 获取导航栏类型
	 * @return
	 */
	public int getActionBarType() {
		return actionBarType;
	}

	public void setActionBarType(int type) {
		this.actionBarType = type;
	}

	/**
	 * 设置底下压着一条线的标题栏
	 */
	public void setActionBarWhite() {
		setupActionBar(true);
	}

	/**
	 * 设置底下没有线的标题栏
	 */
	public void setActionBarNomal() {
		setupActionBar(false);
	}

	/**
	 * Only the first call does anything, and it also does nothing once setupTextActionBar has set
	 * mActionBar. Whichever header style is built first stays for the activity's lifetime.
	 * getActionBar must return a bar, so the theme has to provide one.
	 */
	public void setupActionBar(boolean whiteHeader) {
		if (mActionBar == null) {
			mActionBar = getActionBar();
			mActionBar.setDisplayOptions(mActionBar.DISPLAY_SHOW_CUSTOM);

			if (!whiteHeader) {
				mActionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.header, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			} else {
				mActionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.header_white, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			}

			View customeView = mActionBar.getCustomView();
			line_show = customeView.findViewById(R.id.line);
			tv_left = (TextView) customeView.findViewById(R.id.tv_header_left);
			tv_title = (TextView) customeView.findViewById(R.id.tv_header_middle);
			tv_time_zone = (TextView) customeView.findViewById(R.id.tv_time_zone);
			iv_right = (ImageView) customeView.findViewById(R.id.iv_header_right);
			tv_right = (TextView) customeView.findViewById(R.id.tv_header_right);
			tv_header_right_new = (TextView) customeView.findViewById(R.id.tv_header_right_new);
			ll_right = (LinearLayout) customeView.findViewById(R.id.ll_header_right);

			// The title's maximum width is the measured width of the fixed sample string, so the
			// title cannot grow wider than that string at its text size.
			paint = new Paint();
			paint.setTextSize(tv_title.getTextSize());
			rect = new Rect();
			paint.getTextBounds(MAX_STR_LENGTH, 0, MAX_STR_LENGTH.length(), rect);
			tv_title.setMaxWidth(rect.width());
			// The back arrow hides the soft keyboard before finishing. It plays the right-slide
			// animation, the reverse of the left slide used when screens open.
			tv_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.hideSoftKeyBoard(BaseActivity.this);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});

		}

	}

	/**
	 * Filled only by setupTextActionBar; they stay null with the other header styles.
	 */
	protected TextView tv_headertext_left, tv_headertext_middle, tv_headertext_right;

	/**
	 * Like setupActionBar, it builds the bar once. Because both check mActionBar, whichever of the
	 * two runs first decides the header layout.
	 */
	public void setupTextActionBar() {
		if (mActionBar == null) {
			mActionBar = getActionBar();
			mActionBar.setDisplayOptions(mActionBar.DISPLAY_SHOW_CUSTOM);

			mActionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.header_text, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

			View customeView = mActionBar.getCustomView();
			tv_headertext_left = (TextView) customeView.findViewById(R.id.tv_headertext_left);
			tv_headertext_middle = (TextView) customeView.findViewById(R.id.tv_headertext_middle);
			tv_headertext_right = (TextView) customeView.findViewById(R.id.tv_headertext_right);

			paint = new Paint();
			paint.setTextSize(tv_headertext_middle.getTextSize());
			rect = new Rect();
			paint.getTextBounds(MAX_STR_LENGTH, 0, MAX_STR_LENGTH.length(), rect);
			tv_headertext_middle.setMaxWidth(rect.width());
		}

	}

	protected View getTv_Left() {
		return tv_left;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The SDK resume calls here are paired with the pause calls in onPause, so they stay
		// balanced per visible session.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * activity退出后回收操作
	 */
	@Override
	public void onDestroy() {
		// The dialog is dismissed while the activity still exists, so its window is not left
		// showing after the activity goes away.
		hideLoadingDialog();
		if (mApp != null) {
			// Undoes the push in onCreate, so the app's list no longer refers to a destroyed
			// activity.
			mApp.pull((Activity) mContext);
		}
		Log.e("TAG", mContext.getClass().getName());
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The date popup's buttons also register this activity as listener, but their ids fall to
		// default here, so any handling of them comes from subclass overrides.
		switch (v.getId()) {
		case R.id.ll_header_right:
			break;
		case R.id.tv_header_left:
			handleHeaderEventLeft(HEADER_LEFT);
			break;
		default:
			break;
		}
	}

	// 设置活动提示文字
	public void setTimeZone(String timeZone) {
		// Null or empty text hides the view. tv_time_zone exists only after setupActionBar, so
		// this must follow it.
		if (TextUtils.isEmpty(timeZone)) {
			tv_time_zone.setVisibility(View.GONE);
		} else {
			tv_time_zone.setVisibility(View.VISIBLE);
			tv_time_zone.setText(timeZone);
		}
	}

	public String getTimeZone() {
		// Hiding does not clear the text, so after setTimeZone("A") then setTimeZone(null) this
		// still returns "A".
		return tv_time_zone.getText().toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event: held-key repeats with a repeat count above 0 fall
		// through to the default. When this activity runs inside a parent, the key is also
		// forwarded to the parent after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			if (getParent() != null) {
				return getParent().onKeyDown(keyCode, event);
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void getSingleLogin() {
		// Steps run in order: clear user data, tell the user, close every tracked activity, open
		// login in a fresh task, then stop push and log out of the messaging proxy.
		Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
		EnterpriceApp.getSelf().clearUserInfo();
		toast("您的账户已在其它端登录");
		EnterpriceApp.getSelf().clearAllActivity();
		// NEW_TASK with CLEAR_TASK makes the login screen the only activity left in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivityForAnima(intent);
		JPushInterface.stopPush(EnterpriceApp.getSelf());
		HuanxinProxy.getInstance().unRegisterMessageReceiver();
		HuanxinProxy.getInstance().logout();
	}

	@Override
	public void toast(String text) {
		Utils.toast(text);
	}

	// 跳转
	@Override
	protected void startActivityForResultAndAnima(Intent intent, int requestCode) {
		// Passes null as the third argument, which the shown overloads ignore.
		startActivityForResultAndAnima(intent, requestCode, null);
	}

	@Override
	public void startActivityForAnima(Intent intent) {
		startActivityForAnima(intent, null);
	}

	@Override
	protected void startActivityForResultAndAnima(Intent intent, int requestCode, Activity activity) {
		// A null intent is ignored. When this activity is hosted by a parent, the parent starts
		// the target and receives the result, and the left-slide animation is applied to it.
		if (intent == null) {
			return;
		}
		Activity parent = getParent();
		if (parent != null) {
			parent.startActivityForResult(intent, requestCode);
			parent.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			startActivityForResult(intent, requestCode);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void startActivityForAnima(Intent intent, Activity activity) {
		// Same parent routing as the result variant, without a request code.
		if (intent == null) {
			return;
		}
		Activity parent = getParent();
		if (parent != null) {
			parent.startActivity(intent);
			parent.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			startActivity(intent);
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public View findViewById(int id) {
		// Once baseLayout is set, lookups are limited to it, which also affects getView and every
		// subclass lookup.
		if (baseLayout != null) {
			return baseLayout.findViewById(id);
		}
		return super.findViewById(id);
	}

	/**
	 * Each setHeaderBar overload dereferences it, so they require it to be set first.
	 */
	protected BaseLayout baseLayout;

	@Override
	public void setHeaderBar(String title) {
		baseLayout.setHeaderChildInfo(title);
	}

	@Override
	public void setHeaderBar(String title, String subTitle) {
		baseLayout.setHeaderChildInfo(title, subTitle);
	}

	@Override
	public void setHeaderBar(String title, Drawable right) {
		baseLayout.setHeaderChildInfo(title, right);
	}

	@Override
	public void setHeaderBar(String title, String subTitle, Drawable right) {
		baseLayout.setHeaderChildInfo(title, subTitle, right);
	}

	@Override
	protected void handleHeaderEventLeft(int left) {
		if (left == HEADER_LEFT) {
			exit();
		}
	}

	protected void exit() {
		// Finishes with the right-slide animation, the reverse of the left slide used when screens
		// open.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void checkUpdate(int isShow) {
		// isShow is passed through unchanged to the update manager.
		mApp.getUpdateManager().checkForUpDate(isShow, this);
	}

	/**
	 * 显示今日/7天/30天的弹出框
	 * 
	 * @param changeDate
	 * @param dateText
	 */
	@Override
	protected void showPopWindow(ChangeDateView changeDate, String dateText) {
		// Hidden at the start of every call; it is still null on the first call, before the popup
		// is built.
		if (ll_dateview != null) {
			ll_dateview.setVisibility(View.GONE);
		}
		// The popup and its views are built only on the first call, so only that first
		// ChangeDateView's view is added. Later calls update the wheel of whatever instance is
		// passed in.
		if (popupWindow == null) {
			view = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.date_view, null);

			tv_startdate = (TextView) view.findViewById(R.id.tv_startdate);
			tv_enddate = (TextView) view.findViewById(R.id.tv_enddate);
			ll_dateview = (LinearLayout) view.findViewById(R.id.ll_dateview);
			ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
			bt_cancle_date = (Button) view.findViewById(R.id.cancle_date);
			bt_confirm_date = (Button) view.findViewById(R.id.confirm_date);
			iv_startdate = (ImageView) view.findViewById(R.id.iv_startdate);
			iv_enddate = (ImageView) view.findViewById(R.id.iv_enddate);

			bt_cancle_date.setOnClickListener(BaseActivity.this);
			bt_confirm_date.setOnClickListener(BaseActivity.this);
			tv_startdate.setOnClickListener(BaseActivity.this);
			tv_enddate.setOnClickListener(BaseActivity.this);
			ll_bg.setOnClickListener(BaseActivity.this);
			ll_dateview.addView(changeDate.initView());
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// dateText is read as start--end with slashes: "a/b--c/d" shows "a-b" and "c-d". Text
		// without "--" yields one element, and dates[1] throws.
		String[] dates = dateText.split("--");
		tv_startdate.setText(dates[0].replace("/", "-"));
		tv_enddate.setText(dates[1].replace("/", "-"));
		iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
		iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
		// Both date icons are reset to gray and the wheel is moved to the start date, so each
		// opening starts from the same state.
		isStartDate = false;
		// 滚轮更新到 开始日期所在的位置
		changeDate.updateWheelView(tv_startdate.getText().toString());

		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);

		// A background lets the focused popup be dismissed by the back key. It is then anchored
		// below the header view of the app's shared layout.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示PopupWindow
		popupWindow.showAsDropDown(EnterpriceApp.getSelf().getLl_view().findViewById(R.id.header));

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	// 传入和返回参数都是activity的
	public <T> void jumpToInterface(Class<T> clz) {
		// SINGLE_TOP reuses the target if it is already on top of the stack instead of stacking a
		// copy; the launch goes through startActivityForAnima.
		Intent intent = new Intent(this, clz);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForAnima(intent);
	}

	// 传入和返回参数都是activity的
	public <T> void jumpToInterface(Class<T> clz, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		startActivityForAnima(intent);
	}

	// 传入和返回参数都是activity的
	protected <T> void jumpToInterfaceNoAnim(Class<T> clz, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		startActivity(intent);
		// (0, 0) turns off the transition for this launch.
		this.overridePendingTransition(0, 0);
	}

	protected <T> void jumpToInterfaceForResult(Class<T> clz, int requestCode) {
		Intent intent = new Intent(this, clz);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResultAndAnima(intent, requestCode);
	}

	protected <T> void jumpToInterfaceForResult(Class<T> clz, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, clz);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		startActivityForResultAndAnima(intent, requestCode);
	}

	protected <T> void jumpToInterfaceForResultNoAnim(Class<T> clz, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, clz);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		// Unlike the animated variant, this launches from this activity even inside a parent and
		// keeps the platform's default transition.
		startActivityForResult(intent, requestCode);
	}

	public void showLoadingDialog() {
		// Built once unless the activity is already finishing, in which case nothing is shown.
		// Later calls reuse and show the same dialog.
		if (dialog == null) {
			if (isFinishing()) {
				return;
			}
			dialog = new Dialog(this, R.style.Theme_Light_ProcessDialog_Blue);
			dialog.setContentView(R.layout.process_dialog);
			dialog.findViewById(R.id.piv_loading_process).setVisibility(View.VISIBLE);
			// Cancelable, so back closes it. addDialogDismiss can attach a listener for that case.
			dialog.setCancelable(true);
		}
		dialog.show();
	}

	public void addDialogDismiss(DialogInterface.OnCancelListener cancelListener) {
		// Attaches only while the dialog is showing, so calling it before showLoadingDialog has no
		// effect. The listener then stays on the reused dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.setOnCancelListener(cancelListener);
		}
	}

	public void hideLoadingDialog() {
		// Does nothing if the dialog was never built or is already hidden, so onDestroy can call
		// it unconditionally.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 设置背景透明
	 * 
	 * @param bgAlpha
	 *            透明度 0-1 值越接近1越不透明。
	 */
	protected void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha applies to the whole window: for example 0.5 dims the screen, and 1 restores it.
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	protected File getFileByUri(Uri uri) {
		String path = null;
		// For file URIs the decoded path is looked up in MediaStore by its DATA column. If no row
		// matches, the decoded path itself is used.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			path = uri.getEncodedPath();
			if (path != null) {
				path = Uri.decode(path);
				ContentResolver cr = this.getContentResolver();
				StringBuffer buff = new StringBuffer();
				buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
				Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA }, buff.toString(), new String[] { path }, null);
				if (cur != null) {
					int dataIdx = 0;
					// If several rows match, the last row's DATA value wins.
					for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
						cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
						dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						path = cur.getString(dataIdx);
					}
					cur.close();
				}

			}
			if (path != null) {
				return new File(path);
			}
		} else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			// For content URIs only the first row's DATA column is read. Any other scheme, or a
			// missing path, returns null.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					path = cursor.getString(column_index);
				}
				cursor.close();
			}
			if (path != null) {
				return new File(path);
			}
		}

		return null;
	}

	/**
	 * 图片裁剪
	 * 
	 * @param uri
	 * @param requestCode
	 */
	@SuppressLint("SimpleDateFormat")
	protected void cropPicture(Uri uri, int requestCode, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The timestamp only titles the new MediaStore row that photoUri points to, e.g.
		// year_month_day_hour_minute_second.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date now = new Date();
		String str_now = simpleDateFormat.format(now);

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.ImageColumns.TITLE, str_now);
		photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// Equal aspect values request a square crop; outputX and outputY set the result size, e.g.
		// OUTPUT_X and OUTPUT_Y give 256 by 256.
		int asp = 1;

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", asp);
		intent.putExtra("aspectY", asp);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		// The crop is requested both as returned data and written to photoUri, so the result
		// handler can read either.
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("scale", true); // 黑边
		intent.putExtra("scaleUpIfNeeded", true); // 黑边
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("circleCrop", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 从相册选取图片
	 * 
	 * @param requestCode
	 */
	protected void getPhotoFromGallery(int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 拍照
	 * 
	 * @param requestCode
	 */
	protected void getPhotoByTakePicture(int requestCode) {
		// Without mounted external storage nothing is launched and no result arrives. Otherwise
		// the camera writes to DCIM under tempName.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			tempName = System.currentTimeMillis() + ".jpg";
			Uri uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + tempName));
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent1.putExtra("orientation", 0);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent1, requestCode);
		}
	}

	/**
	 * 根据屏幕的 dpi计算出具体屏幕的像素
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: at density
		// 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, so 21.
		return (int) (dipValue * scale + 0.5f);
	}

	public Bitmap myShot(View v) {
		// Uses the root view, so the capture covers the whole window. The drawing cache is left
		// enabled after the call.
		v = v.getRootView();
		v.setDrawingCacheEnabled(true);
		return v.getDrawingCache();
	}

	/**
	 * Inner class, so each button is tied to the activity that creates it. The setContentView
	 * overloads add its view to the header's right container.
	 */
	public class ActionRightButton {
		private View buttonView;

		public ActionRightButton(int iconId) {
			// The inflater is taken from the activity that owns this button.
			buttonView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.item_action_button, null, false);
			// Injection fills iv_button from buttonView, so it must run before the icon is set on
			// the next line.
			ViewUtils.inject(this, buttonView);

			iv_button.setImageResource(iconId);
		}

		@ViewInject(R.id.iv_button)
		ImageView iv_button;

		public void setOnClickListener(View.OnClickListener listener) {
			buttonView.setOnClickListener(listener);
		}

		public View getView() {
			return buttonView;
		}
	}

}
