/*
 * Builds the scrolling columns of a statistics table from BasicStatisticsBean rows, with one text
 * cell for each column after the two special left ones. Cell i shows the i-th statistic in a fixed
 * order, from confirmed commission amount through sign rate. Its width is entry i + 2 of the width
 * list plus 10dp. Rows alternate between two background colours by position.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.adapter.ViewHolder;

import java.util.List;

public class FormViewContentAdapter extends BaseListAdapter<BasicStatisticsBean> {
    /**
     * 右边列表的数目
     */
    private int count;

    /**
     * Maximum text width per column in pixels, indexed across the whole table including the two
     * left columns.
     */
    private List<Integer> maxTextList;
    private int normalPadding;

    /**
     * Updates the widths and cell count before passing the rows to the base addData; rows whose
     * container already has cells keep those cells.
     */
    public void addData(List<BasicStatisticsBean> data, List<Integer> maxLengthList) {
        this.maxTextList = maxLengthList;
        count = maxTextList.size() - 2; //减去 2 ，左边有两列特殊的
        addData(data);
    }

    public FormViewContentAdapter(Context context, List<BasicStatisticsBean> datas, List<Integer> maxLengthList) {
        super(context, datas);
        count = maxLengthList.size() - 2;
        this.maxTextList = maxLengthList;
        normalPadding = Utils.dp2px(context, 10);
    }

    @Override
    protected View getItemView(View view, int position) {
        BasicStatisticsBean data = mValues.get(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.item_form_container, null);
        }
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_container);
        // Cells are inflated only into an empty container, so the count in force when a row view
        // is first bound fixes how many cells it holds.
        if (ll.getChildCount() == 0) {
            //每项的布局添加多次（取决于布局的项的多少）
            for (int i = 0; i < count; i++) {
                ll.addView(mInflater.inflate(R.layout.item_form, null));
            }
        }
        // Even positions use content_color_two and odd ones content_color_one, so position 4 gets
        // content_color_two and position 5 gets content_color_one.
        if (position % 2 == 0) {
            ll.setBackgroundResource(R.color.content_color_two);
        } else {
            ll.setBackgroundResource(R.color.content_color_one);
        }
        for (int i = 0; i < count; i++) { //对每一项的各个列的背景分别进行编辑
            View child = ll.getChildAt(i);
            TextView tv = ViewHolder.get(child, R.id.tv_content);
            tv.setTextColor(mContext.getResources().getColor(R.color.right_item_text_color));
            tv.setWidth(maxTextList.get(i + 2) + normalPadding); //取得最大长度多加 padding
            /**
             * 添加布局中的数据
             */
            switch (i) {
                case 0:
                    // Only this value is concatenated with an empty string to make text; every
                    // other getter's result goes to setText directly.
                    tv.setText(data.getComfirmCommissionAmount() + "");
                    break;
                case 1:
                    tv.setText(data.getGuidrate());
                    break;
                case 2:
                    tv.setText(data.getTotalguidrate());
                    break;
                case 3:
                    tv.setText(data.getAvgprice());
                    break;
                case 4:
                    tv.setText(data.getRecdcnt());
                    break;
                case 5:
                    tv.setText(data.getConfirmcnt());
                    break;
                case 6:
                    tv.setText(data.getGuidcnt());
                    break;
                case 7:
                    tv.setText(data.getTotalrowcardcnt());
                    break;
                case 8:
                    tv.setText(data.getTotalrowcardamount());
                    break;
                case 9:
                    tv.setText(data.getTotalsubscribecnt());
                    break;
                case 10:
                    tv.setText(data.getTotalsubscribeamount());
                    break;
                case 11:
                    tv.setText(data.getTotalsigncnt());
                    break;
                case 12:
                    tv.setText(data.getTotalsignamount());
                    break;
                case 13:
                    tv.setText(data.getSignrate());
                    break;
                default:
                    tv.setText("");
                    break;
            }
        }
        return view;
    }
}
