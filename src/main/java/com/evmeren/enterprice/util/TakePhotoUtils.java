package com.evmeren.enterprice.util;

import android.app.Activity;
import android.net.Uri;

/**
 * 拍照工具类
 */
public class TakePhotoUtils {

    /**
     * 删除拍照前预先插入媒体库、拍照取消后留下的空图片记录
     */
    public static void delteImageUri(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        activity.getContentResolver().delete(uri, null, null);
    }
}
