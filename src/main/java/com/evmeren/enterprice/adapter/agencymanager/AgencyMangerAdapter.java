/*
 * Renders agency rows whose status badge and icons depend on flag, the id of one of three tabs
 * (rb_offline, rb_online, rb_change). Each row shows nickname with a gender icon, mobile, join
 * date, and a head picture loaded through xUtils BitmapUtils. The switch on flag then picks the
 * badge text and background, whether the time-of-state line appears, and the estate icon on the
 * join-time line. update(data, flag) changes tab and list in one call, so the rows that are
 * redrawn use the flag that belongs to the new data.
 */
package com.evmeren.enterprice.adapter.agencymanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.adapter.ViewHolder;
import com.evmeren.enterprice.bean.agency.AgencyListBean;
import com.evmeren.enterprice.view.RoundImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class AgencyMangerAdapter extends BaseListAdapter<AgencyListBean> {
    /**
     * One image loader per adapter, configured once in the constructor and reused for every row.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Holds a tab's R.id; a value matching no case skips the badge setup and the estate icon
     * entirely, leaving those views as the recycled row had them.
     */
    private int flag;

    public AgencyMangerAdapter(Context context, List<AgencyListBean> values, int flag) {
        super(context, values);
        this.flag = flag;
        bitmapUtils = new BitmapUtils(context);
        // The same image is used while loading and on failure, so a row without a usable picture
        // still shows a placeholder.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_new);
        bitmapUtils.configDefaultLoadingImage(R.drawable.photo_new);
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    protected View getItemView(View convertView, int position) {
        View contentView = convertView;
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.item_agency_manager, null);
        }
        AgencyListBean bean = mValues.get(position);
        RoundImageView civ_photo = ViewHolder.get(contentView, R.id.civ_photo);
        TextView tv_state = ViewHolder.get(contentView, R.id.tv_state);
        TextView tv_time_of_state = ViewHolder.get(contentView, R.id.tv_time_of_state);
        TextView tv_name = ViewHolder.get(contentView, R.id.tv_name);
        TextView tv_phone = ViewHolder.get(contentView, R.id.tv_phone);
        TextView tv_time = ViewHolder.get(contentView, R.id.tv_time);
        tv_name.setText(bean.getNickname());
        tv_phone.setText(bean.getMobile());
        // Gender is compared as a string: "1" gets the man icon and every other value gets the
        // women icon. The relative setter in the else branch places the icon at the start side,
        // which is the left in left-to-right layouts.
        if (bean.getGender().equals("1")) {
            tv_name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.a_man), null, null, null);
        } else {
            tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.a_women), null, null, null);
        }
        // The join-time line is hidden when the value is empty; when shown, trimming nine
        // characters needs a value at least that long, e.g. a 19-character date-time keeps its
        // first 10 characters.
        if (!TextUtils.isEmpty(bean.getJoin_shop_time())) {
            tv_time.setVisibility(View.VISIBLE);
            // drop the trailing " hh:mm:ss" part
            tv_time.setText(bean.getJoin_shop_time().substring(0, bean.getJoin_shop_time().length() - 9));
        } else {
            tv_time.setVisibility(View.GONE);
        }
        // BitmapUtils fills the round view later; the placeholder configured in the constructor
        // shows until the picture arrives.
        bitmapUtils.display(civ_photo, bean.getHead_pic());
        switch (flag) {
            // Offline tab: the badge appears only while the agency still has customers (cust_num
            // above 0), and the join-time line gets the a_estate_no icon.
            case R.id.rb_offline:
                tv_state.setBackgroundResource(R.drawable.a_agency_state_one);
                if (bean.getCust_num() > 0) {
                    tv_state.setText("客户未分配");
                    tv_state.setVisibility(View.VISIBLE);
                } else {
                    tv_state.setVisibility(View.GONE);
                }
                // Only the change tab uses this line, and a recycled row may still show it from
                // that tab, so it is hidden explicitly here.
                tv_time_of_state.setVisibility(View.GONE);
                tv_time.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.a_estate_no), null, null, null);
                break;
            // Online tab: the badge appears only when status is "0"; unlike the change tab, no
            // time is shown beside it.
            case R.id.rb_online:
                tv_state.setBackgroundResource(R.drawable.a_agency_state_five);
                if (bean.getStatus().equals("0")) {
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("申请换店中");
                } else {
                    tv_state.setVisibility(View.GONE);
                }
                tv_time_of_state.setVisibility(View.GONE);
                tv_time.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.a_estate_yes), null, null, null);
                break;
            // Change tab: status picks label, background and time source. "0" shows the apply
            // time, "1" and "2" show the check time, and any other status hides both badge and
            // time.
            case R.id.rb_change:
                switch (bean.getStatus()) {
                    case "0":
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("待审核");
                        tv_state.setBackgroundResource(R.drawable.a_agency_state_three);
                        tv_time_of_state.setVisibility(View.VISIBLE);
                        // Like the join time, the last nine characters are cut off, so the apply
                        // or check time must be at least nine characters long.
                        tv_time_of_state.setText(bean.getApply_time().substring(0, bean.getApply_time().length() - 9));
                        break;
                    case "1":
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("审核通过");
                        tv_state.setBackgroundResource(R.drawable.a_agency_state_two);
                        tv_time_of_state.setVisibility(View.VISIBLE);
                        tv_time_of_state.setText(bean.getCheck_time().substring(0, bean.getCheck_time().length() - 9));
                        break;
                    case "2":
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("审核失败");
                        tv_state.setBackgroundResource(R.drawable.a_agency_state_four);
                        tv_time_of_state.setVisibility(View.VISIBLE);
                        tv_time_of_state.setText(bean.getCheck_time().substring(0, bean.getCheck_time().length() - 9));
                        break;
                    default:
                        tv_state.setVisibility(View.GONE);
                        tv_time_of_state.setVisibility(View.GONE);
                        break;
                }
                tv_time.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.a_estate_yes), null, null, null);
                break;
        }
        return contentView;
    }


    /**
     * flag is assigned before update so the rows redrawn with the new data are styled for the new
     * tab.
     */
    public void update(List<AgencyListBean> data, int flag) {
        this.flag = flag;
        update(data);
    }

}
