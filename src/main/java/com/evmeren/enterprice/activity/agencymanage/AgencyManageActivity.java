/*
 * Lists agents for one of three tabs, on duty, changing shop and left, chosen by radio buttons,
 * optionally narrowed by the search text. flag holds the checked radio id; getAgencyData maps it
 * to a server status, and it is also handed to the adapter and passed to the detail screen. Every
 * reload path calls getAgencyData with the current flag: a tab change, a cleared search box, a
 * search or refresh click, and a return from the detail screen. The response then switches the
 * screen between the list, the empty view and the no-network view.
 */
package com.evmeren.enterprice.activity.agencymanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.agencymanager.AgencyMangerAdapter;
import com.evmeren.enterprice.bean.agency.AgencyListBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.NewTextFilter;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;

public class AgencyManageActivity extends BaseActivity {

    /**
     * Request code for AgencyDetailActivity; any result carrying it triggers a reload, whatever
     * the result code.
     */
    public static final int REQUEST_CODE = 107;

    @ViewInject(R.id.lv_agency)
    ListView lv_agency;

    @ViewInject(R.id.no_message)
    RelativeLayout no_message;

    @ViewInject(R.id.no_wifi)
    LinearLayout no_wifi;

    @ViewInject(R.id.rb_online)
    RadioButton rb_online;

    @ViewInject(R.id.et_search)
    private EditText et_search;

    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    /**
     * Checked tab id; it starts at rb_online and is saved and restored across activity recreation.
     */
    private int flag = R.id.rb_online;
    /**
     * Created on the first non-empty response and updated in place afterwards, so the ListView
     * keeps the same adapter.
     */
    AgencyMangerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWhiteActionBarStyle(R.layout.activity_acency_manage, "经纪人列表");

        ViewUtils.inject(this);
        initViews();
        initData();
    }

    private void initViews() {
        //添加分割线
        View headerView = new View(this);
        // Width -1 is MATCH_PARENT, giving a full-width 2dp separator. The header shifts item
        // positions by one, so clicks must resolve items through the wrapping adapter.
        headerView.setLayoutParams(new AbsListView.LayoutParams(-1, Utils.dp2px(this, 2)));
        headerView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        lv_agency.addHeaderView(headerView);
        //添加分割线
        View footView = new View(this);
        footView.setLayoutParams(new AbsListView.LayoutParams(-1, Utils.dp2px(this, 2)));
        footView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        lv_agency.addFooterView(footView);
    }

    private void initData() {
        // If this changes the checked state, the bound onCheckedChanged makes the first load.
        rb_online.setChecked(true);
        et_search.setFilters(new InputFilter[]{new NewTextFilter(200)});
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box reloads here; typed text is searched when tv_search is
                // clicked.
                if (s.toString().equals("")) {
                    //搜索框清空后重新加载列表
                    getAgencyData(flag);
                }
            }
        });


    }

    @OnCompoundButtonCheckedChange({R.id.rb_online, R.id.rb_change, R.id.rb_offline})
    public void onCheckedChanged(CompoundButton button, boolean b) {
        // The unchecked callback from the previously checked button is ignored, so one tab switch
        // makes one request.
        if (b) {
            lv_agency.setSelection(0);
            // flag is updated before loading so that later reloads and item clicks use the new
            // tab.
            flag = button.getId();
            getAgencyData(button.getId());
        }
    }

    @OnItemClick(R.id.lv_agency)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AgencyDetailActivity.class);
        intent.putExtra("flag", flag);
        // parent.getAdapter() is the header-aware wrapper, so the position, which counts the
        // header, maps to the right bean.
        intent.putExtra("bean", (AgencyListBean) parent.getAdapter().getItem(position));
        startActivityForResultAndAnima(intent, REQUEST_CODE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("flag", flag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        flag = savedInstanceState.getInt("flag");
    }

    /**
     * The parameter shadows the field. Offline maps to "2", on duty to "0", change to "1", and any
     * other id falls back to "0"; the query may be empty.
     */
    private void getAgencyData(final int flag) {

        String query = et_search.getText().toString();
        String status = "0";
        if (flag == R.id.rb_offline) {
            status = "2";
        } else if (flag == R.id.rb_online){
            status = "0";
        } else if (flag == R.id.rb_change){
            status = "1";
        }
            RxNet.INSTANCES.getAgencyList(status,query).exec(new NetSubscriber.NetCallBack<ArrayList<AgencyListBean>>() {
                @Override
                public void getData(ArrayList<AgencyListBean> agencyListBeans, boolean isCache) {

                    // The list view is shown first, and noData replaces it when the result is null
                    // or empty.
                    showDefault();
                    LogUtils.v("这次的o是"+agencyListBeans);
                    if (agencyListBeans != null && agencyListBeans.size() > 0) {
                        if (adapter == null) {
                            adapter = new AgencyMangerAdapter(AgencyManageActivity.this, agencyListBeans, flag);
                            lv_agency.setAdapter(adapter);
                        } else {
                            // The tab id is passed along so the adapter can render rows per tab.
                            adapter.update(agencyListBeans, flag);
                        }
                    } else {
                        noData();
                    }

                }

                @Override
                public void onError(int code, String msg) {
                    // Any error code shows the no-network view.
                    noWifi();
                    toast("网络异常");
                }
            },this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            getAgencyData(flag);
        }
    }

    @Override
    @OnClick({R.id.tv_refresh, R.id.tv_search})
    public void onClick(View v) {

        // Refresh and search both reload the current tab with the current search text.
        getAgencyData(flag);
    }


    private void noData() {
        no_message.setVisibility(View.VISIBLE);
        lv_agency.setVisibility(View.GONE);
        no_wifi.setVisibility(View.GONE);
    }


    private void noWifi() {
        no_message.setVisibility(View.GONE);
        lv_agency.setVisibility(View.GONE);
        no_wifi.setVisibility(View.VISIBLE);
    }

    private void showDefault() {
        no_message.setVisibility(View.GONE);
        lv_agency.setVisibility(View.VISIBLE);
        no_wifi.setVisibility(View.GONE);
    }
}
