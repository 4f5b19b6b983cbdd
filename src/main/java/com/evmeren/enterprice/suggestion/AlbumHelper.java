/*
 * Reads every image from external media storage, pairs each with its thumbnail, and serializes the
 * list to a file for the picture picker. init must run first because it sets the ContentResolver
 * the query methods use; in one call it loads the thumbnail map, builds the image list against it
 * and writes the list.
 */
package com.evmeren.enterprice.suggestion;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册帮助类：从媒体库读出手机里的图片，写入图片选择页读取的列表文件
 * (DOWNLOAD_PATH/suggimage/select.txt)。
 */
public class AlbumHelper {
	private static final String TAG = "AlbumHelper";

	private ContentResolver cr;

	/**
	 * 读取媒体库中的图片（新的在前）及其缩略图，并保存列表
	 */
	public void init(Context context) {
		cr = context.getContentResolver();
		saveList(getImageList(getThumbnails()));
	}

	/**
	 * 缩略图：图片id -> 缩略图路径
	 */
	private HashMap<String, String> getThumbnails() {
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		// When an image has several thumbnail rows, the last one read wins, since put replaces the
		// earlier path.
		Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		// A null cursor yields an empty map, so images simply get no thumbnail.
		if (cursor == null) {
			return thumbnails;
		}
		while (cursor.moveToNext()) {
			thumbnails.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		return thumbnails;
	}

	private List<ImageItem> getImageList(HashMap<String, String> thumbnails) {
		List<ImageItem> list = new ArrayList<ImageItem>();
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imagePath = cursor.getString(1);
			// Images without a thumbnail row get a null thumbnailPath.
			item.thumbnailPath = thumbnails.get(cursor.getString(0));
			list.add(item);
		}
		cursor.close();
		return list;
	}

	private void saveList(List<ImageItem> list) {
		File dir = new File(CommonConstants.DOWNLOAD_PATH + "/suggimage");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			// Each run overwrites select.txt with the current list; if the directory could not be
			// made, opening the file throws and the error is only logged.
			fos = new FileOutputStream(new File(dir, "select.txt"));
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(list);
			oos.close();
		} catch (IOException e) {
			LogUtil.e(TAG, "保存图片列表失败", e);
		} finally {
			// Closes the file stream when the ObjectOutputStream was never created or never
			// closed, for example when writing its header throws.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
