package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * Element of an older reply model; callers read nothing from it.
 */
public class Image implements Serializable {

    private static final long serialVersionUID = 1L;
}
