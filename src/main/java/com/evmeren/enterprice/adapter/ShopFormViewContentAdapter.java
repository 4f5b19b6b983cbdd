/*
 * Draws the body rows of a horizontally laid-out statistics table from BasicStatisticsBean values.
 * Each row is a container filled with count cells, where count is the size of maxTextList minus
 * two. Cell i takes its width from maxTextList entry i+2, so the first two width entries belong to
 * columns this adapter does not draw. flag chooses between a 17-column value order that includes
 * three agency ratio columns and a 14-column order without them. Rows alternate between two
 * background colors.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.performance.BasicStatisticsBean;
import com.evmeren.enterprice.util.Utils;

import java.util.List;

public class ShopFormViewContentAdapter extends BaseListAdapter<BasicStatisticsBean>{
    /**
     * Cells per row, derived from maxTextList; both the constructor and addData keep it in step
     * with that list.
     */
    private int count;
    /**
     * Widths passed to setWidth, which takes pixels; entries 0 and 1 are skipped.
     */
    private List<Integer> maxTextList;
    /**
     * 10dp converted to pixels once and added to every cell width as spacing.
     */
    private int normalPadding;
    /**
     * True selects the column order that includes the agency ratio columns.
     */
    private boolean flag;
    /**
     * Updates the widths and count before handing the rows to the base addData, so rows drawn
     * afterwards use the new column set. A width list of size 2 gives count 0 and rows with no
     * cells.
     */
    public void addData(List<BasicStatisticsBean> valuse,List<Integer> maxTextList){
        this.maxTextList = maxTextList;
        count = maxTextList.size() - 2;
        addData(valuse);
    }
    public ShopFormViewContentAdapter(Context context, List<BasicStatisticsBean> values,List<Integer> maxTextList,boolean flag) {
        super(context, values);
        count = maxTextList.size() - 2;
        this.maxTextList = maxTextList;
        normalPadding = Utils.dp2px(context,10);
        this.flag = flag;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        BasicStatisticsBean value = mValues.get(position);
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_form_container, null);
        }
        LinearLayout llContainer = (LinearLayout) convertView.findViewById(R.id.ll_container);
        int childCount = llContainer.getChildCount();
        // Cells are inflated only into an empty container, so a recycled row keeps the cells it
        // was first built with; the loop below reads child i for each i below count.
        if(childCount == 0){
            for (int i = 0 ; i < count ; i++) {
                View childView = mInflater.inflate(R.layout.item_form, null);
                llContainer.addView(childView);
            }
        }
        // Even positions use content_color_two and odd positions content_color_one, which gives
        // striped rows.
        if(position % 2 == 0){
            llContainer.setBackgroundResource(R.color.content_color_two);
        }else{
            llContainer.setBackgroundResource(R.color.content_color_one);
        }
        for(int i = 0 ; i < count ; i++){
            //childView  Text
            TextView tvContent = (TextView) com.evmeren.enterprice.adapter.ViewHolder.get(llContainer.getChildAt(i), R.id.tv_content);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.right_item_text_color));
            // For example, with maxTextList [80, 60, 120, ...] and normalPadding 30, cell 0 gets
            // width 120 + 30 = 150.
            tvContent.setWidth(maxTextList.get(i +2) + normalPadding);
            if(flag){
                // Case numbers are column indexes; any column past the last case is left blank.
                switch (i){
                    case  0:
                        // Appending an empty string turns the amount into text; the other getters
                        // are passed to setText unchanged.
                        tvContent.setText(value.getComfirmCommissionAmount() + "");
                        break;
                    case  1:
                        tvContent.setText(value.getGuidrate());
                        break;
                    case  2:
                        tvContent.setText(value.getTotalguidrate());
                        break;
                    case  3:
                        tvContent.setText(value.getAvgprice());
                        break;
                    case  4:
                        tvContent.setText(value.getRecdcnt());
                        break;
                    case  5:
                        tvContent.setText(value.getConfirmcnt());
                        break;
                    case  6:
                        tvContent.setText(value.getGuidcnt());
                        break;
                    case  7:
                        tvContent.setText(value.getGuide_agency_ratio());
                        break;
                    case  8:
                        tvContent.setText(value.getTotalrowcardcnt());
                        break;
                    case  9:
                        tvContent.setText(value.getTotalrowcardamount());
                        break;
                    case  10:
                        tvContent.setText(value.getTotalsubscribecnt());
                        break;
                    case  11:
                        tvContent.setText(value.getSubscribe_agency_ratio());
                        break;
                    case  12:
                        tvContent.setText(value.getTotalsubscribeamount());
                        break;
                    case  13:
                        tvContent.setText(value.getTotalsigncnt());
                        break;
                    case  14:
                        tvContent.setText(value.getSign_agency_ratio());
                        break;
                    case  15:
                        tvContent.setText(value.getTotalsignamount());
                        break;
                    case  16:
                        tvContent.setText(value.getSignrate());
                        break;
                    default:
                        tvContent.setText("");
                        break;
                }
            }else{
                // Same order up to column 6. From column 7 on, the three agency ratio columns are
                // dropped and later columns shift down; for example, total sign count moves from
                // column 13 to column 11.
                switch (i){
                    case  0:
                        tvContent.setText(value.getComfirmCommissionAmount() + "");
                        break;
                    case  1:
                        tvContent.setText(value.getGuidrate());
                        break;
                    case  2:
                        tvContent.setText(value.getTotalguidrate());
                        break;
                    case  3:
                        tvContent.setText(value.getAvgprice());
                        break;
                    case  4:
                        tvContent.setText(value.getRecdcnt());
                        break;
                    case  5:
                        tvContent.setText(value.getConfirmcnt());
                        break;
                    case  6:
                        tvContent.setText(value.getGuidcnt());
                        break;
                    case  7:
                        tvContent.setText(value.getTotalrowcardcnt());
                        break;
                    case  8:
                        tvContent.setText(value.getTotalrowcardamount());
                        break;
                    case  9:
                        tvContent.setText(value.getTotalsubscribecnt());
                        break;
                    case  10:
                        tvContent.setText(value.getTotalsubscribeamount());
                        break;
                    case  11:
                        tvContent.setText(value.getTotalsigncnt());
                        break;
                    case  12:
                        tvContent.setText(value.getTotalsignamount());
                        break;
                    case  13:
                        tvContent.setText(value.getSignrate());
                        break;
                    default:
                        tvContent.setText("");
                        break;
                }
            }
        }
        return convertView;
    }
}
