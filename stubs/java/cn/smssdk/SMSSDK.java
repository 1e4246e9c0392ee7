// Stand-in for SMSSDK (SMS verification codes): makes a 4-digit code for the number, "sends" it by writing it to the log (tag SMSSDK) and checks it when submitted.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {

	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final String TAG = "SMSSDK";
	private static final SecureRandom random = new SecureRandom();
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	/** The last code sent, by "country phone". */
	private static final Map<String, String> codes = new HashMap<String, String>();

	/**
	 * The key and secret are ignored here; the real SDK needs them to reach its SMS service.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		if (phone == null || !phone.matches("\\d{5,15}")) {
			afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(400, "手机号码格式错误"));
			return;
		}
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (SMSSDK.class) {
			codes.put(country + " " + phone, code);
		}
		Log.i(TAG, "SMS to +" + country + " " + phone + ": 验证码 " + code);
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	/** A code is good once: the code last sent to that number. */
	public static void submitVerificationCode(String country, String phone, String code) {
		boolean ok;
		synchronized (SMSSDK.class) {
			String key = country + " " + phone;
			ok = code != null && code.equals(codes.get(key));
			if (ok) {
				codes.remove(key);
			}
		}
		if (ok) {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(520, "验证码错误"));
		}
	}

	private static Throwable error(int status, String detail) {
		return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
	}

	/** Tells every registered handler, from a worker thread. */
	private static void afterEvent(final int event, final int result, final Object data) {
		final List<EventHandler> current;
		synchronized (SMSSDK.class) {
			current = new ArrayList<EventHandler>(handlers);
		}
		new Thread(new Runnable() {
			public void run() {
				for (EventHandler handler : current) {
					handler.afterEvent(event, result, data);
				}
			}
		}).start();
	}
}
