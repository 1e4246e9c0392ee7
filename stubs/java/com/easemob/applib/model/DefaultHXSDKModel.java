// Stand-in for the Easemob demo applib's DefaultHXSDKModel: keeps the chat user name in the app's preferences.
package com.easemob.applib.model;

import android.content.Context;
import android.preference.PreferenceManager;

public class DefaultHXSDKModel extends HXSDKModel {

	private static final String PREF_HX_ID = "hx_id";

	protected Context context;

	public DefaultHXSDKModel(Context ctx) {
		context = ctx;
	}

	@Override
	public boolean saveHXId(String hxId) {
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_HX_ID, hxId).commit();
	}

	@Override
	public String getHXId() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_HX_ID, null);
	}

	@Override
	public String getAppProcessName() {
		return context.getPackageName();
	}
}
