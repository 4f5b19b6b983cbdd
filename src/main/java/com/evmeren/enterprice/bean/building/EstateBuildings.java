package com.evmeren.enterprice.bean.building;

import java.io.Serializable;

/**
 * Element of estateBuildings in the estate detail; callers read nothing from it.
 */
public class EstateBuildings implements Serializable {

    private static final long serialVersionUID = 1L;
}
