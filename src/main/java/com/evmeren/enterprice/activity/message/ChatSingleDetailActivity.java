/*
 * Single-chat details screen that only inflates activity_single_chat_detail, passing the heading
 * text to BaseActivity's two-argument setContentView.
 */
package com.evmeren.enterprice.activity.message;

import android.os.Bundle;

import com.evmeren.enterprice.BaseActivity;
import com.evmeren.enterprice.R;

/**
 * 单聊详情
 */

public class ChatSingleDetailActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat_detail,"详细资料");
    }
}
