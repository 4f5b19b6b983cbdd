package com.evmeren.enterprice.bean.house;

import com.evmeren.enterprice.bean.qkManger.SelectBean;

/**
 * A code and its name; the same as SelectBean.
 */
public class BaseCodeName extends SelectBean {

    private static final long serialVersionUID = 1L;
}
