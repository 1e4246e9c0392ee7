/*
 * Customizes ShareSDK's authorization screen by hiding the ShareSDK logo in its title bar after
 * the base setup in onCreate.
 */
package com.brineria.satonline.adapter;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class ShareAuthorizeAdapter extends AuthorizeAdapter {
	@Override
	public void onCreate() {
        super.onCreate();
		//隐藏标题栏中的ShareSDK的LOGO
		hideShareSDKLogo();
    }
}
