/*
 * Builds form-encoded POST requests to the enterprise service and runs them through RxJava. Each
 * endpoint method packs its arguments with params into an ordered map, wraps the full URL and the
 * map in a NetRequest, and returns it without touching the network. Calling exec or
 * execJudgeService builds an Observable that runs doPost on the io scheduler, switches to the main
 * thread and hands the JSON string to a NetSubscriber. A failed connection or a non-200 status
 * reaches that subscriber as an IOException.
 */
package com.evmeren.enterprice.net.rxnet;

import android.content.Context;

import com.evmeren.enterprice.Apn;
import com.evmeren.enterprice.bean.common.ServiceBean;
import com.evmeren.enterprice.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基于RxJava的网络请求：请求在io线程执行，结果回到主线程由NetSubscriber分发<br>
 * 使用:RxNet.INSTANCES.getXxx(参数).exec(new NetSubscriber.NetCallBack&lt;T&gt;(){...}, context)
 */
public enum RxNet {
    /**
     * The single enum constant serves as the process-wide instance; it holds no state of its own.
     */
    INSTANCES;

    private static final String HOST = "http://service.example";
    private static final String API = HOST + "/api/";
    /**
     * Used for both the connect and the read timeout, in milliseconds, so each phase may wait up
     * to 100 seconds.
     */
    private static final int TIME_OUT = 100000;
    private static final String TAG = "RxNet";

    /**
     * 一次POST请求，exec时才发出
     */
    public static class NetRequest {
        private final String url;
        private final Map<String, String> params;

