/*
 * Loads images into ImageViews through the xUtils BitmapUtils, with two ready-made configurations
 * that differ only in the drawable shown while loading and after a failure. Each enum constant
 * builds its own BitmapUtils in its constructor, so the two keep separate loaders. resizeUrl
 * builds size-suffixed image URLs from the SMALL_SIZE or MAX_SIZE suffixes.
 */
package com.evmeren.enterprice.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evmeren.enterprice.EnterpriceApp;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.util.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.util.LogUtils;

/***
 * @description 本框架的图片加载功能是建立在xUtils的BitmapUtils基础上的，提供了一个统一的配置，使程序员不用关心图片具体加载。
 */
public enum BitmapManager {
    /**
     * Both constants are built when the enum class is first touched, so EnterpriceApp.getSelf()
     * must already return a context by then.
     */
    INSTANCE(EnterpriceApp.getSelf(), R.drawable.load_bg_small),
    USER_PHOTO(EnterpriceApp.getSelf(), R.drawable.photo_new);

    public static String SMALL_SIZE = "_240x180";
    public static String MAX_SIZE = "_1200x900";

    private BitmapUtils bmUtils;

    /**
     * Both caches are enabled, up to five loader threads are used, the load animation is turned
     * off, and one drawable serves as both the loading and the failed image.
     */
    BitmapManager(Context context, int idDrawable) {
        bmUtils = new BitmapUtils(context);
        bmUtils.configDiskCacheEnabled(true);
        bmUtils.configMemoryCacheEnabled(true);
        bmUtils.configThreadPoolSize(5);
        bmUtils.configDefaultLoadFailedImage(idDrawable);
        bmUtils.configDefaultLoadingImage(idDrawable);
        bmUtils.configDefaultImageLoadAnimation(null);
        int[] size = Utils.getDeviceWH(context);
        // Decoded bitmaps are capped at the two values Utils.getDeviceWH returns for this context.
        bmUtils.configDefaultBitmapMaxSize(new BitmapSize(size[0], size[1]));
    }

    public void displayImage(ImageView view, String uri) {
        bmUtils.display(view, uri);
    }

    public void displayImage(ImageView view, String uri, BitmapLoadCallBack<ImageView> callBack) {

        bmUtils.display(view, uri, callBack);
    }

    /**
     * Appends the whole old URL, then newWH, then the old extension. For example, "a/b.jpg" with
     * "_240x180" gives "a/b.jpg_240x180.jpg". A dot that comes before the last slash counts as no
     * extension, so "a.b/c" gives "a.b/c_240x180". A null or empty URL gives "".
     */
    public static String resizeUrl(String oldUrl, String newWH) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(oldUrl)) {
            int lastIndex = oldUrl.lastIndexOf(".");
            if (lastIndex <= oldUrl.lastIndexOf("/")) {
                lastIndex = oldUrl.length();
            }
            sb.append(oldUrl).append(newWH).append(oldUrl.subSequence(lastIndex, oldUrl.length()));
        }
        LogUtils.v("拼接好的图片地址是" + sb.toString());
        return sb.toString();
    }
}
