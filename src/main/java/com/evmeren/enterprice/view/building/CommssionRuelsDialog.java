/*
 * Shows a building's commission and cooperation rules in a dialog, filled from the estate in
 * BuildingInfoModelsData. onCreate binds the views, then setData fills each rule row or hides it
 * when its value is empty. After that, the content frame's height is set from the measured
 * sections plus 60dp, capped at four fifths of the screen. Long visit-rule and deal-standard texts
 * are cut to three lines once laid out, and their "more" links open BuildingDetailInfoMoreActivity
 * with the full text. The context must be an Activity, because the screen size is read through it.
 */
package com.evmeren.enterprice.view.building;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.BuildingDetailInfoMoreActivity;
import com.evmeren.enterprice.bean.building.BuildingInfoModelsData;
import com.evmeren.enterprice.util.StringUtil;
import com.evmeren.enterprice.util.Utils;

public class CommssionRuelsDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private BuildingInfoModelsData mBulidingInfo;
	
	/**
	 * No dialog style is passed here, unlike the two-argument constructor. mBulidingInfo stays
	 * null, so setData returns at once and every row keeps its layout defaults.
	 */
	public CommssionRuelsDialog(Activity context) {
		super(context);
		this.mContext = context;
	}
	
	public CommssionRuelsDialog(Activity context, BuildingInfoModelsData mBulidingInfo) {
		super(context, R.style.BuildDialog);
		this.mContext = context;
		this.mBulidingInfo = mBulidingInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commssion_ruels_pop);
		
		fl_content = (FrameLayout) findViewById(R.id.fl_content);
		back_btn = (ImageView) findViewById(R.id.iv_cancle);
		back_btn.setOnClickListener(this);
		rl_header = (RelativeLayout) findViewById(R.id.rl_header);
		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		commssion_layout = (RelativeLayout) findViewById(R.id.commssion_layout);
		rl_hzout = (RelativeLayout) findViewById(R.id.rl_hzout);
		rl_dkgz = (RelativeLayout) findViewById(R.id.rl_dkgz);
		rl_cjbz = (RelativeLayout) findViewById(R.id.rl_cjbz);
		rl_bbyxsj = (RelativeLayout) findViewById(R.id.rl_bbyxsj);
		rl_cjrq = (RelativeLayout) findViewById(R.id.rl_cjrq);
		rl_bbkhhm = (RelativeLayout) findViewById(R.id.rl_bbkhhm);
		rl_khdfxx = (RelativeLayout) findViewById(R.id.rl_khdfxx);
		
		// This reads the same view id as commssion_layout, so both fields hold one view; setData
		// hides it through commssion_layout.
		pop_commission_rules = (RelativeLayout) findViewById(R.id.commssion_layout);
		tv_commissionStandard = (TextView) findViewById(R.id.tv_yjbz_content);
		tv_yj_content = (TextView) findViewById(R.id.tv_yj_content);
		
		ll_yj = (LinearLayout) findViewById(R.id.ll_yj);
		ll_yjgz = (LinearLayout) findViewById(R.id.ll_yjgz);
		
		tv_lookoverRule = (TextView) findViewById(R.id.tv_dkgz_content);
		tv_transactionStandard = (TextView) findViewById(R.id.tv_cjbz_content);
		tv_cjbz_more = (TextView) findViewById(R.id.tv_cjbz_more);
		tv_dkgz_more = (TextView) findViewById(R.id.tv_dkgz_more);
		tv_effectivePeriod = (TextView) findViewById(R.id.tv_cjrq_content);
		tv_finishTime = (TextView) findViewById(R.id.tv_hzout_content);
		tv_recordEffective = (TextView) findViewById(R.id.tv_bbyxsj_content);
		tv_bbkhhm_content = (TextView) findViewById(R.id.tv_bbkhhm_content);
		tv_khdfxx_content = (TextView) findViewById(R.id.tv_khdfxx_content);
		
		tv_cjbz_more.setOnClickListener(this);
		tv_dkgz_more.setOnClickListener(this);
		
		// setData runs before the height calculation, so the texts it sets are part of what gets
		// measured.
		setData();
		
		// This adds the measured heights of the direct children of the header and both sections,
		// plus 60dp of extra room.
		int totalHeight = getTotalHeight(rl_header) + getTotalHeight(ll_one) + getTotalHeight(ll_two) + Utils.dp2px(mContext, 60);
		
		Display mDisplay = ((Activity) this.mContext).getWindowManager()
				.getDefaultDisplay();
		// On a 2000 px screen the cap is 2000 / 5 * 4 = 1600. A total of 1800 becomes 1600, and a
		// total of 1200 is used as is.
		if (totalHeight > mDisplay.getHeight() / 5*4) {
			
			fl_content.getLayoutParams().height = mDisplay.getHeight() / 5*4;
			
		} else {
			fl_content.getLayoutParams().height = totalHeight;
		}
	}
	
	/**
	 * Each direct child is measured with no size limit and the heights are summed; an empty group
	 * gives 0.
	 */
	public int getTotalHeight(ViewGroup listView) {

		int totalHeight = 0;

		for (int i = 0; i < listView.getChildCount(); i++) {

			View mView = listView.getChildAt(i);

			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();

		}

		return totalHeight;

	}


	private ImageView back_btn;
	private RelativeLayout commssion_layout, rl_header;
	private LinearLayout ll_yj, ll_yjgz, ll_one, ll_two;
	private TextView tv_commissionStandard, tv_yj_content;
	private TextView tv_lookoverRule, tv_transactionStandard, tv_effectivePeriod, tv_finishTime, tv_recordEffective,
					tv_bbkhhm_content, tv_khdfxx_content;
	private TextView tv_cjbz_more, tv_dkgz_more;
	private RelativeLayout pop_commission_rules;
	private FrameLayout fl_content;

	private RelativeLayout rl_hzout, rl_dkgz, rl_cjbz, rl_bbyxsj, rl_cjrq, rl_bbkhhm, rl_khdfxx;

	private void setData(){
		
		if(mBulidingInfo == null) {
			return;
		}
		
		// Counts the commission parts that end up hidden: the amount row and the standard row.
		// When both are hidden (flage == 2), the whole commission block is hidden.
		int flage = 0;
		
		String commissionBegin = mBulidingInfo.getEstate().getCommissionBegin();
		String commissionEnd = mBulidingInfo.getEstate().getCommissionEnd();
		
		// Type "1" shows amounts in 万 and type "0" shows percentages. With begin "3" and end "5"
		// the text is "3-5万"; with only end "5" it is "5万". When both are empty, the row is hidden
		// and counted.
		if(mBulidingInfo.getEstate().getCommissionType().equals("1")) {
			if(!TextUtils.isEmpty(commissionBegin) && !TextUtils.isEmpty(commissionEnd)) {
				tv_yj_content.setText(commissionBegin + "-" +commissionEnd+"万");
			} else if(TextUtils.isEmpty(commissionBegin) && !TextUtils.isEmpty(commissionEnd)) {
				tv_yj_content.setText(commissionEnd + "万");
			} else if (!TextUtils.isEmpty(commissionBegin) && TextUtils.isEmpty(commissionEnd)) {
				tv_yj_content.setText(commissionBegin + "万");
			} else {
				ll_yj.setVisibility(View.GONE);
				flage++;
			}
		}
		
		if (mBulidingInfo.getEstate().getCommissionType().equals("0")) {
			if(!TextUtils.isEmpty(commissionBegin) && !TextUtils.isEmpty(commissionEnd)) {
				tv_yj_content.setText(commissionBegin + "-" +commissionEnd+"%");
			} else if(TextUtils.isEmpty(commissionBegin) && !TextUtils.isEmpty(commissionEnd)) {
				tv_yj_content.setText(commissionEnd + "%");
			} else if (!TextUtils.isEmpty(commissionBegin) && TextUtils.isEmpty(commissionEnd)) {
				tv_yj_content.setText(commissionBegin + "%");
			} else {
				ll_yj.setVisibility(View.GONE);
				flage++;
			}
		}
		
		if(mBulidingInfo.getEstate().getCommissionType().equals("2")) {
			// Type "2" joins begin as a percent and end in 万, e.g. "2%+1万", without checking
			// whether either is empty. This type never hides the row, and any other type neither
			// sets the text nor hides it.
			tv_yj_content.setText(commissionBegin + "%+" +commissionEnd+"万");
		}
		
		if (StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getCommissionStandard())) {
			
			ll_yjgz.setVisibility(View.GONE);
			flage++;
			
		} else {
			
			ll_yjgz.setVisibility(View.VISIBLE);
			tv_commissionStandard.setText(mBulidingInfo.getEstate()
					.getCommissionStandard());
			
		}
		
		if(flage == 2) {
			commssion_layout.setVisibility(View.GONE);
		}
		
		// Visibility depends only on the end time, but the text shows the start and end joined by
		// "至".
		if (StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getProxyEndTime())) {
			rl_hzout.setVisibility(View.GONE);
		} else {
			rl_hzout.setVisibility(View.VISIBLE); 
			tv_finishTime.setText(mBulidingInfo.getEstate().getProxyStartTime() +
					"至"+ mBulidingInfo.getEstate().getProxyEndTime());
		}
		
		if(StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getCustomerVisteRule())) {
			rl_dkgz.setVisibility(View.GONE);
		} else {
			rl_dkgz.setVisibility(View.VISIBLE); 
			tv_lookoverRule.setText(mBulidingInfo.getEstate().getCustomerVisteRule());
			
			//处理带看规则描述。
			tv_lookoverRule.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					//让布局完成后获取行数
					tv_lookoverRule.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// Line counts exist only after layout. The listener removes itself first so it
					// runs once, because the setText below triggers another layout pass.
					int lineCount = tv_lookoverRule.getLineCount();
					if(lineCount > 3) {
						// getLineEnd(2) is the character offset just past the third line. Three
						// characters before it are dropped to make room for "...". For example, if
						// the third line ends at offset 60, the first 57 characters are kept and
						// "..." is appended.
						int index = tv_lookoverRule.getLayout().getLineEnd(2);
						
						String string = tv_lookoverRule.getText().subSequence(0, index-3) + "...";
						tv_lookoverRule.setText(string);
						// The "more" link appears only when the text was cut.
						tv_dkgz_more.setVisibility(View.VISIBLE);
					}
				}
			});
			
		}
		
		if(StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getDealStandar())) {
			rl_cjbz.setVisibility(View.GONE);
			
		} else {
			rl_cjbz.setVisibility(View.VISIBLE); 
			tv_transactionStandard.setText(mBulidingInfo.getEstate().getDealStandar());
			
			//处理成交标准描述。
			tv_transactionStandard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					//让布局完成后获取行数
					tv_transactionStandard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int lineCount = tv_transactionStandard.getLineCount();
					if(lineCount > 3) {
						// Same cut as for the visit rule: keep up to three characters before the
						// end of the third line, then add "...".
						int index = tv_transactionStandard.getLayout().getLineEnd(2);
						String string = tv_transactionStandard.getText().subSequence(0, index-3) + "...";
						tv_transactionStandard.setText(string);
						tv_cjbz_more.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		
		if(StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getCustomerProtectTerm())) {
			rl_cjrq.setVisibility(View.GONE);
		} else {
			rl_cjrq.setVisibility(View.VISIBLE); 
			// Term "1" shows "带看开始N天" only when LookoverRule is non-empty; both LookoverRule
			// branches set the same text. Any other term value shows "报备开始N天". In both cases N
			// comes from getEffectiveType.
			if("1".equals(mBulidingInfo.getEstate().getCustomerProtectTerm())) {
				if(!StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getLookoverRule())) {
					if("0".equals(mBulidingInfo.getEstate().getLookoverRule())) {
						tv_effectivePeriod.setText("带看开始"+mBulidingInfo.getEstate().getEffectiveType()+"天");
					} else {
						tv_effectivePeriod.setText("带看开始"+mBulidingInfo.getEstate().getEffectiveType()+"天");
					}
				}
			} else {
				tv_effectivePeriod.setText("报备开始"+mBulidingInfo.getEstate().getEffectiveType()+"天");
			}
			
		}
		
		if(StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getRecordEffectiveType())) {
			rl_bbyxsj.setVisibility(View.GONE);
		} else {
			rl_bbyxsj.setVisibility(View.VISIBLE); 
			if(!StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getRecordEffectiveType())) {
				// "0" means a visit is allowed as soon as the report succeeds, "1" means the
				// report is valid for that day, and "2" means it is valid for RecordEffectiveTime
				// hours, shown only when that time is set. Any other value leaves the text as the
				// layout defines it.
				if("0".equals(mBulidingInfo.getEstate().getRecordEffectiveType())) {
					tv_recordEffective.setText("报备成功即可带看");
				} 
			}
			
			if(!StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getRecordEffectiveType())) {
				if("1".equals(mBulidingInfo.getEstate().getRecordEffectiveType())) {
					tv_recordEffective.setText("报备成功当天有效（截止到24点），从报备成功开始，超过期限没有带看，经纪人可重新报备");
				} 
			}
			
			if(!StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getRecordEffectiveType())) {
				if("2".equals(mBulidingInfo.getEstate().getRecordEffectiveType())) {
					if(!StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getRecordEffectiveTime())) {
						tv_recordEffective.setText("报备成功"+mBulidingInfo.getEstate().getRecordEffectiveTime()+"小时之内有效，从报备成功开始，超过期限没有带看，经纪人可重新报备");
					}
				} 
			}
		}
		
		if(StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getCustomerVisitEnable())) {
			rl_khdfxx.setVisibility(View.GONE);
		} else {
			rl_khdfxx.setVisibility(View.VISIBLE); 
			// "0" shows that the field need not be filled in; any other non-empty value shows that
			// it must be.
			if(mBulidingInfo.getEstate().getCustomerVisitEnable().equals("0")) {
				tv_khdfxx_content.setText("不需要填写");
			} else {
				tv_khdfxx_content.setText("需要填写");
			}
		}
		
		if(StringUtil.isNullOrEmpty(mBulidingInfo.getEstate().getCustomerTelType())) {
			rl_bbkhhm.setVisibility(View.GONE);
		} else {
			rl_bbkhhm.setVisibility(View.VISIBLE); 
			// "0" accepts full or masked phone numbers; any other non-empty value accepts full
			// numbers only.
			if(mBulidingInfo.getEstate().getCustomerTelType().equals("0")) {
				tv_bbkhhm_content.setText("全号隐号均可报备");
			} else {
				tv_bbkhhm_content.setText("仅全号报备");
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancle:
			this.dismiss();
			break;
		// The extras "title" and "info" carry the full text from the estate, not the cut text
		// shown in the dialog.
		case R.id.tv_cjbz_more:
			Intent intent = new Intent(mContext, BuildingDetailInfoMoreActivity.class);
			intent.putExtra("title", "成交标准");
			intent.putExtra("info", mBulidingInfo.getEstate().getDealStandar());
			mContext.startActivity(intent);
			break;
		case R.id.tv_dkgz_more:
			Intent intent1 = new Intent(mContext, BuildingDetailInfoMoreActivity.class);
			intent1.putExtra("title", "带看规则");
			intent1.putExtra("info", mBulidingInfo.getEstate().getCustomerVisteRule());
			mContext.startActivity(intent1);
			break;
		default:
			break;
		}

	}

	private boolean isTextView(TextView view) {
		// Returns true when the text's width on one line, in pixels, is more than three times the
		// view's content width. For a 300 px view with 10 px padding on each side, the limit is
		// 280 * 3 = 840 px. This is an estimate of whether the text needs more than three lines.
		return view.getPaint().measureText(view.getText().toString()) > (view.getWidth() - view.getPaddingRight() - view.getPaddingLeft()) * 3;
	}
}
