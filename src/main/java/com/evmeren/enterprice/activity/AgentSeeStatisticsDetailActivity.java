/*
 * Shows one agency's business detail as six swipeable tabs, one per business stage. The date range
 * and agency id come from the launching intent, with agencyId 0 when the extra is absent. Each tab
 * is a fragment built from its stage index plus those three values. The pager opens on the first
 * tab.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;

import com.evmeren.enterprice.BaseFragmentActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.MyFilingFragmentPagerAdapter;
import com.evmeren.enterprice.bean.FragmentTabModel;
import com.evmeren.enterprice.fragment.AgentSeeStatisticsDetailFragment;
import com.evmeren.enterprice.view.ControlScrollViewPager;
import com.evmeren.enterprice.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人业务详情，按业务阶段分页展示
 */
public class AgentSeeStatisticsDetailActivity extends BaseFragmentActivity {

	private PagerSlidingTabStrip tabs;
	private ControlScrollViewPager pager;
	private MyFilingFragmentPagerAdapter adapter;
	/**
	 * List order sets both the tab order and the stage index; it is filled once, in initData.
	 */
	private List<FragmentTabModel> fragmentList = new ArrayList<FragmentTabModel>();
	private String startDate;
	private String endDate;
	private int agencyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra gives null for a missing extra, and that null is passed on to every
		// fragment.
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		agencyId = getIntent().getIntExtra("agencyId", 0);
		setView(R.layout.activity_agent_see_statistics_detail, LAYOUT_TYPE_HEADER);
		setHeaderBar("经纪人业务详情");
		// initView must run first because initData uses tabs and pager.
		initView();
		initData();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_agent_see);
		pager = (ControlScrollViewPager) findViewById(R.id.pager_agent_see);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The stage index passed to each fragment equals its list position, from 0 for the first
		// tab up to 5 for the sixth.
		fragmentList.add(new FragmentTabModel("已报备",
				AgentSeeStatisticsDetailFragment.newInstance(0, agencyId,
						startDate, endDate)));
		fragmentList.add(new FragmentTabModel("已确客",
				AgentSeeStatisticsDetailFragment.newInstance(1, agencyId,
						startDate, endDate)));
		fragmentList.add(new FragmentTabModel("已带看",
				AgentSeeStatisticsDetailFragment.newInstance(2, agencyId,
						startDate, endDate)));
		fragmentList.add(new FragmentTabModel("已认筹",
				AgentSeeStatisticsDetailFragment.newInstance(3, agencyId,
						startDate, endDate)));
		fragmentList.add(new FragmentTabModel("已认购",
				AgentSeeStatisticsDetailFragment.newInstance(4, agencyId,
						startDate, endDate)));
		fragmentList.add(new FragmentTabModel("已签约",
				AgentSeeStatisticsDetailFragment.newInstance(5, agencyId,
						startDate, endDate)));
		// Tabs are stretched so the six share the strip's width.
		tabs.setShouldExpand(true);
		tabs.setTextColorResource(R.color.pagerSlidingTabStrip_unselected,
				R.color.pagerSlidingTabStrip_selected);
		tabs.setIndicatorColorResource(R.color.pagerSlidingTabStrip_divider);
		adapter = new MyFilingFragmentPagerAdapter(getSupportFragmentManager(),fragmentList);
		pager.setAdapter(adapter);
		// The strip is bound only after the pager has its adapter, so the pages already exist when
		// the tabs are built.
		tabs.setViewPager(pager);
		pager.setCurrentItem(0);

	}

}
