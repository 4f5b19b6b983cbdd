// Small replacement of xUtils 2 written for this project: the display settings BitmapUtils applies to a
// load (largest size, loading and failure images, animation), handed to BitmapLoadCallBack.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapDisplayConfig {

    private final BitmapSize bitmapMaxSize;
    private final Drawable loadingDrawable;
    private final Drawable loadFailedDrawable;
    private final Animation animation;

    public BitmapDisplayConfig(BitmapSize bitmapMaxSize, Drawable loadingDrawable, Drawable loadFailedDrawable,
                               Animation animation) {
        this.bitmapMaxSize = bitmapMaxSize;
        this.loadingDrawable = loadingDrawable;
        this.loadFailedDrawable = loadFailedDrawable;
        this.animation = animation;
    }

    public BitmapSize getBitmapMaxSize() {
        return bitmapMaxSize;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public Animation getAnimation() {
        return animation;
    }
}
