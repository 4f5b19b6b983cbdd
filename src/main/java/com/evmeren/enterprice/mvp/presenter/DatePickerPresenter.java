/*
 * Keeps a current start/end date pair plus the pair it replaced, so the view can ask whether a new
 * pick changed anything and can roll back when the picker closes on a preset. setDate moves the
 * current pair into the old pair before storing the new one. onDismiss re-checks the preset button
 * named by the flag, restores the old pair and clears needNetFlag for every flag except
 * "CUSTOMER". checkDate only forwards a flag to the matching view check.
 */
package com.evmeren.enterprice.mvp.presenter;

import com.evmeren.enterprice.mvp.presenter.pinterface.IDatePresenter;
import com.evmeren.enterprice.mvp.view.IDatePickerView;

public class DatePickerPresenter implements IDatePresenter {
    private IDatePickerView view;

    /**
     * Empty strings rather than null let isSame call equals before any setDate; the first setDate
     * moves these empties into the old pair.
     */
    private String oldStartDate = "";
    private String oldEndDate = "";
    private String currentStartDate = "";
    private String currentEndDate = "";

    /**
     * True from the constructor, cleared by onDismiss for any flag other than "CUSTOMER", and set
     * back only through setNeedNetFlag.
     */
    private boolean needNetFlag;

    public DatePickerPresenter(IDatePickerView v) {
        view = v;
        needNetFlag = true;
    }


    @Override
    public void setDate(String startDate, String endDate) {
        // Order matters: the current pair is saved before being overwritten, e.g. setDate("a","b")
        // then setDate("c","d") leaves old a/b and current c/d.
        this.oldStartDate = currentStartDate;
        this.oldEndDate = currentEndDate;
        this.currentStartDate = startDate;
        this.currentEndDate = endDate;
    }

    @Override
    public boolean isSame() {
        // Both halves must match; after a single setDate with non-empty dates this is false
        // because the old pair is still empty.
        if (this.oldStartDate.equals(this.currentStartDate) && this.oldEndDate.equals(this.currentEndDate)) {
            return true;
        }
        return false;
    }

    @Override
    public String getStartTime() {
        return currentStartDate;
    }

    @Override
    public String getEndTime() {
        return currentEndDate;
    }

    @Override
    public void onDismiss(String datePickerFlag) {
        // "CUSTOMER" leaves everything untouched. Any other string, even one matching no branch
        // below, still clears needNetFlag and restores the dates; a null flag throws
        // NullPointerException.
        if (!datePickerFlag.equals("CUSTOMER")) {
            needNetFlag = false;

            //状态还原
            if (datePickerFlag.equals("CURR_WEEK")) {
                view.checkThisWeek();
            } else if (datePickerFlag.equals("CURR_MONTH")) {
                view.checkThisMonth();

            } else if (datePickerFlag.equals("LAST_MONTH")) {
                view.checkLastMonth();

            } else if (datePickerFlag.equals("LAST_3_MONTH")) {
                view.checkThis3Month();
            }
            // The old pair is left as is, so isSame returns true right after this restore.
            currentStartDate = oldStartDate;
            currentEndDate = oldEndDate;

        }
    }


    @Override
    public boolean getNeedNetFlag() {
        return needNetFlag;
    }

    @Override
    public void setNeedNetFlag(boolean needNetFlag) {
        this.needNetFlag = needNetFlag;
    }

    @Override
    public void checkDate(String datePickerFlag) {
        // Unlike onDismiss, "CUSTOMER" has a branch here; an unknown flag does nothing.
        if (datePickerFlag.equals("CURR_WEEK")) {
            view.checkThisWeek();
        } else if (datePickerFlag.equals("CURR_MONTH")) {
            view.checkThisMonth();

        } else if (datePickerFlag.equals("LAST_MONTH")) {
            view.checkLastMonth();

        } else if (datePickerFlag.equals("LAST_3_MONTH")) {
            view.checkThis3Month();
        } else if (datePickerFlag.equals("CUSTOMER")) {
            view.checkCustomer();
        }
    }
}
