// Stand-in for the JPush SDK's JPushInterface: a plain push stand-in with no push service; it keeps the stopped state and the alias in this process.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

	private static final String TAG = "JPush";
	private static String registrationId = "";
	private static boolean stopped = false;
	private static String alias;

	public static synchronized void init(Context context) {
		if (registrationId.length() == 0) {
			// The ID here is random and made on this device; the real SDK gets its registration ID
			// from JPush's servers.
			registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		}
	}

	/** "" until init has run, as before registration. */
	public static synchronized String getRegistrationID(Context context) {
		return registrationId;
	}

	public static synchronized void stopPush(Context context) {
		stopped = true;
		Log.i(TAG, "push stopped");
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
		Log.i(TAG, "push resumed");
	}

	/** Keeps the alias and answers the callback from a worker thread with code 0 (success). */
	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		synchronized (JPushInterface.class) {
			alias = newAlias;
			Log.i(TAG, "alias set: " + alias);
		}
		new Thread(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.gotResult(0, newAlias, null);
				}
			}
		}).start();
	}
}
