/*
 * Collects feedback text and up to three gallery images and posts them in one multipart request.
 * The activity owns imagePaths, and the grid's ImageAdapter holds its own copy, so every change to
 * imagePaths is followed by mAdapter.update to resync. Picks go through getPhotoFromGallery and
 * come back in onActivityResult as file paths. Blank text blocks submission, and a successful post
 * opens a dialog whose dismissal closes the screen.
 */
package com.evmeren.enterprice.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.Apn;
import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.BaseListAdapter;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.net.NetManager;
import com.evmeren.enterprice.suggestion.BitmapCache;
import com.evmeren.enterprice.util.NewTextFilter;
import com.evmeren.enterprice.view.MyGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：最多300字，可附最多3张相册图片（点图片删除）。提交成功后显示suggestionsuccess，关闭后返回。
 */
public class SuggestionActivity extends BaseActivity {

	private static final int MAX_LENGTH = 300;
	private static final int MAX_PICTURES = 3;

	@ViewInject(R.id.et_suggestion_input)
	private EditText et_suggestion_input;
	@ViewInject(R.id.tv_suggestion_check_num)
	private TextView tv_suggestion_check_num;
	@ViewInject(R.id.mgv_suggestion_image)
	private MyGridView mgv_suggestion_image;

	private List<String> imagePaths = new ArrayList<String>();
	private ImageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion, "意见反馈");
		ViewUtils.inject(this);
		// The counter starts at 0/300 and afterTextChanged keeps it at the current length. The
		// filter built from MAX_LENGTH is what caps the input itself.
		tv_suggestion_check_num.setText("0/" + MAX_LENGTH);
		et_suggestion_input.setFilters(new InputFilter[] { new NewTextFilter(MAX_LENGTH) });
		et_suggestion_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_suggestion_check_num.setText(s.length() + "/" + MAX_LENGTH);
			}
		});
		mAdapter = new ImageAdapter(this, imagePaths);
		mgv_suggestion_image.setAdapter(mAdapter);
		mgv_suggestion_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格（未满3张时）是添加按钮
				if (position == imagePaths.size()) {
					getPhotoFromGallery(PICKPICTURE);
				} else {
					imagePaths.remove(position);
					mAdapter.update(imagePaths);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, empty results and uris that getFileByUri cannot turn into a file are
		// all ignored.
		if (requestCode == PICKPICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			File file = getFileByUri(data.getData());
			if (file != null) {
				imagePaths.add(file.getAbsolutePath());
				mAdapter.update(imagePaths);
			}
		}
	}

	@OnClick(R.id.btn_suggestion_commit)
	@Override
	public void onClick(View v) {
		// trim() means input made only of spaces counts as empty.
		String content = et_suggestion_input.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			toast("请输入您的意见或建议");
			return;
		}
		commit(content);
	}

	/**
	 * 文字和图片一起以multipart提交，图片字段为file1..file3
	 */
	private void commit(String content) {
		RequestParams params = new RequestParams("utf-8");
		// false here means the stored token header is included, unlike for a login request.
		Apn.addHeads(params, false);
		params.addBodyParameter("content", content);
		// Parts are numbered from 1 in list order, e.g. two images go as file1 and file2.
		for (int i = 0; i < imagePaths.size(); i++) {
			params.addBodyParameter("file" + (i + 1), new File(imagePaths.get(i)));
		}
		showLoadingDialog();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://service.example/api/enterprise/feedback/save", params,
				new NetManager.NetRequestCallBack<BaseResult>(BaseResult.class, new NetManager.NetResultCallBack<BaseResult>() {

					@Override
					public void onSuccess(BaseResult result) {
						showSuccess();
					}

					@Override
					public void onFailure(int whichFailure, String errorMsg) {

					}
				}, this, true));
	}

	private void showSuccess() {
		final Dialog dialog = new Dialog(this, R.style.MessageDialog);
		dialog.setContentView(R.layout.suggestionsuccess);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Any dismissal, by the OK button or otherwise, finishes the activity, so the user leaves
		// the screen only after seeing the result.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * 已选图片，未满3张时最后多一格添加按钮
	 */
	private class ImageAdapter extends BaseListAdapter<String> {
		private BitmapCache cache = new BitmapCache();
		private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
				// 格子可能已被复用显示别的图片
				if (params[0].equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		};

		public ImageAdapter(Context context, List<String> values) {
			super(context, values);
		}

		@Override
		public int getCount() {
			// Reserves one extra cell for the add button while below the limit. For example, two
			// images give three cells with the button at index 2, and three images give three
			// cells and no button.
			return mValues.size() < MAX_PICTURES ? mValues.size() + 1 : mValues.size();
		}

		@Override
		protected View getItemView(View convertView, int position) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_published_grida, null);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			if (position == mValues.size()) {
				// Clearing the tag makes any late load for the path this recycled cell showed
				// before fail the tag check, instead of covering the add icon.
				image.setTag(null);
				image.setImageResource(R.drawable.icon_addpic_unfocused);
			} else {
				String path = mValues.get(position);
				image.setTag(path);
				cache.displayBmp(image, null, path, callback);
			}
			return convertView;
		}
	}
}
