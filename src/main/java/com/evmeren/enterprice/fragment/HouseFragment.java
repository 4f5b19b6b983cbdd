/*
 * Shows a paged list of buildings that the user can filter by city and district, by feature tag
 * and by three level codes, and opens a building's detail screen when a row is tapped. The first
 * view creation builds the list and filter adapters and then requests the district-and-feature
 * catalogue. That response fills the filter lists and triggers the first list request. Filter
 * picks, pull-to-refresh, load-more, the retry button and a pending role change all lead to
 * getBuildingData. getBuildingData posts the current filter fields and page number, then replaces
 * or extends the shared list. The two popup windows are inflated once and reused, and their click
 * handlers write the filter fields that the next request reads.
 */
package com.evmeren.enterprice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.BuildingDetailNewActivity;
import com.evmeren.enterprice.activity.SearchBuildingActivity;
import com.evmeren.enterprice.adapter.AreaParameterAdapter;
import com.evmeren.enterprice.adapter.AreasAdapter;
import com.evmeren.enterprice.adapter.FeatureParameterAdapter;
import com.evmeren.enterprice.adapter.HouseDataAdapter;
import com.evmeren.enterprice.adapter.HouseDetailAdapter;
import com.evmeren.enterprice.bean.house.BaseCodeName;
import com.evmeren.enterprice.bean.house.FeatureResult;
import com.evmeren.enterprice.bean.house.FeatureResultBean;
import com.evmeren.enterprice.bean.house.HouseListBean;
import com.evmeren.enterprice.bean.house.HouseListResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.net.NetManager.NetRequestCallBack;
import com.evmeren.enterprice.net.NetManager.NetResultCallBack;
import com.evmeren.enterprice.view.XListView;
import com.evmeren.enterprice.view.XListView.IXListViewListener;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the three filter bar buttons and as the XListView listener for
 * pull-to-refresh and load-more.
 */
