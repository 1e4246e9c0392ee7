// Stand-in for ShareSDK's ShareSDK entry point: a plain stand-in with no share or sign-in service; it hands out the platforms the app names.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static synchronized void initSDK(Context context) {
		if (platforms.isEmpty()) {
			// This stub always registers these five platforms, while the real ShareSDK's set
			// depends on the platform libraries and configuration the app ships.
			Platform[] all = { new QQ(), new SinaWeibo(), new Wechat(), new Renren(), new Douban() };
			for (Platform platform : all) {
				platforms.put(platform.getName(), platform);
			}
		}
	}

	public static void stopSDK(Context context) {
	}

	/** null for a name it does not know, or before initSDK. */
	public static synchronized Platform getPlatform(String name) {
		return platforms.get(name);
	}
}
