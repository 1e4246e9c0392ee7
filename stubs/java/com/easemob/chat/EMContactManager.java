// Stand-in for the Easemob chat SDK's EMContactManager: the in-process chat replacement keeps no contact lists.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	/** The signed-in user's contacts: none, since nothing here adds contacts. */
	public List<String> getContactUserNames() throws EaseMobException {
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			throw new EaseMobException(-1006, "not logged in");
		}
		return new ArrayList<String>();
	}
}
