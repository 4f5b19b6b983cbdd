/*
 * Rx subscriber that decodes each JSON reply string with fastjson and hands the result to a
 * NetCallBack. The payload type comes at runtime from the callback class's generic superclass.
 * Only a subclass that names its type argument, such as new NetCallBack<User>() {}, gets typed
 * data; otherwise data is decoded as Object. Results are dropped once an Activity context is
 * finishing or destroyed, and the -2001 case unwraps context wrappers to reach the hosting
 * activity.
 */
package com.evmeren.enterprice.net.rxnet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.BaseFragmentActivity;
import com.evmeren.enterprice.bean.common.BaseResult;
import com.evmeren.enterprice.bean.common.ServiceBean;
import com.evmeren.enterprice.util.JsonUtil;
import com.evmeren.enterprice.util.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscriber;

/**
 * 接收RxNet请求返回的json（主线程），按BaseResult的约定分发给NetCallBack：<br>
 * code>=0 成功，data按回调的泛型解析（泛型本身是BaseResult时解析整个返回）；<br>
 * code==-2001 账号在其它端登录；其它负数为错误；网络异常为NET_ERROR
 */
public class NetSubscriber<T> extends Subscriber<String> {

    private static final String TAG = "NetSubscriber";

    /**
     * 网络异常（请求未得到正常返回）
     */
    public static final int NET_ERROR = -2049;

    /**
     * 请求结果回调，T为data的类型
     */
    public static abstract class NetCallBack<T> {

        /**
         * @param data    解析后的数据
         * @param hasMore 返回的hasMorePage为1（还有下一页）
         */
        public abstract void getData(T data, boolean hasMore);

        public abstract void onError(int code, String msg);
    }

    private NetCallBack<T> callBack;
    private Context context;
    /**
     * When true, parseData takes the ServiceBean path and skips the generic type lookup.
     */
    private boolean judgeService;

    /**
     * @param judgeService 为true时data是ServiceBean，服务未停止时回调null
     */
    NetSubscriber(NetCallBack<T> callBack, Context context, boolean judgeService) {
        this.callBack = callBack;
        this.context = context;
        this.judgeService = judgeService;
    }

    @Override
    public void onNext(String json) {
        if (!isValidContext()) {
            return;
        }
        JSONObject result = JSON.parseObject(json);
        // getIntValue gives 0 when code is absent, so a reply without a code is treated as
        // success.
        int code = result.getIntValue("code");
        String msg = result.getString("msg");
        if (code >= 0) {
            // hasMore is true only when hasMorePage equals 1; a missing or any other value gives
            // false.
            callBack.getData(parseData(json, result), result.getIntValue("hasMorePage") == 1);
        } else if (code == -2001) {
            Utils.toast(msg);
            // Neither getData nor onError is called for -2001, so the callback receives nothing
            // for that reply.
            singleLogin();
        } else {
            callBack.onError(code, msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Logged before the context check, so failures show in logcat even after the page has
        // closed.
        Log.e(TAG, "request failed", e);
        if (!isValidContext()) {
            return;
        }
        // The exception itself is not passed on; the callback only gets NET_ERROR and a fixed
        // message.
        callBack.onError(NET_ERROR, "网络异常");
    }

    @Override
    public void onCompleted() {
    }

    @SuppressWarnings("unchecked")
    private T parseData(String json, JSONObject result) {
        if (judgeService) {
            ServiceBean bean = result.getObject("data", ServiceBean.class);
            // The bean is returned only when isServerStop is 1. A running service or missing data
            // gives null, so getData(null, ...) means the service is up.
            return (T) (bean != null && bean.getIsServerStop() == 1 ? bean : null);
        }
        Type type = getDataType();
        // A callback typed with a BaseResult subclass, such as NetCallBack<LoginResult>, gets the
        // whole reply parsed by JsonUtil, not just data. Only a plain Class qualifies, so a
        // parameterized type like List<User> falls through to the next line.
        if (type instanceof Class && BaseResult.class.isAssignableFrom((Class<?>) type)) {
            return (T) JsonUtil.parseJson(json, (Class<?>) type);
        }
        // Other types decode only the data field; for example, NetCallBack<List<PrivilegeArea>>
        // yields the list under data.
        return result.getObject("data", type);
    }

    /**
     * 回调声明的泛型参数，未声明时为Object
     */
    private Type getDataType() {
        // Reads the direct superclass of the callback's class. The first type argument matches
        // NetCallBack's T only when that class extends NetCallBack directly.
        Type type = callBack.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        // Object.class makes parseData return the data field as fastjson's untyped value.
        return Object.class;
    }

    /**
     * 页面已关闭时不再回调
     */
    private boolean isValidContext() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Activity.isDestroyed requires API level 17. Any context that is not an Activity
            // always passes.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * 账号在其它端登录：交给所在页面处理
     */
    private void singleLogin() {
        Context c = context;
        // Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached. An
        // Application context ends at its base context with no match, so nothing happens.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof BaseActivity) {
            ((BaseActivity) c).getSingleLogin();
        } else if (c instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) c).getSingleLogin();
        }
    }
}
