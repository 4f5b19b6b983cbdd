/*
 * Base activity that subclasses extend for shared behaviour. It registers itself with the
 * application's activity list from onCreate until onDestroy and can wrap its content in a
 * BaseLayout with a header bar. It also provides slide transitions for launches, finishing and the
 * back key, a forced logout to the login screen, and a date-range popup. The layout type passed to
 * setView decides whether baseLayout exists, and that choice drives findViewById and every
 * setHeaderBar overload. Header and popup clicks all arrive at onClick, which acts only on the two
 * header ids and hands them to handleHeaderEvent and handleHeaderEventLeft for subclasses to
 * extend.
 */
package com.evmeren.enterprice;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evmeren.enterprice.activity.LoginActivity;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.constants.NetConstants;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.BaseLayout;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, CommonConstants, NetConstants {
    /**
     * setView treats 0 as plain content; every other value, not just 1, wraps the layout in
     * BaseLayout.
     */
    public final static int LAYOUT_TYPE_NORMAL = 0;
    public final static int LAYOUT_TYPE_HEADER = 1;

    /**
     * The only position value that handleHeaderEventLeft acts on.
     */
    public final static int HEADER_LEFT = 0;

    /**
     * Fully qualified name of the runtime subclass.
     */
    protected final String TAG = getClass().getName();
    /**
     * Refers to this activity. onCreate compares against it and onDestroy casts it to Activity.
     */
    protected Context mContext = this;
    public ActionBar mActionBar;
    public EnterpriceApp mApp = EnterpriceApp.getSelf();
    /**
     * Null until setView is called with a non-zero layout type. findViewById and the setHeaderBar
     * methods depend on it.
     */
    protected BaseLayout baseLayout;

    /**
     * 显示标题右侧按钮的图标icon
     */

    private ImageView iv_right;

    /**
     * 显示标题左侧按钮的名称
     */
    private TextView tv_left;
    /**
     * 显示标题名称
     */
    private TextView tv_title;
    /**
     * 显示标题右侧按钮的名称
     */
    private TextView tv_right;
    private LinearLayout ll_right;
    
    /**
     * 时间浮层
     */
    protected LinearLayout ll_dateview;
    /**
     * These popup views stay null until the first showPopWindow call inflates them, and are reused
     * after that.
     */
    protected LinearLayout ll_bg;
    protected TextView tv_startdate;
    protected TextView tv_enddate;
    protected Button bt_cancle_date;
    protected Button bt_confirm_date;
    protected ImageView iv_startdate;
    protected ImageView iv_enddate;
     
    /**
     * Reset to false every time showPopWindow opens the popup.
     */
    protected boolean isStartDate;
    protected View view;
    /**
     * Built once and reused by later showPopWindow calls.
     */
    protected PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// super.onCreate runs only while mContext still refers to this activity, which its
    	// initializer sets. The activity is then pushed onto the application's list, paired with
    	// the pull in onDestroy.
    	if (mContext == BaseFragmentActivity.this)
    		super.onCreate(savedInstanceState);
    	
    	// 添加对象入栈
        mApp.push(BaseFragmentActivity.this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    
    @Override
    public void onDestroy() {
        if (null != mApp) {
            // Removes this activity from the application's list that onCreate pushed it onto. The
            // cast relies on mContext being an Activity.
            mApp.pull((Activity) mContext);
        }
        // Logs the destroyed class under the literal tag "TAG", not under the TAG field.
        Log.e("TAG", mContext.getClass().getName());
        super.onDestroy();
    }

    /**
     * 为activity设置布局
     * 
     * @param layoutResourceId
     * @param layoutType
     *            1 header and content layout
     *            0 content layout
     */
    public void setView(int layoutResourceId, int layoutType) {
        // Example: a layout id with type 0 is set directly and baseLayout stays null. The same id
        // with type 1 is wrapped in a BaseLayout, so later lookups and header calls go through
        // that wrapper.
        switch (layoutType) {
        case LAYOUT_TYPE_NORMAL:
            setContentView(layoutResourceId);
            break;
        default:
            baseLayout = new BaseLayout(this, layoutResourceId, layoutType);
            setContentView(baseLayout);
            break;
        }

        // Only the wrapped layout has header views, and either one may be absent. Each is checked
        // before its click is routed to onClick.
        if (baseLayout != null) {
        		if (null != baseLayout.tv_header_left) {
        			baseLayout.tv_header_left.setOnClickListener(this);
        		}
            
            if (null != baseLayout.ll_header_right) {
                baseLayout.ll_header_right.setOnClickListener(this);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from the popup's buttons, date fields and background also arrive here. Any id
        // besides the two header ids is ignored unless a subclass overrides this method.
        switch (v.getId()) {
        case R.id.ll_header_right:
            handleHeaderEvent();
            break;
        case R.id.tv_header_left:
        	handleHeaderEventLeft(HEADER_LEFT);
        	break;
        }
    }

    /**
     * Empty hook for the right header area. A subclass overrides it to react to that tap.
     */
    protected void handleHeaderEvent() {
    }
    
    protected void handleHeaderEventLeft(int position) {
    	switch(position) {
    	case HEADER_LEFT:
    		// Closing uses the slide-right pair, the reverse of the slide-left used for launches.
    		finish();
    		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    		break;
    	}
    }

    protected void handleHeaderEventMiddle() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so holding the key does not finish repeatedly.
        // The activity finishes with the slide-right transition, and the event is then passed on,
        // to the parent activity when this one is embedded in another.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            if (null != getParent()) {
                return getParent().onKeyDown(keyCode, event);
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void toast(String content) {
        Utils.toast(content);
    }

    /**
     * Passes a null fragment argument to the full variant.
     */
    protected void startActivityForResultAndAnima(Intent intent, int requstCode) {
        startActivityForResultAndAnima(intent, requstCode, null);
    }

    public void startActivityForAnima(Intent intent) {
        startActivityForAnima(intent, null);
    }

    protected void startActivityForResultAndAnima(Intent intent, int requstCode, Activity startActivityFromFragment) {
        if (null != intent) {
            // getParent() is non-null when this activity is embedded in another, such as a tab
            // host. The parent then starts the launch, so the result goes to the parent's
            // onActivityResult rather than this activity's.
            Activity fromActivityParentActivity = getParent();
            if (fromActivityParentActivity != null) {
                fromActivityParentActivity.startActivityForResult(intent, requstCode);
                fromActivityParentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                startActivityForResult(intent, requstCode);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * Push Next Activity.
     * 
     * @param intent
     * @param startActivityFromFragment
     * 
     */
    protected void startActivityForAnima(Intent intent, Activity startActivityFromFragment) {
        if (null != intent) {
            // Uses the same parent-or-self choice as the result variant, applying the slide-left
            // pair on whichever activity starts the launch.
            Activity fromActivityParentActivity = getParent();
            if (fromActivityParentActivity != null) {
                fromActivityParentActivity.startActivity(intent);
                fromActivityParentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * 如果base layout已定义好，从base layout中查找
     */
    @Override
    public View findViewById(int id) {
        // With a BaseLayout in place, lookups search only inside it, including its header views.
        if (baseLayout == null) {
            return super.findViewById(id);
        } else {
            return baseLayout.findViewById(id);
        }
    }

    public void setHeaderBar(String title) {
        // setView must first have been called with a non-zero type; otherwise baseLayout is null
        // and this throws NullPointerException. The overloads differ only in which right-side text
        // or icon they pass to the header.
        baseLayout.setHeaderChildInfo(title);
    }

    public void setHeaderBar(String title, String rightOpera) {
        baseLayout.setHeaderChildInfo(title, rightOpera);
    }

    public void setHeaderBar(String title, Drawable rightDrawable) {
        baseLayout.setHeaderChildInfo(title, rightDrawable);
    }

    public void setHeaderBar(String title, String rightOpera, Drawable rightDrawable) {
        baseLayout.setHeaderChildInfo(title, rightOpera, rightDrawable);
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, whose font scale is 1, so the system
        // font-size setting does not resize this activity's text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * single mLogin
     * 
     * <p>
     * clears the user and returns to the login screen
     */
    public void getSingleLogin() {
        // The steps run in this order: clear the stored user, show the signed-in-elsewhere
        // message, finish every tracked activity, open login in a new, cleared task, then stop
        // push notifications.
        Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity.class);
        EnterpriceApp.getSelf().clearUserInfo();
        toast("您的账户已在其它端登录");
        EnterpriceApp.getSelf().clearAllActivity();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForAnima(intent);
        JPushInterface.stopPush(EnterpriceApp.getSelf());
    }
    
    /**
	 * 展示日期浮层
	 */
	protected void showPopWindow(final ChangeDateView dateView, String dateValue) {

	        
		// Hidden when the popup is reused. On the first call it is still null, so this is skipped.
		if (ll_dateview != null) {
            ll_dateview.setVisibility(View.GONE);
        }

        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mLayoutInflater.inflate(R.layout.date_view, null);
            tv_startdate = (TextView) view.findViewById(R.id.tv_startdate);
            tv_enddate = (TextView) view.findViewById(R.id.tv_enddate);
            ll_dateview = (LinearLayout) view.findViewById(R.id.ll_dateview);
            ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            bt_cancle_date = (Button) view.findViewById(R.id.cancle_date);
            bt_confirm_date = (Button) view.findViewById(R.id.confirm_date);
            iv_startdate = (ImageView) view.findViewById(R.id.iv_startdate);
            iv_enddate = (ImageView) view.findViewById(R.id.iv_enddate);
   
            bt_cancle_date.setOnClickListener(this);
            bt_confirm_date.setOnClickListener(this);
            tv_startdate.setOnClickListener(this);
            tv_enddate.setOnClickListener(this);
            ll_bg.setOnClickListener(this);
            
            // This runs only on the first build, so only the first ChangeDateView's view is
            // attached. Later calls refresh the wheel of the one passed in.
            ll_dateview.addView(dateView.initView());

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // dateValue must be two dates joined by "--". For example, "yyyy/MM/dd--yyyy/MM/dd"
        // becomes "yyyy-MM-dd" in each field. A value without "--" makes dates[1] throw
        // ArrayIndexOutOfBoundsException.
        String[]dates=dateValue.split("--");
        
        tv_startdate.setText(dates[0].replace("/", "-"));
        tv_enddate.setText(dates[1].replace("/", "-"));
        
        iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
        iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
        
        isStartDate = false;
        
        // Positions the wheel on the converted start date.
        dateView.updateWheelView(tv_startdate.getText().toString());
        
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        
        // On older platform versions, PopupWindow needs a background to handle outside touches and
        // the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the header view held by the application object, which must exist and be
        // on screen when this runs.
        popupWindow.showAsDropDown(EnterpriceApp.getSelf().getLl_view().findViewById(R.id.header));
        
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				
				
			}
		});
    }
}
