/*
 * Pairs a BaseResult with a ListByMsgTypeBean payload.
 */
package com.evmeren.enterprice.bean.msg;

import com.evmeren.enterprice.bean.common.BaseResult;

public class ListByMsgTypeDate extends BaseResult {

    private static final long serialVersionUID = -943122472478642609L;
    private ListByMsgTypeBean data;

    /**
     * Never returns null: when data is unset it creates, stores and returns an empty
     * ListByMsgTypeBean, so later reads get that same instance.
     */
    public ListByMsgTypeBean getData() {
        if (data == null) {
            data = new ListByMsgTypeBean();
        }
        return data;
    }

    public void setData(ListByMsgTypeBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ListByMsgTypeDate{" +
                "data=" + data +
                '}';
    }
}
