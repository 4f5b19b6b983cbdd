/*
 * Pages through performance statistics for one of six table types, chosen by the code passed to
 * init, and pushes each page into an IPerformanceView. init must run first: it sets the view,
 * builds a PerformanceModel for that type and area, and resets paging to page 1 of 10 rows with
 * "-1" as both times. changeStateRefrush, refrushList and loadMore each adjust currentPage and
 * isRefresh and then call searchDataByTime, which builds a type-specific callback and asks the
 * model for the page. When a response arrives, the callback reads isRefresh and writes
 * hasMorePage, and hasMorePage gates the next loadMore.
 */
package com.evmeren.enterprice.mvp.presenter;

import com.evmeren.enterprice.bean.performance.EsSecNetResult;
import com.evmeren.enterprice.bean.performance.EsThirdNetResult;
import com.evmeren.enterprice.bean.performance.ShopSecNetResult;
import com.evmeren.enterprice.bean.performance.ShopThirdNetResult;
import com.evmeren.enterprice.bean.statistics.AgencySecResult;
import com.evmeren.enterprice.bean.statistics.AgencyThirdResult;
import com.evmeren.enterprice.mvp.model.IPerformanceModel;
import com.evmeren.enterprice.mvp.model.PerformanceModel;
import com.evmeren.enterprice.mvp.presenter.pinterface.IStatisticsPresenter;
import com.evmeren.enterprice.mvp.view.IPerformanceView;
import com.evmeren.enterprice.view.FormView;

public class StatisticsPresenter implements IStatisticsPresenter {

    IPerformanceModel model;
    IPerformanceView view;

    /**
     * timeFlag is the date type sent with each request; oldTimeFlag changes only in
     * setCurrentDateType and stays null until that runs.
     */
    private String timeFlag, oldTimeFlag, startTime, endTime;
    /**
     * One-based page number sent to the model; 1 on init and on every refresh.
     */
    private int currentPage;
    private int pageSize;
    /**
     * Type code that picks both the model built in init and the callback branch in
     * searchDataByTime.
     */
    private int whichPage;

    /**
     * hasMorePage comes from the latest response; isRefresh is passed to updateTable, true for
     * page-1 loads and false for load-more pages.
     */
    private boolean hasMorePage, isRefresh;

    @Override
    public void init(IPerformanceView v, int which, String dateType, String areaId) {
        view = v;
        whichPage = which;
        model = new PerformanceModel(whichPage, areaId);
        currentPage = 1;
        pageSize = 10;
        timeFlag = dateType;
        // "-1" is sent for both times until changeStateRefrush supplies a range.
        startTime = "-1";
        endTime = "-1";
        isRefresh = true;
        hasMorePage = false;
    }

