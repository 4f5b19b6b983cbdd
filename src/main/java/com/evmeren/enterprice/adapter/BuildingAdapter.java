/*
 * Renders a ranking of estates from BuildingRanking items, each row carrying the estate name and
 * its count. Positions 0 to 2 get the first, second and third medal drawables. Every later
 * position hides the image and prints position plus one.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.BuildingRanking;

import java.util.List;

public class BuildingAdapter extends BaseListAdapter<BuildingRanking> {


    /**
     * 以多态的方式告诉父类将mValues设置为某个类型
     *
     * @param context
     * @param list
     */
    public BuildingAdapter(Context context, List<BuildingRanking> list) {
        super(context, list);
    }

    /**
     * Inflates organization_list_item once per new row and caches its four child views in a
     * ViewHolder tag; recycled rows read that tag instead.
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

        // Visibility is reset in every case so recycled views stay consistent: position 2 shows
        // third_icon with the number gone, while position 9 shows the text "10" with the icon
        // gone.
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
        // The count is turned into text by concatenating it with an empty string before it is set.
        holder.tv_name.setText(mValues.get(position).getEstateName());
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
