/*
 * Lists plain strings and paints the row at the stored selected index white, while every other row
 * gets the item_list_bg_color background; child views are reused through a holder kept in the
 * row's tag.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;

import java.util.List;

public class AgencySelectAdapter extends BaseListAdapter<String> {
    /**
     * Selected row index; it starts at 0, so the first row is highlighted until setPosition is
     * called.
     */
    private int position;

    public AgencySelectAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /**
     * Only stores the index; rows change colour when they are next bound.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected View getItemView(View view, int i) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.auto_seach_list_item, null);
            viewHolder.content = (TextView) view.findViewById(R.id.auto_content);
            viewHolder.mItem = (LinearLayout) view.findViewById(R.id.main_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.content.setText(mValues.get(i));
        // Both branches set a colour, so a recycled row never keeps the highlight from the index
        // it showed before.
        if (i==position){
            viewHolder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            viewHolder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.item_list_bg_color));
        }
        return view;
    }

    class ViewHolder {
        TextView content;
        LinearLayout mItem;
    }
}
