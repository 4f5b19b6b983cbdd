/*
 * Previews the image file named by the sourcePath extra, scaled to the screen, and uploads it as
 * the user's head picture when confirmed. showPicture decodes the file twice: first only for its
 * size, then with a sample size. upload sends the same file to user/uploadHeadPic and, on success,
 * finishes with RESULT_OK for the caller to react to.
 */
package com.evmeren.enterprice.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.bean.HeadPicResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.HashMap;

/**
 * 预览选中的图片（extra "sourcePath"），确定后上传为头像；上传成功返回RESULT_OK。
 */
public class PersonalHeadPicConfirmActivity extends BaseActivity {

	@ViewInject(R.id.iv_headpic_local)
	private ImageView iv_headpic_local;

	private String sourcePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_headpic_confirm, "设置头像");
		ViewUtils.inject(this);
		sourcePath = getIntent().getStringExtra("sourcePath");
		showPicture();
	}

	/**
	 * 按屏幕大小缩小后显示
	 */
	private void showPicture() {
		int[] wh = Utils.getDeviceWH(mContext);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight, so the full bitmap is not loaded
		// just to measure it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourcePath, options);
		int sampleSize = 1;
		// Doubles sampleSize while halving once more would still leave either side at least the
		// screen size. For example, a 4000x3000 image on a 1080x1920 screen: 4000/2=2000≥1080
		// gives 2, then 1000<1080 and 750<1920 stop the loop, so the image decodes at 2000x1500.
		while (options.outWidth / (sampleSize * 2) >= wh[0] || options.outHeight / (sampleSize * 2) >= wh[1]) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		iv_headpic_local.setImageBitmap(BitmapFactory.decodeFile(sourcePath, options));
	}

	@OnClick({ R.id.tv_headpic_local_cancel, R.id.tv_headpic_local_confirm })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_headpic_local_cancel:
				finish();
				break;
			case R.id.tv_headpic_local_confirm:
				upload();
				break;
		}
	}

	private void upload() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("messagegroup", "enterprise");
		map.put("messagename", "user/uploadHeadPic");
		showLoadingDialog();
		// The file goes in the part named "file". On failure nothing is done, so the screen stays
		// open for another try or a cancel.
		NetManager.INSTANCES.doUpdateData(map, new NetManager.NetRequestCallBack<HeadPicResult>(HeadPicResult.class,
				new NetManager.NetResultCallBack<HeadPicResult>() {

					@Override
					public void onSuccess(HeadPicResult result) {
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFailure(int whichFailure, String errorMsg) {

					}
				}, this, true), "file", new File(sourcePath));
	}
}
