// Stand-in for the tencent open SDK's QQAuth: a plain stand-in with no QQ sign-in; it only carries the app id.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		// The context is unused here, unlike in the SDK.
		return new QQAuth(appId);
	}

	public QQToken getQQToken() {
		return token;
	}
}
