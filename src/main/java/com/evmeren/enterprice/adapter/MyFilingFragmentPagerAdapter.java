/*
 * Provides fragment pages and tab titles from a list of FragmentTabModel entries, one page for
 * each entry.
 */
package com.evmeren.enterprice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evmeren.enterprice.bean.FragmentTabModel;

import java.util.List;

public class MyFilingFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<FragmentTabModel> fragmentList;
	public MyFilingFragmentPagerAdapter(FragmentManager fm,List<FragmentTabModel> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	/**
	 * FragmentPagerAdapter calls this only when it holds no fragment yet for the position, so the
	 * model's fragment instance is the one that gets attached.
	 */
	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position).getFragment();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragmentList.get(position).getFragmentTag();
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
	
	@Override  
	public int getItemPosition(Object object) {  
		// POSITION_NONE，每次都重新创建  
		return POSITION_NONE;  
	}
}
