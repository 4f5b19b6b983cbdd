/*
 * Shows a dialog that lists CaseTelList entries in a ListView through CaseTelListAdapter, with a
 * close icon that dismisses it. After the layout is inflated, the children of the ll_call
 * container are measured and that container's height is held between one third and two thirds of
 * the screen height. The context passed in must be an Activity, because the screen size is read
 * through its window manager.
 */
package com.evmeren.enterprice.view.building;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.building.CaseTelListAdapter;
import com.evmeren.enterprice.bean.building.CaseTelList;

import java.util.List;

public class CaseTelListDialog extends Dialog implements View.OnClickListener {
	private Context mContext;

	public CaseTelListDialog(Context context, List<CaseTelList> caseTelLists) {
		super(context, R.style.BuildDialog);
		this.mContext = context;
		this.caseTelLists = caseTelLists;
	}

	public CaseTelListAdapter mCaseTelListAdapter;
	private ListView mListView;
	private List<CaseTelList> caseTelLists;
	private LinearLayout ll_call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.casetel_list_dialog);
		initView();
	}

	/**
	 * 
	 * 计算控件高度
	 * 
	 */
	public int getTotalHeightofListView(LinearLayout listView) {

		int totalHeight = 0;

		// Each direct child is measured with no size limit and the heights are added up. Nested
		// views count only through their parent's measurement, and an empty container gives 0.
		for (int i = 0; i < listView.getChildCount(); i++) {

			View mView = listView.getChildAt(i);

			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();

		}

		return totalHeight;

	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.case_listView);
		ll_call = (LinearLayout) findViewById(R.id.ll_call);
		mCaseTelListAdapter = new CaseTelListAdapter(mContext, caseTelLists);
		mListView.setAdapter(mCaseTelListAdapter);
		back_btn = (ImageView) findViewById(R.id.iv_cancle);
		back_btn.setOnClickListener(this);
		int totalHeight = getTotalHeightofListView(ll_call);
		// 获取屏幕高度，列表高度最多取屏幕的2/3，最少取屏幕的1/3
		Display mDisplay = ((Activity) this.mContext).getWindowManager()
				.getDefaultDisplay();
		// The bounds use integer division. On a 1920 px screen the cap is 1920 / 3 * 2 = 1280 and
		// the floor is 640. A total of 1500 is set to 1280, 500 is raised to 640, and any total in
		// between keeps the layout's own height.
		if (totalHeight > mDisplay.getHeight() / 3 * 2) {
			ll_call.getLayoutParams().height = mDisplay.getHeight() / 3 * 2;

		}
		if (totalHeight < mDisplay.getHeight() / 3) {
			ll_call.getLayoutParams().height = mDisplay.getHeight() / 3;
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancle:
			this.dismiss();
			break;

		default:
			break;
		}

	}

	private ImageView back_btn;
}