    /**
     * Every branch handles a response the same way: it shows the no-data or connected state, hands
     * the rows to updateTable, sets hasMorePage and updates the load-more view. ES, AS and SS also
     * show a total. If whichPage matches no case, the callback stays null and is still passed to
     * the model.
     */
    private void searchDataByTime() {
        IPerformanceModel.PerformanceDataCallBack callBack = null;
        switch (whichPage) {
            case PerformanceModel.ES:
                callBack = new PerformanceModel.EstateSecondPerformanceCallBack() {
                    @Override
                    public void getData(EsSecNetResult resultB) {
                        if (resultB.getData().getList() == null || resultB.getData().getList().size() == 0) {
                            view.showNoData();
                        } else {
                            view.connectionNet();
                        }
                        // isRefresh is read when the response arrives, not when the request was
                        // made.
                        view.updateTable(resultB.getData().getList(), isRefresh, FormView.TYPE_ES_TWO);
                        // Any value other than 1 clears hasMorePage, so loadMore does nothing
                        // until a refresh returns a page that reports more.
                        if (resultB.hasMorePage()==1) {
                            hasMorePage = true;
                        } else {
                            hasMorePage = false;
                        }
                        view.updateLoadMoreView(hasMorePage);

                        // ES, AS and SS each show a total taken from a different field; ET, AT and
                        // ST show none.
                        view.showTotalPrefermance(resultB.getData().getTotalComfirmCommissionAmount());
                    }

                    @Override
                    public void onNetError() {
                        view.onNetError();
                    }
                };
                break;
            case PerformanceModel.ET:
                callBack = new PerformanceModel.EstateThirdPerformanceCallBack() {
                    @Override
                    public void getData(EsThirdNetResult resultB) {
                        if (resultB.getData().getList() == null || resultB.getData().getList().size() == 0) {
                            view.showNoData();
                        } else {
                            view.connectionNet();
                        }
                        view.updateTable(resultB.getData().getList(), isRefresh, FormView.TYPE_ES_THREE);
                        if (resultB.hasMorePage()==1) {
                            hasMorePage = true;
                        } else {
                            hasMorePage = false;
                        }
                        view.updateLoadMoreView(hasMorePage);
                    }

                    @Override
                    public void onNetError() {
                        view.onNetError();
                    }
                };
                break;
            case PerformanceModel.AS:
                callBack = new PerformanceModel.AgencySecondPerformanceCallBack() {
                    @Override
                    public void getData(AgencySecResult resultB) {
                        if (resultB.getData().getList() == null || resultB.getData().getList().size() == 0) {
                            view.showNoData();
                        } else {
                            view.connectionNet();
                        }
                        // Emptiness is judged from getList, while the rows shown come from
                        // getAgencyStatistics; the AT branch does the same.
                        view.updateTable(resultB.getData().getAgencyStatistics(), isRefresh, FormView.TYPE_AG_TWO);
                        if (resultB.hasMorePage()==1) {
                            hasMorePage = true;
                        } else {
                            hasMorePage = false;
                        }
                        view.updateLoadMoreView(hasMorePage);
                        view.showTotalPrefermance(resultB.getData().getTotalPerformanceConfirm());
                    }

                    @Override
                    public void onNetError() {
                        view.onNetError();
                    }
                };
                break;
            case PerformanceModel.AT:
                callBack = new PerformanceModel.AgencyThirdPerformanceCallBack() {
                    @Override
                    public void getData(AgencyThirdResult resultB) {
                        if (resultB.getData().getList() == null || resultB.getData().getList().size() == 0) {
                            view.showNoData();
                        } else {
                            view.connectionNet();
                        }
                        view.updateTable(resultB.getData().getAgencyStatistics(), isRefresh, FormView.TYPE_AG_THREE);
                        if (resultB.hasMorePage()==1) {
                            hasMorePage = true;
                        } else {
                            hasMorePage = false;
                        }
                        view.updateLoadMoreView(hasMorePage);
                    }

                    @Override
                    public void onNetError() {
                        view.onNetError();
                    }
                };
                break;
            case PerformanceModel.SS:
                callBack = new PerformanceModel.ShopSecondPerformanceCallBack() {
                    @Override
                    public void getData(ShopSecNetResult resultB) {
                        if (resultB.getData().getList() == null || resultB.getData().getList().size() == 0) {
                            view.showNoData();
                        } else {
                            view.connectionNet();
                        }
                        // The shop branches check getList but fill the table from
                        // getShopPerformanceList.
                        view.updateTable(resultB.getData().getShopPerformanceList(), isRefresh, FormView.TYPE_SHOP_TWO);
                        if (resultB.hasMorePage()==1) {
                            hasMorePage = true;
                        } else {
                            hasMorePage = false;
                        }
                        view.updateLoadMoreView(hasMorePage);

                        // The shop total is read through getAll(), not from a top-level field as
                        // in ES and AS.
                        view.showTotalPrefermance(resultB.getData().getAll().getComfirm_commission_amount());
                    }

                    @Override
                    public void onNetError() {
                        view.onNetError();
                    }
                };
                break;
            case PerformanceModel.ST:
                callBack = new PerformanceModel.ShopThirdPerformanceCallBack() {
                    @Override
                    public void getData(ShopThirdNetResult resultB) {
                        if (resultB.getData().getList() == null || resultB.getData().getList().size() == 0) {
                            view.showNoData();
                        } else {
                            view.connectionNet();
                        }
                        view.updateTable(resultB.getData().getShopPerformanceList(), isRefresh, FormView.TYPE_SHOP_THREE);
                        if (resultB.hasMorePage()==1) {
                            hasMorePage = true;
                        } else {
                            hasMorePage = false;
                        }
                        view.updateLoadMoreView(hasMorePage);
                    }

                    @Override
                    public void onNetError() {
                        view.onNetError();
                    }
                };
                break;
        }
        // Sends the current paging and time fields, so callers must update them before calling
        // this method.
        model.getPerformanceDataByType(view.getContext(), currentPage, pageSize, timeFlag, startTime, endTime, callBack);
    }


    @Override
    public void changeStateRefrush(String dateType, String startTime, String endTime) {
        // A new range or type restarts at page 1, and resetLoadMore runs before the request goes
        // out.
        timeFlag = dateType;
        this.startTime = startTime;
        this.endTime = endTime;
        currentPage = 1;
        isRefresh = true;
        view.resetLoadMore();
        searchDataByTime();
    }

    @Override
    public void refrushList() {
        // Reloads page 1 with the stored type and times, including any flag set earlier by
        // setCurrentDateType.
        currentPage = 1;
        isRefresh = true;
        view.resetLoadMore();
        searchDataByTime();
    }

    @Override
    public void loadMore() {
        // hasMorePage is false after init, so this does nothing before a response reports more.
        // For example, after page 1 returns hasMorePage()==1, this requests page 2 with isRefresh
        // false.
        if (hasMorePage) {
            view.beginLoad();
            isRefresh = false;
            // The page number is advanced before the request and stays advanced if onNetError
            // fires, since that callback only notifies the view.
            currentPage += 1;
            searchDataByTime();
        }
    }


    @Override
    public void setCurrentDateType(String type) {
        // Only stores the flag, keeping the previous one. Nothing reloads until changeStateRefrush or refrushList runs.
        oldTimeFlag = timeFlag;
        timeFlag = type;
    }

    @Override
    public String getCurrentDateType() {
        return timeFlag;
    }

    @Override
    public String getOldDateType() {
        return oldTimeFlag;
    }

    @Override
    public void processCustomer(String startDate, String endDate) {
        // The view shows the custom range first, then the list reloads from page 1 with timeFlag
        // set to "CUSTOMER".
        view.updateTimeZone(startDate, endDate);
        changeStateRefrush("CUSTOMER", startDate, endDate);
    }
}
