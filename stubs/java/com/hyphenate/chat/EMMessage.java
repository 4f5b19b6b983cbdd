// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): a chat message, kept in memory by EMChatManager.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps a message's type, body, recipient and its string or int attributes in memory. The id (a
 * random UUID) and the time are fixed when the object is built. The sender is the user EMClient
 * has logged in at that moment, or null when no one is logged in.
 */
public class EMMessage {

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, INPROGRESS, SUCCESS, FAIL
	}

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	private final Type type;
	private final EMMessageBody body;
	private final String msgId = UUID.randomUUID().toString();
	private final long msgTime = System.currentTimeMillis();
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	final String to;
	String from;
	ChatType chatType = ChatType.Chat;
	volatile Direct direct = Direct.SEND;
	volatile Status status = Status.CREATE;
	volatile boolean unread;
	volatile boolean acked;
	EMCallBack callback;

	private EMMessage(Type type, EMMessageBody body, String to) {
		this.type = type;
		this.body = body;
		this.to = to;
		this.from = EMClient.getInstance().getCurrentUser();
	}

	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(Type.TXT, new EMTextMessageBody(content), username);
	}

	/** No image is scaled here, so the picture is sent as it is either way. */
	public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
		return new EMMessage(Type.IMAGE, new EMImageMessageBody(filePath), username);
	}

	public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
		return new EMMessage(Type.VOICE, new EMVoiceMessageBody(filePath, timeLength), username);
	}

	/** Stand-in: names the other user as the sender of a message handed to EMChatManager.deliverIncoming. */
	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public EMMessageBody getBody() {
		return body;
	}

	public Direct direct() {
		return direct;
	}

	public Status status() {
		return status;
	}

	public boolean isUnread() {
		return unread;
	}

	public boolean isAcked() {
		return acked;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void setMessageStatusCallback(EMCallBack callback) {
		this.callback = callback;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key) throws HyphenateException {
		Object value = attributes.get(key);
		if (value == null) {
			throw new HyphenateException("attribute " + key + " not found");
		}
		return value.toString();
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value == null ? defaultValue : value.toString();
	}

	public int getIntAttribute(String key) throws HyphenateException {
		Object value = attributes.get(key);
		if (!(value instanceof Integer)) {
			throw new HyphenateException("attribute " + key + " not found");
		}
		return (Integer) value;
	}

	Object getAttribute(String key) {
		return attributes.get(key);
	}
}
