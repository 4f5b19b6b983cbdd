/*
 * Lists an estate's dynamic messages in two entry modes chosen by the "type" extra. For any type
 * other than 2, the list and building data arrive ready-made as serializable extras. For type 2,
 * only an estateId arrives: the screen resets two per-estate preference values and fetches the
 * estate detail over the network. On failure it shows a refresh panel whose button repeats the
 * request. Each load builds a fresh adapter in initData.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.BuildingDynamicListviewAdapter;
import com.evmeren.enterprice.bean.building.BuildingInfoModelsData;
import com.evmeren.enterprice.bean.building.EstateDynamicMsgList;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.SharePreferenceUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 楼盘动态列表页
 * 
 *
 */
public class BuildingDynamicListActivity extends BaseActivity{
    @ViewInject(R.id.lv_zxdt_list)
    private ListView lv_zxdt_list;
    @ViewInject(R.id.layout_no_wifi_refresh)
    private LinearLayout layout_no_wifi_refresh;
    @ViewInject(R.id.btn_refresh)
    private Button btn_refresh;
    private BuildingInfoModelsData mBulidingInfos;
    private BuildingDynamicListviewAdapter mDynamicListviewAdapter;
    private List<EstateDynamicMsgList> mBulidingInfo;
	private String estateId;
	/**
	 * -1 when the extra is missing, which falls into the ready-made list mode.
	 */
	private int type=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_item_layout, "楼盘动态");
		ViewUtils.inject(this);
		// The list stays hidden until one of the two load paths has data.
		lv_zxdt_list.setVisibility(View.GONE);
		getData();
		registerListener();
	}
	private void registerListener() {
		btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestNet();
			}
		});
	}
	private void getData() {
		Intent intent=getIntent();
		type=intent.getIntExtra("type", -1);
		if (type!=2) {
			mBulidingInfo = (List<EstateDynamicMsgList>) intent.getSerializableExtra("dynamicList");
			mBulidingInfos = (BuildingInfoModelsData) intent.getSerializableExtra("mBulidingInfo");
			layout_no_wifi_refresh.setVisibility(View.GONE);
			lv_zxdt_list.setVisibility(View.VISIBLE);
		}else {
			estateId=intent.getStringExtra("estateId");
			// Keys come from the id itself: for estateId "12" the int 0 is stored under "12" and
			// true under "1212".
			SharePreferenceUtil.COMMON.setInt(estateId,0);
			SharePreferenceUtil.COMMON.setBoolean(estateId+estateId,true);
			requestNet();
		}
		// Runs in both modes. In type 2 mode mBulidingInfo has not been loaded yet at this point,
		// and initData runs again once the request returns.
		initData();
	}

	private void requestNet(){
		// Also called by the refresh button, so a failed load can be retried any number of times
		// with the same estateId.
		RxNet.INSTANCES.getEstateDetailBean(""+estateId).exec(new NetSubscriber.NetCallBack<BuildingInfoModelsData>() {
			@Override
			public void getData(BuildingInfoModelsData buildingInfoModelsData, boolean hasData) {
				mBulidingInfos=buildingInfoModelsData;
				mBulidingInfo = mBulidingInfos.getEstateDynamicMsgList();
				layout_no_wifi_refresh.setVisibility(View.GONE);
				lv_zxdt_list.setVisibility(View.VISIBLE);
				initData();
			}

			@Override
			public void onError(int e, String errorMsg) {
				// Swaps the list for the no-network panel holding btn_refresh.
				layout_no_wifi_refresh.setVisibility(View.VISIBLE);
				lv_zxdt_list.setVisibility(View.GONE);
			}
		},this);
	}

	private void initData() {
		 // A new adapter is built on every load instead of updating the old one's data.
		 mDynamicListviewAdapter= new BuildingDynamicListviewAdapter(this,mBulidingInfo);
		lv_zxdt_list.setAdapter(mDynamicListviewAdapter);;
		mDynamicListviewAdapter.notifyDataSetChanged();
	}

}
