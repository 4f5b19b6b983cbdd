/*
 * Binds each HouseListBean to a recycled list row showing its cover image, name, price, district
 * or feature tags, recommendation, visit and sign counts, and a pin toggle. getItemView reads the
 * item from mValues, which comes from BaseListAdapter. The flag set through setFlag hides the
 * bottom counters and the pin icon. Tapping the pin icon runs OnTopClickListener. It asks
 * TopHandler to pin or unpin the building, and on completion it reorders the fragment's list and
 * passes it to update. Only the three-argument constructor sets mHouseFragment, and both pin
 * callbacks read it.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.house.HouseListBean;
import com.evmeren.enterprice.fragment.HouseFragment;
import com.evmeren.enterprice.share.Callback;
import com.evmeren.enterprice.share.TopHandler;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.Utils;

import java.util.List;

public class HouseDetailAdapter extends BaseListAdapter<HouseListBean> implements ImageLoaderInterface{
	/**
	 * Refilled from the fragment inside each pin callback; it is not the same field as the
	 * inherited mValues.
	 */
	private List<HouseListBean> list;
	private int estateId;
    private HouseFragment mHouseFragment;
	private boolean flag = false;//flag用来表示listview是不是处于编辑状态
	/**
	 * Caches a row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		private ImageView iv_banner;
		private TextView tv_districtName;
		private TextView tv_title;
		private TextView tv_price;
		private TextView tv_feature; // 特色
		private TextView tv_reported;
		private TextView tv_looked;
		private TextView tv_deal;
		private TextView tv_average;
		private ImageView iv_top;
		private ImageView iv_video;
		private TextView tv_cityName;
		private RelativeLayout rl_xiajia;
		private LinearLayout ll_bottom;
	}

	/**
	 * Does not refresh the list itself, so rows already on screen keep their old layout until they
	 * are bound again.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public HouseDetailAdapter(Context context, HouseFragment fragment,List<HouseListBean> values) {
		super(context, values);
        this.mHouseFragment = fragment;
	}

	/**
	 * Leaves mHouseFragment unset, and the pin callbacks read that field.
	 */
	public HouseDetailAdapter(Context context, List<HouseListBean> values) {
		super(context, values);
	}
	@Override
	protected View getItemView(View convertView, final int position) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// views are cached; otherwise the holder stored on the row is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_myhouse,
					null);
			holder = new ViewHolder();
			holder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			holder.rl_xiajia = (RelativeLayout) convertView
					.findViewById(R.id.iv_xiajia);
			holder.iv_banner = (ImageView) convertView
					.findViewById(R.id.iv_myhouuse);
			holder.tv_districtName = (TextView) convertView
					.findViewById(R.id.tv_house_districtName);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_house_title);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_average_price);
			holder.tv_feature = (TextView) convertView
					.findViewById(R.id.tv_featuretag);
			holder.tv_reported = (TextView) convertView
					.findViewById(R.id.tv_reported_content);
			holder.tv_looked = (TextView) convertView
					.findViewById(R.id.tv_looked_content);
			holder.tv_deal = (TextView) convertView
					.findViewById(R.id.tv_deal_content);
			holder.tv_average = (TextView) convertView
					.findViewById(R.id.tv_average_content);
			holder.iv_top = (ImageView) convertView.findViewById(R.id.iv_house_top);
			holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
			holder.tv_cityName = (TextView) convertView.findViewById(R.id.tv_cityName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HouseListBean building=mValues.get(position);
		estateId=mValues.get(position).getId();
		final String status=building.getStatus();

		imageLoader.displayImage(building.getUrl(), holder.iv_banner,
				options_middle);

		// Every visibility and text below is set in both branches, because a recycled row still
		// carries the values of the item it showed before.
		if(mValues.get(position).getVideoNum()>0){
			holder.iv_video.setVisibility(View.VISIBLE);
		}else{
			holder.iv_video.setVisibility(View.GONE);
		}
		// The isEmpty test guards equals against a null status; only "finished" shows the
		// rl_xiajia overlay.
		if(!TextUtils.isEmpty(status)&&status.equals("finished")){
			holder.rl_xiajia.setVisibility(View.VISIBLE);
		}else{
			holder.rl_xiajia.setVisibility(View.GONE);
		}

		holder.tv_title.setText(building.getName());

		// For city id "6563" the district is shown in tv_cityName further down, so tv_districtName
		// is blanked.
		if (!TextUtils.isEmpty(building.getDistrictName()) && !"6563".equals(building.getCityId())) {
			holder.tv_districtName.setText("【" + building.getDistrictName() + "】");
		} else {
			holder.tv_districtName.setText("");
		}

		if (!TextUtils.isEmpty(building.getPriceValue())) {
			holder.tv_price.setText(building.getPriceValue());
		} else {
			holder.tv_price.setText("售价待定");
		}

		if ("6563".equals(building.getCityId())) {
			if (!TextUtils.isEmpty(building.getDistrictName())) {
				holder.tv_cityName.setVisibility(View.VISIBLE);
				holder.tv_cityName.setText("【"+building.getDistrictName()+"】");
			} else {
				holder.tv_cityName.setVisibility(View.GONE);
			}
			holder.tv_feature.setVisibility(View.GONE);
		} else {
			holder.tv_cityName.setVisibility(View.GONE);
			holder.tv_feature.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(building.getFeatureTag())) {
				holder.tv_feature.setText("特色: 无");
			} else {
				// Example: the feature tag " 地铁,学区 " is trimmed and split on commas, and the label
				// becomes "特色:【地铁】【学区】".
				String[] str = building.getFeatureTag().trim().split(",");
				StringBuffer sb = new StringBuffer();
				for (String item : str) {
					sb.append("【"+item+"】");
				}
				holder.tv_feature.setText("特色:" + sb);
			}
		}
		// Each counter pairs the org count with the plain count, e.g. 3 and 10 give "3/10".
		holder.tv_reported.setText(building.getOrgRecommendationNum() + "/"+ building.getRecommendationNum());
		holder.tv_looked.setText(building.getOrgVisitNum() + "/" + building.getVisitNum());
		holder.tv_deal.setText(building.getOrgSignNum() + "/" + building.getSignNum());
		// Adding 0.5 and casting to int rounds a positive average: 12345.5 becomes 12346 and
		// 12345.4 becomes 12345.
		holder.tv_average.setText(""+(int)(building.getAvgPrice() + 0.5));

		// Only the exact string "1" counts as pinned; any other value shows the not-pinned icon.
		if(building.getIsTop().equals("1")){
			holder.iv_top.setImageResource(R.drawable.house_top);
		}else{
			holder.iv_top.setImageResource(R.drawable.house_not_top);
		}

		// A new listener on each bind captures this row's bean, so a recycled icon acts on the
		// item it currently shows.
		holder.iv_top.setOnClickListener(new OnTopClickListener(building));

		if(flag){holder.ll_bottom.setVisibility(View.GONE);holder.iv_top.setVisibility(View.GONE);}else{holder.ll_bottom.setVisibility(View.VISIBLE);holder.iv_top.setVisibility(View.VISIBLE);}

		return convertView;
	}
	
	class OnTopClickListener implements View.OnClickListener{

		private HouseListBean mBuilding;
		
		public OnTopClickListener(HouseListBean building){
			this.mBuilding = building;
		}
		
		@Override
		public void onClick(View v) {
			// Pins or unpins the captured building, then moves it within the fragment's list and
			// refreshes the adapter.
			TopHandler handler = new TopHandler(mContext);
			if(mBuilding.getIsTop().equals("1")){//置顶状态,去消除置顶
				handler.cancleTop(mBuilding, new Callback() {
					@Override
					public void onComplete() {
						// After unpinning, the fragment reloads the building data with both
						// arguments false, and then the current list is taken from it.
						mHouseFragment.getBuildingData(false,false);
						list = mHouseFragment.getmHouseDetailList();

						// The flag is cleared before the list is redrawn so that the next bind
						// shows the not-pinned icon.
						mBuilding.setIsTop("0");
						// Removing and then appending moves the building to the end of the list,
						// behind the pinned entries.
						list.remove(mBuilding);
						list.add(mBuilding);
						mHouseFragment.setmHouseDetailList(list);
						update(list);
					}
				});
			}else{
				handler.top(mBuilding, new Callback() {
					@Override
					public void onComplete() {
						list = mHouseFragment.getmHouseDetailList();
						// 判断置顶超过15个的情况
						if (list.size() > 15 && list.get(14).getIsTop().equals("1")) {
							Utils.toast("最多可置顶15个楼盘");
							return;
						}

						mBuilding.setIsTop("1");
						list.remove(mBuilding);
						// Inserting at index 0 puts the newly pinned building ahead of all the
						// others.
						list.add(0, mBuilding);
						update(list);
					}
				});
			}

		}

	}

}
