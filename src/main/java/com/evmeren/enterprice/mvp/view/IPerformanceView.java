package com.evmeren.enterprice.mvp.view;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;

import java.util.List;

/**
 * Performance screen contract; getContext returns BaseActivity, and updateTable receives one page
 * plus the refresh flag and the FormView table type.
 */
public interface IPerformanceView {
    BaseActivity getContext();
    void updateTimeZone(String startTime, String endTime);
    void beginLoad();
    void showNoData();
    void onNetError();
    void updateTable(List<BasicStatisticsBean> data, boolean isRefresh, int type);
    void updateLoadMoreView(boolean hasMorePage);
    void resetLoadMore();
    void showPerformanceInfoDetail(String title, String startTime, String endTime, String statisticValue);
    void showTotalPrefermance(String total);
    void connectionNet();
}