        /**
         * Only RxNet builds these; the map is kept as passed and read only when the request runs.
         */
        NetRequest(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        /**
         * Each call subscribes anew, so calling exec twice on one NetRequest sends the POST twice.
         * The false flag marks an ordinary request rather than a service check.
         */
        public <T> void exec(NetSubscriber.NetCallBack<T> callBack, Context context) {
            observable().subscribe(new NetSubscriber<T>(callBack, context, false));
        }

        /**
         * 服务状态判断：服务停止时回调ServiceBean，正常时回调null
         */
        public void execJudgeService(NetSubscriber.NetCallBack<ServiceBean> callBack, Context context) {
            observable().subscribe(new NetSubscriber<ServiceBean>(callBack, context, true));
        }

        private Observable<String> observable() {
            // fromCallable defers doPost until subscription; anything thrown inside, including the
            // IOException for non-200 codes, reaches the subscriber as an error on the main
            // thread.
            return Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return doPost(url, params);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /** 服务状态（是否停服维护） */
    public NetRequest getServiceState() {
        return post("enterprise/serviceState", params());
    }

    /** 当前登录用户信息 */
    public NetRequest getUserInfo() {
        // Unlike the other endpoints, this posts to HOST plus /userinfo, outside the api/ prefix,
        // with an empty form body.
        return new NetRequest(HOST + "/userinfo", params());
    }

    /** 楼盘详情 */
    public NetRequest getEstateDetailBean(String estateId) {
        return post("enterprise/estate/getEstateDetail", params("estateId", estateId));
    }

    /** 经纪人列表，status：0在职 1换店中 2离职 */
    public NetRequest getAgencyList(String status, String search) {
        return post("enterprise/agency/list", params("status", status, "search", search));
    }

    /** 处理换店申请，status：1同意 2拒绝 */
    public NetRequest requestChangeStore(String recordId, String status, String content) {
        return post("enterprise/changeShop/save", params("recordId", recordId, "status", status, "content", content));
    }

    /** 经纪人离职 */
    public NetRequest agencyLeave(String agencyId) {
        return post("enterprise/agency/leave", params("agencyId", agencyId));
    }

    /** 经纪人名下客户 */
    public NetRequest getClientList(String agencyId) {
        return post("enterprise/agency/clientList", params("agencyId", agencyId));
    }

    /** 把客户分配给经纪人，custProfileIds以逗号分隔 */
    public NetRequest allocClientToAgency(String custProfileIds, String agencyId) {
        return post("enterprise/agency/allocClient", params("custProfileIds", custProfileIds, "agencyId", agencyId));
    }

    /** 客户报备的楼盘 */
    public NetRequest getHouseOfReport(String custProfileId, String agencyId) {
        return post("enterprise/agency/houseOfReport", params("custProfileId", custProfileId, "agencyId", agencyId));
    }

    /** 经纪人评分列表 */
    public NetRequest getAgencyScoreBean(String pageNo, String pageSize, String agencyUserId) {
        return post("enterprise/agency/scoreList",
                params("pageNo", pageNo, "pageSize", pageSize, "agencyUserId", agencyUserId));
    }

    /** 我的客户，name为客户或楼盘名称 */
    public NetRequest getCustomBean(String pageNo, String pageSize, String name) {
        return post("enterprise/customer/list", params("pageNo", pageNo, "pageSize", pageSize, "name", name));
    }

    /** 客户跟进记录 */
    public NetRequest getQueryFollowRecord(String pageNo, String pageSize, int custProfileId, int estateId, int agencyId) {
        // The int ids are always sent, even when zero, because String.valueOf never yields null;
        // only the String arguments can be dropped by params.
        return post("enterprise/customer/followRecords", params("pageNo", pageNo, "pageSize", pageSize,
                "custProfileId", String.valueOf(custProfileId), "estateId", String.valueOf(estateId),
                "agencyId", String.valueOf(agencyId)));
    }

    /** 保存跟进记录 */
    public NetRequest getSave(int custProfileId, int estateId, String content) {
        return post("enterprise/customer/saveFollow", params("custProfileId", String.valueOf(custProfileId),
                "estateId", String.valueOf(estateId), "content", content));
    }

    /** 客户来源统计：按组织汇总 */
    public NetRequest getCustomTotalFrom(String pageNo, String pageSize, String dateType, String startTime,
                                         String endTime) {
        return post("enterprise/customerSource/total", params("pageNo", pageNo, "pageSize", pageSize,
                "dateType", dateType, "startTime", startTime, "endTime", endTime));
    }

    /** 客户来源统计：某组织按来源 */
    public NetRequest getCustomerSourcerList(String pageNo, String pageSize, String dateType, String startTime,
                                             String endTime, String orgId, String totalCount) {
        return post("enterprise/customerSource/sources", params("pageNo", pageNo, "pageSize", pageSize,
                "dateType", dateType, "startTime", startTime, "endTime", endTime, "orgId", orgId,
                "totalCount", totalCount));
    }

    /** 客户来源统计：某来源的客户 */
    public NetRequest getCustomerList(String pageNo, String pageSize, String dateType, String startTime,
                                      String endTime, String orgId, String sourceType, String name) {
        return post("enterprise/customerSource/customers", params("pageNo", pageNo, "pageSize", pageSize,
                "dateType", dateType, "startTime", startTime, "endTime", endTime, "orgId", orgId,
                "sourceType", sourceType, "name", name));
    }

    /** 聊天对象待确认的楼盘 */
    public NetRequest getConfirmListBuildingBean(String userId) {
        return post("enterprise/estate/confirmBuilding", params("userId", userId));
    }

    /**
     * Prefixes method with API, so enterprise/estate/getEstateDetail becomes HOST +
     * /api/enterprise/estate/getEstateDetail.
     */
    private NetRequest post(String method, Map<String, String> params) {
        return new NetRequest(API + method, params);
    }

    /**
     * 按 名,值,名,值... 组装参数，值为null的参数不发送
     */
    private static Map<String, String> params(String... keyValues) {
        // LinkedHashMap keeps argument order, so the form body lists fields in the order given.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The i + 1 bound drops a trailing name that has no value. Example: params("status", "0",
        // "search", null) yields {status=0}, since the null search value is skipped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * 发送表单POST（带公共请求头），返回响应内容；非200时抛出IOException
     */
    private static String doPost(String url, Map<String, String> params) throws IOException {
        LogUtil.d(TAG, "地址值" + url);
        LogUtil.d(TAG, "参数值:" + params.toString());
        // Builds name=value pairs joined by &, each part URL-encoded as UTF-8; with an empty map
        // the body is empty.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Headers must be set here, before getOutputStream opens the connection, since
            // HttpURLConnection rejects request properties once connected.
            for (Map.Entry<String, String> head : Apn.getHeads(false).entrySet()) {
                conn.setRequestProperty(head.getKey(), head.getValue());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Only 200 counts as success; any other code, including other 2xx codes, becomes an
            // IOException.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + responseCode + " " + url);
            }
            InputStream in = conn.getInputStream();
            // The whole body is collected in 1024-byte chunks before decoding, so multi-byte UTF-8
            // characters split across chunks still decode correctly.
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            String json = result.toString("UTF-8");
            LogUtil.v(TAG, "结果字符串是" + json);
            return json;
        } finally {
            // Runs whether the call returned or threw, releasing the connection in both cases.
            conn.disconnect();
        }
    }
}
