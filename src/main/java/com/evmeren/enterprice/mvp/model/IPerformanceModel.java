/*
 * Declares the paged request for performance statistics. It also holds the timeType values the
 * request accepts and a base callback that only reports network failure; each page-specific
 * callback extends that base.
 */
package com.evmeren.enterprice.mvp.model;

import com.evmeren.enterprice.BaseActivity;

public interface IPerformanceModel {
    public void getPerformanceDataByType(BaseActivity activity, int pageNo, int pageSize, String type, String sTime, String eTime, PerformanceDataCallBack callBack);

    public static final String LAST_MONTH = "LAST_MONTH";  //上个自然月
    public static final String THIS_MONTH = "CURR_MONTH"; //当前月
    public static final String THIS_WEEK = "CURR_WEEK";//当前周
    public static final String LAST_3_MONTH = "LAST_3_MONTH";
    /**
     * CUSTOMER is the only type for which the implementation also sends sTime and eTime.
     */
    public static final String CUSTOMER = "CUSTOMER";

    public interface PerformanceDataCallBack {
        public void onNetError();
    }
}
