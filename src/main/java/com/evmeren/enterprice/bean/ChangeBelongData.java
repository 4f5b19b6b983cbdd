package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * Element of an older reply model; callers read nothing from it.
 */
public class ChangeBelongData implements Serializable {

    private static final long serialVersionUID = 1L;
}
