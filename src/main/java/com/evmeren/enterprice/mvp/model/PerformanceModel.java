/*
 * Builds a paged statistics request for one of six pages, posts it through NetManager and passes
 * the parsed result to a page-specific callback. whichPage is fixed at construction and drives
 * both halves. When the request is built, it picks the message group, the message name and the
 * result class. When the response arrives, it picks the callback interface to cast to. attachment
 * supplies the estateId, agencyId or orgId on the pages that need one. The callback passed in must
 * implement the sub-interface that matches whichPage.
 */
package com.evmeren.enterprice.mvp.model;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.bean.performance.EsSecNetResult;
import com.evmeren.enterprice.bean.performance.EsThirdNetResult;
import com.evmeren.enterprice.bean.performance.ShopSecNetResult;
import com.evmeren.enterprice.bean.performance.ShopThirdNetResult;
import com.evmeren.enterprice.bean.statistics.AgencySecResult;
import com.evmeren.enterprice.bean.statistics.AgencyThirdResult;
import com.evmeren.enterprice.constants.CommonConstants;
import com.evmeren.enterprice.constants.NetConstants;
import com.evmeren.enterprice.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class PerformanceModel implements IPerformanceModel, NetConstants, CommonConstants {
    /**
     * Holds one of the six selector constants below; a value outside 0..5 matches no case, so no
     * request is sent and no callback runs.
     */
    private int whichPage;
    /**
     * Sent as estateId, agencyId or orgId for ET, AT and ST; the other three pages ignore it.
     */
    private String attachment;
    /**
     * Page selectors for whichPage; each value picks a request in getPerformanceDataByType and the
     * matching callback cast in getDataFromNet.
     */
    public static final int ES = 0;
    public static final int ET = 1;
    public static final int AS = 2;
    public static final int AT = 3;
    public static final int SS = 4;
    public static final int ST = 5;

    public PerformanceModel(int whichPage, String attachment) {
        this.whichPage = whichPage;
        this.attachment = attachment;
    }

    @Override
    public void getPerformanceDataByType(BaseActivity activity, int pageNo, int pageSize, String type, String sTime, String eTime, PerformanceDataCallBack callBack) {
        // Every value is a string, so pageNo 2 and pageSize 20 are sent as "2" and "20".
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("timeType", type);
            // Only CUSTOMER carries an explicit range; for the other types sTime and eTime are
            // dropped. type must not be null, since equals is called on it.
            if (type.equals(CUSTOMER)) {//等于的时候需要传开始和结束时间
            map.put("startTime", sTime);
            map.put("endTime", eTime);
        }
        switch (whichPage){
            case ES:
                map.put("messagegroup", "enterprise");
                map.put("messagename", "statisticEstateApi/statisticAllEstate");
                getDataFromNet(activity, EsSecNetResult.class, map,callBack);
                break;
            case ET:
                map.put("messagegroup", "enterprise");
                map.put("messagename", "statisticEstateApi/statisticOneEstate");
                map.put("estateId", attachment);
                getDataFromNet(activity, EsThirdNetResult.class, map,callBack);
                break;
            case AS:
                // The agency pages split the path differently from the others: the API prefix sits
                // in messagegroup rather than in messagename.
                map.put("messagegroup", "enterprise/statisticAgencyApi");
                map.put("messagename", "statisticAllAgency");
                getDataFromNet(activity, AgencySecResult.class, map,callBack);

                break;
            case AT:
                map.put("messagegroup", "enterprise/statisticAgencyApi");
                map.put("messagename", "statisticOneAgencyByAgencyId");
                map.put("agencyId", attachment);
                getDataFromNet(activity, AgencyThirdResult.class, map,callBack);
                break;
            case SS:
                map.put("messagegroup", "enterprise");
                map.put("messagename", "statisticOrgApi/statisticAutoOrg");
                getDataFromNet(activity, ShopSecNetResult.class, map,callBack);

                break;
            case ST:
                map.put("messagegroup", "enterprise");
                // SS and ST send the same messagename; they differ only in the orgId parameter and
                // the result class.
                map.put("messagename", "statisticOrgApi/statisticAutoOrg");
                map.put("orgId", attachment);
                getDataFromNet(activity, ShopThirdNetResult.class, map,callBack);
                break;
        }
    }
    /**
     * Wraps the caller's callback in a NetManager request callback that parses the response into
     * clazz, then posts map. The class passed here must be the one the onSuccess switch casts to
     * for the same whichPage.
     */
    private  <T> void  getDataFromNet(BaseActivity activity,Class<T> clazz,Map<String, String> map,IPerformanceModel.PerformanceDataCallBack callBack){
        NetManager.NetRequestCallBack<T> requestCallBack=new NetManager.NetRequestCallBack<T>(clazz, new NetManager.NetResultCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                // A null callback simply drops the result.
                if (callBack!=null){
                    // Mirrors the switch in getPerformanceDataByType, so each cast matches the
                    // result class requested there.
                    switch (whichPage){
                        case ES:
                            ((EstateSecondPerformanceCallBack)callBack).getData((EsSecNetResult)data);
                            break;
                        case ET:
                            ((EstateThirdPerformanceCallBack)callBack).getData((EsThirdNetResult)data);
                            break;
                        case AS:
                            ((AgencySecondPerformanceCallBack)callBack).getData((AgencySecResult)data);
                            break;
                        case AT:
                            ((AgencyThirdPerformanceCallBack)callBack).getData((AgencyThirdResult)data);
                            break;
                        case SS:
                            ((ShopSecondPerformanceCallBack)callBack).getData((ShopSecNetResult)data);
                            break;
                        case ST:
                            ((ShopThirdPerformanceCallBack)callBack).getData((ShopThirdNetResult)data);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are not forwarded; the callback only learns that
                // the request failed.
                if (callBack!=null){
                    callBack.onNetError();
                }
            }
        },activity,true,false);
        // Posts through the shared NetManager instance; the outcome is delivered through
        // requestCallBack.
        NetManager.INSTANCES.doHttpPost(map,requestCallBack);

    }



    /**
     * One sub-interface per page, each adding a typed getData to the inherited onNetError.
     */
    public interface EstateSecondPerformanceCallBack extends PerformanceDataCallBack {
        void getData(EsSecNetResult data);
    }
    public interface EstateThirdPerformanceCallBack extends PerformanceDataCallBack {
        void getData(EsThirdNetResult data);
    }
    public interface AgencySecondPerformanceCallBack extends PerformanceDataCallBack {
        void getData(AgencySecResult data);
    }
    public interface AgencyThirdPerformanceCallBack extends PerformanceDataCallBack {
        void getData(AgencyThirdResult data);
    }
    public interface ShopSecondPerformanceCallBack extends PerformanceDataCallBack {
        void getData(ShopSecNetResult data);
    }
    public interface ShopThirdPerformanceCallBack extends PerformanceDataCallBack {
        void getData(ShopThirdNetResult data);
    }

}
