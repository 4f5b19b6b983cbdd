/*
 * Shows one block of text under a title, both taken from the Intent extras "title" and "info".
 * onCreate inflates the layout with an empty title and injects tv_info. getData then fills the
 * text, and the action bar title is set from the extra afterwards.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 楼盘信息详情查看更多
 * 
 *
 */
public class BuildingDetailInfoMoreActivity extends BaseActivity {
	@ViewInject(R.id.tv_info)
	private TextView tv_info;

	private String title;
	private String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.building_detail_info_more_activity, "");
		ViewUtils.inject(this);
		getData();
		// title is only known after getData, which is why the layout was set with an empty title.
		setActionBarTitle(title);

	}

	private void getData() {
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		info=intent.getStringExtra("info");
		tv_info.setText(info);
	}

}
