/*
 * Declares what the contacts screen must support: showing a sorted list adapter, moving the
 * selection to a position, and reporting item clicks.
 */
package com.evmeren.enterprice.mvp.view.contacts;

import android.widget.AdapterView;

import com.evmeren.enterprice.mvp.view.INetView;
import com.evmeren.enterprice.view.pingyin.SortAdapter;

public interface IContactsView extends INetView {
	void bindAdapter(SortAdapter adapter);
	void changeSelection(int position);
	void bindListOnItemClickListener(AdapterView.OnItemClickListener listener);
}
