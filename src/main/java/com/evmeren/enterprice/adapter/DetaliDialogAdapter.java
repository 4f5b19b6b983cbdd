/*
 * Binds DetailData items to rows with an icon, a name and a value for a detail dialog. It inflates
 * adapter_detail_dialog only when no recycled view is given and fetches the three child views
 * through ViewHolder.get on each bind.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.DetailData;
import com.evmeren.enterprice.adapter.ViewHolder;

import java.util.List;

/**
 * 详情dialog的适配器
 */

public class DetaliDialogAdapter extends BaseListAdapter<DetailData> {
    public DetaliDialogAdapter(Context context, List<DetailData> datas) {
        super(context, datas);
    }

    @Override
    protected View getItemView(View view, int position) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_detail_dialog, null);
        }
        ImageView headIcon = ViewHolder.get(view, R.id.iv_icon);
        TextView name = ViewHolder.get(view, R.id.tv_name);
        TextView value = ViewHolder.get(view, R.id.tv_value);

        // getHeadIcon supplies the drawable resource id that is passed to setImageResource.
        headIcon.setImageResource(mValues.get(position).getHeadIcon());
        name.setText(mValues.get(position).getName());
        value.setText(mValues.get(position).getValue());

        return view;
    }
}
