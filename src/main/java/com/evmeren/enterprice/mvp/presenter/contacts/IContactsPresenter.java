/*
 * Calls the contacts view makes for search filtering and index-letter jumps.
 */
package com.evmeren.enterprice.mvp.presenter.contacts;

public interface IContactsPresenter {

    void filterData(String filterString);
    void onTouchLetterChanged(String letter);
}
