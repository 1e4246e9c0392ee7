// Stand-in for the tencent WPA API (chat with a QQ service number): there is no QQ client here, so a conversation never starts.
package com.tencent.wpa;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class WPA {

	/** The answer when no QQ client can take the conversation. */
	private static final int ERROR_NO_QQ = -1;

	/**
	 * Keeps neither the context nor the token.
	 */
	public WPA(Context context, QQToken token) {
	}

	/** 0 when the conversation starts; here always ERROR_NO_QQ. */
	public int startWPAConversation(String uin, String message) {
		return ERROR_NO_QQ;
	}
}
