/*
 * Shows a read-only list of clients with name, mobile and a gender icon; it keeps no selection or
 * other per-row state.
 */
package com.evmeren.enterprice.adapter.agencymanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.agency.ClientListBean;

import java.util.List;

public class ClientListAdapter extends BaseListAdapter<ClientListBean> {

    public ClientListAdapter(Context context, List<ClientListBean> values) {
        super(context, values);
    }


    @Override
    protected View getItemView(View convertView, final int position) {
        ClientListBean bean = mValues.get(position);
        View contentView = convertView;
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.item_client_agency_list, null);
        }
        TextView tv_name = ViewHolder.get(contentView, R.id.tv_name);
        TextView tv_phone = ViewHolder.get(contentView, R.id.tv_phone);

        // Gender is an int here: 1 gets the man icon and any other value the women icon, placed at
        // the start side by the relative setter.
        if (bean.getGender() == 1) {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.a_man), null, null, null);
        } else {
            tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.a_women), null, null, null);
        }
        tv_name.setText(bean.getName());
        tv_phone.setText(bean.getMobile());
        return contentView;
    }

}
