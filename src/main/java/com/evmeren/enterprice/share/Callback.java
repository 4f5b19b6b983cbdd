/*
 * TopHandler calls onComplete only after the server accepts the change.
 */
package com.evmeren.enterprice.share;

/**
 * 置顶/取消置顶成功后的回调
 */
public interface Callback {
	void onComplete();
}
