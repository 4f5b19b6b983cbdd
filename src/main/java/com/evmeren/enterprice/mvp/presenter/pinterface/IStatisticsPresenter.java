package com.evmeren.enterprice.mvp.presenter.pinterface;

import com.evmeren.enterprice.mvp.view.IPerformanceView;

/**
 * Performance statistics presenter; init supplies the view, page and date range that later loads
 * and refreshes use.
 */
public interface IStatisticsPresenter {
    void init(IPerformanceView performanceView, final int currentPage, String valueStart, String valueEnd);

    void loadMore();

    void processCustomer(String defeatType, String dbid);

    void changeStateRefrush(String currentDateType,String startTime,String endTime);

    String getOldDateType();

    void setCurrentDateType(String currentDateType);

    String getCurrentDateType();

    void refrushList();
}
