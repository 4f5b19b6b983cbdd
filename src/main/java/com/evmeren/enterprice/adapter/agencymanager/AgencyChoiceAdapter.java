/*
 * Shows agencies by nickname as a single-choice list, with a check image on at most one row.
 * choiceOne stores the tapped position and redraws the list, and getChoiceId turns that position
 * into the agency's id, or -1 while nothing is chosen. update clears the choice before new data is
 * installed, so an old position never points into a different list.
 */
package com.evmeren.enterprice.adapter.agencymanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.agency.AgencyListBean;

import java.util.List;

public class AgencyChoiceAdapter extends BaseListAdapter<AgencyListBean> {

    /**
     * Index into mValues of the checked row, or -1 for none; update resets it to -1.
     */
    private int currentChoice = -1;

    public AgencyChoiceAdapter(Context context, List<AgencyListBean> values) {
        super(context, values);
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    /**
     * Replaces any earlier choice, so only one row is checked; the redraw moves the check image to
     * the new row.
     */
    public void choiceOne(int position) {
        currentChoice = position;
        notifyDataSetChanged();
    }

    public int getChoiceId(){
        return currentChoice==-1?-1:mValues.get(currentChoice).getId();
    }

    @Override
    protected View getItemView(View convertView, final int position) {
        AgencyListBean bean = mValues.get(position);
        View contentView = convertView;
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.item_agency_choice, null);
        }
        TextView tv_name = ViewHolder.get(contentView, R.id.tv_name);
        ImageView iv_check = ViewHolder.get(contentView, R.id.iv_check);
        tv_name.setText(bean.getNickname());
        // Both branches set the image, so a recycled row never keeps the check from the position
        // it showed before.
        if (currentChoice == position) {
            iv_check.setImageResource(R.drawable.a_select_check);
        } else {
            iv_check.setImageResource(R.drawable.a_select_uncheck);
        }

        return contentView;
    }

    private AgencyListBean getCurrentAgency(){
        return currentChoice ==-1?null:mValues.get(currentChoice);
    }

    @Override
    public void update(List<AgencyListBean> data) {
        // Cleared before the new list goes in, because the old index could select an unrelated
        // agency or lie beyond the new list's size.
        currentChoice = -1;
        super.update(data);
    }
}
