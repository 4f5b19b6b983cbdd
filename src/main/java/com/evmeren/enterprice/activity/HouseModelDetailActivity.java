/*
 * Shows one house layout that the launching screen passes in. onCreate reads the serialized layout
 * bean and the estate id from the intent, binds the text views, and sizes the image to the screen
 * width at a 4:3 ratio. It then starts ImageListTask, which returns OK from doInBackground. The
 * task's onPostExecute runs on the main thread and copies the bean's name, room counts, areas,
 * decoration and orientation into the views, then loads the layout picture. onPostExecute also
 * sets imgUrl, which the click handler passes to ShowBigPictureActivity when the picture is
 * tapped.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.house.EstateDetailBean;
import com.evmeren.enterprice.util.ImageLoaderInterface;
import com.evmeren.enterprice.util.TaskResult;

public class HouseModelDetailActivity extends BaseActivity implements ImageLoaderInterface, View.OnClickListener {

	private TextView title;
	private TextView type;
	private TextView saleArea;
	private TextView innerArea;
	private TextView shareArea;
	private TextView prsentArea;
	private TextView decorationType;
	private TextView towards;
	private String estateId;
	/**
	 * Layout bean from the intent extra "mainHouseTypeBean"; every text that onPostExecute writes
	 * comes from this object.
	 */
	private EstateDetailBean.HouseTypeListBean mMainHouseTypeBean;
	private ImageView mImageView;
	/**
	 * Picture URL, set in onPostExecute and sent as the "bigimagerurl" extra when the image is
	 * tapped.
	 */
	private String imgUrl;
	private int screenWidth;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_model_detail, "户型详情");
		// getData runs before registerListener starts the task, because onPostExecute reads
		// mMainHouseTypeBean.
		getData();
		initView();
		registerListener();
	}
	
	private void getData() {
		Intent intent = getIntent();
		mMainHouseTypeBean = (EstateDetailBean.HouseTypeListBean) intent.getSerializableExtra("mainHouseTypeBean");
		estateId = intent.getStringExtra("estateId");
	}

	private void initView() {
		title = (TextView) findViewById(R.id.hx_title_name);
		type = (TextView) findViewById(R.id.hx_title_type);
		saleArea = (TextView) findViewById(R.id.xsmj_content);
		innerArea = (TextView) findViewById(R.id.tnmj_content);
		shareArea = (TextView) findViewById(R.id.ftmj_content);
		prsentArea = (TextView) findViewById(R.id.zsmj_content);
		decorationType = (TextView) findViewById(R.id.zxbz_content);
		towards = (TextView) findViewById(R.id.cx_content);
		mImageView = (ImageView) findViewById(R.id.house_type_img);
		// The cast assumes the image's parent is a LinearLayout. Height is three quarters of the
		// width, so on a 1080-pixel-wide screen the image is 1080 by 810.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
		screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		layoutParams.width = screenWidth;
		layoutParams.height = screenWidth * 3 / 4;
		mImageView.setLayoutParams(layoutParams);
	}
	
	private void registerListener() {
		mImageView.setOnClickListener(this);
		// Started after initView has found every view, since onPostExecute writes into them.
		new ImageListTask().execute();
	}
	
	/**
	 * 统一点击监听
	 * */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.house_type_img:
			Intent intent = new Intent();
			intent.putExtra("bigimagerurl", imgUrl);
			intent.setClass(HouseModelDetailActivity.this, ShowBigPictureActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	class ImageListTask extends AsyncTask<Void, Void, TaskResult> {
		@Override
		protected TaskResult doInBackground(Void... params) {
			try {
			} catch (Exception e){
				e.printStackTrace();
				return TaskResult.FAILED;
			}
			return TaskResult.OK;
		}
		@Override
		protected void onPostExecute(TaskResult result) {
			switch (result) {
			case OK:
				title.setText(mMainHouseTypeBean.getName());
				// Joins the four counts with their unit characters, so counts 3, 2, 1 and 2 give
				// 3室2厅1厨2卫.
				type.setText(mMainHouseTypeBean.getBedroomNum() + "室" + mMainHouseTypeBean.getLivingroomNum()
						+ "厅" + mMainHouseTypeBean.getKitchenNum() + "厨" + mMainHouseTypeBean.getToiletNum() + "卫");
				saleArea.setText(mMainHouseTypeBean.getSaleArea());
				innerArea.setText(mMainHouseTypeBean.getInsideArea());
				shareArea.setText(mMainHouseTypeBean.getShareArea());
				prsentArea.setText(mMainHouseTypeBean.getGiftArea());
				decorationType.setText(mMainHouseTypeBean.getDecoration());
				towards.setText(mMainHouseTypeBean.getOrientation());
				imgUrl = mMainHouseTypeBean.getPathImgUrl();
				// With no URL no image is requested and the view keeps its layout default.
				if (imgUrl != null) {
					imageLoader.displayImage(imgUrl, mImageView, options_big);
				}
				break;
			}
			super.onPostExecute(result);
		}
	}

}
