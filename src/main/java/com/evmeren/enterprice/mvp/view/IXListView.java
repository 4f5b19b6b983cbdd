/*
 * List view contract: takes an adapter of any type and is told when a refresh or load-more
 * finishes.
 */
package com.evmeren.enterprice.mvp.view;

public interface IXListView {

    public  <T> void bindAdapter(T adapter);

    public void loadMoreFinish();

    public void refreshFinish();

}
