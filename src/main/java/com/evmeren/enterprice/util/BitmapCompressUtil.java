/*
 * Maps a picture file's Exif orientation tag to a rotation angle.
 */
package com.evmeren.enterprice.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片处理工具类
 */
public class BitmapCompressUtil {

    /**
     * 读取图片文件Exif中的旋转角度
     *
     * @param path 图片路径
     * @return 0、90、180或270
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag counts as normal, so the result is 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; flipped or transposed orientations also
            // give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is reported and treated as unrotated.
            e.printStackTrace();
        }
        return degree;
    }
}
