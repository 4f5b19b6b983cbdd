// Small replacement of xUtils 2 written for this project: the failure HttpUtils hands to
// RequestCallBack.onFailure (an HTTP error status or an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
