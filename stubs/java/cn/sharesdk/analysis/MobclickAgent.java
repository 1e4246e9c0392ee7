// Stand-in for ShareSDK's analytics MobclickAgent (cn.sharesdk.analysis): a plain stand-in that records nothing and sends nothing.
package cn.sharesdk.analysis;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
