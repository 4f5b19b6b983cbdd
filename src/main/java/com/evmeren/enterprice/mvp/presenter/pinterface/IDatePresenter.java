/*
 * Date range selection state: the checked date type, the start and end times, a direct setter for
 * both, and a flag for whether a network reload is needed.
 */
package com.evmeren.enterprice.mvp.presenter.pinterface;

public interface IDatePresenter {
    void onDismiss(String key);

    void checkDate(String currentDateType);

    String getStartTime();

    String getEndTime();

    boolean isSame();

     boolean getNeedNetFlag();

    void setNeedNetFlag(boolean needNetFlag);

    void setDate(String startTime, String endTime);
}
