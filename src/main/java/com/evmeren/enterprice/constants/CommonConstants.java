package com.evmeren.enterprice.constants;

import android.os.Environment;

/**
 * 通用常量
 */
public interface CommonConstants {

    /**
     * 下载及临时文件的根目录（外部存储）
     */
    String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/enterprice/download";

    /**
     * 极光推送别名前缀，别名为前缀加用户id
     */
    String TAG_PUSH = "enterprice_";
}
