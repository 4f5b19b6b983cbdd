/*
 * Shows the detail screen for one organization statistics type. The five-argument constructor
 * stores the type, the third-column label, a total, a unit and a total unit in the fragment
 * arguments, and onCreateView reads them back and inflates the layout only once per instance. Each
 * onResume looks the views up again, sets the third-column header, rebuilds the request parameters
 * from the type and the app-wide date range, and registers the refresh button. The refresh button
 * builds the parameters again.
 */
package com.evmeren.enterprice.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.OrgRankDetailList;
import com.evmeren.enterprice.bean.OrgStatisticsRankDetail;
import com.evmeren.enterprice.view.NumberTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 机构统计详情
 *
 */
public class OrganizationDetailsFragment extends BaseFragment implements View.OnClickListener{
	
	private Button btn_refresh;
	private FrameLayout fl_nowifi;
	private FrameLayout fl_nomessage;

	private LinearLayout main;
	private LinearLayout ll_list;
	private TextView tv_organization_name;
	private NumberTextView tv_sale;
	private NumberTextView tv_performance;
	private TextView tv_third_row;
	private TextView tv_look_sum;
	private Dialog dialog;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private View rootView;
	private String type;
	private OrgStatisticsRankDetail orgStatisticsRankDetail;

	private List<OrgRankDetailList> rankDetailList=new ArrayList<OrgRankDetailList>();
	private String name;
	private String totalCnt;
	private String totalCommission;
	private View view;
	private String totalSale;
	private String textType;
	private String totalCount;
	private String unit;
	private String totalUnit;
	
	
	/**
	 * Android uses this no-argument constructor when it recreates the fragment. onCreateView then
	 * reads type, textType, totalCount, unit and totalUnit back from the arguments.
	 */
	public OrganizationDetailsFragment() {
		
	}
	/**
	 * Values passed here are also kept in the arguments, which Android hands to a recreated
	 * instance.
	 */
	@SuppressLint("ValidFragment")
	public OrganizationDetailsFragment(String type,String textType,String totalCount,String unit,String totalUnit) {
		super();
		this.type = type;
		this.textType=textType;
		this.totalCount=totalCount;
		this.unit=unit;
		this.totalUnit=totalUnit;
		Bundle args = new Bundle();
		// The five values go into one array in a fixed order, and onCreateView reads them back by
		// index 0 to 4, so both places must change together.
		args.putStringArray("values", new String[]{type, textType, totalCount, unit, totalUnit});
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// This needs arguments set by the five-argument constructor, because with the no-argument
		// constructor alone getArguments() returns null.
		String[] values = getArguments().getStringArray("values");
		type = values[0];
		textType = values[1];
		totalCount = values[2];
		unit = values[3];
		totalUnit = values[4];
		// The inflated view is kept in rootView, so when the fragment's view is created again the
		// same view tree is returned.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.organization_details_fragment,
					null);
		}
		// A kept view can still be attached to the container from the last time, and a view may
		// have only one parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}




	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the views are looked up and the header is set again each
		// time the fragment comes back. initView must come before registerListener, which uses
		// btn_refresh.
		initView();
		initData();
		registerListener();
	}
	
	private void registerListener() {
		btn_refresh.setOnClickListener(this);
	}
	/**
	 * type comes from the constructor, through the arguments. The dates come from the app-wide
	 * range, so a range changed on another screen is picked up on the next call.
	 */
	public void initData(){
		HashMap<String ,String >map=new HashMap<>();
		map.put("messagegroup", "statistics");
		map.put("messagename", "org/rankDetail");
		map.put("type", type);
		map.put("startDate", EnterpriceApp.getSelf().getStartDate());
		map.put("endDate", EnterpriceApp.getSelf().getEndDate());
		
		
	}


	
	private void initView() {
		btn_refresh = (Button) rootView.findViewById(R.id.btn_refresh);
		fl_nowifi = (FrameLayout) rootView.findViewById(R.id.fl_nowifi);
		fl_nomessage = (FrameLayout) rootView.findViewById(R.id.fl_nomessage);

		main = (LinearLayout)rootView. findViewById(R.id.main);
		ll_list = (LinearLayout) rootView.findViewById(R.id.ll_list);
		// The inflater comes from the host activity, so this needs the fragment to be attached,
		// and onResume meets that.
		mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		tv_organization_name=(TextView)rootView.findViewById(R.id.tv_organization_name);
	
		tv_sale=(NumberTextView)rootView.findViewById(R.id.tv_sale);
		tv_performance=(NumberTextView)rootView.findViewById(R.id.tv_performance);
		tv_look_sum=(TextView)rootView.findViewById(R.id.tv_look_sum);
		tv_third_row=(TextView)rootView.findViewById(R.id.tv_third_row);
		// For example, textType "A" and unit "B" give "A(B)".
		tv_third_row.setText(textType+"("+unit+")");
		
	}


	@Override
	public void onClick(View v) {
		// Only btn_refresh is registered with this listener, so it is the only id handled here.
		// The rebuild reads the current app-wide dates.
		switch (v.getId()) {
		case R.id.btn_refresh:
			initData();
			break;

		}

	}

	/**
	 * Keeps the three TextViews of one row (name, number and money) together.
	 */
	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_number;
		private TextView tv_money;
	}



}
