package com.evmeren.enterprice.mvp.presenter.pinterface;

import com.evmeren.enterprice.mvp.view.IPerformanceView;

/**
 * Performance statistics presenter; init supplies the view, the page kind, the date type and the
 * area that later loads and refreshes use.
 */
public interface IStatisticsPresenter {
    void init(IPerformanceView performanceView, final int whichPage, String dateType, String areaId);

    void loadMore();

    void processCustomer(String startDate, String endDate);

    void changeStateRefrush(String currentDateType,String startTime,String endTime);

    String getOldDateType();

    void setCurrentDateType(String currentDateType);

    String getCurrentDateType();

    void refrushList();
}
