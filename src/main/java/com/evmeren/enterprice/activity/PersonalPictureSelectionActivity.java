/*
 * Shows a grid of images read back from a serialized list in a file under the download directory,
 * and lets the user pick one to confirm as a head picture. onCreate sets up the AlbumHelper, loads
 * the list through getList, then initView binds it to the grid adapter. A tap opens the confirm
 * screen with the chosen image's path. When that screen returns RESULT_OK for this screen's
 * request code, this screen passes RESULT_OK back and closes.
 */
package com.evmeren.enterprice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.adapter.PersonalPictureSelectionAdapter;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.suggestion.AlbumHelper;
import com.evmeren.enterprice.suggestion.ImageItem;
import com.evmeren.enterprice.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class PersonalPictureSelectionActivity extends BaseActivity {
	private List<ImageItem> dataList;
	private GridView mGridView;
	private PersonalPictureSelectionAdapter mAdapter;
	private AlbumHelper albumHelper;
	/**
	 * Request code for the confirm screen; onActivityResult checks it so that only that screen's
	 * result closes this one.
	 */
	private static final int FINISH_THIS_ACTIVITY = 0x3133;

	@SuppressWarnings("unchecked")
	private List<ImageItem> getList() {
		String dir_path = CommonConstants.DOWNLOAD_PATH + "/suggimage/select.txt";

		List<ImageItem> list_data = new ArrayList<ImageItem>();
		InputStream is = null;
		try {
			// A missing file yields the empty list rather than null, so the adapter and the click
			// handler always receive a list.
			if (!new File(dir_path).exists()) {
				return list_data;
			} else {
				is = new FileInputStream(dir_path);
			}
			ObjectInputStream ois = new ObjectInputStream(is);
			// Reads the single object stored in the file and treats it as the list; any IO or
			// class error is only printed and leaves list_data as the empty list.
			list_data = (List<ImageItem>) ois.readObject();
			ois.close();
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path once the stream was opened, so it is also closed when reading
			// fails partway.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list_data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_picture_selection, "照片");

		albumHelper = new AlbumHelper();
		albumHelper.init(getApplicationContext());
		// The list must be loaded before initView, because both the adapter and the click listener
		// read dataList.
		dataList = getList();
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mGridView = (GridView) findViewById(R.id.gv_personal_selection_gridview);
		// A transparent selector removes the default highlight drawn on a pressed grid cell.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new PersonalPictureSelectionAdapter(this, dataList);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes dataList directly because the adapter was built on this
				// same list.
				ImageItem imageItem = dataList.get(position);
				LogUtil.v("butcher", "imageItem2.thumbnailPath:" + imageItem.thumbnailPath + "<-->imageItem2.imagePath:"
						+ imageItem.imagePath);
				Intent intent = new Intent(mContext, PersonalHeadPicConfirmActivity.class);
				intent.putExtra("sourcePath", imageItem.imagePath);
				startActivityForResultAndAnima(intent, FINISH_THIS_ACTIVITY);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed: a cancelled confirm screen or another request's result leaves
		// this screen open.
		if (resultCode == RESULT_OK && requestCode == FINISH_THIS_ACTIVITY) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
