package com.evmeren.enterprice.bean.user;

import com.evmeren.enterprice.bean.msg.ListBean;

/**
 * A system message; the same as msg.ListBean.
 */
public class Message extends ListBean {

    private static final long serialVersionUID = 1L;
}
