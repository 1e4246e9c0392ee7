// Stand-in for the Easemob demo applib's HXSDKModel: what the chat helper keeps for the app.
package com.easemob.applib.model;

public abstract class HXSDKModel {

	public abstract boolean saveHXId(String hxId);

	public abstract String getHXId();

	/** The process in which the chat SDK starts. */
	public abstract String getAppProcessName();
}
