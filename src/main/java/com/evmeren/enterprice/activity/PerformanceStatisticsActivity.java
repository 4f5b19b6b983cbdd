/*
 * Hosts three statistic pages (organization, building and broker) in a pager that a radio group
 * drives. initFragment builds the fragments in list order 0, 1, 2, and initViewPager serves them
 * through a FragmentPagerAdapter, so initViewPager must run second. Choosing a radio button moves
 * the pager to the index stored in that button's tag. It then calls initData and scrollViewToTop
 * on the fragment at the matching list index.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.BaseFragmentActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.fragment.BrokerStatisticFragment;
import com.evmeren.enterprice.fragment.BuildingStatisticFragment;
import com.evmeren.enterprice.fragment.OrganizationStatisticFragment;
import com.evmeren.enterprice.view.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 业绩统计
 * 
 */
public class PerformanceStatisticsActivity extends BaseFragmentActivity {


	private RadioGroup rg_performance_statistic;
	private RadioButton rb_organization,rb_building,rb_broker;
	
	private ControlScrollViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * The order is fixed by initFragment: organization at 0, building at 1, broker at 2. The
	 * listener's casts and indexes, and the button tags, all depend on it.
	 */
	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.performance_statistics_fragment,LAYOUT_TYPE_HEADER);
		setHeaderBar(getResources().getString(R.string.performance_statistic));
		initView();
		registerListener();
	}




	private void initView() {
		rb_organization = (RadioButton)findViewById(R.id.rb_organization);
		rb_building = (RadioButton)findViewById(R.id.rb_building);
		rb_broker = (RadioButton)findViewById(R.id.rb_broker);
		rg_performance_statistic = (RadioGroup)findViewById(R.id.rg_performance_statistic);
		mViewPager = (ControlScrollViewPager) findViewById(R.id.controlScrollViewPager);
		// Checked before registerListener runs, so no callback fires and the organization page
		// gets no initData from the listener at startup.
		rb_organization.setChecked(true);
		EnterpriceApp.getSelf().setLl_view(baseLayout);

		// initFragment must run first, because the adapter's getCount and getItem read mFragments.
		initFragment();
		initViewPager();
	}

	private void registerListener() {

		rg_performance_statistic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
					case R.id.rb_organization:
						// The page index is the button's tag parsed with Integer.parseInt; a
						// missing tag makes getTag().toString() throw NullPointerException. The
						// tag must equal the list index used in the cast that follows. Passing
						// false moves to the page without the smooth-scroll animation.
						mViewPager.setCurrentItem(Integer.parseInt(rb_organization.getTag().toString()),false);
						((OrganizationStatisticFragment)mFragments.get(0)).initData();
						((OrganizationStatisticFragment)mFragments.get(0)).scrollViewToTop();
						break;
					case R.id.rb_broker:
						mViewPager.setCurrentItem(Integer.parseInt(rb_broker.getTag().toString()),false);
						((BrokerStatisticFragment)mFragments.get(2)).initData();
						((BrokerStatisticFragment)mFragments.get(2)).scrollViewToTop();
						break;
					case R.id.rb_building:
						mViewPager.setCurrentItem(Integer.parseInt(rb_building.getTag().toString()),false);
						((BuildingStatisticFragment)mFragments.get(1)).initData();
						((BuildingStatisticFragment)mFragments.get(1)).scrollViewToTop();
						break;

					default:
						break;
				}
			}
		});
	}



	

	
	private void initFragment()
	{
		OrganizationStatisticFragment organizationFragment=new OrganizationStatisticFragment();
		BuildingStatisticFragment buildingFragment=new BuildingStatisticFragment();
		BrokerStatisticFragment brokerFragment=new BrokerStatisticFragment();
		mFragments.add(organizationFragment);
		mFragments.add(buildingFragment);
		mFragments.add(brokerFragment);
	}

	private void initViewPager()
	{
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return mFragments.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				// Returns the prebuilt instance instead of a new one. FragmentPagerAdapter calls
				// getItem only when no fragment for that position is attached yet.
				return mFragments.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);

		mViewPager.setNoScroll(true);
	}

	
	
}
