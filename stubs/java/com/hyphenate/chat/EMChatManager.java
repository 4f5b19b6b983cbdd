// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the chat service's message side. Conversations
// and messages are kept in memory for the life of the process. sendMessage stores the message and then
// reports the service's answer to the message's callback on the main thread: success when logged in.
// A message from another user arrives through deliverIncoming, which is what the service would push.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	/** The attribute that marks a message as one to deliver without a notification. */
	private static final String SILENT = "em_ignore_notification";

	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

	EMChatManager() {
	}

	public void addMessageListener(EMMessageListener listener) {
		listeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	/** Everything is in memory already. */
	public void loadAllConversations() {
	}

	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<String, EMConversation>(conversations);
	}

	/** Null when nothing was exchanged with this user or group. */
	public synchronized EMConversation getConversation(String id) {
		return conversations.get(id);
	}

	public synchronized List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
		List<EMConversation> result = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			if (conversation.type == type) {
				result.add(conversation);
			}
		}
		return result;
	}

	public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
		return conversations.remove(id) != null;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversations.values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	public synchronized void markAllConversationsAsRead() {
		for (EMConversation conversation : conversations.values()) {
			conversation.markAllMessagesAsRead();
		}
	}

	public boolean isSilentMessage(EMMessage message) {
		return "true".equals(String.valueOf(message.getAttribute(SILENT)));
	}

	/** Sends the read receipt of a received message: from then on it counts as acknowledged. */
	public synchronized void ackMessageRead(String from, String msgId) throws HyphenateException {
		if (EMClient.getInstance().getCurrentUser() == null) {
			throw new HyphenateException("not logged in");
		}
		EMConversation conversation = conversations.get(from);
		EMMessage message = conversation == null ? null : conversation.find(msgId);
		if (message != null) {
			message.acked = true;
		}
	}

	/** Stores the message in its conversation (a resend keeps its place) and reports the outcome later. */
	public void sendMessage(final EMMessage message) {
		final boolean loggedIn = EMClient.getInstance().getCurrentUser() != null;
		message.direct = EMMessage.Direct.SEND;
		message.status = EMMessage.Status.INPROGRESS;
		if (message.from == null) {
			message.from = EMClient.getInstance().getCurrentUser();
		}
		store(message.to, message);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				message.status = loggedIn ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
				EMCallBack callback = message.callback;
				if (callback == null) {
					return;
				}
				if (loggedIn) {
					callback.onSuccess();
				} else {
					callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
				}
			}
		});
	}

	/**
	 * Stand-in: a message from another user (its sender set with EMMessage.setFrom) arrives, as the
	 * service would push it. It is stored unread and handed to the message listeners.
	 */
	public void deliverIncoming(EMMessage message) {
		message.direct = EMMessage.Direct.RECEIVE;
		message.status = EMMessage.Status.SUCCESS;
		message.unread = true;
		store(message.chatType == EMMessage.ChatType.GroupChat ? message.to : message.from, message);
		List<EMMessage> messages = new ArrayList<EMMessage>();
		messages.add(message);
		for (EMMessageListener listener : listeners) {
			listener.onMessageReceived(messages);
		}
	}

	private synchronized void store(String conversationId, EMMessage message) {
		EMConversation conversation = conversations.get(conversationId);
		if (conversation == null) {
			conversation = new EMConversation(conversationId, message.chatType == EMMessage.ChatType.GroupChat
					? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
			conversations.put(conversationId, conversation);
		}
		conversation.add(message);
	}
}
