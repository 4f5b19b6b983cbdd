package com.evmeren.enterprice.bean;

/**
 * A region the user may act in; the same as Region.
 */
public class UserJurisdiction extends Region {

    private static final long serialVersionUID = 1L;
}
