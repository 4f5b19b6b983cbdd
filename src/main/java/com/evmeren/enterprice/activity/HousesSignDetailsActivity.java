/*
 * Shows deal statistics for one estate over a date range that is held in the app-wide
 * EnterpriceApp object. onCreate reads the estate id, binds the count, rate and progress views,
 * shows the current range in tv_organization_interval and builds one ChangeDateView picker.
 * Tapping the range opens the popup from BaseActivity with that picker. Tapping the start or end
 * field records, in the inherited isStartDate flag, which field the picker now edits. The picker's
 * three-string onClick then writes each chosen date into that field. Confirm checks the two dates,
 * stores them in EnterpriceApp so other screens share the range, and calls initData.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.HousesSignDetail;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.NumberTextView;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;

public class HousesSignDetailsActivity extends BaseActivity implements ChangeDateView.OnDateListener {
	
	private Button btn_refresh;
    private FrameLayout fl_nowifi;
    private String identificatedRate;
    private String signedRate;
    private String signCount;
    private ChangeDateView mChangeDateView;

    private NumberTextView tv_sign_count;
    private TextView tv_daikan_count;
    private TextView tv_renchou_count;
    private TextView tv_rengou_count;
    private TextView tv_qianyue_count;
	private TextView tv_daikan_rate;
	private TextView tv_renchou_rate;
	private TextView tv_rengou_rate;
	private TextView tv_qianyue_rate;
	private String boughtRate;
	private String subscribeCount;
	private String pledgeCount;
	private String visitedAccount;
	private String signAccount;
	private LinearLayout main;
	private TextView tv_yidaikan;
	private TextView tv_yirenchou;
	private TextView tv_yirengou;
	private TextView tv_yiqianyue;
	private LinearLayout ll_yidaikan;
	private LinearLayout ll_yirenchou;
	private LinearLayout ll_yirengou;
	private LinearLayout ll_yiqianyue;
	private TextView tv_organization_interval;
	private Dialog dialog;
	private ImageView progress1_1;
	private ImageView progress1_2;
	private ImageView progress2;
	private ImageView progress3;
	private ImageView progress4;
	private String estateId;
	private RelativeLayout rl_triangle1;
	private RelativeLayout rl_triangle2;
	private RelativeLayout rl_triangle3;
	private HousesSignDetail housesSignDetail;
	private RelativeLayout relativeLayout;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.houses_details, "成交详情");
        getData();
        initView();
        initData();
        registerListener();
    }

	private void registerListener() {
		// The refresh button and the range label both route to onClick(View); the picker reports
		// wheel selections to the three-string onClick.
		btn_refresh.setOnClickListener(this);
		mChangeDateView.setDateListener(this);
		tv_organization_interval.setOnClickListener(this);
	}

	private void getData() {
		Intent intent = getIntent();
		// Id of the estate whose statistics this screen shows, taken from the launching intent.
		estateId = intent.getStringExtra("estateId");
	}

	private void initView() {
    	btn_refresh = (Button) findViewById(R.id.btn_refresh);
    	fl_nowifi = (FrameLayout) findViewById(R.id.fl_nowifi);
    	main = (LinearLayout) findViewById(R.id.main);
    	tv_sign_count = (NumberTextView) findViewById(R.id.tv_sign_count);
    	tv_daikan_count = (TextView) findViewById(R.id.tv_daikan_count);
    	tv_renchou_count = (TextView) findViewById(R.id.tv_renchou_count);
    	tv_rengou_count = (TextView) findViewById(R.id.tv_rengou_count);
    	tv_qianyue_count = (TextView) findViewById(R.id.tv_qianyue_count);
    	tv_daikan_rate = (TextView) findViewById(R.id.tv_daikan_rate);
    	tv_renchou_rate = (TextView) findViewById(R.id.tv_renchou_rate);
    	tv_rengou_rate = (TextView) findViewById(R.id.tv_rengou_rate);
    	tv_qianyue_rate = (TextView) findViewById(R.id.tv_qianyue_rate);
    	tv_yidaikan = (TextView) findViewById(R.id.tv_yidaikan);
    	tv_yirenchou = (TextView) findViewById(R.id.tv_yirenchou);
    	tv_yirengou = (TextView) findViewById(R.id.tv_yirengou);
    	tv_yiqianyue = (TextView) findViewById(R.id.tv_yiqianyue);
    	ll_yidaikan = (LinearLayout) findViewById(R.id.ll_yidaikan);
    	ll_yirenchou = (LinearLayout) findViewById(R.id.ll_yirenchou);
    	ll_yirengou = (LinearLayout) findViewById(R.id.ll_yirengou);
    	ll_yiqianyue = (LinearLayout) findViewById(R.id.ll_yiqianyue);
    	progress1_1 = (ImageView) findViewById(R.id.progress1_1);
    	progress1_2 = (ImageView) findViewById(R.id.progress1_2);
    	progress2 = (ImageView) findViewById(R.id.progress2);
    	progress3 = (ImageView) findViewById(R.id.progress3);
    	progress4 = (ImageView) findViewById(R.id.progress4);
    	rl_triangle1 = (RelativeLayout) findViewById(R.id.rl_triangle1);
    	rl_triangle2 = (RelativeLayout) findViewById(R.id.rl_triangle2);
    	rl_triangle3 = (RelativeLayout) findViewById(R.id.rl_triangle3);
    	tv_organization_interval = (TextView) findViewById(R.id.tv_organization_interval);
		// The label is built from the shared start and end dates, so it shows whatever range was
		// last confirmed on any screen that writes them.
		tv_organization_interval.setText(Utils.replaceDate(EnterpriceApp.getSelf().getStartDate(), EnterpriceApp.getSelf().getEndDate()));
		EnterpriceApp.getSelf().setLl_view(baseLayout);
		// The picker is created once and reused each time the popup opens; registerListener later
		// makes this activity its date listener.
		mChangeDateView = new ChangeDateView(this);

    }

    private void initData() {
    	
    }
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_organization_interval:
			// view, popupWindow, ll_dateview and the date fields used in this switch are inherited
			// from BaseActivity. The relativeLayout lookup reads view, so it must come after
			// showPopWindow.
			showPopWindow(mChangeDateView,tv_organization_interval.getText().toString());
			relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
			relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.houses_statistics_background));
			break;
		case R.id.btn_refresh:
			initData();
			break;
		case R.id.tv_startdate:// 开始时间
			ll_dateview.setVisibility(View.VISIBLE);
			// false here marks the start field as the one the next wheel selection fills; the
			// three-string onClick tests this flag.
			isStartDate = false;
			iv_startdate.setBackgroundResource(R.drawable.date_icon_blue);
			iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
			// Moves the wheels to the date already in the field, so editing starts from the shown
			// value.
			mChangeDateView.updateWheelView(tv_startdate.getText().toString());
			break;
		case R.id.tv_enddate:// 结束时间
			ll_dateview.setVisibility(View.VISIBLE);
			// true marks the end field as the target of the next wheel selection.
			isStartDate = true;
			iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
			iv_enddate.setBackgroundResource(R.drawable.date_icon_blue);
			mChangeDateView.updateWheelView(tv_enddate.getText().toString());
			break;
		case R.id.ll_bg://消失
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.confirm_date://确定
			// 当结束时间小于等于开始时间给出提示
			if (!Utils.deltaT(tv_startdate.getText().toString(), tv_enddate.getText().toString())) {
				toast(getString(R.string.date_message));
				return;
			}
			// The label form swaps every dash for a slash and joins the two dates with "--", so
			// yyyy-MM-dd and yyyy-MM-dd become yyyy/MM/dd--yyyy/MM/dd.
			tv_organization_interval.setText(tv_startdate.getText().toString().replace("-", "/")+ "--" + tv_enddate.getText().toString().replace("-", "/"));
			// The shared range is written before initData, so a reload reads the new dates.
			EnterpriceApp.getSelf().setStartDate(tv_startdate.getText().toString());
			EnterpriceApp.getSelf().setEndDate(tv_enddate.getText().toString());
			initData();//根据时间重新加载界面
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.cancle_date:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * startYear：选择的年，startMonth：选择的月，endDay：选择的日
	 */
	@Override
	public void onClick(String startYear, String startMonth, String endDay) {
		if (tv_startdate != null && isStartDate == false) {
			// Month and day are zero-padded, so month "3" and day "7" give year-03-07.
			// Integer.parseInt throws on text that is not a number.
			tv_startdate.setText(startYear + "-" + String.format("%02d", Integer.parseInt(startMonth)) + "-" + String.format("%02d", Integer.parseInt(endDay)));
		} else if (tv_enddate != null && isStartDate == true) {
			tv_enddate.setText(startYear + "-" + String.format("%02d", Integer.parseInt(startMonth)) + "-" + String.format("%02d", Integer.parseInt(endDay)));
		}   
	}
}
