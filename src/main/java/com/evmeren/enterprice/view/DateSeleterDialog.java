/*
 * Builds and immediately shows a full-screen dialog for picking a start and an end date, each kept
 * as yyyy-MM-dd text. Tapping the start or end row sets isStartDate, highlights that row's icon
 * and loads its current text into an embedded ChangeDateView wheel. Each wheel pick then updates
 * only that side, after checking it against the other side through Utils.deltaT. The search button
 * hands both texts to the DateEditInterface, and every dismissal also calls its colseDialog.
 */
package com.evmeren.enterprice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.wheelview.widget.view.ChangeDateView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateSeleterDialog extends Dialog{
	@ViewInject(R.id.ll_start) private LinearLayout ll_start;
	@ViewInject(R.id.ll_end)  private LinearLayout ll_end;
	@ViewInject(R.id.tv_startdate) private TextView tv_startdate;
	@ViewInject(R.id.tv_enddate)   private TextView tv_enddate;
	@ViewInject(R.id.iv_startdate) private ImageView iv_startdate;
	@ViewInject(R.id.iv_enddate)   private ImageView iv_enddate;
	
	@ViewInject(R.id.iv_close) private ImageView iv_close;
	@ViewInject(R.id.btn_search) private Button btn_search;
	@ViewInject(R.id.ll_dateview_show) private LinearLayout ll_dateview;
	@ViewInject(R.id.tv_dateview_title) private TextView tv_dateview_title;
	
	private DateEditInterface dateEditInterface;
	private ChangeDateView mChangeDateView;
	private Activity context;// 上下文
	/**
	 * Chooses which field the wheel listener writes; it is set by the ll_start and ll_end clicks.
	 */
	private boolean isStartDate  = true;
	private String dateString = "";
	/**
	 * tempDateStart and tempDateEnd mirror the two text fields and are the values compared when a
	 * new pick is checked.
	 */
	private String tempDateStart;
	private String tempDateEnd;
	/**
	 * 构造方法
	 */
	public DateSeleterDialog(Context context, String dateString) {
		super(context, R.style.alert_dialog);

		// The context must be an Activity, or this cast throws.
		this.context = (Activity) context;
		this.dateString = dateString;
		initData();
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param startDate 起始时间
	 * @param endDate  结束时间
	 */
	public DateSeleterDialog(Context context, String startDate, String endDate) {
		super(context, R.style.alert_dialog);

		this.context = (Activity) context;
		// An empty start discards endDate as well, so both fields fall back to today's date.
		if(TextUtils.isEmpty(startDate)){
			dateString = "";
		}else{
			dateString = startDate +"--"+ endDate;
		}
		initData();
	}
	
	@OnClick({R.id.iv_close, R.id.btn_search,R.id.ll_start,R.id.ll_end, R.id.btn_cancle}) 
	public void OnClick(View v){
		switch (v.getId()) {
		case R.id.iv_close:
		case R.id.btn_cancle:
			dismiss();
			break;
		case R.id.ll_start:
			isStartDate = true;
			iv_startdate.setBackgroundResource(R.drawable.date_icon_blue);
			iv_enddate.setBackgroundResource(R.drawable.date_icon_gray);
			mChangeDateView.updateWheelView(tv_startdate.getText().toString());
			ll_dateview.setVisibility(View.VISIBLE);
			tv_dateview_title.setVisibility(View.VISIBLE);
			tv_dateview_title.setText("起始时间");
			break;
		case R.id.ll_end:
			isStartDate = false;
			iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
			iv_enddate.setBackgroundResource(R.drawable.date_icon_blue);
			mChangeDateView.updateWheelView(tv_enddate.getText().toString());
			ll_dateview.setVisibility(View.VISIBLE);
			tv_dateview_title.setVisibility(View.VISIBLE);
			tv_dateview_title.setText("结束时间");
			break;
		case R.id.btn_search:
			// dateEditInterface must be set before a search or any dismissal, since both call it
			// directly. colseDialog runs right after getDateString because dismiss follows.
			dateEditInterface.getDateString(tv_startdate.getText().toString(), tv_enddate.getText().toString());
			dismiss();
			break;
		}
	}
	@Override
	public void dismiss() {
		super.dismiss();
		dateEditInterface.colseDialog();
	}
	private void initData() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_date_seleter, null);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(view);
		WindowManager.LayoutParams atp = getWindow().getAttributes();
		atp.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		atp.height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		getWindow().setAttributes(atp);
		
		ViewUtils.inject(this, view);
		
		if (StringUtil.isNullOrEmpty(dateString)) {
			inValidDate();
		}else{
			String[] datestrs;
			try {
				// Expects start--end with either / or - separators, so "yyyy/MM/dd--yyyy/MM/dd"
				// becomes two yyyy-MM-dd texts. A string without "--" yields one part, the read of
				// index 1 throws, and the catch falls back to today's date for both fields.
				datestrs = dateString.split("--");
				tv_startdate.setText(datestrs[0].replace("/", "-"));
				tv_enddate.setText(datestrs[1].replace("/", "-"));
				
				tempDateStart = tv_startdate.getText().toString();
				tempDateEnd = tv_enddate.getText().toString();
			} catch (Exception e) {
				inValidDate();
			}
		}
		
		mChangeDateView = new ChangeDateView(context);
		ll_dateview.addView(mChangeDateView.initView());
		mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
			@Override
			public void onClick(String strYear, String strMoth, String strDay) {
				if (isStartDate) {
					// Month and day are padded to two digits, so a pick of 3 and 7 yields
					// year-03-07. The start is accepted only when no end is held or
					// Utils.deltaT(start, end) is true; otherwise a toast is shown and the field
					// stays unchanged.
					String startDate = strYear + "-" + String.format("%02d", Integer.parseInt(strMoth)) + "-" + String.format("%02d", Integer.parseInt(strDay));
					if (TextUtils.isEmpty(tempDateEnd) || Utils.deltaT(startDate, tempDateEnd)) {
						tempDateStart = startDate;
						tv_startdate.setText(tempDateStart);
					}else{
						Utils.toast("起始时间不能大于结束时间");
					}
					
				}else{
					String endDate = strYear + "-" + String.format("%02d", Integer.parseInt(strMoth)) + "-" + String.format("%02d", Integer.parseInt(strDay));
					if (TextUtils.isEmpty(tempDateStart) || Utils.deltaT(tempDateStart, endDate)) {
						tempDateEnd = endDate;
						tv_enddate.setText(tempDateEnd);
					}else{
						Utils.toast("结束时间不能小于起始时间");
					}
				}
			}
		});
		//设置初始值
		ll_start.performClick();
		
		// The dialog shows itself inside the constructor, so callers set the interface after it is
		// already visible.
		show();
	}
	/**
	 *无效时间默认设置
	 */
	private void inValidDate() {
		// Sets both fields to today in the default locale, hides the wheel panel and grays the
		// start icon. Both temp values end up holding today's text.
		DateFormat mDateFormate = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		tv_startdate.setText(mDateFormate.format(new Date()));
		tv_enddate.setText(mDateFormate.format(new Date()));
		ll_dateview.setVisibility(View.GONE);
		tv_dateview_title.setVisibility(View.GONE);
		
		iv_startdate.setBackgroundResource(R.drawable.date_icon_gray);
		
		tempDateEnd = tv_startdate.getText().toString();
		tempDateStart = tv_enddate.getText().toString();
		
	}

	public interface DateEditInterface{ 
		void getDateString(String dateStart,String dateEnd); //定义的数据接口 
		void colseDialog(); //关闭对话框接口
	} 
	
	public void setDateEditInterface(DateEditInterface dateEditInterface){
		this.dateEditInterface = dateEditInterface;
	}
	
	
}
