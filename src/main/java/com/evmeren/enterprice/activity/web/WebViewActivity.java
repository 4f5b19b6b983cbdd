/*
 * Displays a web page in an in-app WebView, titled and loaded from the h5_title and h5_url intent
 * extras.
 */
package com.evmeren.enterprice.activity.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 网页页面（楼盘视频等）：标题取extra "h5_title"，加载extra "h5_url"
 */
public class WebViewActivity extends BaseActivity {

	@ViewInject(R.id.wv_webview)
	private WebView wv_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview, getIntent().getStringExtra("h5_title"));
		ViewUtils.inject(this);
		// JavaScript is enabled so that pages depending on scripts render.
		wv_webview.getSettings().setJavaScriptEnabled(true);
		// 链接在本页面内打开，不跳到外部浏览器
		wv_webview.setWebViewClient(new WebViewClient());
		wv_webview.loadUrl(getIntent().getStringExtra("h5_url"));
	}

	@Override
	public void onDestroy() {
		// Destroying the WebView here releases its resources when the screen closes, before the
		// base class tears down.
		wv_webview.destroy();
		super.onDestroy();
	}
}
