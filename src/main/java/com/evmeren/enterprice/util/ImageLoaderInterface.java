package com.evmeren.enterprice.util;

import android.graphics.Bitmap;

import com.evmeren.enterprice.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载器及各尺寸图片的显示配置，需要加载网络图片的类实现此接口
 */
public interface ImageLoaderInterface {

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 大图（详情、大图浏览）
     */
    DisplayImageOptions options_big = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_bg_big)
            .showImageForEmptyUri(R.drawable.load_bg_big)
            .showImageOnFail(R.drawable.load_bg_big)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 中图（列表项）
     */
    DisplayImageOptions options_middle = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_bg_middle)
            .showImageForEmptyUri(R.drawable.load_bg_middle)
            .showImageOnFail(R.drawable.load_bg_middle)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 小图列表
     */
    DisplayImageOptions options_small_list = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_bg_small)
            .showImageForEmptyUri(R.drawable.load_bg_small)
            .showImageOnFail(R.drawable.load_bg_small)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 聊天消息中的圆角小图
     */
    DisplayImageOptions options_msg_cricle = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_bg_small)
            .showImageForEmptyUri(R.drawable.load_bg_small)
            .showImageOnFail(R.drawable.load_bg_small)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();
}
