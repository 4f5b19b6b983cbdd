/*
 * Inflates the right slide-menu layout once and keeps it in rootView. It binds tv_right and its
 * click handler through xUtils annotation injection.
 */
package com.evmeren.enterprice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 右侧菜单
 */
public class MenuRightFragment extends BaseFragment {
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//重写父类中的activity载入方法
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.slidemenu_right, container, false);	
		}
		// Runs on every onCreateView call, not only the first, so the field and click binding are
		// applied again to the cached view.
		ViewUtils.inject(this,rootView);
		return rootView;
	}
	
	@Override
	@OnClick({R.id.tv_right})
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_right:
			break;
		default:
			break;
		}
	}

}
