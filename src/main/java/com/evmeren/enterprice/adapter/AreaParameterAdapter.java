/*
 * Binds district entries to one-line rows that show each district's name. One row is marked as
 * selected by its background colour. The selected index is held in the adapter and compared with
 * each row's position while the row is bound.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.house.FeatureResultBean;

import java.util.List;

public class AreaParameterAdapter extends BaseListAdapter<FeatureResultBean.CityBean.DistrictBean> {
    /**
     * Selected row index; as an int field it starts at 0, so the first district is drawn as
     * selected until setPosition is called.
     */
    private int position;

    /**
     * Only stores the index; rows use it the next time the list binds them.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public AreaParameterAdapter(Context context, List<FeatureResultBean.CityBean.DistrictBean> list) {
        super(context, list);
    }

    @Override
    protected View getItemView(View view, int position) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.auto_seach_list_item_two, null);
            holder.content = (TextView) view.findViewById(R.id.auto_content);
            holder.mItem = (LinearLayout) view.findViewById(R.id.main_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.content.setText(mValues.get(position).getName());
        // Both branches set a colour because a recycled row may still carry the other colour from
        // its previous position.
        if (position == this.position) {
            holder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.mItem.setBackgroundColor(mContext.getResources().getColor(R.color.feature));
        }
        return view;
    }

    class ViewHolder {
        LinearLayout mItem;
        TextView content;
    }
}
