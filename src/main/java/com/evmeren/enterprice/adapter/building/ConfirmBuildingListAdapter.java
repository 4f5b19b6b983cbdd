/*
 * Shows candidate buildings, each row with a thumbnail, name and district-plate line, and a send
 * button. The send button reports its row position to the SelectItemCallBack given in the
 * constructor. Rows are striped by position parity. Images are loaded asynchronously through
 * Universal Image Loader from a size-suffixed URL, and child views are cached in a holder stored
 * as the row tag.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.building.ConfirmListBuildingBean;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.view.building.ConfirmBuildingListDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 确认楼盘list
 * @ClassName: ConfirmBuildingListAdapter
 */
public class ConfirmBuildingListAdapter extends BaseListAdapter<ConfirmListBuildingBean> implements
        ImageLoaderInterface {

    /**
     * Supplied at construction; every send tap calls it directly, so it is needed for the
     * adapter's whole life.
     */
    private ConfirmBuildingListDialog.SelectItemCallBack mSelectItemCallBack;

    public ConfirmBuildingListAdapter(Context context, List<ConfirmListBuildingBean> values, ConfirmBuildingListDialog.SelectItemCallBack selectItemCallBack) {
        super(context, values);
        this.mSelectItemCallBack = selectItemCallBack;
    }

    @Override
    protected View getItemView(View view, final int position) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.confirm_building_item, null);
            holder = new ViewHolder();
            holder.tv_building_name = (TextView) view.findViewById(R.id.tv_building_name);
            holder.tv_district_name = (TextView) view.findViewById(R.id.tv_district_name);
            holder.tv_confirm_building_send = (TextView) view.findViewById(R.id.tv_confirm_building_send);
            holder.iv_building = (ImageView) view.findViewById(R.id.iv_building);
            holder.ll_confirm_building_item = (LinearLayout) view.findViewById(R.id.ll_confirm_building_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Even rows get rgb(250,250,250) and odd rows white.
        if (position%2==0){
            holder.ll_confirm_building_item.setBackgroundColor(Color.rgb(250, 250, 250));
        }else{
            holder.ll_confirm_building_item.setBackgroundColor(Color.rgb(255, 255, 255));
        }
        // Builds the image URL from the item's url and the "_240x180" suffix through
        // Utils.getSpliceImgUrl; the image loader then fills the ImageView asynchronously using
        // options_small_list.
        ImageLoader.getInstance().displayImage(Utils.getSpliceImgUrl(mValues.get(position).getUrl(), "_240x180"),
                holder.iv_building, options_small_list);
        // position is final, so the anonymous listener captures the row bound now; a fresh
        // listener on each bind keeps a recycled button from reporting an older position.
        holder.tv_confirm_building_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectItemCallBack.onSelect(position);
            }
        });
        holder.tv_building_name.setText(mValues.get(position).getName());
        // Joins district and plate with a hyphen, so district A and plate B show as A-B.
        holder.tv_district_name.setText(mValues.get(position).getDistrictName() + "-" + mValues.get(position).getPlateName());
        return view;
    }

    private class ViewHolder {
        private TextView tv_building_name;
        private TextView tv_district_name;
        private TextView tv_confirm_building_send;
        private ImageView iv_building;
        private LinearLayout ll_confirm_building_item;
    }
}
