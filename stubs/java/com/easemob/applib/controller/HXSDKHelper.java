// Stand-in for the Easemob demo applib's HXSDKHelper: starts the in-process chat replacement in the app's own process and keeps the current chat user.
package com.easemob.applib.controller;

import android.app.ActivityManager;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;

import java.util.List;

public abstract class HXSDKHelper {

	protected Context appContext = null;
	protected HXSDKModel hxModel = null;
	private boolean sdkInited = false;

	protected abstract HXSDKModel createModel();

	public HXSDKModel getModel() {
		return hxModel;
	}

	/** Starts only in the process the model names; answers whether the chat SDK is started. */
	public synchronized boolean onInit(Context context) {
		if (sdkInited) {
			return true;
		}
		appContext = context;
		hxModel = createModel();
		String processName = processName(context);
		if (processName == null || !processName.equalsIgnoreCase(hxModel.getAppProcessName())) {
			return false;
		}
		sdkInited = true;
		// Only the stub's chat manager is set up here; the real helper also starts the chat SDK,
		// sets its options and adds its connection listeners.
		EMChatManager.getInstance().init(context);
		return true;
	}

	public void setHXId(String hxId) {
		if (hxModel != null) {
			hxModel.saveHXId(hxId);
		}
	}

	public String getHXId() {
		return hxModel == null ? null : hxModel.getHXId();
	}

	/** Signs the chat user out on a worker thread, forgets the chat user, then answers the callback there. */
	public void logout(final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				EMChatManager.getInstance().logout();
				setHXId(null);
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}).start();
	}

	private static String processName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == android.os.Process.myPid()) {
					return info.processName;
				}
			}
		}
		return null;
	}
}
