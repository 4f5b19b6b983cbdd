// Small replacement of xUtils 2 written for this project: the callback of a request sent by HttpUtils;
// every method is called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** msg is the body of an error response, or the error's message when no response came. */
    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
