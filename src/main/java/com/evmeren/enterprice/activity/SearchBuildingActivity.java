/*
 * Searches buildings by name in two stages. Each keystroke in the search box posts a
 * "findLikeName" request whose results fill a suggestion list. Confirming a term (tapping a
 * suggestion, the keyboard search action, or the search text button) runs searchKeyWordBuilding,
 * which records the term in a per-user history and fetches paged "findEstateList" results into a
 * pull-to-refresh list. The two lists are shown alternately by toggling visibility. pageNum and
 * lastNum are shared by getBuildingData, onRefresh and onLoadMore to decide which page to request
 * and whether another may be loaded.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.SearchAutoAdapter;
import com.evmeren.enterprice.adapter.SearchDetailAdapter;
import com.evmeren.enterprice.bean.house.HouseListBean;
import com.evmeren.enterprice.bean.house.HouseListResult;
import com.evmeren.enterprice.bean.house.SearchStr;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.LogUtil;
import com.evmeren.enterprice.util.NewTextFilter;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.XListView;
import com.evmeren.enterprice.view.pingyin.CustomEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBuildingActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	private CustomEditText et_search;
	private TextView tv_edit_search;
	private ImageView iv_back_btn,iv_search;
	private LinearLayout ll_edittext;
	private ListView auto_listview;
	private SearchAutoAdapter mSearchAutoAdapter;
	private String keyword;
	private List<HouseListBean> mHouseDetailList;
	private SearchDetailAdapter mSearchDetailAdapter;
	private XListView mXListView;
	private int agencyOrganizationId;
	private Dialog dialog;
	/**
	 * Upper bound on the number of terms kept in the saved search history.
	 */
	private static final int MAX_NUM=10;
	/**
	 * Next page to request: reset to 1 for a new search, and incremented only when a response
	 * reports more pages.
	 */
	private int pageNum=1;
	/**
	 * Count of successful responses since the last reset; onLoadMore compares it with pageNum to
	 * tell whether a further page was granted.
	 */
	private int lastNum=0;
	private RelativeLayout no_message_view_layout;
	/**
	 * Serves as both the SharedPreferences file name and the key inside it; set in initView, and
	 * static, so every instance shares it.
	 */
	public static String SEARCH_HISTORY;
	private int phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main_layout);
		initWindow(R.color.base_header_blue);
		initView();
		registerListener();
	}

	private void initView() {
		no_message_view_layout=(RelativeLayout) findViewById(R.id.nomessage);
		phone = EnterpriceApp.getSelf().getUser_2().getUser().getId();
		// Keys the history by the logged-in user's id, so id 42 gives "42_search_history".
		SEARCH_HISTORY=phone+"_search_history";
		iv_back_btn = (ImageView) findViewById(R.id.iv_back);
		tv_edit_search = (TextView) findViewById(R.id.tv_edit_search);
		et_search = (CustomEditText) findViewById(R.id.et_search);
		ll_edittext = (LinearLayout) findViewById(R.id.ll_edittext);
		auto_listview = (ListView) findViewById(R.id.auto_listview);
		mSearchAutoAdapter = new SearchAutoAdapter(SearchBuildingActivity.this, new ArrayList<String>());
		auto_listview.setAdapter(mSearchAutoAdapter);
        mXListView = (XListView) findViewById(R.id.xlistview_house_list);
        mHouseDetailList = new ArrayList<HouseListBean>();
 		mSearchDetailAdapter = new SearchDetailAdapter(this, SearchBuildingActivity.this,mHouseDetailList);
 		mXListView.setPullLoadEnable(true);
 		mXListView.setPullEnabled(true);
 		mXListView.setAdapter(mSearchDetailAdapter);
	}

	private void registerListener() {
		iv_back_btn.setOnClickListener(this);
		tv_edit_search.setOnClickListener(this);
		et_search.addTextChangedListener(textWatcher);
		auto_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item=mSearchAutoAdapter.getItem(position);
				et_search.setText(item);
				searchKeyWordBuilding();
				auto_listview.setVisibility(View.GONE);
				mXListView.setVisibility(View.VISIBLE);	
			}

		});
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(SearchBuildingActivity.this,BuildingDetailNewActivity.class);
				// Offsets the row position by one to index mHouseDetailList, so row 1 opens
				// element 0.
				intent.putExtra("buildingId", mHouseDetailList.get(position-1).getId());
				startActivityForAnima(intent);
			}
		});
		// 对et进行过滤设置
		et_search.setFilters(new InputFilter[] { new NewTextFilter(200) });
		// 搜索
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Only the search action is handled; with blank text it just hides the keyboard.
				// Returning false leaves default IME handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Utils.hideSoftKeyBoard(SearchBuildingActivity.this);
					if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
						searchKeyWordBuilding();
						auto_listview.setVisibility(View.GONE);
						mXListView.setVisibility(View.VISIBLE);
					}
				}
				return false;
			}
		});
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Clearing the box installs a fresh empty suggestion adapter, hides the results, the
			// no-result view and the search button.
			if (TextUtils.isEmpty(s)) {
				tv_edit_search.setVisibility(View.GONE);
				auto_listview.setVisibility(View.VISIBLE);
				mSearchAutoAdapter = new SearchAutoAdapter(SearchBuildingActivity.this, new ArrayList<String>());
				auto_listview.setAdapter(mSearchAutoAdapter);
				mSearchAutoAdapter.notifyDataSetChanged();
				mXListView.setVisibility(View.GONE);
				no_message_view_layout.setVisibility(View.GONE);
			} else {
				no_message_view_layout.setVisibility(View.GONE);
				if (auto_listview.getVisibility() == View.GONE) {
					auto_listview.setVisibility(View.VISIBLE);
				}
				if (mXListView.getVisibility() == View.VISIBLE) {
					mXListView.setVisibility(View.GONE);
				}
				// Passes the adapter current at this moment, so a response lands in that adapter
				// even if clearing the box has since replaced it.
				keySearchHouse(s.toString(),mSearchAutoAdapter);
				tv_edit_search.setVisibility(View.VISIBLE);
				tv_edit_search.setText(getResources().getString(R.string.search));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.tv_edit_search:
			LogUtil.d("onClick", "点击了我");
			if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
				return;
			}
			// Searches only while the button shows the search label, which the text watcher sets
			// whenever the box is non-empty.
			if (tv_edit_search.getText().toString().equals(getResources().getString(R.string.search))) {
				searchKeyWordBuilding();
				auto_listview.setVisibility(View.GONE);
				mXListView.setVisibility(View.VISIBLE);
			} 
			break;
		default:
			break;
		}
	}
	
	public void keySearchHouse( String name,final  SearchAutoAdapter searchAutoAdapter) {
		agencyOrganizationId = EnterpriceApp.getSelf().getUser_2().getUser().getOrgId();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("messagegroup", "enterprise/estate");
        paramsMap.put("messagename", "findLikeName");
        paramsMap.put("name", name);
        NetManager.INSTANCES.doHttpPost(paramsMap, new NetManager.NetRequestCallBack<SearchStr>(SearchStr.class, new NetManager.NetResultCallBack<SearchStr>() {
			@Override
			public void onSuccess(SearchStr response) {
				// Fills the adapter captured when the request was made, not necessarily the one
				// currently attached.
				searchAutoAdapter.initKeySearch(response.getData());
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
            	
            }
		}, SearchBuildingActivity.this, false));
	}

	private void searchKeyWordBuilding() {
		no_message_view_layout.setVisibility(View.GONE);
		// Stored untrimmed and kept until the next search, so refresh and load-more reuse this
		// term even if the box text changes.
		keyword = et_search.getText().toString();
		Utils.hideSoftKeyBoard(this);
		saveSearchHistory();
		getBuildingData(false,false);
	}

	// 保存搜索记录
	private void saveSearchHistory() {
		// History is a comma-joined string, newest first, with no repeated term. Example: stored
		// "a,b," and keyword "b": split drops the trailing empty piece giving [a,b], "b" is
		// removed and reinserted at the front, and "b,a," is saved.
		String keyword = et_search.getText().toString().trim();
		if (keyword.length() < 1) {
			return;
		}
		SharedPreferences prefs = getSharedPreferences(SEARCH_HISTORY,Context.MODE_PRIVATE);
		String tempStr = prefs.getString(SEARCH_HISTORY,"");
		String[] str = tempStr.split(",");
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(str));
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (keyword.equals(list.get(i))) {
					list.remove(i);
					break;
				}
			}
			list.add(0, keyword);
			// Only one term is added per call, so removing a single tail entry is enough to bring
			// 11 entries back to MAX_NUM.
			if (list.size()>MAX_NUM) {
				list.remove(list.size()-1);
			}
		}
		if (list.size()>0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				sb.append(list.get(i)+",");
			}
			prefs.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
		}else {
			prefs.edit().putString(SEARCH_HISTORY, keyword+",").commit();
		}
	}
	
	/**
	 * isLoadMore false restarts at page 1 and replaces the list; true appends the next page.
	 * is_show_dialog is passed through to the request.
	 */
	public void getBuildingData(final boolean isLoadMore,boolean is_show_dialog) {
		if (!isLoadMore) {
			pageNum=1;
			lastNum=0;
		}
		agencyOrganizationId = EnterpriceApp.getSelf().getUser_2().getUser().getOrgId();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("messagegroup", "enterprise/estate");
        paramsMap.put("messagename", "findEstateList");
        paramsMap.put("name", keyword);
        paramsMap.put("pageNo", pageNum+"");
		NetManager.INSTANCES.doHttpPost(paramsMap, new NetManager.NetRequestCallBack<HouseListResult>(HouseListResult.class, new NetManager.NetResultCallBack<HouseListResult>() {
			@Override
			public void onSuccess(HouseListResult response) {
           		// After page 1 succeeds, lastNum is 1. If more pages exist, pageNum becomes 2 and
           		// onLoadMore will request it; otherwise pageNum stays equal to lastNum and
           		// onLoadMore only stops the footer.
           		lastNum++;
           		if (isLoadMore) {
           			mHouseDetailList.addAll(response.getData());
				}else {
					// A new search takes the response list itself as the backing list, so it may
					// be null; the null checks below and the adapter update rely on that.
					mHouseDetailList=response.getData();
					if (mHouseDetailList!=null&&mHouseDetailList.size()!=0) {
						mXListView.setVisibility(View.VISIBLE);
				    }
					
					
				}
				if (mHouseDetailList!=null&&mHouseDetailList.size()!=0) {
					mXListView.setVisibility(View.VISIBLE);
					no_message_view_layout.setVisibility(View.GONE);
			    }else {
			    	no_message_view_layout.setVisibility(View.VISIBLE);
				}
           		
           		mSearchDetailAdapter.update(mHouseDetailList);
           		onLoad();
           		// The footer stays enabled while pages remain. On the last page it is disabled if
           		// results exist and hidden if there are none.
           		if (response.hasMorePage()==1) {
           			pageNum++;
           			mXListView.setPullLoadEnable(true);
				}else {
					if (mHouseDetailList!=null&&mHouseDetailList.size()!=0) {
						mXListView.setPullLoadEnable(false);
				    }else {
				    	mXListView.setPullLoadHide();
				    }
				}
            }

			@Override
			public void onFailure(int errorCode, String errorMsg) {
            	//服务器异常
            	if (mHouseDetailList!=null&&mHouseDetailList.size()!=0) {
					mXListView.setVisibility(View.VISIBLE);
				}else {
					mXListView.setPullLoadHide();
				}
            	onLoad();
            }
		}, SearchBuildingActivity.this,true,is_show_dialog));
	}

	@Override
	public void onRefresh() {
		pageNum=1;
		lastNum=0;
		getBuildingData(false,true);
	}

	@Override
	public void onLoadMore() {
		// Equal counters mean the last response did not advance pageNum, so no request is sent.
		if (lastNum!=pageNum) {
			getBuildingData(true,true);
		}else {
			mXListView.stopLoadMore();
		}
	}
	
    /**
     * Called after every response, success or failure, so neither the refresh header nor the
     * load-more footer is left spinning.
     */
    private void onLoad() {
    	mXListView.stopRefresh();
    	mXListView.stopLoadMore();
    	mXListView.setRefreshTime(true);
    }

}
