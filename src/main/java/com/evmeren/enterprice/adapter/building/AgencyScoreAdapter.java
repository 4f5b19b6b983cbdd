/*
 * Binds one agent-rating record per list row. It inflates item_agency_score only when no recycled
 * view is passed in and fetches each child through ViewHolder.get. It then fills the name, masked
 * mobile, coloured score, stars, date prefix and estate name, plus an optional review summary.
 * showOrNot hides the summary view when its text is empty, so rows without a summary collapse.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.building.AgencyScoreBean;
import com.evmeren.enterprice.view.building.RatingBar;
import com.evmeren.enterprice.view.building.RoundCornerImageView;

import java.util.List;

/**
 * 经纪人评分
 */
public class AgencyScoreAdapter extends BaseListAdapter<AgencyScoreBean> {

    public AgencyScoreAdapter(Context context, List<AgencyScoreBean> list) {
        super(context, list);
    }
    @Override
    protected View getItemView(View convertView, int pos) {
        final AgencyScoreBean agencyScoreBean = mValues.get(pos);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_agency_score, null);
        }
        RoundCornerImageView ivPhoto = ViewHolder.get(convertView,R.id.iv_photo);
        TextView tvName = ViewHolder.get(convertView,R.id.tv_name);
        TextView tvPhone = ViewHolder.get(convertView,R.id.tv_phone);
        TextView tvScore = ViewHolder.get(convertView,R.id.tv_score);
        RatingBar ratingBar = ViewHolder.get(convertView,R.id.rb_star);
        TextView tvTime = ViewHolder.get(convertView,R.id.tv_time);
        TextView tvBuildName = ViewHolder.get(convertView,R.id.tv_build_name);
        TextView tvEvaluate1 = ViewHolder.get(convertView,R.id.tv_evaluate);
        tvName.setText(agencyScoreBean.getCustName());
        // Masks the middle four digits of each run of 3+4+4 digits, so 12345678901 becomes
        // 123XXXX8901; a mobile without 11 consecutive digits is shown unchanged.
        tvPhone.setText(agencyScoreBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1XXXX$2"));
        // The same score string feeds the orange text and, parsed as a float, the star bar: "4.5"
        // shows as 4.5分 and 4.5 stars, so the score must be numeric text.
        tvScore.setText(Html.fromHtml("<font color='#FFA702'>"+agencyScoreBean.getCustomer_review_score()+"</font>分"));
        ratingBar.setStar(Float.parseFloat(agencyScoreBean.getCustomer_review_score()));
        // Keeps only the first 11 characters of create_time, so the string needs at least that
        // length.
        tvTime.setText(agencyScoreBean.getCreate_time().substring(0,11));
        tvBuildName.setText(agencyScoreBean.getEstateName());
        showOrNot(agencyScoreBean.getCustomer_review_summary(),tvEvaluate1);
        return convertView;
    }
    /**
     * The non-empty branch sets VISIBLE as well as the text, because a recycled row may still be
     * GONE from an earlier item without a summary.
     */
    private void showOrNot(String value,TextView textView){
        if(TextUtils.isEmpty(value)){
            textView.setVisibility(View.GONE);
        }else{
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
