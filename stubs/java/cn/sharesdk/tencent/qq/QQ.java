// Stand-in for ShareSDK's QQ platform: no sign-in service backs it here (see cn.sharesdk.framework.Platform).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	@Override
	public String getName() {
		return NAME;
	}
}
