/*
 * Extends BaseResult with a single Message, the ListBean subtype, as its data.
 */
package com.evmeren.enterprice.bean.user;

import com.evmeren.enterprice.bean.common.BaseResult;

/**
 * One message.
 */
public class MessageResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private Message data;

    public Message getData() {
        // Lazily stores an empty Message so getData never returns null; its fields are then at
        // their defaults, such as id 0 and readed null.
        if (data == null) {
            data = new Message();
        }
        return data;
    }

    public void setData(Message data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MessageResult{" +
                "data=" + data +
                '}';
    }
}
