/*
 * Holds application-wide state in statics that onCreate sets up: the SharedPreferences file
 * "sat_app_config", the LiteOrm database "sat_app.db", the image loader and the ChatHXSDKHelper,
 * along with display metrics shared between screens. getStoreValue, saveStoreValue and
 * deleteStoreValue all use the manager field that onCreate assigns, so onCreate must run before
 * any of them. Screens register through addActivity so that exit can finish them together. The
 * static progress dialog helpers take their owner window from BaseScreen.activity.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.easemob.chat.ChatHXSDKHelper;
import com.brineria.satonline.view.CustomProgressDialog;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class BaseApp extends Application {

	/**
	 * Set to the running application in onCreate; newInstance returns it and builds a bare BaseApp
	 * only when onCreate has not run yet.
	 */
	public static BaseApp Instance = null;

	public static Context context;
	public static Activity activity;
	public static DataBase db = null;

	public DisplayMetrics metrics;
	private static SharedPreferences manager;

	/**
	 * Created when the class loads, so it exists before onCreate calls onInit on it; user name and
	 * logout calls are delegated to this one helper.
	 */
	public static ChatHXSDKHelper mChatHXSDKHelper = new ChatHXSDKHelper();
	public static String currentUserNick = "";
	/**
	 * Filled by addActivity and walked by exit; nothing here removes entries, so finished
	 * activities stay in the list.
	 */
	private List<Activity> mActivityList = new LinkedList<Activity>();

	public void BaseApp() {
	}

	public static synchronized BaseApp newInstance() {
		if (Instance == null)
			Instance = new BaseApp();
		return Instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Instance = this;
		context = this;
		// Mode 0 is Context.MODE_PRIVATE.
		manager = Instance.getSharedPreferences("sat_app_config", 0);
		// Any failure to read the URL configuration is rethrown unchecked, so start-up stops
		// instead of running without URLs.
		try {
			URLString.readURLConfig(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}

		JPushInterface.init(this);

		initImageLoader(getApplicationContext());
		// 初始化数据
		db = LiteOrm.newInstance(this, "sat_app.db");
		System.out.println("----init db  " + db + "----");

		// 初始化环信
		Boolean isChat = mChatHXSDKHelper.onInit(context);
		System.out.println("----init easemob " + isChat + "----");
	}

	public void setUserName(String username) {
		mChatHXSDKHelper.setHXId(username);
	}

	public String getUserName() {
		return mChatHXSDKHelper.getHXId();
	}

	public void logout(EMCallBack emCallBack) {
		mChatHXSDKHelper.logout(emCallBack);
	}

	/**
	 * 初始化图片异步加载器
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Disk cache file names are MD5 hashes of the image URIs, and the directory is owned by
		// the app and named by SatonlineConstant.imgLoader; the size passed is 50 * 1024 * 1024 =
		// 52,428,800 bytes, with a 5,000 ms connect timeout and a 30,000 ms read timeout. LIFO
		// order loads the most recently requested image first, and only one size of each image is
		// kept in memory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, SatonlineConstant.imgLoader);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().diskCache(new UnlimitedDiscCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
	}

	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	public void exit() {
		try {
			// A null or empty list, as Utility.isEmpty decides, skips the loop; null entries are
			// skipped, and an exception from finishing is only printed.
			if (!Utility.isEmpty(mActivityList)){
				for (Activity activity : mActivityList) {
					if(activity != null){
						activity.finish();
					}					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DisplayMetrics getMetrics() {
		return metrics;
	}

	public void setMetrics(DisplayMetrics metrics) {
		this.metrics = metrics;
	}

	// 本地缓存：数据存取
	public static String getStoreValue(String keyName) {
		// A missing key yields an empty string, so callers cannot tell an absent key from one
		// stored as empty.
		if (manager.contains(keyName)) {
			return manager.getString(keyName, "");
		}
		return "";
	}

	public static void saveStoreValue(String keyName, String value) {
		SharedPreferences.Editor editor = manager.edit();
		// Appending "" turns a null value into the text "null" instead of storing null.
		editor.putString(keyName, value + "");
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public static void deleteStoreValue(String keyName) {
		SharedPreferences.Editor editor = manager.edit();
		editor.remove(keyName);
		editor.commit();
	}

	/**
	 * 判断网络是否可用，不可用时弹出提示
	 * 
	 * @param context
	 *            Context对象
	 * @return 当前使用的网络可用，则返回true
	 */
	public static boolean IsNetworkAvailble(Context context) {
		// Returns true only when an active network exists and is both connected and in state
		// CONNECTED; every other path, including a null service or an exception, falls through to
		// the toast and returns false.
		boolean isAvailble = false;
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager != null) {
				NetworkInfo info = cwjManager.getActiveNetworkInfo();
				if (info != null && info.isConnected() && (info.getState() == NetworkInfo.State.CONNECTED)) {
					return true;
				}

			}
		} catch (Exception e) {
			Log.e("", "Get network state exception! " + "\r\n"
					+ "Did you forgot to add " + "\r\n"
					+ "android.permission.ACCESS_NETWORK_STATE in AndroidManifest.xm" + "l" + "\ufffd\ufffd" + "\r\n");
		}
		Toast.makeText(context, "网络不给力呀", Toast.LENGTH_SHORT).show();
		return isAvailble;
	}

	/**
	 * One dialog shared by the static start and stop calls; while it is non-null,
	 * startProgressDialog does nothing, so a second start neither shows another dialog nor changes
	 * the message.
	 */
	private static CustomProgressDialog progressDialog = null;

	/**
	 * 进入全局对话框
	 */
	public static void startProgressDialog(Activity mActivity, String msg) {
		if (null != mActivity) {
			// A null argument keeps the owner set last, here or by BaseScreen.onCreate.
			com.brineria.satonline.activity.BaseScreen.activity = mActivity;
		}
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(com.brineria.satonline.activity.BaseScreen.activity);
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}

	/**
	 * 关闭全局对话框
	 */
	public static void stopProgressDialog() {
		// The dialog is dismissed while its owner's window is still there, and always cleared, so
		// the next start call shows a new one.
		if (progressDialog != null) {
			if (progressDialog.isShowing() && !BaseScreen.activity.isDestroyed()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

}
