// Small replacement of xUtils 2 written for this project: one request sent by HttpUtils. It runs on a
// background thread over HttpURLConnection (so the JVM's proxy settings apply), hands its results to the
// RequestCallBack on the main thread and can be cancelled.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Runs one request on a background thread. Text parameters are URL-encoded into a form, which goes
 * into the query string for GET and becomes the body for POST; the body is multipart/form-data,
 * holding text and files together, when any parameter is a File. The response body is read as a
 * String in the charset named by Content-Type, or UTF-8 when none is given, and becomes the result
 * whatever T is. A status of 300 or more passes the error body to onFailure as its message. Every
 * callback is posted to the main thread and skipped once cancel has run, which posts onCancelled
 * instead and disconnects.
 */
public class HttpHandler<T> implements Runnable {

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final int connectTimeout;
    private final int readTimeout;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack,
                       int connectTimeout, int readTimeout) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callBack = callBack;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }

    /** Posts onStart to the main thread; HttpUtils calls it before the request is run. */
    public void start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onStart();
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) {
            return;
        }
        try {
            HttpURLConnection conn = open();
            int code = conn.getResponseCode();
            if (code >= 300) {
                InputStream err = conn.getErrorStream();
                String body = err == null ? null : readString(err, conn);
                fail(new HttpException(code + " " + conn.getResponseMessage()), body);
                return;
            }
            // The body, as a String, is the result.
            final ResponseInfo<T> info = new ResponseInfo<T>((T) readString(conn.getInputStream(), conn));
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callBack.onSuccess(info);
                    }
                }
            });
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } finally {
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open() throws IOException {
        String charset = params == null || params.charset == null ? "UTF-8" : params.charset;
        boolean multipart = false;
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Object[] param : params.bodyParams) {
                if (param[1] instanceof File) {
                    multipart = true;
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode((String) param[0], charset)).append('=')
                        .append(URLEncoder.encode(param[1] == null ? "" : (String) param[1], charset));
            }
        }
        String fullUrl = url;
        if (method == HttpRequest.HttpMethod.GET && form.length() > 0) {
            fullUrl += (url.indexOf('?') < 0 ? "?" : "&") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        connection = conn;
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod(method.name());
        if (params != null) {
            for (String[] header : params.headers) {
                conn.addRequestProperty(header[0], header[1]);
            }
        }
        if (method == HttpRequest.HttpMethod.POST && params != null) {
            conn.setDoOutput(true);
            if (multipart) {
                writeMultipart(conn, charset);
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes(charset));
                out.close();
            }
        }
        return conn;
    }

    private void writeMultipart(HttpURLConnection conn, String charset) throws IOException {
        String boundary = "----xutils" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Object[] param : params.bodyParams) {
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(param[0]).append('"');
            if (param[1] instanceof File) {
                File file = (File) param[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                        .append("\r\n\r\n");
                out.write(head.toString().getBytes(charset));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\nContent-Type: text/plain; charset=").append(charset).append("\r\n\r\n")
                        .append(param[1] == null ? "" : (String) param[1]);
                out.write(head.toString().getBytes(charset));
            }
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
        out.close();
    }

    private String readString(InputStream in, HttpURLConnection conn) throws IOException {
        String charset = "UTF-8";
        String type = conn.getContentType();
        if (type != null && type.toLowerCase().contains("charset=")) {
            charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].replace("\"", "").trim();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), charset);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private void fail(final HttpException error, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }
}
