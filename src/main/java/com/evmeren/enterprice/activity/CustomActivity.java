/*
 * Lists customers a page at a time, with a search box and pull-up loading of further pages. Typing
 * in the box resets to page 1 and fetches again. Pull-up asks for the current pageNo, which is
 * only advanced after a response reports more data. Each response is dropped unless the page and
 * search text it was requested with still match, so late replies cannot overwrite newer results.
 * Tapping a row opens CustomDetailActivity with that row's bean.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.CustomAdapter;
import com.evmeren.enterprice.bean.building.CustomBean;
import com.evmeren.enterprice.net.rxnet.NetSubscriber;
import com.evmeren.enterprice.net.rxnet.RxNet;
import com.evmeren.enterprice.util.NewTextFilter;
import com.evmeren.enterprice.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表
 */
public class CustomActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    @ViewInject(R.id.et_search)
    private EditText et_search;

    @ViewInject(R.id.no_message)
    RelativeLayout no_message;

    @ViewInject(R.id.no_wifi)
    LinearLayout no_wifi;

    @ViewInject(R.id.lv_content)
    XListView lv_content;

    /**
     * The rows shown by the adapter; on page 1 this field is replaced by the response list, and on
     * later pages the new rows are appended to it.
     */
    private List<CustomBean> agencyScoreBean;
    private CustomAdapter customAdapter;
    private int pageNo = 1;// 当前页
    private String pageSize = "10";// 页大小
    /**
     * Search text sent with every request; it is replaced on each edit of the search box.
     */
    private String customerOrEstateName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWhiteActionBarStyle(R.layout.activity_custom, "客户列表");
        ViewUtils.inject(this);
        initView();
        initListener();
        getData();
    }

    private void initView() {
        agencyScoreBean = new ArrayList<>();
        customAdapter = new CustomAdapter(this, agencyScoreBean);
        lv_content.setAdapter(customAdapter);
        // Load-more starts enabled and is switched on or off by the hasNext flag of each response;
        // pull-to-refresh is turned off.
        lv_content.setPullLoadEnable(true);
        lv_content.setPullEnabled(false);
        lv_content.setRefreshTime(true);
        lv_content.setXListViewListener(this);
    }

    private void initListener() {
        // Limits the search input with NewTextFilter, configured with 200.
        et_search.setFilters(new InputFilter[]{new NewTextFilter(200)});
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                customerOrEstateName = s.toString();
                // A new search term always starts again from the first page.
                pageNo = 1;
                getData();
            }
        });


        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CustomActivity.this, CustomDetailActivity.class);
                // The clicked position is one higher than the index in agencyScoreBean, so
                // position 1 opens the first bean.
                intent.putExtra("CustomBean", (Serializable) agencyScoreBean.get(position - 1));
                startActivityForAnima(intent);
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.btn_refresh})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                getData();
                break;
            case R.id.btn_refresh:
                getData();
                break;
        }
    }

    private void getData() {
        // Snapshot of the request's page and term. For example, typing "a" then "ab" sends two
        // requests, and a late reply for "a" is ignored because the term is now "ab".
        final int requestPageNo = pageNo;
        final String requestName = customerOrEstateName;
        RxNet.INSTANCES.getCustomBean(pageNo + "", pageSize, customerOrEstateName).exec(new NetSubscriber.NetCallBack<ArrayList<CustomBean>>() {
            @Override
            public void getData(final ArrayList<CustomBean> data, boolean hasNext) {
                if (requestPageNo != pageNo || !requestName.equals(customerOrEstateName)) {
                    return;
                }
                {
                    no_wifi.setVisibility(View.GONE);
                    // The empty view appears only for a null reply or an empty first page; an
                    // empty later page falls through and keeps the rows already shown.
                    if (data == null || (data.size() == 0 && pageNo == 1)) {
                        no_message.setVisibility(View.VISIBLE);
                        lv_content.setVisibility(View.GONE);
                    } else {
                        lv_content.setVisibility(View.VISIBLE);
                        no_message.setVisibility(View.GONE);
                        if (pageNo == 1) {
                            agencyScoreBean = data;
                            customAdapter.update(agencyScoreBean);
                        } else {
                            // For example, with 10 rows shown and a next page of 10, the list
                            // scrolls to index 10, the first new row.
                            int num = agencyScoreBean.size();
                            agencyScoreBean.addAll(data);
                            customAdapter.update(agencyScoreBean);
                            lv_content.setSelection(num);
                        }
                        // pageNo moves on only when the server reports more data, so the next
                        // onLoadMore asks for the following page; otherwise load-more is disabled.
                        if (hasNext) {
                            pageNo++;
                            lv_content.setPullLoadEnable(true);
                        } else {
                            lv_content.setPullLoadEnable(false);
                        }
                        onLoad();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Stops the refresh and load indicators and shows the no-network layout, whose
                // refresh button retries the same page and term.
                onLoad();
                no_wifi.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    /**
     * Ends both pull animations and stamps the refresh time; it is called after each non-empty
     * reply and after each error.
     */
    private void onLoad() {
        lv_content.stopRefresh();
        lv_content.stopLoadMore();
        lv_content.setRefreshTime(true);

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Does not change pageNo here, because getData already advanced it after the previous
        // page.
        getData();
    }


}
