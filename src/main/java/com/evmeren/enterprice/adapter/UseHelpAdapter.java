/*
 * Pages through a fixed list of prebuilt views, using each view itself as its page's key object.
 */
package com.evmeren.enterprice.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class UseHelpAdapter extends PagerAdapter {
	private List<View> list;

	public UseHelpAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of an exception.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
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
