// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the messages exchanged with one user or group,
// kept in memory in the order they were sent or received.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat
	}

	private final String id;
	final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String id, EMConversationType type) {
		this.id = id;
		this.type = type;
	}

	/** The other user's name, or the group id. */
	public String getUserName() {
		return id;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.unread) {
				count++;
			}
		}
		return count;
	}

	/** Up to pageSize messages that came before startMsgId, oldest first. */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = 0;
		while (end < messages.size() && !messages.get(end).getMsgId().equals(startMsgId)) {
			end++;
		}
		return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
	}

	public synchronized void markMessageAsRead(String msgId) {
		EMMessage message = find(msgId);
		if (message != null) {
			message.unread = false;
		}
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.unread = false;
		}
	}

	synchronized EMMessage find(String msgId) {
		for (EMMessage message : messages) {
			if (message.getMsgId().equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	synchronized void add(EMMessage message) {
		if (!messages.contains(message)) {
			messages.add(message);
		}
	}
}
