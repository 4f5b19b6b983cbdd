/*
 * Renders house listings in search results and lets the user pin or unpin each one. getItemView
 * fills a cached row holder from a HouseListBean: the cover image through the shared image loader,
 * an overlay when the status is finished, the price or a fallback text, and the counters. Listings
 * whose city id is "6563" use a different layout: the district moves into tv_cityName, and the
 * feature tags and bottom counter bar are hidden. Tapping the top icon asks TopHandler to pin or
 * unpin the listing, and on completion the owning SearchBuildingActivity reloads its data.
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
import com.evmeren.enterprice.activity.SearchBuildingActivity;
import com.evmeren.enterprice.bean.house.HouseListBean;
import com.evmeren.enterprice.share.Callback;
import com.evmeren.enterprice.share.TopHandler;
import com.evmeren.enterprice.util.ImageLoaderInterface;

import java.util.List;

public class SearchDetailAdapter extends BaseListAdapter<HouseListBean> implements ImageLoaderInterface{
	
	/**
	 * Owner activity, called back after a pin change so the list is reloaded with fresh data.
	 */
	private SearchBuildingActivity mSearchBuildingActivity;
	private int estateId;
	
	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder  holder;
		// View lookups run once per inflated row; on reuse, the holder stored in the tag supplies
		// them.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_item_myhouse, null);
			
			holder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			holder.iv_banner = (ImageView) convertView.findViewById(R.id.iv_myhouuse);
			holder.rl_xiajia = (RelativeLayout) convertView.findViewById(R.id.iv_xiajia);
			holder.tv_districtName = (TextView) convertView.findViewById(R.id.tv_house_districtName);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_house_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_average_price);
			holder.tv_feature = (TextView) convertView.findViewById(R.id.tv_featuretag);
			holder.tv_reported = (TextView) convertView.findViewById(R.id.tv_reported_content);
			holder.tv_looked = (TextView) convertView.findViewById(R.id.tv_looked_content);
			holder.tv_deal = (TextView) convertView.findViewById(R.id.tv_deal_content);
			holder.tv_average = (TextView) convertView.findViewById(R.id.tv_average_content);
			holder.iv_top = (ImageView)convertView.findViewById(R.id.iv_house_top);
			holder.tv_cityName = (TextView) convertView.findViewById(R.id.tv_cityName);
			
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
	
		HouseListBean houseListBean = mValues.get(position);
		
		estateId = houseListBean.getId();
		imageLoader.displayImage(houseListBean.getUrl(), holder.iv_banner, options_middle);
		String status = houseListBean.getStatus();
		// Both branches set the visibility because a recycled row may still show the overlay left
		// by an earlier listing.
		if (!TextUtils.isEmpty(status) && status.equals("finished")) {
			holder.rl_xiajia.setVisibility(convertView.VISIBLE);
		}else {
			holder.rl_xiajia.setVisibility(convertView.GONE);
		}
		holder.tv_title.setText(houseListBean.getName());
		// Outside the "6563" case the district goes in brackets ahead of the title. In that case
		// this field is cleared because tv_cityName shows the district instead.
		if (!TextUtils.isEmpty(houseListBean.getDistrictName())&&!"6563".equals(houseListBean.getCityId())) {
			holder.tv_districtName.setText("【"+houseListBean.getDistrictName()+"】");
		}else{
			holder.tv_districtName.setText("");
		}
		// The label and value are joined with no separator in between; an empty value shows the
		// fallback text.
		if (!TextUtils.isEmpty(houseListBean.getPriceValue())) {
			holder.tv_price.setText(houseListBean.getPriceLabel()+houseListBean.getPriceValue());
		}else{
			holder.tv_price.setText("售价待定");
		}
		if ("6563".equals(houseListBean.getCityId())) {
			 if (!TextUtils.isEmpty(houseListBean.getDistrictName())) {
				 holder.tv_cityName.setVisibility(convertView.VISIBLE);
				 holder.tv_cityName.setText("【"+houseListBean.getDistrictName()+"】");
			 }else{
				 holder.tv_cityName.setVisibility(convertView.GONE);
			 }
			 holder.tv_feature.setVisibility(convertView.GONE);
		}else{
			holder.tv_cityName.setVisibility(convertView.GONE);
			holder.tv_feature.setVisibility(convertView.VISIBLE);
		 //解析特色标签
			if (TextUtils.isEmpty(houseListBean.getFeatureTag())) {
				holder.tv_feature.setText("特色: 无");
			} else {
				// Tags are split on commas and each one is wrapped in brackets, so school,metro
				// becomes 特色:【school】【metro】. trim only strips the outer ends, so spaces around
				// commas stay inside the brackets.
				String strA = houseListBean.getFeatureTag().trim();
				String strB[] = strA.split(",");
				StringBuffer sb = new StringBuffer();
				for (String b : strB) {
					sb.append("【" + b + "】");
				}
				holder.tv_feature.setText("特色:" + sb);
			}
		}
		
		holder.tv_reported.setText(houseListBean.getRecommendationNum()+"/"+houseListBean.getRecommendationNum());
		holder.tv_looked.setText(houseListBean.getVisitNum()+"/"+houseListBean.getVisitNum());
		holder.tv_deal.setText(houseListBean.getSignNum()+"/"+houseListBean.getSignNum());
		holder.tv_average.setText(""+houseListBean.getAvgPrice());
		// Any value other than "1" shows the not-pinned icon.
		if (houseListBean.getIsTop().equals("1")) {
			holder.iv_top.setImageResource(R.drawable.house_top);
		}else{
			holder.iv_top.setImageResource(R.drawable.house_not_top);
		}
		// A new listener is set on each bind because the row may be recycled. It holds the bean
		// bound now, so a tap acts on the listing currently shown.
		holder.iv_top.setOnClickListener(new OnTopClickListener(houseListBean));
		
		if ("6563".equals(houseListBean.getCityId())) {
			 holder.ll_bottom.setVisibility(convertView.GONE);
		}else{
			holder.ll_bottom.setVisibility(convertView.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Caches one row's child views; it is stored as the row's tag when the row is inflated.
	 */
	private class ViewHolder{
		private ImageView iv_banner;
		private RelativeLayout rl_xiajia;
		private TextView tv_districtName;
		private TextView tv_title;
		private TextView tv_price;
		private TextView tv_feature;
		private TextView tv_reported;
		private TextView tv_looked;
		private TextView tv_deal;
		private TextView tv_average;
		private ImageView iv_top;
		private TextView tv_cityName;
		private LinearLayout ll_bottom;
	}
	
	public SearchDetailAdapter(Context context,SearchBuildingActivity activity, List<HouseListBean> list) {
		super(context, list);
		mSearchBuildingActivity = activity;
	}

	/**
	 * On each tap it reads the bean's current isTop value to choose between unpinning and pinning.
	 * Both paths reload through the activity once TopHandler reports completion.
	 */
	class OnTopClickListener implements View.OnClickListener{
		private HouseListBean mBuilding;
		
		public OnTopClickListener(HouseListBean building) {
			mBuilding = building;
		}
		
		@Override
		public void onClick(View v) {
			TopHandler top = new TopHandler(mContext);
			if (mBuilding.getIsTop().equals("1")) {
				top.cancleTop(mBuilding, new Callback() {
					
					@Override
					public void onComplete() {
						//刷新数据
						mSearchBuildingActivity.getBuildingData(false, false);
					}
				});
			}else {
				top.top(mBuilding, new Callback() {
					
					@Override
					public void onComplete() {
						//刷新数据
						mSearchBuildingActivity.getBuildingData(false, false);
					}
				});
				
			}
		}
		
	}
}
