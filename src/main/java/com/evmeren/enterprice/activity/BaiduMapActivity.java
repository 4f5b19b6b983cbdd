/*
 * Abstract base for map screens. On creation it prepares the landmark marker icons and a Baidu
 * LocationClient whose listener passes every location fix to the subclass's
 * onHouseReceiveLocation. It also records whether the Baidu Map app is installed. The client is
 * configured here but not started, and mMapView and mBaiduMap are never assigned in this class, so
 * a subclass must set them before calling addMarker. Resume, pause and destroy are forwarded to
 * the MapView only while it is non-null. onDestroy also stops the client and recycles the icons.
 */
package com.evmeren.enterprice.activity;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.Utils;

public abstract class BaiduMapActivity extends BaseActivity {
	protected MapView mMapView = null;
	protected BaiduMap mBaiduMap;
	protected LocationClient mLocationClient;
	protected MyLocationConfiguration.LocationMode mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
	protected BitmapDescriptor mIconMaker;
	protected BitmapDescriptor mIconLocationTip;
	protected MyLocationListener mMyLocationListener;
	/**
	 * Starts true; being volatile, a write made on one thread is seen by reads on any other.
	 */
	protected volatile boolean isFristLocation = true;
	/**
	 * Set in initBaiduLocation from the installed-package check for the Baidu Map app.
	 */
	protected boolean baiduMap = false;
	private static final String TAG = "BaiduMapActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBaiduLocation();
	}

	private void initBaiduLocation() {
		mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.landmark);
		mIconLocationTip = BitmapDescriptorFactory.fromResource(R.drawable.landmark);
		// 初始化定位
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll asks for latitude/longitude in Baidu's own coordinate system, the same one the
		// map's LatLng uses.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A span of 1000 ms asks for repeated fixes about once a second, so onReceiveLocation
		// keeps firing after the first fix once the client is started.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		baiduMap = Utils.isAPKInstalled(mContext, "com.baidu.BaiduMap");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.e(TAG, "onDestroy");
		// Teardown order: drop overlays, stop location updates, destroy the view, then free the
		// bitmaps. Nulling mMapView afterwards makes any later onResume or onPause skip it.
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		mIconMaker.recycle();
		if (mIconLocationTip != null) {
			mIconLocationTip.recycle();
			mIconLocationTip = null;
		}
		mMapView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	/**
	 * Decodes a new icon from resourceId on every call and adds the marker at once. The returned
	 * options can be passed back to addMarker(OverlayOptions) to add the same marker again.
	 */
	protected OverlayOptions addMarker(LatLng point, int resourceId, String title, Bundle extra) {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resourceId);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(point).title(title).visible(true).icon(bitmap)
				.extraInfo(extra);

		mBaiduMap.addOverlay(option);
		return option;
	}

	protected void addMarker(OverlayOptions option) {
		mBaiduMap.addOverlay(option);
	}

	/**
	 * Bridges the location SDK callback to the subclass hook, so subclasses never register their
	 * own listener.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			onHouseReceiveLocation(location);
		}
	}

	protected abstract void onHideLogOrZoomControls();

	protected abstract void onHouseReceiveLocation(BDLocation location);
	
	
	/**
	 * Hands the route to the Baidu Map app, using fixed Chinese labels for both ends. If the app
	 * cannot navigate, the exception is caught and nothing happens.
	 */
	public void startBaiduNavi(LatLng start,LatLng end){
		
		NaviParaOption para = new NaviParaOption();
		para.startPoint(start);
		para.endPoint(end);
		para.startName("从这里开始");
		para.endName("到这里结束");
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
		}
	}


}
