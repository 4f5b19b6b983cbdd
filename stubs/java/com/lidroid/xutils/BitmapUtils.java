// Small replacement of xUtils 2 written for this project: loads an image from a URL or a local file on a
// background thread, scaled down to the configured largest size, and shows it in an ImageView on the main
// thread (through a BitmapLoadCallBack), with a memory cache and a disk cache of downloads.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * display first looks in the memory cache under the URI plus the largest size. On a miss it shows
 * the loading drawable and queues a task on a pool that is made at the first display, so its size
 * is fixed then. The task takes an http(s) image from its MD5-named disk cache file, or downloads
 * and saves it; any other URI is read as a file, and all are decoded with a power-of-two sample.
 * On the main thread the result enters the memory cache when that cache is enabled. It reaches the
 * callback only if the view's latest request is still this one, so a reused view never shows an
 * older image.
 */
public class BitmapUtils {

    /** Shared by all instances, keyed by URI and largest size; an eighth of the heap. */
    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The latest request of each view, so a recycled row only shows the image asked for last. */
    private final Map<ImageView, Object> requests = new WeakHashMap<ImageView, Object>();
    private ThreadPoolExecutor executor;

    private BitmapSize maxSize;
    private int loadingImage;
    private int loadFailedImage;
    private Animation animation;
    private boolean diskCacheEnabled = true;
    private boolean memoryCacheEnabled = true;
    private int threadPoolSize = 3;

    private final BitmapLoadCallBack<ImageView> defaultCallBack = new BitmapLoadCallBack<ImageView>() {
        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                    BitmapLoadFrom from) {
            container.setImageBitmap(bitmap);
            if (config.getAnimation() != null) {
                container.startAnimation(config.getAnimation());
            }
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            if (drawable != null) {
                container.setImageDrawable(drawable);
            }
        }
    };

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDefaultBitmapMaxSize(BitmapSize maxSize) {
        this.maxSize = maxSize;
    }

    public void configDefaultImageLoadAnimation(Animation animation) {
        this.animation = animation;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public void configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public void configThreadPoolSize(int size) {
        threadPoolSize = size;
    }

    public void display(ImageView container, String uri) {
        display(container, uri, defaultCallBack);
    }

    public void display(final ImageView container, final String uri, final BitmapLoadCallBack<ImageView> callBack) {
        final BitmapDisplayConfig config = new BitmapDisplayConfig(maxSize, drawable(loadingImage),
                drawable(loadFailedImage), animation);
        final Object request = new Object();
        requests.put(container, request);
        if (TextUtils.isEmpty(uri)) {
            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        final String key = uri + "#" + (maxSize == null ? "" : maxSize.getWidth() + "x" + maxSize.getHeight());
        Bitmap cached = memoryCacheEnabled ? MEMORY_CACHE.get(key) : null;
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        if (config.getLoadingDrawable() != null) {
            container.setImageDrawable(config.getLoadingDrawable());
        }
        callBack.onLoadStarted(container, uri, config);
        executor().execute(new Runnable() {
            @Override
            public void run() {
                BitmapLoadFrom from = BitmapLoadFrom.URI;
                Bitmap bitmap = null;
                try {
                    byte[] data;
                    if (uri.startsWith("http://") || uri.startsWith("https://")) {
                        File cacheFile = diskCacheEnabled ? diskCacheFile(uri) : null;
                        if (cacheFile != null && cacheFile.exists()) {
                            data = readFile(cacheFile);
                            from = BitmapLoadFrom.DISK_CACHE;
                        } else {
                            data = download(container, uri, config, callBack, request);
                            if (cacheFile != null) {
                                cacheFile.getParentFile().mkdirs();
                                OutputStream out = new FileOutputStream(cacheFile);
                                try {
                                    out.write(data);
                                } finally {
                                    out.close();
                                }
                            }
                        }
                    } else {
                        data = readFile(new File(uri.startsWith("file://") ? uri.substring(7) : uri));
                    }
                    bitmap = decode(data, config.getBitmapMaxSize());
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                final BitmapLoadFrom loadFrom = from;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && memoryCacheEnabled) {
                            MEMORY_CACHE.put(key, result);
                        }
                        if (requests.get(container) != request) {
                            return;
                        }
                        if (result == null) {
                            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        } else {
                            callBack.onLoadCompleted(container, uri, result, config, loadFrom);
                        }
                    }
                });
            }
        });
    }

    private Drawable drawable(int resId) {
        return resId == 0 ? null : context.getResources().getDrawable(resId);
    }

    private synchronized ThreadPoolExecutor executor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "BitmapUtils");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private File diskCacheFile(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            return new File(new File(context.getCacheDir(), "xBitmapCache"), new BigInteger(1, digest).toString(16));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads the image at uri, reporting the progress to callBack.onLoading on the main thread. */
    private byte[] download(final ImageView container, final String uri, final BitmapDisplayConfig config,
                            final BitmapLoadCallBack<ImageView> callBack, final Object request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() >= 300) {
                throw new IOException(conn.getResponseCode() + " " + conn.getResponseMessage());
            }
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100 || out.size() == total) {
                        lastReport = now;
                        final long current = out.size();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (requests.get(container) == request) {
                                    callBack.onLoading(container, uri, config, total, current);
                                }
                            }
                        });
                    }
                }
            } finally {
                in.close();
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes data, halving the size until it fits within maxSize (a side of 0 is not limited). */
    private static Bitmap decode(byte[] data, BitmapSize maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        if (maxSize != null) {
            while ((maxSize.getWidth() > 0 && options.outWidth / sample > maxSize.getWidth())
                    || (maxSize.getHeight() > 0 && options.outHeight / sample > maxSize.getHeight())) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
