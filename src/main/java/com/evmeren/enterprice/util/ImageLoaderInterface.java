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
    DisplayImageOptions options_big = withPlaceholder(R.drawable.load_bg_big).build();

    /**
     * 中图（列表项）
     */
    DisplayImageOptions options_middle = withPlaceholder(R.drawable.load_bg_middle).build();

    /**
     * 小图列表
     */
    DisplayImageOptions options_small_list = withPlaceholder(R.drawable.load_bg_small).build();

    /**
     * 聊天消息中的圆角小图
     */
    DisplayImageOptions options_msg_cricle = withPlaceholder(R.drawable.load_bg_small)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();

    /**
     * 加载中、地址为空、加载失败都显示同一张占位图，缓存到内存和磁盘，按控件大小缩放
     */
    static DisplayImageOptions.Builder withPlaceholder(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
