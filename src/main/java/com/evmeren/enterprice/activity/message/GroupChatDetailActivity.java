/*
 * Group-chat details screen whose onCreate only calls BaseActivity's onCreate, setting no layout
 * or views of its own.
 */
package com.evmeren.enterprice.activity.message;

import android.os.Bundle;

import com.evmeren.enterprice.BaseActivity;

/**
 * 群聊详情
 */

public class GroupChatDetailActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
