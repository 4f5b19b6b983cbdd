/*
 * Base view for network-backed screens: no-data, network-error and normal display states, plus a
 * Context.
 */
package com.evmeren.enterprice.mvp.view;

import android.content.Context;

public interface INetView {
    void showNoData();
    void showNetError();
    void showDefaultDisplay();
    Context getContext();
}
