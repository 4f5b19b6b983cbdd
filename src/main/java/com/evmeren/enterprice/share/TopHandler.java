/*
 * Sends top or cancel-top for one estate through NetManager and calls the given Callback once the
 * server reports success.
 */
package com.evmeren.enterprice.share;

import android.content.Context;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.house.HouseListBean;
import com.evmeren.enterprice.net.NetManager;

import java.util.HashMap;

/**
 * 楼盘置顶/取消置顶。context必须是BaseActivity（列表所在的页面）。
 * 服务器处理成功才回调Callback；失败时只提示服务器返回的信息（如置顶已满15个）。
 */
public class TopHandler {
	private Context mContext;

	public TopHandler(Context context) {
		mContext = context;
	}

	/**
	 * 置顶
	 */
	public void top(HouseListBean building, Callback callback) {
		request("estate/top", building, callback);
	}

	/**
	 * 取消置顶
	 */
	public void cancleTop(HouseListBean building, Callback callback) {
		request("estate/cancelTop", building, callback);
	}

	private void request(String messagename, HouseListBean building, final Callback callback) {
		// Every request carries the same messagegroup; messagename is the only field that differs
		// between top and cancelTop.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise");
		map.put("messagename", messagename);
		map.put("estateId", String.valueOf(building.getId()));
		// The cast throws ClassCastException if the context is not a BaseActivity.
		NetManager.INSTANCES.doHttpPost(map, new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class,
				new NetManager.NetResultCallBack<BaseResult>() {

					@Override
					public void onSuccess(BaseResult result) {
						// callback must not be null, or a successful reply throws here.
						callback.onComplete();
					}

					@Override
					public void onFailure(int whichFailure, String errorMsg) {

					}
				}, (BaseActivity) mContext, true));
	}
}
