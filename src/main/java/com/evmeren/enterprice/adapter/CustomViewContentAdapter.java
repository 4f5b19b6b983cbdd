/*
 * Builds the scrolling part of the customer table. Each row holds one text cell per column after
 * the special left one, filled with the customer's mobile number, estate name and record time.
 * Column widths come from a list of maximum text widths whose entry 0 belongs to the left column,
 * so column i reads entry i + 1.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.building.CustomFromListBean;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.adapter.ViewHolder;

import java.util.List;

public class CustomViewContentAdapter extends BaseListAdapter<CustomFromListBean.CustomFromTotalBean> {
    /**
     * 右边列表的数目
     */
    private int count;
    private int normalPadding;

    /**
     * Per-column maximum widths with entry 0 for the left column; its size minus one gives count.
     */
    private List<Integer> maxTextList;

    /**
     * Replaces the width list and column count before handing the rows to the base addData, so the
     * new sizes apply to rows bound afterwards.
     */
    public void addData(List<CustomFromListBean.CustomFromTotalBean> data, List<Integer> maxLengthList) {
        this.maxTextList = maxLengthList;
        count = maxTextList.size() - 1; //减去 1 ，左边有一列特殊的
        addData(data);
    }

    public CustomViewContentAdapter(Context context, List<CustomFromListBean.CustomFromTotalBean> datas, List<Integer> maxLengthList) {
        super(context, datas);
        count = maxLengthList.size() - 1;
        this.maxTextList = maxLengthList;
        normalPadding = Utils.dp2px(context, 10);
    }


    @Override
    protected View getItemView(View view, int position) {
        CustomFromListBean.CustomFromTotalBean data = mValues.get(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.item_form_container, null);
        }
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_container);
        if (ll.getChildCount() == 0) {
            //每项的布局添加多次（取决于布局的项的多少）
            for (int i = 0; i < count; i++) {
                ll.addView(mInflater.inflate(R.layout.item_form, null));
            }
        }
        if (position % 2 == 0) {
            ll.setBackgroundResource(R.color.content_color_two);
        } else {
            ll.setBackgroundResource(R.color.content_color_one);
        }
        for (int i = 0; i < count; i++) { //对每一项的各个列的背景分别进行编辑
            View child = ll.getChildAt(i);
            TextView textView = ViewHolder.get(child, R.id.tv_content);
            textView.setTextColor(mContext.getResources().getColor(R.color.custom_from));
            // Width is the column's maximum plus 10dp; for example, with a maximum of 200px on a
            // screen where 10dp is 30px, the cell is 230px wide.
            textView.setWidth(maxTextList.get(i + 1) + normalPadding); //取得最大长度多加 padding
            /**
             * 添加布局中的数据
             */
            switch (i) {
                case 0:
                    textView.setText(data.getCust_mobile());
                    break;
                case 1:
                    textView.setText(data.getEstate_name());
                    break;
                case 2:
                    textView.setText(data.getBiz_recd_time());
                    break;
                // Columns past the third are left blank.
                default:
                    textView.setText("");
                    break;
            }
        }
        return view;
    }
}
