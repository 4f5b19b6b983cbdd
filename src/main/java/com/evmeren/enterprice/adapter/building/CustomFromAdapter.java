/*
 * Renders a customer-source table. The first two rows use fixed colours; later rows alternate
 * backgrounds and open a detail screen when the label cell is tapped. getItemView stores the row's
 * views in adapter fields and then calls setText, which paints and fills those same fields, so
 * setText only works right after those assignments within one bind. Taps are forwarded to the
 * hosting CustomFromActivity, which the context must be.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.activity.CustomFromActivity;
import com.evmeren.enterprice.activity.CustomFromDetailActivity;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.building.CustomFromTwoBean;

import java.util.List;

public class CustomFromAdapter extends BaseListAdapter<CustomFromTwoBean.CustomFromTotalBean> {
    public CustomFromAdapter(Context context, List<CustomFromTwoBean.CustomFromTotalBean> list) {
        super(context, list);
    }
    /**
     * These fields are shared across binds: they point at the row being bound now and are
     * overwritten on the next call.
     */
    private LinearLayout ll_content;
    private TextView tv_one,tv_two,tv_three;
    @Override
    protected View getItemView(View convertView, int pos) {
        final CustomFromTwoBean.CustomFromTotalBean bean = mValues.get(pos);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_custom_from, null);
        }
        ll_content = ViewHolder.get(convertView,R.id.ll_content);
        tv_one = ViewHolder.get(convertView,R.id.tv_one);
        tv_two = ViewHolder.get(convertView,R.id.tv_two);
        tv_three = ViewHolder.get(convertView,R.id.tv_three);
        // Clearing the listener first keeps rows 0 and 1 from inheriting a click handler left on a
        // recycled view by a later row.
        tv_one.setOnClickListener(null);
        if (pos==0){
            setText(Color.parseColor("#f4f9ff"),
                    Color.parseColor("#6a6a6a"),Color.parseColor("#6a6a6a"),bean);
        }else if (pos == 1){
            setText(Color.parseColor("#fcfcfc"),
                    Color.parseColor("#f5777b"),Color.parseColor("#f5777b"),bean);
        }else {
            // From position 2 on, even and odd rows differ only in background and share the same
            // text colours.
            if (pos%2==0){
                setText(Color.parseColor("#f4f7fa"),
                        Color.parseColor("#5b9ef5"),Color.parseColor("#9b9b9b"),bean);

            }else {
                setText(Color.parseColor("#fbfdff"),
                        Color.parseColor("#5b9ef5"),Color.parseColor("#9b9b9b"),bean);
            }
            tv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows labelled 客户来源 or 合计 do nothing on tap; any other label casts mContext
                    // to CustomFromActivity and passes this row's bean to jumpToInterface with
                    // CustomFromDetailActivity.
                    if ("客户来源".equals(bean.getLabel())){

                    }else if ("合计".equals(bean.getLabel())){

                    }else {
                        ((CustomFromActivity)mContext).jumpToInterface(CustomFromDetailActivity.class,bean);
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * Paints the background and text colours, with tv_two and tv_three sharing secondColor, then
     * writes the label, total count and ratio into the three cells.
     */
    private void setText(int backgroundColor,int firstColor,int secondColor,CustomFromTwoBean.CustomFromTotalBean bean){
        ll_content.setBackgroundColor(backgroundColor);
        tv_one.setTextColor(firstColor);
        tv_two.setTextColor(secondColor);
        tv_three.setTextColor(secondColor);
        tv_one.setText(bean.getLabel());
        tv_two.setText(bean.getTotal_count());
        tv_three.setText(bean.getCount_ratio());
    }
}
