/*
 * Lists reported customers, each row showing the name with a masked mobile, the report date and
 * the reported estate name; children are fetched through ViewHolder.get on a view that is inflated
 * only when none is recycled.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.building.CustomBean;

import java.util.List;

public class CustomAdapter extends BaseListAdapter<CustomBean> {

    public CustomAdapter(Context context, List<CustomBean> list) {
        super(context, list);
    }
    @Override
    protected View getItemView(View convertView, int pos) {
        final CustomBean entity = mValues.get(pos);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_custom, null);
        }
        TextView tvName = ViewHolder.get(convertView,R.id.tv_name);
        TextView tvTime = ViewHolder.get(convertView,R.id.tv_time);
        TextView tvBuildingName = ViewHolder.get(convertView,R.id.tv_building_name);
        // Hides the middle four digits of an 11-digit run: 12345678901 becomes 123****8901.
        String phone = entity.getCustomerMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
        tvName.setText(entity.getCustomerName()+"("+phone+")");
        // Takes the first 11 characters of the recommendation time and swaps hyphens for slashes,
        // so a value starting yyyy-MM-dd shows as yyyy/MM/dd; the string needs at least 11
        // characters.
        String time = entity.getRecmTime().substring(0,11);
        time = time.replace("-","/");
        tvTime.setText(time);
        tvBuildingName.setText("报备楼盘："+entity.getEstateName());
        return convertView;
    }
}
