/*
 * Fills the scrolling right part of an agent performance table. Each row holds 15 or 16 text
 * cells, depending on hasEn, filled with metric fields of AgencySec. Cell i takes its width from
 * sizeList at index i + 2. update and addNewData replace the width list, and addNewData can also
 * change hasEn and the cell count.
 */
package com.evmeren.enterprice.adapter.form;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.statistics.AgencySec;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地产经纪人业绩表格右侧侧表格内容
 * 
 */

public class AgentFormRightAdapter extends BaseListAdapter<AgencySec> {
    private int count;
    private boolean hasEn;
    private List<Integer> sizeList;

    public AgentFormRightAdapter(Context context, List<AgencySec> list, List<Integer> sizeList, boolean hasEn) {
        super(context, list);

        this.hasEn = hasEn;
        // The extra cell when hasEn is true carries the employee number.
        if (hasEn) {
            count = 16;
        } else {
            count = 15;
        }
        // Only the length of the passed list is used here; every entry starts at 70dp converted to
        // pixels.
        this.sizeList = new ArrayList<Integer>();
        for (int i = 0; i < sizeList.size(); i++) {
            this.sizeList.add(Utils.dp2px(context, 70));
        }
    }

    /**
     * Overwrites entries 0 to sizes.size() - 1 in place; a longer list than sizeList throws
     * IndexOutOfBoundsException.
     */
    public void setSizes(List<Integer> sizes) {
        for (int i = 0; i < sizes.size(); i++) {
            this.sizeList.set(i, sizes.get(i));
        }
    }

    /**
     * Counts getItemView calls over the adapter's lifetime, only for the log line below.
     */
    int pos = 0;

    @Override
    protected View getItemView(View convertView, int position) {

        AgencySec model = mValues.get(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_form_container, null);
        }
        pos++;
        LogUtils.d("加载次数" + pos);

        LinearLayout llContainer = ViewHolder.get(convertView, R.id.ll_container);

        // Cells are inflated only into an empty container; a recycled row keeps its existing
        // cells.
        if (llContainer.getChildCount() == 0) {
            for (int i = 0; i < count; i++) {
                llContainer.addView(mInflater.inflate(R.layout.item_agent_form, null));
            }
        }

        for (int i = 0; i < count; i++) {
            TextView textView = ViewHolder.get(llContainer.getChildAt(i), R.id.tv_content);

            // The list must hold at least count + 2 entries, for example 18 when hasEn is true.
            textView.setWidth(sizeList.get(i + 2));
            textView.setTextColor(mContext.getResources().getColor(R.color.right_item_text_color));
            // 没有英文名列时从第二列开始取值
            switch (i + (hasEn ? 0 : 1)) {
                // With hasEn false, cell 0 maps to case 1 and cell 14 to case 15, so the employee
                // number is never shown.
                case 0:
                    textView.setText(model.getEmployee_no());
                    break;
                case 1:
                    textView.setText(model.getOrg());
                    break;
                case 2:// 佣金总额
                    textView.setText(model.getComfirm_commission_amount());
                    break;
                case 3:// 当前带看转化率
                    textView.setText(model.getCurr_guide_rate());
                    break;
                case 4:// 累计带看转化率
                    textView.setText(model.getTotal_guide_rate());
                    break;
                case 5:// 平均单价
                    textView.setText(model.getAvg_price());
                    break;

                case 6:// 客户录入
                    textView.setText(model.getRecod_cnt());
                    break;
                case 7:// 带看确客
                    textView.setText(model.getConfirm_cnt());
                    break;
                case 8:// 带看
                    textView.setText(model.getGuide_cnt());
                    break;

                case 9:
                    textView.setText(model.getRowcard_cnt());
                    break;
                case 10:
                    textView.setText(model.getRowcard_amount());
                    break;
                case 11:// 定签单数
                    textView.setText(model.getSubscribe_cnt());
                    break;
                case 12:// 认购金额
                    textView.setText(model.getSubscribe_amount());
                    break;
                case 13:// 签约单数
                    textView.setText(model.getSign_cnt());
                    break;
                case 14:// 签约金额
                    textView.setText(model.getSign_amount());
                    break;
                case 15:// 当前签约转化率
                    textView.setText(model.getCurr_sign_rate());
                    break;
            }

            //设置背景色
            if (position % 2 == 0) {
                // Even positions get content_color_two and odd positions content_color_one.
                llContainer.setBackgroundResource(R.color.content_color_two);
            } else {
                llContainer.setBackgroundResource(R.color.content_color_one);
            }
        }

        return convertView;
    }

    /**
     * Keeps the caller's list itself as the width list, then refreshes the data.
     */
    public void update(List<AgencySec> sizes, List<Integer> setSizes) {
        this.sizeList = setSizes;
        super.update(sizes);
    }

    /**
     * 有取消或者加入英文名
     */
    public void addNewData(List<AgencySec> sizes, List<Integer> setSizes, boolean hasEn) {
        // The count is recomputed before appending; existing containers keep the cells they
        // already have.
        this.sizeList = setSizes;
        this.hasEn = hasEn;
        if (hasEn) {
            count = 16;
        } else {
            count = 15;
        }
        super.addData(sizes);
    }
}
