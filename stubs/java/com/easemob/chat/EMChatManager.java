// Stand-in for the Easemob chat SDK's EMChatManager: a small in-process chat service keeping accounts, the current user and text conversations, telling the app of each message reaching its user.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

	private static final int USER_ALREADY_EXISTS = -1015;
	private static final int NOT_ALLOWED = -1021;
	private static final int INVALID_USER_OR_PASSWORD = -1005;
	private static final int NOT_LOGGED_IN = -1006;

	private static final EMChatManager instance = new EMChatManager();

	/**
	 * Accounts, nicks and conversations live only in this process's memory and are gone when it
	 * ends, whereas the real SDK keeps them on its server and in a local database.
	 */
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	/** Each user's conversations, by the other party's user name; a user gets messages before signing in. */
	private final Map<String, Hashtable<String, EMConversation>> mailboxes = new HashMap<String, Hashtable<String, EMConversation>>();
	private String currentUser;
	private Context appContext;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return instance;
	}

	/** The app whose signed-in user gets the new-message broadcasts (set when the applib helper starts the SDK). */
	public synchronized void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** The app-local broadcast (LocalBroadcastManager) of each message reaching the signed-in user, with extras msgid and from. */
	public String getNewMessageBroadcastAction() {
		// The real SDK sends this as an ordered system broadcast, so receivers may set a priority
		// and abort it; here it goes only through LocalBroadcastManager, and a receiver registered
		// with Context.registerReceiver never gets it.
		return "com.easemob.chat.NEW_MESSAGE";
	}

	/** The signed-in user's message with this id, or null. */
	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			for (EMMessage message : conversation.getAllMessages()) {
				if (message.getMsgId().equals(msgId)) {
					return message;
				}
			}
		}
		return null;
	}

	/** Synchronous, as on the server. */
	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (username == null || username.trim().length() == 0 || password == null || password.length() == 0) {
			throw new EaseMobException(NOT_ALLOWED, "user name and password are required");
		}
		if (passwords.containsKey(username)) {
			throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists: " + username);
		}
		passwords.put(username, password);
	}

	/** Checks the password on a worker thread and answers the callback there. */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				boolean ok;
				synchronized (EMChatManager.this) {
					ok = password != null && password.equals(passwords.get(username));
					if (ok) {
						currentUser = username;
					}
				}
				if (ok) {
					callback.onSuccess();
				} else {
					callback.onError(INVALID_USER_OR_PASSWORD, "invalid user name or password");
				}
			}
		}).start();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		nicks.put(currentUser, nick);
		return true;
	}

	/** Conversations live in this process, so they are always loaded. */
	public void loadAllConversations() {
	}

	public synchronized void logout() {
		currentUser = null;
	}

	/** The current user's conversations (a copy), empty when nobody is signed in. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		if (currentUser == null) {
			return new Hashtable<String, EMConversation>();
		}
		return new Hashtable<String, EMConversation>(mailbox(currentUser));
	}

	/** The current user's conversation with username, made when there is none. */
	public synchronized EMConversation getConversation(String username) {
		if (currentUser == null) {
			return null;
		}
		return conversation(currentUser, username);
	}

	public synchronized boolean deleteConversation(String username) {
		return currentUser != null && mailbox(currentUser).remove(username) != null;
	}

	/**
	 * Sends from the current user (or, for another account's client, from the message's sender) to the message's
	 * receipt on a worker thread: the message goes into the sender's conversation and, unread, into the receiver's,
	 * the callback answers, and when the receiver is the user signed in here the app gets the new-message broadcast.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				String error = null;
				int code = NOT_LOGGED_IN;
				Context delivered = null;
				synchronized (EMChatManager.this) {
					String to = message.getTo();
					String from = message.getFrom() != null ? message.getFrom() : currentUser;
					if (from == null || !passwords.containsKey(from)) {
						error = "not logged in";
					} else if (to == null || to.length() == 0) {
						error = "no receipt";
						code = NOT_ALLOWED;
					} else {
						message.sent(from, System.currentTimeMillis());
						conversation(from, to).addMessage(message, false);
						if (!to.equals(from)) {
							conversation(to, from).addMessage(message, true);
							delivered = to.equals(currentUser) ? appContext : null;
						}
					}
				}
				if (delivered != null) {
					LocalBroadcastManager.getInstance(delivered).sendBroadcast(new Intent(getNewMessageBroadcastAction())
							.putExtra("msgid", message.getMsgId()).putExtra("from", message.getFrom()));
				}
				if (callback == null) {
					return;
				}
				if (error == null) {
					callback.onSuccess();
				} else {
					callback.onError(code, error);
				}
			}
		}).start();
	}

	private Hashtable<String, EMConversation> mailbox(String user) {
		Hashtable<String, EMConversation> box = mailboxes.get(user);
		if (box == null) {
			box = new Hashtable<String, EMConversation>();
			mailboxes.put(user, box);
		}
		return box;
	}

	private EMConversation conversation(String owner, String other) {
		Hashtable<String, EMConversation> box = mailbox(owner);
		EMConversation conversation = box.get(other);
		if (conversation == null) {
			conversation = new EMConversation(other);
			box.put(other, conversation);
		}
		return conversation;
	}
}
