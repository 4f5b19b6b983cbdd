/*
 * Static crash logger. init installs a default uncaught-exception handler once; for each crash it
 * writes a UTF-8 text file under the app's files directory, then passes the throwable to the
 * handler that was there before. upload later reads every file in that directory on a new thread
 * and posts each as a form body to the configured URL. A file is deleted only after an HTTP 200
 * reply. All state is static, so init must run before upload, and a later init only replaces the
 * context, URL and params.
 */
package com.evmeren.enterprice.collector_log.logcollector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.evmeren.enterprice.Apn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 异常日志收集：未捕获的异常写入日志文件，upload时把日志文件提交到服务器，提交成功的文件删除
 */
public class LogCollector {

    private static final String TAG = "LogCollector";
    private static final String LOG_DIR = "crash_log";
    private static final int TIME_OUT = 30000;

    private static Context mContext;
    private static String mUploadUrl;
    private static Map<String, String> mParams;
    private static boolean mDebugMode;
    private static boolean mHandlerInstalled;

    /**
     * @param uploadUrl 日志提交地址
     * @param params    随日志一起提交的其他参数，可为null
     */
    public static void init(Context context, String uploadUrl, Map<String, String> params) {
        // Keeps the application context when there is one, so the static field does not hold an
        // Activity; it falls back to the given context when getApplicationContext returns null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mUploadUrl = uploadUrl;
        mParams = params;
        // The flag installs the handler once: a second init updates the URL and params but does
        // not wrap the handler again, which would save each crash twice.
        if (mHandlerInstalled) {
            return;
        }
        mHandlerInstalled = true;
        // Captured before it is replaced, so a crash still reaches the previous handler after the
        // log is written.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // The save runs first and on the crashing thread, because the chained handler may
                // end the process.
                saveCrashLog(thread, ex);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    /**
     * 调试模式下收集与提交的过程同时输出到logcat
     */
    public static void setDebugMode(boolean isDebug) {
        mDebugMode = isDebug;
    }

    /**
     * 在后台线程提交已收集的日志
     *
     * @param isWifiOnly 为true时只在wifi下提交
     */
    public static void upload(final boolean isWifiOnly) {
        // Returns quietly when init has not run or was given a null URL.
        if (mContext == null || mUploadUrl == null) {
            return;
        }
        // The wifi check runs on the calling thread before the worker starts, and it needs
        // mContext, which the check above ensures.
        if (isWifiOnly && !isWifi()) {
            log("not wifi, upload skipped");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // listFiles returns null when the directory cannot be listed; an existing but
                // empty directory gives an empty array, so nothing is posted.
                File[] files = getLogDir().listFiles();
                if (files == null) {
                    return;
                }
                // Files are handled one at a time. A non-200 reply leaves that file for the next
                // upload, and an IOException on one file is logged while the loop moves on to the
                // rest.
                for (File file : files) {
                    try {
                        if (post(readFile(file))) {
                            file.delete();
                            log("uploaded " + file.getName());
                        }
                    } catch (IOException e) {
                        log("upload failed: " + e);
                    }
                }
            }
        }).start();
    }

    private static void saveCrashLog(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Header lines come before the trace: time, thread name, version and device.
        // printStackTrace then adds the exception with its causes.
        printWriter.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        printWriter.println("thread: " + thread.getName());
        printWriter.println("versionCode: " + Apn.versionCode + ", version: " + Apn.getVersion());
        printWriter.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE);
        ex.printStackTrace(printWriter);
        printWriter.close();
        // The name is crash_ followed by the current time in milliseconds and .log.
        String fileName = "crash_" + System.currentTimeMillis() + ".log";
        try {
            OutputStream out = new FileOutputStream(new File(getLogDir(), fileName));
            // finally closes the stream even when write fails. The IOException then reaches the
            // catch below and is only logged, so a failed save never stops the chained handler.
            try {
                out.write(writer.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            log("saved " + fileName);
        } catch (IOException e) {
            log("save failed: " + e);
        }
    }

    private static boolean post(String content) throws IOException {
        // LinkedHashMap keeps insertion order: caller params first, then the fixed keys. A caller
        // key named content, versionCode, deviceType, model or osVersion is overwritten by the
        // puts below.
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (mParams != null) {
            params.putAll(mParams);
        }
        params.put("content", content);
        params.put("versionCode", String.valueOf(Apn.versionCode));
        params.put("deviceType", "android");
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and a null value becomes empty text; for
            // example, content "a b" is sent as content=a+b.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(mUploadUrl).openConnection();
        try {
            // Each of connecting and reading may take up to 30000 ms before a timeout exception
            // ends this post.
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Only HTTP 200 counts as success; any other code returns false and the caller keeps
            // the file.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            // disconnect runs after the response code is read and also when an exception leaves
            // the try block.
            conn.disconnect();
        }
    }

    private static File getLogDir() {
        // The directory is under the app's internal files storage and is created on demand for
        // both saving and uploading.
        File dir = new File(mContext.getFilesDir(), LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until end of stream, then decodes the whole buffer as
            // UTF-8, the encoding used when saving.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only for a connected active network of wifi type; no active network counts as not
        // wifi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static void log(String msg) {
        // Messages reach logcat only after setDebugMode(true); otherwise they are dropped.
        if (mDebugMode) {
            Log.d(TAG, msg);
        }
    }
}
