// Stand-in for the Easemob chat SDK's EMGroupManager: the in-process chat replacement keeps no groups.
package com.easemob.chat;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** No groups are kept, so there is none to load. */
	public void loadAllGroups() {
	}
}
