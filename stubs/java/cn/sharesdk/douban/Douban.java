// Stand-in for ShareSDK's Douban platform: no sign-in service backs it here (see cn.sharesdk.framework.Platform).
package cn.sharesdk.douban;

import cn.sharesdk.framework.Platform;

public class Douban extends Platform {

	public static final String NAME = "Douban";

	@Override
	public String getName() {
		return NAME;
	}
}
