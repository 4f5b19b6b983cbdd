package com.evmeren.enterprice.bean;

import com.evmeren.enterprice.bean.common.CurrentVersion;

/**
 * The android entry of VersionUpData; the same as CurrentVersion.
 */
public class VersionInfo extends CurrentVersion {

    private static final long serialVersionUID = 1L;
}