public class HouseFragment extends BaseFragment implements OnClickListener,
		IXListViewListener {

	private static final String TAG = "HouseFragment";

	/**
	 * Filter bar buttons; onClick opens the area/feature popup for the first two and the
	 * three-column data popup for the third.
	 */
	private RelativeLayout areaBtn, featureBtn, dataBtn;

	private XListView mXliListView;
	private TextView tv_area, tv_feature, tv_data;

	/**
	 * iv_top scrolls the list back to the first row and is only visible once the estimated scroll
	 * offset passes 30 pixels.
	 */
	private ImageView iv_area, iv_feature, iv_data, iv_top;

	/**
	 * 楼盘列表信息
	 */
	public HouseDetailAdapter mHouseDetailAdapter;
	/**
	 * Rows shown by mHouseDetailAdapter; a fresh load replaces this reference with the server
	 * list, load-more appends to it, and row taps index into it.
	 */
	private List<HouseListBean> mHouseDetailList;

	/**
	 * 没有信息或没有wifi显示刷新
	 */
	private RelativeLayout no_message_view_layout;
	/**
	 * Shown by every failed request and hidden by a successful list load; its refresh button
	 * reloads the catalogue.
	 */
	private LinearLayout layout_no_wifi_refresh;

	/**
	 * 刷新按钮
	 */
	private Button refreshBtn;

	/**
	 * 区域
	 */
	private PopupWindow popupWindow;
	/**
	 * lv_popWindow shows districts or features depending on the popup mode, lv_popWindow2 shows
	 * city names and is only visible in area mode.
	 */
	private ListView lv_popWindow;
	private ListView lv_popWindow2;

	/**
	 * Cities from the catalogue, used to turn a picked city name back into its id and district
	 * list.
	 */
	private List<FeatureResultBean.CityBean> citybeans;
	/**
	 * City names in catalogue order, except that the city whose id equals cityId is moved to index
	 * 0; the retry button clears it before reloading so names are not added twice.
	 */
	private List<String> areas = new ArrayList<String>();
	private View view;

	private int agencyOrganizationId;

	private AreaParameterAdapter mAreaParameterAdapter;
	private AreasAdapter mFeatureParameterAdapter_two;

	/**
	 * Districts of the current city; addCityBean puts a "不限" entry with id -1 at index 0 so
	 * position 0 means no district filter.
	 */
	private List<FeatureResultBean.CityBean.DistrictBean> area_groups;

	private FeatureParameterAdapter mFeatureParameterAdapter;

	/**
	 * Feature tags from the catalogue with a "不限" entry (id -1) inserted at index 0.
	 */
	private List<FeatureResultBean.FeatureBean.SysDicsBean> feature_groups;

	/**
	 * areaId "-1" and featureName "不限" are sentinels that make getBuildingData leave out
	 * districtId and featureId; featureId is only sent otherwise.
	 */
	private String areaId = null;
	private String featureName = null;
	private String featureId = "";
	/**
	 * Next page to request; reset to 1 by fresh loads and advanced only when the server reports a
	 * further page.
	 */
	private int pageNum = 1;
	private int lastNum = 0;
	/**
	 * Set by setRoleChange and consumed by setUserVisibleHint, which reloads the list when the
	 * fragment next becomes visible.
	 */
	private boolean isChangeRole = false;

	/**
	 * True while the popup is in area mode, so a click in lv_popWindow is read as a district;
	 * false in feature mode, where it is read as a feature tag.
	 */
	private boolean isSelected;

	/**
	 * The three level lists come from the catalogue response as code/name pairs and fill the three
	 * columns of the data popup.
	 */
	private List<BaseCodeName> businessLevelMap;

	private List<BaseCodeName> sortLevelMap;

	private List<BaseCodeName> shopLevelMap;

	private HouseDataAdapter mHouseDataAdapter1;
	private HouseDataAdapter mHouseDataAdapter2;
	private HouseDataAdapter mHouseDataAdapter3;

	/**
	 * Level codes sent with every list request; the first entry of the shop-level column clears
	 * all three to "".
	 */
	private String businessLevelCode;

	private String sortLevelCode;
	private String shopLevelCode;

	LinearLayout ll_bottom3;

	private PopupWindow popupWindow3;
	private FeatureResultBean.CityBean.DistrictBean districtBean;

	/**
	 * City id as a string; it starts as the organisation's area id, falls back to the first listed
	 * city if the catalogue has no match, and changes when a city is picked.
	 */
	private String cityId;

	/**
	 * position_one is the picked index in areas; position_two is the picked district index, used
	 * to scroll the popup back to it.
	 */
	private int position_one = 0;

	private int position_two = 0;

	private String cityName;

	/**
	 * Cleared before each put, so it holds at most one pair: city index to district index last
	 * chosen there, restored when that city is picked again.
	 */
	private HashMap<Integer, Integer> map_position = new HashMap<Integer, Integer>();
	private LinearLayout ll_bottom;

	/**
	 * Becomes 1 once a catalogue city matched cityId; while it is 0 the success handler falls back
	 * to the first listed city.
	 */
	private int includeCityId = 0;

	View view3;

	ListView listview1;

	ListView listview2;

	ListView listview3;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (getActivity() != null) {
			SlidingFragmentActivity ac = (SlidingFragmentActivity) getActivity();
			ac.setActionBarTitle("楼盘");
			ac.getRightTv().setVisibility(View.GONE);
			ac.setLeftText(null);
			ac.setupRightImg(R.drawable.house_search, "", new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SearchBuildingActivity.class);
					startActivityForAnima(intent);

				}
			});
		}
	}

	/**
	 * rootView is kept across view recreation, so setup and the first load run only once and the
	 * filters and rows survive. initView must run before registerListener and refreshHouseData,
	 * because both use the views and adapters it creates.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.house_fragment, container,
					false);
			agencyOrganizationId = EnterpriceApp.getSelf().getUser_2()
					.getUser().getOrgId();
			initView();
			registerListener();
			refreshHouseData();
		}
		return rootView;
	}

	private void initView() {
		// Reads the organisation's area id as the starting city, before any filter adapter or
		// request uses cityId.
		cityId = "" + EnterpriceApp.getSelf().getUser_2().getUser().getOrg().getAreaId();

		mXliListView = (XListView) rootView
				.findViewById(R.id.xlistview_house_list);
		areaBtn = (RelativeLayout) rootView.findViewById(R.id.ll_area_button);
		dataBtn = (RelativeLayout) rootView.findViewById(R.id.ll_data_button);
		featureBtn = (RelativeLayout) rootView
				.findViewById(R.id.ll_feature_button);

		iv_area = (ImageView) rootView.findViewById(R.id.iv_arrea_arror);
		iv_data = (ImageView) rootView.findViewById(R.id.iv_data);
		iv_top = (ImageView) rootView.findViewById(R.id.iv_top);
		iv_feature = (ImageView) rootView.findViewById(R.id.iv_feature_arror);
		tv_area = (TextView) rootView.findViewById(R.id.tv_area);
		tv_feature = (TextView) rootView.findViewById(R.id.tv_feature);
		tv_data = (TextView) rootView.findViewById(R.id.tv_data);

		no_message_view_layout = (RelativeLayout) rootView
				.findViewById(R.id.nomessage);
		layout_no_wifi_refresh = (LinearLayout) rootView
				.findViewById(R.id.nowifi);
		refreshBtn = (Button) rootView.findViewById(R.id.btn_refresh);
		mHouseDetailList = new ArrayList<HouseListBean>();
		mHouseDetailAdapter = new HouseDetailAdapter(activity, this,
				mHouseDetailList);
		mXliListView.setPullLoadEnable(true);
		mXliListView.setPullEnabled(true);
		mXliListView.setAdapter(mHouseDetailAdapter);

		// initGroups runs last so the filter adapters exist before initData resets their
		// positions.
		initGroups();
	}

	// 重置筛选条件并重新获取区域和特色数据
	private void initData() {
		// Puts the page and filter fields back to their sentinels, resets the header labels and
		// selected rows, then fetches the catalogue, whose success handler starts the list
		// request.
		pageNum = 1;
		lastNum = 0;

		areaId = "-1";
		featureName = "不限";

		tv_area.setText("区域");
		tv_data.setText("数据");
		tv_feature.setText("特色");

		mAreaParameterAdapter.setPosition(0);
		mFeatureParameterAdapter.setPosition(0);
		mHouseDataAdapter1.setPosition(0);

		initAreaAndFeatureDate();
	}

	/**
	 * 获取楼盘区域和特色的数据
	 */
	private void initAreaAndFeatureDate() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise/estate");
		map.put("messagename", "getDistrictAndFeatureTags");

		NetManager.INSTANCES.doHttpPost(map,
				new NetRequestCallBack<FeatureResult>(FeatureResult.class,
						new NetResultCallBack<FeatureResult>() {

							@Override
							public void onSuccess(FeatureResult result) {

								feature_groups = result.getData().getFeature()
										.getSysDics();
								if (feature_groups == null) {
									return;
								}
								FeatureResultBean.FeatureBean.SysDicsBean sysDicsBean = new FeatureResultBean.FeatureBean.SysDicsBean();
								sysDicsBean.setLabel("不限");
								sysDicsBean.setId(-1);
								feature_groups.add(0, sysDicsBean);

								citybeans = result.getData().getCity();
								if (citybeans != null) {
									mFeatureParameterAdapter_two.update(areas);
									for (FeatureResultBean.CityBean citybean : citybeans) {
										if (("" + citybean.getId())
												.equals(cityId)) {
											includeCityId = 1;
											areas.add(0, citybean.getName());
											area_groups = citybean
													.getDistrictList();
											addCityBean(true);

											getBuildingData(false, false);
										} else {
											areas.add(citybean.getName());
										}
									}

								}

								// Fallback when the organisation's city is missing from the
								// catalogue: the city whose name equals areas.get(0), the first
								// listed one, becomes current.
								if (includeCityId == 0 && citybeans != null) {
									for (FeatureResultBean.CityBean city : citybeans) {
										if (city.getName().equals(
												areas.get(0))) {
											cityId = city.getId() + "";
											area_groups = city
													.getDistrictList();
											addCityBean(true);
											getBuildingData(false, false);
										}
									}
								}
								// The level lists are replaced by new references here;
								// showThirdWindow reads these fields each time it opens, so the
								// popup shows the latest ones.
								sortLevelMap = result.getData()
										.getSortLevelMap();
								businessLevelMap = result.getData()
										.getBusinessLevelMap();
								shopLevelMap = result.getData()
										.getShopLevelMap();
							}

							@Override
							public void onFailure(int errorCode,
									String errorMessage) {
								// Any catalogue failure shows both the empty view and the retry
								// layout, since no list request is made.
								no_message_view_layout.setVisibility(View.VISIBLE);
								layout_no_wifi_refresh.setVisibility(View.VISIBLE);
							}
						}, (BaseActivity) getActivity(), true, false));
	}

	/**
	 * With ifadd true, inserts the "不限" district (id -1) at index 0 of the current city's district
	 * list, then pushes the list to the district adapter. City picks pass false when index 0 is
	 * already "不限", so a sentinel is not added twice.
	 */
	private void addCityBean(boolean ifadd) {
		if (ifadd) {
			districtBean = new FeatureResultBean.CityBean.DistrictBean();
			districtBean.setName("不限");
			districtBean.setId(-1);
			area_groups.add(0, districtBean);
		}
		mAreaParameterAdapter.update(area_groups);
	}

	/**
	 * 解析assets中的json文件
	 */
	private String getJson(String fileName) {
		// Reads the named asset file line by line and joins the lines with no separator; on
		// IOException it returns whatever was read before the error.
		StringBuilder stringBuilder = new StringBuilder();
		try {
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					getActivity().getAssets().open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	/**
	 * 获取楼盘列表数据
	 */
	public void getBuildingData(final boolean isLoadMore, final boolean isFromIxList) {
		// Builds the list request from the filter fields. District and feature are sent only when
		// not at their sentinels; the level codes, page and city are always sent.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise/estate");
		map.put("messagename", "findEstateList");
		// A fresh load (not load-more) starts again at page 1, also for the unpin and role-change reloads.
		if (!isLoadMore) {
			pageNum = 1;
		}

		if (!"-1".equals(areaId)) {
			map.put("districtId", areaId);
		}
		if (!"不限".equals(featureName)) {
			map.put("featureId", featureId);
		}
		map.put("shopLevel", shopLevelCode);
		map.put("businessLevel", businessLevelCode);
		map.put("sortLevel", sortLevelCode);
		map.put("pageNo", pageNum + "");
		map.put("cityId", cityId + "");
		NetManager.INSTANCES.doHttpPost(map, new NetRequestCallBack<HouseListResult>(
				HouseListResult.class, new NetResultCallBack<HouseListResult>() {

					@Override
					public void onSuccess(HouseListResult result) {
						// On success a load-more appends the server rows and a fresh load replaces
						// the list reference. Example: a fresh load whose result has more pages
						// sets pageNum to 2. The next load-more asks for page 2; if that page
						// reports no more, pageNum stays 2 and pull-up loading is turned off.
						layout_no_wifi_refresh.setVisibility(View.GONE);
						if (isLoadMore) {
							mHouseDetailList.addAll(result.getData());
						} else {
							mHouseDetailList = result.getData();
						}
						if (mHouseDetailList != null
								&& mHouseDetailList.size() != 0) {
							no_message_view_layout.setVisibility(View.GONE);
							mXliListView.setVisibility(View.VISIBLE);
							// 按城市设置列表适配器的标记
							if("6563".equals(cityId)){
								mHouseDetailAdapter.setFlag(true);
							}else{
								mHouseDetailAdapter.setFlag(false);
							}
							setmHouseDetailList(mHouseDetailList);
							mHouseDetailAdapter.update(mHouseDetailList);
							// The page number only moves forward when the server reports a further
							// page, so the next load-more asks for that page. A fresh load resets it
							// to 1 first.
							if (result.hasMorePage() == 1) {
								pageNum++;
								mXliListView.setPullLoadEnable(true);
							} else {
								mXliListView.setPullLoadEnable(false);
							}
						} else {
							no_message_view_layout.setVisibility(View.VISIBLE);
							mXliListView.setVisibility(View.GONE);
						}
						onLoad();
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						// A failure keeps rows already shown; with none, it hides the load-more
						// footer and shows the empty view. In both cases the spinners stop and the
						// retry layout appears.
						if (mHouseDetailList != null
								&& mHouseDetailList.size() != 0) {
							mXliListView.setVisibility(View.VISIBLE);
							no_message_view_layout.setVisibility(View.GONE);
						} else {
							mXliListView.setPullLoadHide();
							no_message_view_layout.setVisibility(View.VISIBLE);
						}
						onLoad();
						layout_no_wifi_refresh.setVisibility(View.VISIBLE);

					}
				}, (BaseActivity) getActivity(), true, true));
	}

	/**
	 * Wires the filter buttons and list callbacks to this fragment, plus row taps, scroll-to-top,
	 * the scroll watcher and the retry button.
	 */
	private void registerListener() {
		areaBtn.setOnClickListener(this);
		featureBtn.setOnClickListener(this);
		dataBtn.setOnClickListener(this);
		mXliListView.setXListViewListener(this);
		mXliListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/**
				 * head view + refresh view = 1, footer loading view = 1;
				 */
				if (mHouseDetailList != null && mHouseDetailList.size() != 0) {
					Intent intent = new Intent(activity,
							BuildingDetailNewActivity.class);
					// position - 1 skips the header row that the XListView adds before the data
					// rows.
					intent.putExtra("buildingId",
							mHouseDetailList.get(position - 1).getId());
					startActivityForAnima(intent);
				}
			}
		});
		iv_top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mXliListView.setSelection(0);
			}
		});
		mXliListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Estimates the scroll offset as first visible position times first child height
				// minus that child's top, assuming rows of equal height. Example: position 2,
				// height 200, top -50 gives 450, so the button shows; position 0, top -20 gives
				// 20, so it hides.
				View c = mXliListView.getChildAt(0);
				if (c == null) {
					return;
				}
				int firstVisiblePosition = mXliListView
						.getFirstVisiblePosition();
				int height = mXliListView.getChildAt(0).getHeight();
				int top2 = c.getTop();
				int firstVisibleItemY = firstVisiblePosition * height - top2;
				if (firstVisibleItemY > 30) {
					iv_top.setVisibility(View.VISIBLE);
				} else {
					iv_top.setVisibility(View.GONE);
				}

			}
		});

		refreshBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the city names and restores the organisation's city before reloading the
				// catalogue, so the rebuilt list is not appended to the old names.
				areas.clear();
				cityId = "" + EnterpriceApp.getSelf().getUser_2()
						.getUser().getOrg().getAreaId();
				initAreaAndFeatureDate();
			}
		});
	}

	public List<HouseListBean> getmHouseDetailList() {
		// Creates an empty list when none is set, so callers always get a non-null list.
		if (mHouseDetailList == null) {
			mHouseDetailList = new ArrayList<HouseListBean>();
		}
		return mHouseDetailList;
	}

	public void setmHouseDetailList(List<HouseListBean> mHouseDetailList) {
		this.mHouseDetailList = mHouseDetailList;
	}

	/**
	 * Full reset: filters, labels and page go back to defaults and the catalogue is fetched again
	 * before the list reloads.
	 */
	public void refreshHouseData() {
		initData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Marks the tapped filter with the uncheck color and an up arrow and resets the other two
		// to the check color and a down arrow, then opens that filter's popup.
		switch (v.getId()) {
		case R.id.ll_area_button:
			tv_area.setTextColor(getResources().getColor(
					R.color.house_area_title_uncheck));
			iv_area.setImageResource(R.drawable.a_up);

			tv_feature.setTextColor(getResources().getColor(
					R.color.house_area_title_check));
			iv_feature.setImageResource(R.drawable.a_down);

			iv_data.setImageResource(R.drawable.a_down);
			tv_data.setTextColor(getResources().getColor(
					R.color.house_area_title_check));

			showWindow(areaBtn, area_groups, areas);
			break;
		case R.id.ll_feature_button:

			iv_data.setImageResource(R.drawable.a_down);
			tv_data.setTextColor(getResources().getColor(
					R.color.house_area_title_check));

			tv_area.setTextColor(getResources().getColor(
					R.color.house_area_title_check));
			iv_area.setImageResource(R.drawable.a_down);

			tv_feature.setTextColor(getResources().getColor(
					R.color.house_area_title_uncheck));
			iv_feature.setImageResource(R.drawable.a_up);

			showWindow(featureBtn, feature_groups, null);
			break;
		case R.id.ll_data_button:
			iv_data.setImageResource(R.drawable.a_up);
			tv_data.setTextColor(getResources().getColor(
					R.color.house_area_title_uncheck));

			tv_area.setTextColor(getResources().getColor(
					R.color.house_area_title_check));
			iv_area.setImageResource(R.drawable.a_down);

			tv_feature.setTextColor(getResources().getColor(
					R.color.house_area_title_check));
			iv_feature.setImageResource(R.drawable.a_down);

			showThirdWindow(dataBtn, sortLevelMap, businessLevelMap,
					shopLevelMap);
			break;
		default:
			break;
		}
	}

	/**
	 * 区域和特色按钮点击弹出框
	 */
	private <T> void showWindow(View btn, List<T> list, final List<String> array) {
		// Popup height is three fifths of the screen by integer division, e.g. 1920 / 5 * 3 = 1152
		// pixels. The window is inflated once, and listeners are bound again on each show so they
		// use the current state.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels / 5 * 3;

		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.house_selected_popuwindow, null);
			lv_popWindow = (ListView) view.findViewById(R.id.lv_popWindow);
			lv_popWindow2 = (ListView) view.findViewById(R.id.lv_popWindow2);
			LayoutParams lp = new LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
			lv_popWindow.setLayoutParams(lp);
			ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);

			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

		}
		ll_bottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		// Area mode shows cities beside districts and scrolls both to the last picks; feature mode
		// hides the city column.
		switch (btn.getId()) {
		case R.id.ll_area_button:
			lv_popWindow2.setVisibility(View.VISIBLE);
			lv_popWindow2.setAdapter(mFeatureParameterAdapter_two);
			mFeatureParameterAdapter_two.update(array);
			lv_popWindow2.setSelection(position_one);

			isSelected = true;
			lv_popWindow.setAdapter(mAreaParameterAdapter);
			mAreaParameterAdapter
					.update((List<FeatureResultBean.CityBean.DistrictBean>) list);
			lv_popWindow.setSelection(position_two);
			break;
		case R.id.ll_feature_button:
			lv_popWindow2.setVisibility(View.GONE);
			isSelected = false;
			lv_popWindow.setAdapter(mFeatureParameterAdapter);
			mFeatureParameterAdapter
					.update((List<FeatureResultBean.FeatureBean.SysDicsBean>) list);
			break;
		}

		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// A background drawable is set together with focusability so the window can be dismissed
		// with the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		lv_popWindow.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// District pick: records the city/district pair, sets areaId and labels the header
				// with the city name for "不限", otherwise with the district. Feature pick: stores
				// label and code; "不限" shows the default feature title.
				if (isSelected) {
					position_two = position;

					map_position.clear();
					map_position.put(position_one, position_two);

					areaId = area_groups.get(position).getId() + "";
					mAreaParameterAdapter.setPosition(position);

					cityName = areas.get(position_one);
					if ("-1".equals(areaId)) {
						tv_area.setText(cityName);
					} else {
						tv_area.setText(area_groups.get(position).getName());
					}

				} else {
					featureName = feature_groups.get(position).getLabel();
					featureId = feature_groups.get(position).getCode();
					mFeatureParameterAdapter.setPosition(position);
					if ("不限".equals(featureName)) {
						tv_feature.setText(getResources().getString(
								R.string.main_house_feature));
					} else {
						tv_feature.setText(feature_groups.get(position)
								.getLabel());
					}
				}
				// Any pick closes the popup, restarts at page 1 and reloads the list with the new
				// filter.
				if (popupWindow != null) {
					popupWindow.dismiss();
					pageNum = 1;
					lastNum = 0;
					// 获取楼盘信息
					getBuildingData(false, false);
					mXliListView.setAdapter(mHouseDetailAdapter);
					mXliListView.setRefreshTime(true);
				}
			}
		});
		lv_popWindow2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A city pick neither closes the popup nor loads the list; it switches cityId and
				// the district column. Districts are only applied after a district is picked.
				position_one = position;
				mFeatureParameterAdapter_two.setPosition(position);
				cityName = areas.get(position);
				for (FeatureResultBean.CityBean citybean : citybeans) {
					if (citybean.getName().equals(areas.get(position))) {
						cityId = "" + citybean.getId();

						area_groups = citybean.getDistrictList();

						if (!area_groups.isEmpty() && area_groups.get(0).getName().equals("不限")) {
							addCityBean(false);
						} else {
							addCityBean(true);
						}

					}
				}
				// Restores the district chosen earlier for this city, or resets to "不限" at index 0
				// for another city. When no district has been picked yet, the map is empty and
				// areaId keeps its previous value.
				for (Map.Entry<Integer, Integer> entry : map_position
						.entrySet()) {
					if (position_one == entry.getKey()) {
						areaId = area_groups.get(entry.getValue()).getId() + "";
						mAreaParameterAdapter.setPosition(entry.getValue());
						lv_popWindow.setSelection(entry.getValue());

					} else {
						areaId = "-1";
						mAreaParameterAdapter.setPosition(0);
						lv_popWindow.setSelection(0);
					}
				}
			}
		});
		// Both modes anchor the window below the area button.
		popupWindow.showAsDropDown(areaBtn);

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

				// Dismissing resets only the area and feature headers; the data header was already
				// set back when this popup was opened.
				tv_area.setTextColor(getResources().getColor(
						R.color.house_area_title_check));
				iv_area.setImageResource(R.drawable.a_down);
				tv_feature.setTextColor(getResources().getColor(
						R.color.house_area_title_check));
				iv_feature.setImageResource(R.drawable.a_down);
			}
		});
	}

	/**
	 * 数据按钮点击弹出框
	 */
	private <T> void showThirdWindow(View btn, List<T> sortlevelmap,
			List<T> businesslevelmap, List<T> shoplevelmap) {
		// Three columns share the three-fifths height set on ll_parent; the lists shown are read
		// from the fields rather than the parameters.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels / 5 * 3;
		if (popupWindow3 == null) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			view3 = inflater.inflate(R.layout.house_selected_popuwindow, null);
			LinearLayout ll_parent = (LinearLayout) view3
					.findViewById(R.id.ll_parent);
			listview1 = (ListView) view3.findViewById(R.id.lv_popWindow2);
			listview2 = (ListView) view3.findViewById(R.id.lv_popWindow);
			listview3 = (ListView) view3.findViewById(R.id.lv_popWindow3);
			LayoutParams lp = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
			ll_parent.setLayoutParams(lp);
			ll_bottom3 = (LinearLayout) view3.findViewById(R.id.ll_bottom);

			popupWindow3 = new PopupWindow(view3, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			listview1.setAdapter(mHouseDataAdapter1);
			listview2.setAdapter(mHouseDataAdapter2);
			listview3.setAdapter(mHouseDataAdapter3);

		}
		// The adapters get the level lists as they stand each time the window is shown.
		mHouseDataAdapter1.update(shopLevelMap);
		mHouseDataAdapter2.update(businessLevelMap);
		mHouseDataAdapter3.update(sortLevelMap);
		ll_bottom3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow3 != null) {
					popupWindow3.dismiss();
				}
			}
		});
		popupWindow3.setTouchable(true);
		popupWindow3.setFocusable(true);
		popupWindow3.setOutsideTouchable(false);
		popupWindow3.setBackgroundDrawable(new BitmapDrawable());

		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any pick stores its code and marks it. Position 0 also clears all three codes,
				// resets the header label and the other two columns' marks to -1, and reloads.
				shopLevelCode = shopLevelMap.get(position).getCode();
				mHouseDataAdapter1.setPosition(position);

				if (position == 0 && popupWindow3 != null) {
					popupWindow3.dismiss();
					pageNum = 1;
					lastNum = 0;
					shopLevelCode = "";
					businessLevelCode = "";
					sortLevelCode = "";

					tv_data.setText("数据");

					mHouseDataAdapter2.setPosition(-1);
					mHouseDataAdapter3.setPosition(-1);
					// 获取楼盘信息
					getBuildingData(false, false);
				}
			}
		});

		listview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Only stores the business level and labels the header; the list is reloaded by a
				// later sort pick or by the first-column reset.
				businessLevelCode = businessLevelMap.get(position).getCode();

				tv_data.setText(businessLevelMap.get(position).getName());

				mHouseDataAdapter2.setPosition(position);

			}
		});

		listview3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A sort pick closes the popup and reloads from page 1 with all three current
				// codes.
				sortLevelCode = sortLevelMap.get(position).getCode();
				mHouseDataAdapter3.setPosition(position);
				if (popupWindow3 != null) {
					popupWindow3.dismiss();
					pageNum = 1;
					lastNum = 0;

					getBuildingData(false, false);
					mXliListView.setAdapter(mHouseDetailAdapter);
					mXliListView.setRefreshTime(true);

				}
			}
		});

		popupWindow3.showAsDropDown(btn);
		// Dismissing resets all three headers, including the data button that opened this popup.
		popupWindow3.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_area.setTextColor(getResources().getColor(
						R.color.house_area_title_check));
				iv_area.setImageResource(R.drawable.a_down);
				tv_feature.setTextColor(getResources().getColor(
						R.color.house_area_title_check));
				iv_feature.setImageResource(R.drawable.a_down);

				tv_data.setTextColor(getResources().getColor(
						R.color.house_area_title_check));
				iv_data.setImageResource(R.drawable.a_down);
			}
		});

	}

	private void initGroups() {
		// Starts with empty lists so every adapter has data before the catalogue arrives; later
		// responses replace these references, which is why the popups call update before showing.
		area_groups = new ArrayList<FeatureResultBean.CityBean.DistrictBean>();
		feature_groups = new ArrayList<FeatureResultBean.FeatureBean.SysDicsBean>();

		mAreaParameterAdapter = new AreaParameterAdapter(getActivity(),
				area_groups);
		mFeatureParameterAdapter = new FeatureParameterAdapter(getActivity(),
				feature_groups);
		mFeatureParameterAdapter_two = new AreasAdapter(getActivity(), areas);

		sortLevelMap = new ArrayList<BaseCodeName>();
		businessLevelMap = new ArrayList<BaseCodeName>();
		shopLevelMap = new ArrayList<BaseCodeName>();

		// 数据适配器
		mHouseDataAdapter1 = new HouseDataAdapter(getActivity(), sortLevelMap);
		mHouseDataAdapter2 = new HouseDataAdapter(getActivity(),
				businessLevelMap);
		mHouseDataAdapter3 = new HouseDataAdapter(getActivity(), shopLevelMap);
	}

	@Override
	public void onRefresh() {
		/**
		 * 下拉刷新
		 */
		pageNum = 1;
		lastNum = 0;
		getBuildingData(false, true);
	}

	@Override
	public void onLoadMore() {
		/**
		 * 上拉加载更多
		 */
		getBuildingData(true, true);
	}

	private void onLoad() {
		// Ends both pull indicators and stamps the refresh time; both callbacks of the list
		// request call it.
		mXliListView.stopRefresh();
		mXliListView.stopLoadMore();
		mXliListView.setRefreshTime(true);
	}

	public void setRoleChange() {
		// Defers a reload until the fragment is next shown, instead of loading while hidden.
		isChangeRole = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads only when becoming visible with a pending role change. The flag is cleared even
		// when no view exists yet, so in that case no reload follows.
		if (isVisibleToUser) {
			if (isChangeRole) {
				if (rootView != null) {
					getBuildingData(false, false);
				}
				isChangeRole = false;
			}
		}
	}
}
