/*
 * Shows a fixed about screen. onCreate sets the layout through the base class's two-argument
 * setContentView, then calls initView. initView fills the introduction view with a multi-paragraph
 * description of the app's features, passed through StringUtil.ToDBC first.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.StringUtil;

/**   
 * 功能：关于应用界面 <br>
 */
public class UseAboutAppActivity extends BaseActivity {
	/**
	 * Found once in initView and only ever written to, never read back.
	 */
	private TextView mIntroduction;//介绍
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app, "关于魔掌柜");
		initView();
	}
	/**
	 * Must run after setContentView, because findViewById searches the inflated layout. The
	 * leading spaces and the \n breaks in the literal give the text its indents and numbered
	 * sections.
	 */
	private void initView() {
		mIntroduction = (TextView) findViewById(R.id.tv_about_us_introduction);
		mIntroduction.setText(StringUtil.ToDBC("      魔掌柜是一款服务于新房渠道销售业务下所有机构层级管理人员的APP，辅助机构层级管理人员的日常管理工作，主要功能包括：查询周月季度业绩统计报表，自定义时间查询业绩统计、佣金统计查询、经纪人带看统计查询、楼盘信息查询、楼盘置顶、本机构客户认购等销售信息接收等。“轻松登录，一键查看，准确、方便、快捷、高效”的服务于机构层级管理人员，是魔掌柜APP的核心追求，机构管理人员通过魔掌柜APP在第一时间掌握本机构下的整体新房销售业务情况，做到随时随了解本机构销售战绩，实现移动化办公的完美体验，进而有效提升机构整体工作效率，及时了解业务总况，为帮助机构管理人员调整业务战略安排提供有效信息支持，为推动整个机构业务的成长速度提供帮助。\n"
				+"1、统计报表功能： \n"
				+"      为层级管理人员提供佣金、机构销售、楼盘销售、经纪人带看等维度的周、月、季度统计报表；\n"
				+"2、自定义时间段统计： \n"
				+"自定义时间统计功能，实现管理人员可查询本机构在不同时间段下的战绩总况； \n"
				+"3、楼盘信息查询功能： \n"
				+"      全面获取本机构合作的楼盘信息，支持搜索、查看详情、置顶楼盘等功能； \n"
				+"4、收取消息功能： \n"
				+"      机构管理人员登录魔掌柜后，即可在第一时间收取到本机构客户认购等推送消息，能够及时了解到本机构的销售战绩；"));
	}
}
