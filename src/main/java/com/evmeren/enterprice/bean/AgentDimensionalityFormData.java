package com.evmeren.enterprice.bean;

import java.io.Serializable;

/**
 * Data of AgentDimensionalityFormResult; callers read nothing from it.
 */
public class AgentDimensionalityFormData implements Serializable {

    private static final long serialVersionUID = 1L;
}
