// Stand-in for SMSSDK's StatisticManager (usage analytics): a plain stand-in that records nothing and sends nothing.
package cn.smssdk.manager;

import android.content.Context;

public class StatisticManager {

	public static void initAnalysisSDK(Context context) {
	}

	public static void registerAnalysisHandler(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
