/*
 * Singleton that supplies the option lists for filter menus: communities, time ranges, customer
 * nodes and states, each as SelectBean name/code pairs. Each getter lazily creates its own list
 * field, clears it and refills it from hard-coded values, then returns that same list object.
 * Repeated calls therefore return one instance whose contents are rebuilt each time, and a caller
 * that keeps an earlier result sees it reset. Entries come from a counting loop whose index picks
 * the label and, for nodes and states, also derives the code.
 */
package com.evmeren.enterprice.util;

import com.evmeren.enterprice.bean.qkManger.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选工具类
 */
public class SelectUtils {
    /**
     * Created on the first getInstance call; the second null check inside the lock stops a thread
     * that waited on the lock from creating another instance.
     */
    private static SelectUtils instance;

    private List<SelectBean> communityList;
    private List<SelectBean> timeList;
    private List<SelectBean> nodeList;
    private List<SelectBean> stateList;

    private SelectUtils() {
    }

    public static SelectUtils getInstance() {
        if (instance == null) {
            synchronized (SelectUtils.class) {
                if (instance == null) {
                    instance = new SelectUtils();
                }
            }
        }
        return instance;
    }

    public List<SelectBean> getCommunityList() {
        if (communityList == null) {
            communityList = new ArrayList<>();
        }
        // Clearing before refilling keeps the list at exactly four entries however often it is
        // requested.
        if (communityList.size() > 0) {
            communityList.clear();
        }
        String name = "";
        String code = "";
        // The loop index fixes the order: index 0 is the 全部/ALL entry, followed by the three
        // cities.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                name = "全部";
                code = "ALL";
            } else if (i == 1) {
                name = "北京";
                code = "BEIJING";
            } else if (i == 2) {
                name = "上海";
                code = "SHANGHAI";
            } else if (i == 3) {
                name = "南京";
                code = "NANJING";
            }
            SelectBean bean = new SelectBean();
            bean.setName(name);
            bean.setCode(code);
            communityList.add(bean);
        }
        return communityList;
    }

    public List<SelectBean> getTimeList() {
        if (timeList == null) {
            timeList = new ArrayList<>();
        }
        if (timeList.size() > 0) {
            timeList.clear();
        }
        String name = "";
        String code = "";
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                name = "今日";
                code = "TODAY";
            } else if (i == 1) {
                name = "本周";
                code = "CURR_WEEK";
            } else if (i == 2) {
                name = "本月";
                code = "CURR_MONTH";
            } else if (i == 3) {
                name = "上月";
                code = "LAST_MONTH";
            } else if (i == 4) {
                name = "近三个月";
                code = "LAST_3_MONTH";
            } else if (i == 5) {
                name = "自定义";
                code = "CUSTOMER";
            }
            SelectBean bean = new SelectBean();
            bean.setName(name);
            bean.setCode(code);
            timeList.add(bean);
        }
        return timeList;
    }

    public List<SelectBean> getNodeList() {
        if (nodeList == null) {
            nodeList = new ArrayList<>();
        }
        if (nodeList.size() > 0) {
            nodeList.clear();
        }
        String name = "";
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                name = "报备";
            } else if (i == 1) {
                name = "确客";
            } else if (i == 2) {
                name = "带看";
            } else if (i == 3) {
                name = "认筹";
            } else if (i == 4) {
                name = "认购";
            } else if (i == 5) {
                name = "签约";
            } else if (i == 6) {
                name = "解约";
            } else if (i == 7) {
                name = "解购";
            } else if (i == 8) {
                name = "解筹";
            }
            // Every node label gets the 时间 suffix, so index 2 becomes 带看时间.
            name = name + "时间";
            // Codes are offset by one from the index: 报备 gets -1, 确客 gets 0, and 解筹 at index 8
            // gets 7.
            String code = i - 1 + "";
            SelectBean bean = new SelectBean();
            bean.setName(name);
            bean.setCode(code);
            nodeList.add(bean);
        }
        return nodeList;
    }

    public List<SelectBean> getStateList() {
        if (stateList == null) {
            stateList = new ArrayList<>();
        }
        if (stateList.size() > 0) {
            stateList.clear();
        }
        String name = "";
        for (int i = 0; i < 10; i++) {
            if (i == 0) {
                name = "全部";
            } else if (i == 1) {
                name = "未带看";
            } else if (i == 2) {
                name = "已带看";
            } else if (i == 3) {
                name = "已认筹";
            } else if (i == 4) {
                name = "已认购";
            } else if (i == 5) {
                name = "已签约";
            } else if (i == 6) {
                name = "已解约";
            } else if (i == 7) {
                name = "已解购";
            } else if (i == 8) {
                name = "已解筹";
            } else if (i == 9) {
                name = "未确客";
            }
            // State codes follow i - 1 like the nodes, except at both ends: 全部 maps to 8 and 未确客
            // to an empty string, while 未带看 at index 1 gets 0 and 已解筹 at index 8 gets 7.
            String code;
            if (i == 0) {
                code = "8";
            }else if (i == 9) {
                code = "";
            }
            else {
                code = i - 1 + "";
            }
            SelectBean bean = new SelectBean();
            bean.setName(name);
            bean.setCode(code);
            stateList.add(bean);
        }
        return stateList;
    }
}
