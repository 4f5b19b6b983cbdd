package com.evmeren.enterprice.util;

/**
 * Outcome of a background task, from success to cancellation.
 */
public enum TaskResult {
    /**
     * 成功
     */
    OK,
    /**
     * 没有数据
     */
    NO_DATA,
    /**
     * 操作失败
     */
    FAILED,
    /**
     * 网络失败
     */
    NETWORK_FAILED,
    /**
     * 没有设置默认城市
     */
    NOT_SET_DEFAULT_CITY,
    
    /**
     * 请求取消
     */
    CANCEL 

}
