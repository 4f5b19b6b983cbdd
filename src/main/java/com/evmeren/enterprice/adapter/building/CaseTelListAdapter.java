/*
 * Lists case contacts by name and telephone and stripes the rows by position. Taps on the phone
 * icon go to a ClickListener along with the tapped row's position. The listener comes from
 * setClickListener and must be set before the first icon tap, since onClick calls it directly.
 */
package com.evmeren.enterprice.adapter.building;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.building.CaseTelList;
import com.evmeren.enterprice.util.ImageLoaderInterface;

import java.util.List;

public class CaseTelListAdapter extends BaseListAdapter<CaseTelList> implements
		ImageLoaderInterface {

	/**
	 * One listener serves all rows; it receives onClickde with the position of the row whose icon
	 * was tapped.
	 */
	private ClickListener listener;
	public void setClickListener(ClickListener listener){
		this.listener=listener;
	}
	public CaseTelListAdapter(Context context, List<CaseTelList> values) {
		super(context, values);
	}
	@Override
	protected View getItemView(View view, int position) {
		ViewHolder viewHolder;
		if (view==null){
			view=mInflater.inflate(R.layout.casetel_item, null);
			viewHolder=new ViewHolder();
			viewHolder.caseName=(TextView)view.findViewById(R.id.tv_case_name);
			viewHolder.caseTelephone=(TextView)view.findViewById(R.id.tv_case_phone);
			viewHolder.iv_tel=(ImageView)view.findViewById(R.id.iv_case_phone);
			viewHolder.ll_confirm_building_item= (RelativeLayout) view.findViewById(R.id.ll_confirm_building_item);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		final CaseTelList caseTelList=mValues.get(position);
		viewHolder.caseName.setText(caseTelList.getCaseUsername());
		viewHolder.caseTelephone.setText(caseTelList.getCaseTel());
		// A new listener is attached on every bind and replaces the one a recycled view held, so
		// the reported position always matches the row now shown.
		viewHolder.iv_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onClickde(position);
			}
		});
		// Even positions get rgb(250,250,250) and odd ones white, so rows 0, 1, 2 read light grey,
		// white, light grey.
		if(position%2==0){
			viewHolder.ll_confirm_building_item.setBackgroundColor(Color.rgb(250, 250, 250));
		}else {
			viewHolder.ll_confirm_building_item.setBackgroundColor(Color.rgb(255, 255, 255));
		}
		return view;
	}

	private class ViewHolder {
		private TextView caseName;
		private TextView caseTelephone;
		private ImageView iv_tel;
		private RelativeLayout ll_confirm_building_item;
	}
	public interface ClickListener{
		void onClickde(int position);
	}

}
