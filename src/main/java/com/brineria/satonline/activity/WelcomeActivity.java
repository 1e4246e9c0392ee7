/*
 * Chooses the first screen at launch from stored preferences: SplashActivity until a login has set
 * isFirstLoad, then an automatic account login, then a guest login, and otherwise the login form.
 */
package com.brineria.satonline.activity;

import android.content.Intent;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;

/**
 * 启动页：首次运行进入引导页，保存过登录信息则自动登录，否则进入登录页
 */
public class WelcomeActivity extends BaseScreen {

	@Override
	public void initOnCreate() {
		getSupportActionBar().hide();
		setContentView(R.layout.activity_welcome);

		String name = BaseApp.getStoreValue(SatonlineConstant.KEY_NAME);
		String password = BaseApp.getStoreValue(SatonlineConstant.KEY_PASSWORD);
		String deviceId = BaseApp.getStoreValue(SatonlineConstant.deviceId);
		if (!"1".equals(BaseApp.getStoreValue(SatonlineConstant.isFirstLoad))) {
			open(SplashActivity.class);
		} else if (!Utility.isEmpty(name) && !Utility.isEmpty(password)) {
			// A guest stores an empty name and password, so a guest never matches here and falls
			// through to the guest branch.
			LoginActivity.login(this, URLString.USERLOGIN, LoginActivity.accountParams(name, password),
					LoginActivity.NOT_GUEST, name, password);
		} else if ((LoginActivity.GUEST + "").equals(BaseApp.getStoreValue(SatonlineConstant.KEY_TYPE))
				&& !"1".equals(BaseApp.getStoreValue(SatonlineConstant.isGuest_exit)) && !Utility.isEmpty(deviceId)) {
			// All three must hold: KEY_TYPE "8", isGuest_exit anything but "1", and a stored
			// device id. A failed login then opens LoginActivity through login's onFail.
			LoginActivity.login(this, URLString.OTHERLOGIN, LoginActivity.guestParams(deviceId), LoginActivity.GUEST,
					"", "");
		} else {
			open(LoginActivity.class);
		}
	}

	/**
	 * Finishing keeps this start screen off the back stack.
	 */
	private void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
		finish();
	}
}
