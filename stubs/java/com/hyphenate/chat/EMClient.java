// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the chat client. It keeps the logged-in user,
// the accounts created through it, and (through its managers) conversations, messages and groups in
// memory. Login answers on the main thread, as the service would answer later. A dropped connection
// arrives through deliverDisconnected, which is what the service would push.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

	private static final EMClient instance = new EMClient();

	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private EMChatManager chatManager = new EMChatManager();
	private EMGroupManager groupManager = new EMGroupManager();
	private volatile String currentUser;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return instance;
	}

	/** Starts the client afresh, as at the start of the process. */
	public synchronized void init(Context context, EMOptions options) {
		chatManager = new EMChatManager();
		groupManager = new EMGroupManager();
		connectionListeners.clear();
		accounts.clear();
		currentUser = null;
	}

	/** The stand-in writes no debug log. */
	public void setDebugMode(boolean debugMode) {
	}

	public synchronized void createAccount(String username, String password) throws HyphenateException {
		if (accounts.containsKey(username)) {
			throw new HyphenateException("user " + username + " already exists");
		}
		accounts.put(username, password);
	}

	/**
	 * An account created here must give its password; other accounts belong to the chat service and are
	 * accepted as given.
	 */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String known;
				synchronized (EMClient.this) {
					known = accounts.get(username);
				}
				if (known != null && !known.equals(password)) {
					callback.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong user name or password");
					return;
				}
				currentUser = username;
				callback.onSuccess();
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
			}
		});
	}

	public void logout(boolean unbindToken) {
		currentUser = null;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/**
	 * Stand-in: the service drops the connection with this error. USER_LOGIN_ANOTHER_DEVICE and
	 * USER_REMOVED end the login.
	 */
	public void deliverDisconnected(int error) {
		if (error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.USER_REMOVED) {
			currentUser = null;
		}
		for (EMConnectionListener listener : connectionListeners) {
			listener.onDisconnected(error);
		}
	}

	public synchronized EMChatManager chatManager() {
		return chatManager;
	}

	public synchronized EMGroupManager groupManager() {
		return groupManager;
	}

	String getCurrentUser() {
		return currentUser;
	}
}
