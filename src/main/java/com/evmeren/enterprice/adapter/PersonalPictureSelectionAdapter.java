/*
 * Shows selectable pictures in a grid, loading each item's thumbnail or image through a
 * BitmapCache. Before each load, the image view's tag is set to the item's image path. The shared
 * callback applies a bitmap only when the first callback parameter still equals that tag, so a
 * late load cannot land in a recycled view.
 */
package com.evmeren.enterprice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeren.enterprice.R;
import com.evmeren.enterprice.suggestion.BitmapCache;
import com.evmeren.enterprice.suggestion.ImageItem;

import java.util.List;

/**
 * 这个是用于显示照片的适配器
 */
public class PersonalPictureSelectionAdapter extends BaseListAdapter<ImageItem> {
	
	private BitmapCache cache;
	/**
	 * Holds the same list that is passed to the superclass; getItemView reads items from it.
	 */
	private List<ImageItem> dataList;

	private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params) {
			// params[0] is cast to the path the load was made for; if it no longer matches the
			// view's tag, the view has been rebound and the bitmap is dropped.
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}

			}
		}
	};

	public PersonalPictureSelectionAdapter(Context context, List<ImageItem> values) {
		super(context, values);
		this.dataList = values;
		cache = new BitmapCache();
	}

	@Override
	protected View getItemView(View convertView, int position) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_image_grid, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ImageItem item = dataList.get(position);
		// The tag is set before displayBmp so that the callback compares against this item's path,
		// not the item the row showed before.
		holder.imageView.setTag(item.imagePath);
		cache.displayBmp(holder.imageView, item.thumbnailPath, item.imagePath,
				callback);


		return convertView;
	}

	class Holder {
		private ImageView imageView;
		private ImageView selected;
		private TextView text;
	}
}
