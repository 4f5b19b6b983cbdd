/*
 * Pages through a fixed list of views that already exist. Each page's view is added to the
 * container when it is instantiated and removed when it is destroyed. A null list gives zero
 * pages.
 */
package com.evmeren.enterprice.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IntroductPagerAdapter extends PagerAdapter{
	
	private List<View> list;
	public IntroductPagerAdapter(List<View> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		
		return list==null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		// instantiateItem returns the view itself as the page key, so a plain identity check is
		// enough to match them.
		return view == object;
	}
	@Override
	public int getItemPosition(Object object) {
		
		// The PagerAdapter default reports every page as unchanged, so notifyDataSetChanged does
		// not rebuild existing pages.
		return super.getItemPosition(object);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}
}
