/*
 * Holds the custom permission name for JPush messages as a string constant.
 */
package com.evmeren.enterprice;

public final class Manifest {
  public static final class permission {
    /**
     * 定义极光推送所要的权限;
     */
    public static final String JPUSH_MESSAGE = "com.evmeren.enterprice.permission.JPUSH_MESSAGE";
  }
}
