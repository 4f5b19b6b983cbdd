/*
 * String constants whose values equal their own names, kept for use as shared keys.
 */
package com.evmeren.enterprice.content;

public interface BaseString {
    String position = "position";
    String allSelect = "allSelect";
    String unReadNum = "unReadNum";
}
