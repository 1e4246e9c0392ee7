// Stand-in for the Easemob chat SDK's EMChatManager: a small in-process chat service keeping accounts, the current user and text conversations.
package com.easemob.chat;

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

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	/** Each user's conversations, by the other party's user name; a user gets messages before signing in. */
	private final Map<String, Hashtable<String, EMConversation>> mailboxes = new HashMap<String, Hashtable<String, EMConversation>>();
	private String currentUser;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return instance;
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
	 * Sends from the current user to the message's receipt on a worker thread: the message goes into the
	 * sender's conversation and, unread, into the receiver's, then the callback answers.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				String error = null;
				int code = NOT_LOGGED_IN;
				synchronized (EMChatManager.this) {
					String to = message.getTo();
					if (currentUser == null) {
						error = "not logged in";
					} else if (to == null || to.length() == 0) {
						error = "no receipt";
						code = NOT_ALLOWED;
					} else {
						message.sent(currentUser, System.currentTimeMillis());
						conversation(currentUser, to).addMessage(message, false);
						if (!to.equals(currentUser)) {
							conversation(to, currentUser).addMessage(message, true);
						}
					}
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
