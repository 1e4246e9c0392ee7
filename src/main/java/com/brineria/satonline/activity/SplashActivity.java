/*
 * Launch guide screen: a paged indicator of three images. Building the last page schedules a jump
 * to LoginActivity two seconds later. bulidView wires an IndicatorViewPager to the adapter field,
 * whose getViewForPage calls intentLoginPage, and the shared Handler keeps only one jump pending.
 * onClick routes to registration, login or guest login. The guest path stores a fresh random id,
 * logs in through the other-login endpoint and opens MainController as a guest. The deprecated
 * init and setupPager build a plain ViewPager flow from the views list and the drawables array,
 * and the deprecated helpers derive device identifiers.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dravotra.iteach.app.ability.model.SignUserBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.MainController;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SplashActivity extends Activity implements View.OnClickListener {
	private Button loginBut;
	private Button registBut;
	private Button guestBut;
	private Context context;

	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	private LinearLayout buttonLayout;

	private Activity mActivity;
	ViewPager mPager;
	/**
	 * Page count for the deprecated pager. setupPager builds index_num - 1 pages plus a last one,
	 * and instantiateItem leaves for login at position index_num - 1.
	 */
	int index_num = 5;
	int[] drawables = { R.drawable.ad1, R.drawable.ad2, R.drawable.ad3,R.drawable.ad3 };

	// 将要被添加到ViewPager中显示的View集合
	ArrayList<View> views = new ArrayList<View>();
	
	/**
	 * JPush registration id, read in onCreate and empty until then.
	 */
	String registerId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		context = this;
		mActivity = this;

		registerId = JPushInterface.getRegistrationID(context);
		
		bulidView();
	}

	private void bulidView() {
		ViewPager guide_viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
		Indicator indicator = (Indicator) findViewById(R.id.guide_indicator);
		// Indicator轮播的组件
		indicatorViewPager = new IndicatorViewPager(indicator, guide_viewPager);
		// getViewForTab uses inflate, so it must be set before the adapter is attached.
		inflate = LayoutInflater.from(getApplicationContext());
		// 设置ViewPager的适配器
		indicatorViewPager.setAdapter(adapter);
	}

	// 数据填充器
	private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

		// There are three images, so getCount is 3 and position 2 is the last page.
		private int[] images = { R.drawable.ad1, R.drawable.ad2,R.drawable.ad3 };

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// A passed-in convertView is reused, and tab_guide is inflated only when it is null.
			if (convertView == null) {
				convertView = inflate
						.inflate(R.layout.tab_guide, container, false);
			}
			return convertView;
		}

		@Override
		public View getViewForPage(int position, View convertView,
				ViewGroup container) {
			if (convertView == null) {
				convertView = new View(getApplicationContext());
				convertView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// The background is set on every call, including for reused views, so a recycled view
			// shows the image for its new position.
			convertView.setBackgroundResource(images[position]);
			// Building the last page (position 2) starts the delayed move to LoginActivity.
			if (position == 2) {
				intentLoginPage();
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return images.length;
		}
	};
	/**
	 * Created along with the activity, so its callbacks run on the thread that built the activity.
	 */
	private Handler handler = new Handler();
	private void intentLoginPage() {
		// Clearing pending callbacks first keeps a single scheduled jump, and each repeat call
		// restarts the two-second wait.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable(){
		    @Override
		    public void run() {
		        Runnable updateThread = new Runnable(){
		            public void run() {
		                Intent intent = new Intent();
						intent.setClass(SplashActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
		            }
		        };
		        // The jump goes through runOnUiThread so that startActivity and finish run on the
		        // main thread.
		        SplashActivity.this.runOnUiThread(updateThread);
		    }
		}, 2000);   //2秒后执行Runnable中的run方法
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashActivity引导页");
		// The page start/end calls and the onResume/onPause calls are paired for the analytics
		// agent.
		MobclickAgent.onResume(context);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashActivity引导页");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onClick(View v) {
		// One Intent serves both navigation cases; the guest case builds its own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.splash_regist_id:
			// 注册
			intent.setClass(this, RegistActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.splash_login_id:
			// 登录
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.splash_go_id:
			// 体验
			handlerGuestLogin();
			break;
		default:
			break;
		}
	}

	@Deprecated
	public void init() {
		// 为ViewPage添加内容
		setupPager();

		// 设置ViewPager的数据适配器 PagerAdapter
		PagerAdapter adapter = new PagerAdapter() {
			// 判断View和Object的关系
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages act as their own keys, since instantiateItem returns the View itself.
				return view == object;
			}

			// 获取要滑动的控件数量
			@Override
			public int getCount() {
				return views.size();
			}

			// 销毁页卡
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			// 添加页卡
			public Object instantiateItem(View container, int position) {
				System.out.println("position:" + position + " index_num-1:"
						+ (index_num - 1));
				// At the last position no page is added; the screen moves to LoginActivity and
				// closes instead.
				if (position == index_num - 1) {
					Intent intent = new Intent();
					intent.setClass(SplashActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					((ViewPager) container).addView(views.get(position));
				}
				return views.get(position);
			}
		};
		mPager.setAdapter(adapter);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int index) {
				// buttonLayout is hidden on every page except index drawables.length - 1, which is
				// 3. Nothing here shows it again.
				if (index != drawables.length - 1)
					buttonLayout.setVisibility(View.GONE);
			}
		});
	}

	@Deprecated
	public void setupPager() {
		// With index_num at 5, the loop runs for i = 0..3, inflating one page per drawable.
		for (int i = 0; i < index_num - 1; i++) {
			View page = LayoutInflater.from(this).inflate(
					R.layout.introduce_content, null);

			ImageView pageBg = (ImageView) page
					.findViewById(R.id.introduce_content_bg);
			pageBg.setBackgroundResource(drawables[i]);
			views.add(page);
		}

		View lastPage = LayoutInflater.from(this).inflate(
				R.layout.introduce_content, null);
		ImageView lastPageBg = (ImageView) lastPage
				.findViewById(R.id.introduce_content_bg);
		lastPageBg.setBackgroundResource(drawables[index_num - 1]);
		views.add(lastPageBg);
	}

	@Deprecated
		private void handlerGuestLogin() {

		// The first-load flag is set before the request, so it stays set even if guest login
		// fails.
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		// A new random id is made and stored on every call, so each guest login sends a different
		// login name.
		String deviceId = StringUtil.getUUID();
		BaseApp.saveStoreValue("deviceId", deviceId);
		if (!Utility.isEmpty(deviceId)) {
			BasicNameValuePair loginName04 = new BasicNameValuePair(
					"loginName", deviceId);
			BasicNameValuePair type04 = new BasicNameValuePair("type", "5");
			// Status "8" matches the value 8 stored as isGuest and TYPE when the login succeeds.
			BasicNameValuePair statuss04 = new BasicNameValuePair("status", "8");
			List<BasicNameValuePair> parammap04 = new ArrayList<BasicNameValuePair>();
			parammap04.add(loginName04);
			parammap04.add(type04);
			parammap04.add(statuss04);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.OTHERLOGIN, parammap04, new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							// On code 100 the user object in returnMess is parsed as a
							// SignUserBean. The student, token, TYPE "8" and login_type "2" are
							// stored before MainController opens with flag "1".
							if (rb.getReturnCode() == 100) {
								SignUserBean userBean = JsonUtils
										.getGsonObj().fromJson(
												rb.getReturnMess().toString(),
												SignUserBean.class);
								SatonlineConstant.STUDENT_BEAN = userBean
										.getStudentBean();
								SatonlineConstant.isGuest = 8;
								BaseApp.saveStoreValue("token",
										userBean.getToken());
								BaseApp.saveStoreValue("TYPE", "8");
								BaseApp.saveStoreValue("login_type", "2");
								Intent intent = new Intent();
								intent.setClass(SplashActivity.this,
										MainController.class);
								intent.putExtra("flag", "1");
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(context,
										rb.getReturnMess().toString(),
										Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onSuccess(InputStream inputStream) {
						}

						@Override
						public void onFail(String reponse) {
							// On failure the message is shown and the user stays on this screen.
							Toast.makeText(context, reponse, Toast.LENGTH_LONG)
									.show();
						}
					});
		}
	}

	@Deprecated
	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			// The device id falls back first to the Wi-Fi MAC and then to ANDROID_ID, each only
			// when the previous value is empty.
			if (Utility.isEmpty(device_id)) {
				device_id = mac;
			}

			if (Utility.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Deprecated
	private String deviceUuid() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with "" turns a null result into the text "null", so the hashCode calls
		// below never see null.
		final String tmDevice = "" + tm.getDeviceId();

		final String tmSerial = "" + tm.getSimSerialNumber();

		final String androidId = ""
				+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The UUID's high 64 bits come from the ANDROID_ID hash. The low bits OR the device-id
		// hash, shifted into the top 32, with the SIM-serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

		String uniqueId = deviceUuid.toString();
		return uniqueId;

	}
}
