/*
 * Shared list actions: reflesh reloads the list and loadMore asks for more.
 */
package com.evmeren.enterprice.mvp.presenter.message;

public interface IListPresenter {
    void reflesh();
    void loadMore();
}
