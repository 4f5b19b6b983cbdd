/*
 * Lets the user pick any number of clients from a list showing name and mobile. Selection lives in
 * a boolean array parallel to mValues. choiceSome toggles one entry, selectAll sets every entry,
 * isSelectAll checks them, and getSelectData collects the chosen beans. update refills the list
 * and allocates a fresh array, so every earlier selection is dropped.
 */
package com.evmeren.enterprice.adapter.agencymanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.agency.ClientListBean;

import java.util.ArrayList;
import java.util.List;

public class ClientAliocAdapter extends BaseListAdapter<ClientListBean> {
    /**
     * Entry i belongs to mValues.get(i); the array's length is fixed when it is created, so it
     * must be recreated whenever the list changes.
     */
    private boolean[] choiceList;


    public ClientAliocAdapter(Context context, List<ClientListBean> values) {
        super(context, values);
        // Sized from mValues after super has set it up, with every client unselected.
        choiceList = new boolean[mValues.size()];
    }

    @Override
    protected View getItemView(View convertView, final int position) {
        ClientListBean bean = mValues.get(position);
        View contentView = convertView;
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.item_client_list, null);
        }
        ImageView iv_check = ViewHolder.get(contentView, R.id.iv_check);
        TextView tv_name = ViewHolder.get(contentView, R.id.tv_name);
        TextView tv_phone = ViewHolder.get(contentView, R.id.tv_phone);

        tv_name.setText(bean.getName());
        tv_phone.setText(bean.getMobile());

        // Both branches set the image, so a recycled row never keeps another client's check mark.
        if (choiceList[position]) {
            iv_check.setImageResource(R.drawable.a_select_check);
        } else {
            iv_check.setImageResource(R.drawable.a_select_uncheck);
        }

        return contentView;
    }


    /**
     * Toggling lets the same tap both select and deselect a client.
     */
    public void choiceSome(int position) {
        choiceList[position] = !choiceList[position];
        notifyDataSetChanged();
    }


    public void selectAll(boolean isSelected) {
        for (int i = 0; i < choiceList.length; i++) {
            choiceList[i] = isSelected;
        }
        notifyDataSetChanged();
    }


    /**
     * Stops at the first unselected entry; an empty list counts as all selected, e.g. zero clients
     * returns true.
     */
    public boolean isSelectAll() {
        boolean isAll = true;
        for (int i = 0; i < choiceList.length; i++) {
            if (!choiceList[i]) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * 获取选中数据
     *
     * @return
     */
    public List<ClientListBean> getSelectData() {
        // Results follow list order, not the order in which rows were tapped.
        List<ClientListBean> aimList = new ArrayList<>();
        for (int i = 0; i < choiceList.length; i++) {
            if (choiceList[i]) {
                aimList.add(mValues.get(i));
            }
        }
        return aimList;
    }


    @Override
    public void update(List<ClientListBean> data) {
        // The list is refilled in place and the array reallocated to the new size, so indexes keep
        // matching and all rows start unselected.
        this.mValues.clear();
        this.mValues.addAll(data);
        choiceList = new boolean[mValues.size()];
        notifyDataSetChanged();
    }
}
