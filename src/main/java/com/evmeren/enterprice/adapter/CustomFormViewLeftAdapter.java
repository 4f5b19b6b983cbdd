/*
 * Builds the left, fixed column of a customer table. Each row is a container holding one cell per
 * header, and every cell shows the customer's name. The first cell's width comes from sizeList and
 * can be changed with setSizes. Rows alternate between two background colours by position.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.building.CustomFromListBean;
import com.evmeren.enterprice.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CustomFormViewLeftAdapter extends BaseListAdapter<CustomFromListBean.CustomFromTotalBean> {
    /**
     * Holds only the first cell's width in pixels, starting at 70dp as converted by Utils.dp2px.
     */
    private List<Integer> sizeList;

    /**
     * Number of cells per row, taken from the header count at construction.
     */
    private int count;

    private int type;

    public CustomFormViewLeftAdapter(Context context, List<CustomFromListBean.CustomFromTotalBean> datas, List<String> headers, int type) {
        super(context, datas);
        count = headers.size();
        sizeList = new ArrayList<>();
        sizeList.add(Utils.dp2px(context, 70));
        this.type = type;
    }

    /**
     * @param sizes 第一项的宽度
     */
    public void setSizes(int... sizes) {
        // Only the first argument is used; calling with none throws
        // ArrayIndexOutOfBoundsException.
        sizeList.set(0, sizes[0]);
    }

    @Override
    protected View getItemView(View view, int position) {
        CustomFromListBean.CustomFromTotalBean data = mValues.get(position);
        if (view == null) {
            //把多列的布局也作为 item 的布局
            view = mInflater.inflate(R.layout.item_form_container, null);
        }
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_container);
        // Cells are created only while the container is empty, so a recycled row keeps the cells
        // it already has.
        if (ll.getChildCount() == 0) {
            //前面项的布局
            for (int i = 0; i < count; i++) {
                ll.addView(i == 0 ? mInflater.inflate(R.layout.item_form_with_img, null) : mInflater.inflate(R.layout.item_form, null));
            }
        }
        ll.setBackgroundResource(R.color.white);
        for (int i = 0; i < count; i++) {//对每一项的背景和宽度进行设置
            View child = ll.getChildAt(i);
            // Cell 0 gets the stored width; every other cell gets a width of 0, all with
            // wrap_content height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i == 0 ? sizeList.get(0) : 0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL; //居左并垂直居中
            child.setLayoutParams(layoutParams);
            TextView textView = (TextView) child.findViewById(R.id.tv_content);
            /**
             * 根据行号交替设置左边项目背景颜色，R.color.left_item_bg，R.color.left_item_light_bg
             */
            if (position % 2 == 0) {
                ll.setBackgroundResource(R.color.left_item_bg);
            } else {
                ll.setBackgroundResource(R.color.left_item_light_bg);
            }
            textView.setTextColor(mContext.getResources().getColor(R.color.custom_from));
            /**
             * 添加左边数据项
             */
            textView.setText(data.getCust_name());
        }
        return view;
    }
}
