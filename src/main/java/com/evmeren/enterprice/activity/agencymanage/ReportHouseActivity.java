/*
 * Lists the properties reported for one client, fetched from the server by clientId and agencyId,
 * which arrive as extras from ClientDetailActivity. A retry button fetches the data again, and
 * each fetch either fills the list or shows the no-network view.
 */
package com.evmeren.enterprice.activity.agencymanage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.agencymanager.HouseReportAdapter;
import com.evmeren.enterprice.bean.agency.ClientHouseBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

/**
 * 客户报备楼盘
 */
public class ReportHouseActivity extends BaseActivity {

    @ViewInject(R.id.lv_report_house)
    private ListView lv_report_house;
    @ViewInject(R.id.no_wifi)
    private LinearLayout no_wifi;
    private HouseReportAdapter adapter;
    private String clientId, agencyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agencyId=getIntent().getExtras().getString("agencyId");
        clientId = getIntent().getExtras().getString("clientId");
        // finish() does not return from onCreate, so setup and the first fetch still run for a
        // missing or empty clientId.
        if (clientId == null || clientId.equals("")) {
            finish();
        }
        setContentViewWhiteActionBarStyle(R.layout.activity_report_house, "报备楼盘");
        ViewUtils.inject(this);
        initViews();
        initData();
    }

    @Override
    @OnClick(R.id.btn_tryAgain)
    public void onClick(View v) {
        // The retry button on the no-network view sends the same request again.
        getHouseData();
    }

    private void initData() {
        getHouseData();
    }

    private void getHouseData() {
        RxNet.INSTANCES.getHouseOfReport(clientId,agencyId)
                .exec(new NetSubscriber.NetCallBack<List<ClientHouseBean>>() {
                    @Override
                    public void getData(List<ClientHouseBean> data, boolean isRefresh) {
                        // On success the no-network view is hidden; the adapter is created once
                        // and updated on later fetches.
                        showDefault();
                        if (adapter == null) {
                            adapter = new HouseReportAdapter(ReportHouseActivity.this, data);
                            lv_report_house.setAdapter(adapter);
                        } else {
                            adapter.update(data);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Every error shows the no-network view, whatever the code, so the retry
                        // button is always offered.
                        noWifi();
                    }
                }, this);
    }
    @OnItemClick(R.id.lv_report_house)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
    private void initViews() {
        View header = new View(this);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dp2px(this, 2)));
        header.setBackgroundColor(Color.parseColor("#f3f3f3"));
        // The header is added here, before getHouseData sets the adapter; it also shifts item
        // positions by one in click callbacks.
        lv_report_house.addHeaderView(header);
        View foot = new View(this);
        foot.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dp2px(this, 2)));
        foot.setBackgroundColor(Color.parseColor("#f3f3f3"));
        lv_report_house.addFooterView(foot);
    }

    private void showDefault() {
        no_wifi.setVisibility(View.GONE);
        lv_report_house.setVisibility(View.VISIBLE);
    }

    private void noWifi() {
        no_wifi.setVisibility(View.VISIBLE);
        lv_report_house.setVisibility(View.GONE);
    }
}
