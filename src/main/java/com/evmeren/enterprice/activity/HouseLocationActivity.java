/*
 * Shows an estate's position on a Baidu map and starts navigation to it from the device's
 * location. onCreate reads the estate coordinates from the intent, places a marker and starts the
 * location client. Each location passed to onHouseReceiveLocation replaces myLatLng, and a click
 * on the address row navigates from the latest one.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evmeren.enterprice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 楼盘位置：地图上标出楼盘（extras saleLatitude, saleLongitude, saleLocation, name），
 * 点地址栏用百度地图从当前位置导航到楼盘。
 */
public class HouseLocationActivity extends BaiduMapActivity {

	@ViewInject(R.id.house_location_map)
	private MapView house_location_map;
	@ViewInject(R.id.location_string)
	private TextView location_string;

	private LatLng houseLatLng;
	/**
	 * 最近一次定位结果，定位成功前为null
	 */
	private LatLng myLatLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("name");
		setContentView(R.layout.house_location, name);
		ViewUtils.inject(this);
		// The base class works on mMapView and mBaiduMap, so both must be set before addMarker is
		// called.
		mMapView = house_location_map;
		mBaiduMap = mMapView.getMap();
		// Missing extras fall back to 0, which puts the marker at latitude 0, longitude 0.
		houseLatLng = new LatLng(getIntent().getDoubleExtra("saleLatitude", 0),
				getIntent().getDoubleExtra("saleLongitude", 0));
		addMarker(houseLatLng, R.drawable.housemark, name, null);
		location_string.setText(getIntent().getStringExtra("saleLocation"));
		mLocationClient.start();
	}

	@OnClick(R.id.rl_address_layout)
	@Override
	public void onClick(View v) {
		// 导航需要手机装有百度地图，并且已经定位到当前位置
		if (!baiduMap) {
			toast("请先安装百度地图");
		} else if (myLatLng == null) {
			toast("正在定位，请稍候");
		} else {
			startBaiduNavi(myLatLng, houseLatLng);
		}
	}

	@Override
	protected void onHideLogOrZoomControls() {
		// 页面不隐藏地图的logo和缩放控件
	}

	@Override
	protected void onHouseReceiveLocation(BDLocation location) {
		// Overwritten on every call, so navigation starts from the most recent fix received.
		myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
	}
}
