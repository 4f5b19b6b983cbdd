/*
 * Base fragment that subclasses extend for shared screen behaviour: handing back a cached root
 * view when the view is recreated, launching activities with a slide-left transition, a forced
 * logout to the login screen, a date-range popup, and a lazily built loading dialog. The parent
 * activity captured in onAttach is used for launches and for inflating the popup. When onAttach
 * has not run, launches fall back to the fragment's own calls and getActivity(). Clicks from the
 * popup's controls go to onClick, which does nothing here, so a subclass must override it to react
 * to them.
 */
package com.evmeren.enterprice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

public class BaseFragment extends Fragment implements CommonConstants , NetConstants, View.OnClickListener{
    
    /**
     * Simple name of the runtime subclass, so log tags name the concrete fragment.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Application singleton, read once when the fragment object is constructed.
     */
    public EnterpriceApp mApp = EnterpriceApp.getSelf();
    
    /**
     * 时间浮层
     */
    protected LinearLayout ll_dateview;
    /**
     * These popup views, like ll_dateview above, stay null until the first showPopWindow call
     * inflates the date layout. Later calls reuse them.
     */
    protected LinearLayout ll_bg;
    protected TextView tv_startdate;
    protected TextView tv_enddate;
    protected Button bt_cancle_date;
    protected Button bt_confirm_date;
    protected ImageView iv_startdate;
    protected ImageView iv_enddate;
     
    /**
     * showPopWindow resets this to false every time the popup opens.
     */
    protected boolean isStartDate;
    protected View view;
    /**
     * Built once by showPopWindow and reused by every later call.
     */
    protected PopupWindow popupWindow;
    /**
     * Set in onAttach. Launches and the popup inflater prefer it over getActivity().
     */
    protected Activity activity;
    
    /**
     * Nothing in this class assigns it. When it is non-null, onCreateView hands it back instead of
     * returning null.
     */
    protected View rootView;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
         this.activity=activity;
    }
     
     
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 复用已创建的根视图，先从旧父容器中移除
        if (rootView !=null) {
        	
        	 // A view can have only one parent, so it is detached from its previous container
        	 // first. Adding it again while it is still attached would throw
        	 // IllegalStateException.
        	 ViewGroup parent = (ViewGroup) rootView.getParent();
             if (parent != null) {
                 parent.removeView(rootView);
             }
        	return rootView;
        }else {
			// With no cached view, this method supplies no UI for the fragment.
			return null;
		}
    }

    @Override
    public void onClick(View view) {
         
    }
    
    
     @Override
    public void onDestroy() {
	     super.onDestroy();
	}
    
    public void toast(String content) {
        Utils.toast(content);
    }
    
    /**
     * Passes a null activity argument. The launch itself goes through the attached activity field.
     */
    public void startActivityForAnima(Intent intent) {
        startActivityForAnima(intent, null);
    }

    public void startActivityForAnimResult(Intent intent, int requstCode) {
        if (null != intent) {
            if (activity != null) {
                // Because the attached activity starts the launch, the result arrives in that
                // activity's onActivityResult.
                activity.startActivityForResult(intent, requstCode);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                // Fallback when onAttach has not run. The fragment's own call routes the result
                // back to this fragment, and getActivity() must be non-null for the animation.
                startActivityForResult(intent, requstCode);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * Push Next Activity.
     * 
     * @param intent
     * @param activity
     * 
     */
    protected void startActivityForAnima(Intent intent, Activity activity) {
        if (null != intent) {
            Activity fromFragmentParentActivity = this.activity;
            if (fromFragmentParentActivity != null) {
                fromFragmentParentActivity.startActivity(intent);
                fromFragmentParentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * single mLogin
     * 
     * <p>
     * clears the user and returns to the login screen
     */
    public void getSingleLogin() {
        // 第一次进入标识赋为false
    	SharePreferenceUtil.COMMON.setBoolean("firstEnter", false);
        // The steps run in this order: clear the stored user, show the signed-in-elsewhere
        // message, finish every tracked activity, then open login in a new, cleared task so back
        // cannot return to old screens, and finally stop push notifications.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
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

	        
		// On reuse, the wheel container is hidden here. On the first call it is still null, so
		// this is skipped.
		if (ll_dateview != null) {
            ll_dateview.setVisibility(View.GONE);
        }

        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            
            // This runs only while the popup is first built, so only the first ChangeDateView's
            // view is ever attached. Later calls just refresh the wheel of the view passed in.
            ll_dateview.addView(dateView.initView());

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // dateValue must be two dates joined by "--". For example, "yyyy/MM/dd--yyyy/MM/dd" puts
        // "yyyy-MM-dd" into each field. Without "--", dates has one element and dates[1] throws
        // ArrayIndexOutOfBoundsException.
        String[]dates=dateValue.split("--");
        
        tv_startdate.setText(dates[0].replace("/", "-"));
        tv_enddate.setText(dates[1].replace("/", "-"));
        
        iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
        iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
        
        isStartDate = false;
        
        // Positions the wheel on the start date after its slashes have been turned into dashes.
        dateView.updateWheelView(tv_startdate.getText().toString());
        
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        
        // On older platform versions, PopupWindow needs a background before it reacts to outside
        // touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The anchor is the header view held by the application object, not a view of this
        // fragment, so that header must exist when this runs.
        popupWindow.showAsDropDown(EnterpriceApp.getSelf().getLl_view().findViewById(R.id.header));
        
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				
				
			}
		});
    }
	
	
	
	/**
	 * 
	 * loading dialog
	 */
	private Dialog dialog;

	/**
	 * 
	 * show loading dailog
	 * 
	 */
	public void showLoadingDialog() {
		// The dialog is created once and reused. If the fragment is hidden before the first
		// creation, nothing is shown; once the dialog exists, it shows whether or not the fragment
		// is hidden.
		if (dialog == null) {
			if(isHidden()){
				return;
			}  
			dialog = new Dialog(getContext(), R.style.Theme_Light_ProcessDialog_Blue);
			dialog.setContentView(R.layout.process_dialog);
			dialog.findViewById(R.id.piv_loading_process).setVisibility(View.VISIBLE);
			// Not cancelable, so the back key does not close it and hideLoadingDialog has to be
			// called.
			dialog.setCancelable(false);
		}
		dialog.show();
	}
	
	public void addDialogDismiss(DialogInterface.OnCancelListener cancelListener) {
		// The listener is attached only while the dialog is showing. Because the dialog is not
		// cancelable, it fires only if cancel() is called on the dialog.
		if(dialog!=null && dialog.isShowing()){
			dialog.setOnCancelListener(cancelListener);
		}
	}

	public void hideLoadingDialog() {
		if (dialog != null && dialog.isShowing()) {	
			// Dismissing keeps the instance, so the next showLoadingDialog reuses it.
			dialog.dismiss();
		}
	}
}
