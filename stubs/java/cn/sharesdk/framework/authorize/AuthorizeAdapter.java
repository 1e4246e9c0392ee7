// Stand-in for ShareSDK's AuthorizeAdapter: the hook for the sign-in page, which this stand-in never shows.
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {

	public void onCreate() {
	}

	/** The stand-in has no sign-in page, so there is no logo to hide. */
	public void hideShareSDKLogo() {
	}
}
