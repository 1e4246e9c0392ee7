// Stand-in for the Easemob chat SDK's EMMessage: a text message of the in-process chat replacement.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

	public enum Type {
		/**
		 * Only text messages exist here; the real SDK's Type also has image, voice, video,
		 * location, file and command messages.
		 */
		TXT
	}

	private final Type type;
	private final String msgId = UUID.randomUUID().toString();
	private String from;
	private String to;
	private long msgTime;
	private MessageBody body;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	/** The user name the message goes to. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	/** The sending account, set by another account's client; EMChatManager sets it otherwise. */
	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	/** Set by EMChatManager when the message is sent. */
	void sent(String from, long msgTime) {
		this.from = from;
		this.msgTime = msgTime;
	}
}
