/*
 * Fills list rows of fourteen numeric cells, one row per AgencyThird record, from a private copy
 * of the records and a list of column widths supplied by the caller. The constructor copies the
 * first records, update replaces them and addData appends to them, and both also take a new width
 * list before redrawing. Cell i gets its width from entry i + 2 of that list, so the width list
 * needs at least 16 entries.
 */
package com.evmeren.enterprice.adapter.form;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.statistics.AgencyThird;
import com.evmeren.enterprice.util.Utils;
import com.evmeren.enterprice.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AgentFormThirdRightAdapter extends BaseListAdapter<AgencyThird> {
	/**
	 * getCount, getItem and getItemView read this copy, so later changes to the caller's list show
	 * only after update or addData.
	 */
	private List<AgencyThird> myAgencyThirds;
	private List<Integer> maxTextList;
	private int count = 14;

	@Override
	public int getCount() {
		if (myAgencyThirds != null)
			return myAgencyThirds.size();
		else
			return 0;
	}

	@Override
	public AgencyThird getItem(int position) {
		if (myAgencyThirds == null)
			return null;
		else
			return myAgencyThirds.get(position);

	}

	/**
	 * Writes in place from index 0 into the caller's list held in maxTextList, so that list must
	 * be modifiable and at least lst.size() long; entries beyond that keep their values.
	 */
	public void setSizes(List<Integer> lst) {
		for (int i = 0; i < lst.size(); i++) {
			maxTextList.set(i, lst.get(i));
		}
	}

	public AgentFormThirdRightAdapter(Context context,
			List<AgencyThird> agencyThirds, List<Integer> list, String lastText,
			String flag) {
		super(context, agencyThirds);
		maxTextList = list;
		myAgencyThirds = new ArrayList<AgencyThird>();
		myAgencyThirds.addAll(agencyThirds);

		List<Integer> sizes = new ArrayList<Integer>();
		for (int i = 0; i < sizes.size(); i++) {
			sizes.add(Utils.dp2px(context, 70));
		}
	}

	@Override
	protected View getItemView(final View convertView, final int position) {
		AgencyThird at = myAgencyThirds.get(position);
		View v = convertView;
		if (v == null)
			v = mInflater.inflate(R.layout.item_form_container, null);
		LinearLayout ll_container = (LinearLayout) v
				.findViewById(R.id.ll_container);
		// Cells are added only to a fresh container; a recycled row already holds all fourteen,
		// and adding more would lengthen the row on each reuse.
		if (ll_container.getChildCount() == 0) {
			for (int i = 0; i < count; i++) {
				ll_container.addView(mInflater
						.inflate(R.layout.item_agent_form, null));
			}
		}
		// Even positions get white and odd ones right_item_color, so neighbouring rows differ.
		if (position % 2 == 0) {
			ll_container.setBackgroundResource(R.color.white);
		} else {
			ll_container.setBackgroundResource(R.color.right_item_color);
		}
		for (int i = 0; i < count; i++) {
			View view = ll_container.getChildAt(i);
			TextView tvContent = (TextView) ViewHolder.get(view,
					R.id.tv_content);
			tvContent.setTextColor(mContext.getResources().getColor(R.color.right_item_text_color));
			// Entries 0 and 1 of the width list are not read here: cell 0 uses entry 2 and cell 13
			// uses entry 15.
			tvContent.setWidth(maxTextList.get(i + 2));

			switch (i) {
			case 0:
				tvContent.setText(at.getComfirm_commission_amount());
				break;
			case 1:
				tvContent.setText(at.getCurr_guide_rate());
				break;
			case 2:
				tvContent.setText(at.getTotal_guide_rate());
				break;
			case 3:
				tvContent.setText(at.getAvg_price());
				break;
			case 4:
				tvContent.setText(at.getRecod_cnt());
				break;
			case 5:
				tvContent.setText(at.getConfirm_cnt());
				break;
			case 6:
				tvContent.setText(at.getGuide_cnt());
				break;
			case 7:
				tvContent.setText(at.getRowcard_cnt());
				break;
			case 8:
				tvContent.setText(at.getRowcard_amount());
				break;
			case 9:
				tvContent.setText(at.getSubscribe_cnt());
				break;
			case 10:
				tvContent.setText(at.getSubscribe_amount());
				break;
			case 11:
				tvContent.setText(at.getSign_cnt());
				break;

			case 12:
				tvContent.setText(at.getSign_amount());
				break;
			case 13:
				tvContent.setText(at.getCurr_sign_rate());
				break;
			}

		}
		return v;
	}

	public void update(List<AgencyThird> agencyThirds, List<Integer> list) {
		maxTextList = list;
		this.myAgencyThirds.clear();
		this.myAgencyThirds.addAll(agencyThirds);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the records already shown, e.g. 20 shown plus 10 new gives a getCount() of 30.
	 */
	public void addData(List<AgencyThird> agencyThirds, List<Integer> list) {
		maxTextList = list;
		this.myAgencyThirds.addAll(agencyThirds);
		this.notifyDataSetChanged();
	}

}
