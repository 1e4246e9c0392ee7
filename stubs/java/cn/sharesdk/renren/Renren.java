// Stand-in for ShareSDK's Renren platform: no sign-in service backs it here (see cn.sharesdk.framework.Platform).
package cn.sharesdk.renren;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {

	public static final String NAME = "Renren";

	@Override
	public String getName() {
		return NAME;
	}
}
