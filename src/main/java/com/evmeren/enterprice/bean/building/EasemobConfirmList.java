package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * Element of easemobConfirmList in the estate detail; callers read nothing from it.
 */
public class EasemobConfirmList implements Serializable {

    private static final long serialVersionUID = 1L;
}
