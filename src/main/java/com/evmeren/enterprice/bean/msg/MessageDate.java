/*
 * Pairs a BaseResult with a MessageBean payload.
 */
package com.evmeren.enterprice.bean.msg;

import com.evmeren.enterprice.bean.common.BaseResult;

public class MessageDate extends BaseResult {
    private static final long serialVersionUID = 619877946828028772L;
    private MessageBean data ;

    /**
     * Fills data with a new MessageBean on the first read, so callers need no null check; toString
     * still shows data=null before that first read.
     */
    public MessageBean getData() {
        if(data==null){
            data = new MessageBean();
        }
        return data;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MessageDate{" +
                "data=" + data +
                '}';
    }
}
