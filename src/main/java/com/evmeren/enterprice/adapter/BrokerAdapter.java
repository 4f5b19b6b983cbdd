/*
 * Renders a ranking of agencies, one row per BrokerRanking, with the agency name and its count.
 * The first three rows show a medal image in place of a rank number. Later rows show their
 * one-based rank as text.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.BrokerRanking;

import java.util.List;

public class BrokerAdapter extends BaseListAdapter<BrokerRanking> {


    /**
     * 以多态的方式告诉父类将mValues设置为某个类型
     *
     * @param context
     * @param list
     */
    public BrokerAdapter(Context context, List<BrokerRanking> list) {
        super(context, list);
    }

    /**
     * Reuses the holder stored in the view's tag when the list passes back a recycled row, so the
     * lookups by id run only once per inflated view.
     */
    @Override
    protected View getItemView(View view, int position) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.organization_list_item, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each branch sets both the number and the icon visibility, because a recycled row may
        // come from the other kind of position; for example, a view last used at position 1 and
        // reused at position 5 must hide its medal and show "6".
        switch (position) {
            case 0:
                holder.tv_number.setVisibility(View.GONE);
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setBackgroundResource(R.drawable.first_icon);
                break;
            case 1:
                holder.tv_number.setVisibility(View.GONE);
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setBackgroundResource(R.drawable.second_icon);
                break;
            case 2:
                holder.tv_number.setVisibility(View.GONE);
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setBackgroundResource(R.drawable.third_icon);
                break;
            default:
                holder.tv_number.setVisibility(View.VISIBLE);
                holder.iv_icon.setVisibility(View.GONE);
                holder.tv_number.setText((position + 1) + "");
                break;
        }
        holder.tv_name.setText(mValues.get(position).getAgencyName());
        holder.tv_money.setText(mValues.get(position).getCount() + "");

        return view;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_money;
        TextView tv_number;
        ImageView iv_icon;
    }
}
