// Stand-in for the tencent open SDK's QQToken: the app id, with no signed-in QQ account behind it.
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
