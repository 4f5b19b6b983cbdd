/*
 * Callbacks that mark a preset period or a custom range as checked.
 */
package com.evmeren.enterprice.mvp.view;

public interface IDatePickerView {
    void checkThisWeek();
    void checkThisMonth();
    void checkThis3Month();
    void checkLastMonth();
    void checkCustomer();
}
