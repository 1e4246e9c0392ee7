// Stand-in for ShareSDK's Platform: a social platform that no sign-in service backs here, so it never holds an account and showUser answers onError.
package cn.sharesdk.framework;

public abstract class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public abstract String getName();

	/** Whether a signed-in account is held: never, since nothing here signs in. */
	public boolean isValid() {
		return false;
	}

	/** There is no account to remove. */
	public void removeAccount() {
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The flag is ignored here; in the real ShareSDK it turns off signing in through the
	 * platform's own installed app.
	 */
	public void SSOSetting(boolean disableSSO) {
	}

	/** Answers from a worker thread with onError: there is no sign-in service to ask. */
	public void showUser(String account) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				l.onError(Platform.this, ACTION_USER_INFOR,
						new Throwable(getName() + ": no sign-in service is available"));
			}
		}).start();
	}
}
