/*
 * Loads gallery thumbnails off the main thread and keeps them in memory. displayBmp returns a
 * cached bitmap at once or queues a decode on a shared three-thread pool, which stores the result
 * and posts the callback to the main looper.
 */
package com.evmeren.enterprice.suggestion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册图片的缩略图缓存。图片在后台线程解码，结果在主线程交给ImageCallback。
 */
public class BitmapCache {

	/**
	 * 解码后的最长边（像素）
	 */
	private static final int MAX_SIDE = 256;

	/**
	 * Static, so every BitmapCache instance shares these three threads.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Guarded by its own monitor because worker threads write and the caller reads; soft
	 * references let the collector free bitmaps, after which they are decoded again.
	 */
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public interface ImageCallback {
		/**
		 * @param params params[0]是原图路径
		 */
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/**
	 * 有缩略图用缩略图，否则缩小原图。回调的params[0]是sourcePath。
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		Bitmap cached = getCached(key);
		if (cached != null) {
			// On a hit the callback runs at once on the caller's thread.
			callback.imageLoad(iv, cached, sourcePath);
			return;
		}
		iv.setImageBitmap(null);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String path = key;
				if (!new File(path).exists()) {
					// A missing thumbnail file falls back to the original, but the result is still
					// cached under the thumbnail key.
					path = sourcePath;
				}
				final Bitmap bitmap = decode(path);
				if (bitmap == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(key, new SoftReference<Bitmap>(bitmap));
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoad(iv, bitmap, sourcePath);
					}
				});
			}
		});
	}

	private Bitmap getCached(String key) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(key);
			return ref == null ? null : ref.get();
		}
	}

	private Bitmap decode(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample while both sides, halved once more, stay at least 256. Example:
		// 4000x3000 stops at 8, giving 500x375.
		while (options.outWidth / (sampleSize * 2) >= MAX_SIDE && options.outHeight / (sampleSize * 2) >= MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
