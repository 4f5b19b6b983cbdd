/*
 * Binds detail records one per row. It copies creator name, creation time, content and role name
 * straight into four text views found with ViewHolder.get. item_custom_detail is inflated only
 * when no recycled view is passed in. No formatting or visibility changes are applied, so each
 * field appears as the bean returns it.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.building.CustomDetailBean;

import java.util.List;

public class CustomDetailAdapter extends BaseListAdapter<CustomDetailBean> {
    public CustomDetailAdapter(Context context, List<CustomDetailBean> list) {
        super(context, list);
    }
    @Override
    protected View getItemView(View convertView, int pos) {
        final CustomDetailBean entity = mValues.get(pos);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_custom_detail, null);
        }
        TextView tvName = ViewHolder.get(convertView,R.id.tv_name);
        TextView tvTime = ViewHolder.get(convertView,R.id.tv_time);
        TextView tvContent = ViewHolder.get(convertView,R.id.tv_evaluate);
        TextView type = ViewHolder.get(convertView,R.id.tv_type1);
        tvName.setText(entity.getCreatorName());
        tvTime.setText(entity.getCreateTime());
        tvContent.setText(entity.getContent());
        type.setText(entity.getRoleName());
        return convertView;
    }
}
