/*
 * Full-screen viewer for one image. It reads the "imgUrl" and "rotate" extras and loads the URL
 * through BitmapManager. While loading it shows a progress bar and a percentage label; on success
 * it displays a copy rotated by the given degrees, and on failure it shows the failure drawable.
 * Tapping the image closes the screen.
 */
package com.evmeren.enterprice.activity.message;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.manager.BitmapManager;
import com.evmeren.enterprice.view.TouchImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;

public class ShowOrignialImgActivity extends BaseActivity {
	@ViewInject(R.id.iv_touch_image)
	private TouchImageView iv_touch_image;
	@ViewInject(R.id.pb_image)
	private ProgressBar pb_image;
	@ViewInject(R.id.tv_pnum)
	private TextView tv_pnum;
	private String url = "";
	/**
	 * Rotation in degrees from the "rotate" extra, 0 when the extra is absent.
	 */
	private float rotate = 0f;
	/**
	 * Two-decimal format for the progress label, e.g. 1234 of 4096 bytes gives 30.126… and the
	 * label shows "30.13%".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_contract_big_pic);
		ViewUtils.inject(this);
		url = getIntent().getStringExtra("imgUrl");
		rotate = getIntent().getFloatExtra("rotate", 0f);

		BitmapManager.INSTANCE.displayImage(iv_touch_image, url, new BitmapLoadCallBack<ImageView>() {

			@Override
			public void onLoadCompleted(ImageView paramT, String paramString, Bitmap paramBitmap,
					BitmapDisplayConfig paramBitmapDisplayConfig, BitmapLoadFrom paramBitmapLoadFrom) {
				Matrix matrix = new Matrix();
				matrix.setRotate(rotate);
				// Creates a new bitmap through the rotation matrix, sized to the rotated bounds,
				// e.g. 90 degrees turns a 400x300 image into 300x400; false skips filtering.
				paramT.setImageBitmap(Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), matrix, false));
				pb_image.setVisibility(View.GONE);
				tv_pnum.setVisibility(View.GONE);
			}

			@Override
			public void onLoadFailed(ImageView paramT, String paramString, Drawable paramDrawable) {
				paramT.setImageDrawable(paramDrawable);
				pb_image.setVisibility(View.GONE);
				tv_pnum.setVisibility(View.GONE);
			}

			@Override
			public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
				super.onLoadStarted(container, uri, config);
				pb_image.setVisibility(View.VISIBLE);
				pb_image.setProgress(0);
			}

			@Override
			public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
				super.onLoading(container, uri, config, total, current);
				// Percentage of bytes received, e.g. current 512 of total 2048 gives 25.0, which
				// becomes the label "25.00%" and progress 25.
				double percent = current / (double) total * 100;
				// The label appears on the first progress callback; its "0%" text is replaced
				// straight away by the line below.
				if (tv_pnum.getVisibility() != View.VISIBLE) {
					tv_pnum.setVisibility(View.VISIBLE);
					tv_pnum.setText("0%");
				}
				tv_pnum.setText(decimalFormat.format(percent) + "%");
				pb_image.setProgress((int) percent);
			}
		});
		// A tap anywhere on the image closes the viewer.
		iv_touch_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
