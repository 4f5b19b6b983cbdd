/*
 * Inflates the left slide-menu layout once and keeps it in rootView, so every later onCreateView
 * returns that same view.
 */
package com.evmeren.enterprice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;

/**
 * 左侧菜单
 */
public class MenuLeftFragment extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.slidemenu_left, container, false);	
		}
		return rootView;
	}

}
