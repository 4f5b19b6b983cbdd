package com.evmeren.enterprice.constants;

/**
 * 应用升级相关常量（实现类目前未读取其中的常量）
 */
public interface UpdateAPKConstants {
}
