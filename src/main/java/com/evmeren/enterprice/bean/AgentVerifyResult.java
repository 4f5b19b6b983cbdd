/*
 * Wraps a page of AgentVerify records in the common result type.
 */
package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Store-change requests, one page (hasMorePage tells if another follows).
 */
public class AgentVerifyResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<AgentVerify> data;

    public List<AgentVerify> getData() {
        // Lazily stores an empty list so callers never get null, and later calls return that same
        // list.
        if (data == null) {
            data = new ArrayList<AgentVerify>();
        }
        return data;
    }

    public void setData(List<AgentVerify> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the raw field, which shows null if getData has not run yet and no data was set.
        return "AgentVerifyResult{" +
                "data=" + data +
                '}';
    }
}
