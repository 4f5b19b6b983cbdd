/*
 * Full-screen help overlay whose picture is chosen by the integer type extra and which closes when
 * the picture is tapped. Types 7 and 8 also record in the COMMON preferences that their help has
 * been shown; the other types only pick a picture. Any value outside 1-8 leaves the layout's
 * default image.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 首次使用的帮助浮层，点一下关闭。extra "type"：
 * 1-3 首页楼盘/机构/经纪人统计的查看详情，4-6 同三者的柱状图（首页自己记录home_fg_help），
 * 7 首页（记录isHelp），8 我的（记录meselfFirst）
 */
public class StatisitcsHelperActivity extends BaseActivity {

	@ViewInject(R.id.iv_helper)
	private ImageView iv_helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statisitce_helper);
		ViewUtils.inject(this);
		// A missing extra gives 0, which matches no case.
		switch (getIntent().getIntExtra("type", 0)) {
			case 1:
				iv_helper.setImageResource(R.drawable.shelpone);
				break;
			case 2:
				iv_helper.setImageResource(R.drawable.shelptwo);
				break;
			case 3:
				iv_helper.setImageResource(R.drawable.shelpthree);
				break;
			case 4:
				iv_helper.setImageResource(R.drawable.shelpv2one);
				break;
			case 5:
				iv_helper.setImageResource(R.drawable.shelpv2two);
				break;
			case 6:
				iv_helper.setImageResource(R.drawable.shelpv2three);
				break;
			case 7:
				iv_helper.setImageResource(R.drawable.usehelp_1);
				SharePreferenceUtil.COMMON.setBoolean("isHelp", true);
				break;
			case 8:
				iv_helper.setImageResource(R.drawable.usehelp_2);
				SharePreferenceUtil.COMMON.setBoolean("meselfFirst", true);
				break;
		}
	}

	@OnClick(R.id.iv_helper)
	@Override
	public void onClick(View v) {
		// Zero transition animations, so the overlay vanishes at once instead of animating out.
		finish();
		overridePendingTransition(0, 0);
	}
}
