/*
 * Shows the "my account" screen for a guest and lets the guest bind to an email account or to one
 * of five ShareSDK platforms, or log out. A platform click clears that platform's stored
 * authorization and asks it for user info. The SDK callbacks and the cached-id path both post
 * messages through UIHandler to handleMessage, which on MSG_LOGIN calls bundling. A bind with
 * return code 100 chains into _otherLogin, which stores the returned student, token and name in
 * SatonlineConstant and BaseApp before opening IndividualAccountActivity. The isFlag field carries
 * the platform code from authorize_weixin to handleMessage, so it must be set before the login
 * message is handled.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dravotra.iteach.app.ability.model.SignUserBean;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.dravotra.iteach.web.common.util.MD5Encrypt;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.StudentBeanDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName:IndividualGuestAccountActivity
 * @Description: .游客模式下的我的账号
 */

public class IndividualGuestAccountActivity extends BaseScreen implements
		View.OnClickListener, Handler.Callback, PlatformActionListener {
	/**
	 * 消息id
	 */
	private static final int MSG_USERID_FOUND = 1;
	/**
	 * 登陆的消息id
	 */
	private static final int MSG_LOGIN = 2;
	/**
	 * 已取消得到用户消息id
	 */
	private static final int MSG_AUTH_CANCEL = 3;
	/**
	 * 错误信息
	 */
	private static final int MSG_AUTH_ERROR = 4;
	/**
	 * 完成指定平台授权并得到用户信息
	 */
	private static final int MSG_AUTH_COMPLETE = 5;

	private static final String TAG = IndividualGuestAccountActivity.class
			.toString();
	/**
	 * Both hold this activity itself and are assigned in initOnCreate, so they are null until
	 * then; mContext starts the bind and login intents and mActivity starts the logout intent.
	 */
	private Activity mActivity;
	private Context mContext;
	/**
	 * 邮箱以外的第三方平台
	 */
	private RelativeLayout layout_sina, layout_qq, layout_douban, layout_renren,
			layout_weixin;
	/**
	 * 登录邮箱
	 */
	private RelativeLayout layout_email;
	/**
	 * 电话号码
	 */
	private RelativeLayout layout_phone;
	/**
	 * 用于退出登陆的布局
	 */
	private RelativeLayout layout_exit;
	/**
	 * 我的账户的用户名称
	 */
	private TextView tv_username;

	/**
	 * Binding block that the guest branch makes visible; onRestart hides it again for non-guests,
	 * while initOnCreate leaves it as the layout defines for them.
	 */
	private RelativeLayout binding_layout;

	private StudentBeanDBUtil mStudentBeanDBUtil;
	/**
	 * Current student, taken in initOnCreate either from the global SatonlineConstant.STUDENT_BEAN
	 * or from the database by the stored id.
	 */
	private StudentBean stuBean = null;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individual_guest_account);
		// 初始化ShareSDK相关资料
		ShareSDK.initSDK(this);
		this.mActivity = this;
		this.mContext = this;
		// 初始化头布局
		setActionBar();
		// initView has to run before the tv_username and binding_layout uses below, or those
		// fields are still null.
		initView();
		this.mStudentBeanDBUtil = new StudentBeanDBUtil(context);
		// When a student is already in memory, it is written to the database and its id is saved,
		// so a later start with no student in memory can restore it through the else branch.
		if (!Utility.isEmpty(SatonlineConstant.STUDENT_BEAN)) {
			stuBean = SatonlineConstant.STUDENT_BEAN;
			this.mStudentBeanDBUtil.insertAndUpdateStudentBean(stuBean);
			BaseApp.saveStoreValue(SatonlineConstant.STUDENT_BEAN_ID,
					String.valueOf(stuBean.getId()));
		} else {
			// Restores the student from the database by the id saved earlier; the stored text is
			// trimmed and parsed as an int, so it must hold a numeric id.
			String id = BaseApp
					.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);
			SatonlineConstant.STUDENT_BEAN = this.mStudentBeanDBUtil
					.getStudentBeanForId(Integer.parseInt(id.trim()));
			stuBean = SatonlineConstant.STUDENT_BEAN;
			BaseApp.saveStoreValue(SatonlineConstant.STUDENT_BEAN_ID,
					String.valueOf(stuBean.getId()));
		}
		BaseApp.getStoreValue("name");
		// 判断是不是游客模式
		if (SatonlineConstant.isGuest == 8) {
			tv_username.setText("游客");
			binding_layout.setVisibility(View.VISIBLE);
		} else {
			// 根据用户名称重新布局
			if (Utility.isEmpty(BaseApp.getStoreValue("name"))) {
				StudentBean bean = SatonlineConstant.STUDENT_BEAN;
				tv_username.setText("" + bean.getId());
			} else {
				tv_username.setText(BaseApp.getStoreValue("name"));
			}
		}
	}

	/**
	 * @Description :.初始控件和布局
	 */
	private void initView() {
		tv_username = ((TextView) (findViewById(R.id.person_account)));
		binding_layout = ((RelativeLayout) (findViewById(R.id.bundling_layout_view_id)));
		layout_email = (RelativeLayout) findViewById(R.id.individual_layout_email);
		layout_sina = (RelativeLayout) findViewById(R.id.individual_layout_sina);
		layout_qq = (RelativeLayout) findViewById(R.id.individual_layout_qq);
		layout_douban = (RelativeLayout) findViewById(R.id.individual_layout_douban);
		layout_renren = (RelativeLayout) findViewById(R.id.individual_layout_renren);
		layout_weixin = (RelativeLayout) findViewById(R.id.individual_layout_weixin);
		layout_exit = (RelativeLayout) findViewById(R.id.individual_relative_exit);

		// 添加布局的点击事件
		layout_exit.setOnClickListener(this);
		layout_email.setOnClickListener(this);
		layout_sina.setOnClickListener(this);
		layout_qq.setOnClickListener(this);
		layout_douban.setOnClickListener(this);
		layout_renren.setOnClickListener(this);
		layout_weixin.setOnClickListener(this);
	}

	/**
	 * @Description :.设置自定义actionbar
	 */
	private void setActionBar() {
		// 添加点击事件监听器
		img_back.setOnClickListener(this);
		// 设置标题内容
		tv_title_head.setText("我的账号");
	}

	/**
	 * @Method: onRestart
	 * @Description:.初始化游客账号
	 */
	@Override
	protected void onRestart() {
		// Repeats the name logic each time the screen returns to the front, so a login finished
		// elsewhere is shown; unlike initOnCreate it also hides the binding block for non-guests.
		super.onRestart();
		// 判断为游客用户
		if (SatonlineConstant.isGuest == 8) {
			tv_username.setText("游客");
			binding_layout.setVisibility(View.VISIBLE);
		} else {
			binding_layout.setVisibility(View.GONE);

			if (Utility.isEmpty(BaseApp.getStoreValue("name"))) {
				StudentBean bean = SatonlineConstant.STUDENT_BEAN;
				tv_username.setText("" + bean.getId());
			} else {
				tv_username.setText(BaseApp.getStoreValue("name"));
			}
		}
	}

	/**
	 * 登录类型
	 */
	private int isFlag = -1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:// 点击返回按钮事件，关闭当前Activity
			this.onBackPressed();
			break;
		case R.id.individual_layout_email:
			// 跳转到绑定界面
			Intent intent = new Intent();
			// Email binding opens IndividualBundlingActivity with status 0 and closes this screen.
			intent.setClass(mContext, IndividualBundlingActivity.class);
			Bundle b = new Bundle();
			// 该登录类型为邮箱登录绑定，0为学号类型
			b.putInt("status", 0);
			intent.putExtras(b);
			context.startActivity(intent);
			finish();
			break;
		case R.id.individual_layout_sina:
			// 点击新浪微博，
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			// Any stored authorization is removed first, so the platform is asked again for user
			// data rather than a cached login being reused.
			if (sina.isValid()) {
				sina.removeAccount();
			}
			authorize_weixin(sina, 11);
			break;
		case R.id.individual_layout_qq:
			// 点击qq,获取qq
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			if (qq.isValid()) {
				qq.removeAccount();
			}
			// 将平台传入，这个方法为授权
			authorize_weixin(qq, 10);
			break;
		case R.id.individual_layout_renren:
			Platform ren = ShareSDK.getPlatform(Renren.NAME);
			if (ren.isValid()) {
				ren.removeAccount();
			}
			authorize_weixin(ren, 12);
			break;
		case R.id.individual_layout_douban:
			Platform douban = ShareSDK.getPlatform(Douban.NAME);
			if (douban.isValid()) {
				douban.removeAccount();
			}
			authorize_weixin(douban, 13);
			break;
		case R.id.individual_layout_weixin:
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			if (wechat.isValid()) {
				wechat.removeAccount();
			}
			authorize_weixin(wechat, 14);
			break;

		case R.id.individual_relative_exit:
			exitDialog2();
			break;
		}
	}

	/**
	 * 授权
	 * 
	 * @param plat
	 * @param isflag
	 *            登录类型
	 */
	private void authorize_weixin(Platform plat, int isflag) {
		// isFlag is assigned before the null check, so it changes even when plat is null and
		// nothing else happens.
		isFlag = isflag;
		if (plat == null) {
			return;
		}
		// Cached-login path: with a stored user id, login is called directly and no SDK callback
		// follows.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();// 当前平台，用户的ID
			String userName = plat.getDb().getUserName();// 当前平台，账户的名称
			String userIcon = plat.getDb().getUserIcon();// 账户头像
			plat.getDb().getUserName();
			if (!TextUtils.isEmpty(userId)) {
				// 获取信息
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, IndividualGuestAccountActivity.this);
				login(plat.getName(), userId, userName, userIcon, null);
				return;
			}
		}
		// Otherwise the result arrives asynchronously through this activity's onComplete, onError
		// or onCancel for the user-info action requested by showUser.
		plat.setPlatformActionListener(IndividualGuestAccountActivity.this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	/** 取消操作 */
	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action is reported; cancels of other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/** 获取用户信息成功后，发送登录消息 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			// The toast message is queued before the login message, and both reach handleMessage
			// through UIHandler rather than running on the SDK's callback thread.
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(platform.getName(), platform.getDb().getUserId(), platform
					.getDb().getUserName(), platform.getDb().getUserIcon(), res);
		}

	}

	/** 操作出错 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// The stack trace is printed for every action, not only the user-info one.
		t.printStackTrace();
	}

	/**
	 * @param plat
	 *            平台 名称
	 * @param userId
	 *            用户账号
	 * @param userName
	 *            用户登录的名称
	 * @param userIcon
	 *            用户头像
	 * @param userInfo
	 *            相关信息
	 */
	private void login(String plat, String userId, String userName,
			String userIcon, HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		// Packs platform name, user id, user name and icon in that order, which handleMessage
		// relies on when it reads indexes 0 to 3; String.valueOf turns a null into the text
		// "null".
		msg.obj = new String[] { String.valueOf(plat), String.valueOf(userId),
				String.valueOf(userName), String.valueOf(userIcon) };
		UIHandler.sendMessage(msg, this);
	}

	/** 处理操作结果 */
	@Override
	public boolean handleMessage(Message msg) {
		// Runs for every message posted through UIHandler with this activity as callback;
		// returning false leaves the message unmarked as handled.
		switch (msg.what) {
		case MSG_USERID_FOUND: {// 获取信息
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_LOGIN: {
			// 执行登录
			String[] arrObj = (String[]) msg.obj;
			// 用户id
			String usId = arrObj[1];
			String name = arrObj[0];
			// 用户名称
			String userName = arrObj[2];
			// 用户头像
			String userIcon = arrObj[3];
			// 加载登录
			String text = getString(R.string.logining, name);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			// login_type keeps the platform code as text, e.g. "10" after a QQ click.
			BaseApp.saveStoreValue("login_type", isFlag+"");
			//在登陆之前保存token的值
			String token = BaseApp.getStoreValue("token");
			
			// The token saved by an earlier login is sent with the platform user id as loginName,
			// an empty password and isFlag as status.
			bundling( usId, "", isFlag+"" , token,userName,userIcon);
			
				
			break;
		}
		case MSG_AUTH_CANCEL: {
			// 取消授权
			Toast.makeText(this, "授权操作已取消", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			// 授权错误
			Toast.makeText(this, "授权操作遇到错误，请阅读Logcat输出", Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// 登录成功
			Toast.makeText(this, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
		}
			break;
		}
		return false;
	}

	/**绑定成功后用第三方账号登录
	 * @param openId
	 * @param type
	 * @param status
	 * @param userName
	 * @param userIcon
	 */
	private void _otherLogin(String openId, String type, String status,String userName,String userIcon) {
	
		// Sends the platform user id as loginName with the given type and status; user name and
		// icon go as userName and picPath.
		BasicNameValuePair BasicNameValuePair_openId = new BasicNameValuePair("loginName", openId);
		BasicNameValuePair BasicNameValuePair_type = new BasicNameValuePair("type", type);
		BasicNameValuePair statuss = new BasicNameValuePair("status", status);
		BasicNameValuePair _userName = new BasicNameValuePair("userName", userName);
		BasicNameValuePair _userIcon = new BasicNameValuePair("picPath", userIcon);
		
		List<org.apache.http.message.BasicNameValuePair> Parammap = new ArrayList<org.apache.http.message.BasicNameValuePair>();
		Parammap.add(BasicNameValuePair_openId);
		Parammap.add(BasicNameValuePair_type);
		Parammap.add(statuss);
		Parammap.add(_userName);
		Parammap.add(_userIcon);
		
		RequestUtil.sendPostRequest(URLString.newOtherLogin, Parammap,
				new HttpUtils.ResponseListener() {

					@Override
					public void onSuccess(InputStream inputStream) {
					}

					@Override
					public void onSuccess(String response) {
						ResponseBean rb = JsonUtils.jsonToResponseBean(response);
						// Return code 100 is success; any other code shows the returned message in
						// a dialog.
						if (rb.getReturnCode() == 100) {
							dialog("登录成功");
							SignUserBean userBean = JsonUtils.getGsonObj()
									.fromJson(rb.getReturnMess().toString(),
											SignUserBean.class);
							StudentBean bean = userBean.getStudentBean();
							// 获取token
							String token = userBean.getToken();

							// Switches the global state from guest to logged in: STUDENT_BEAN,
							// STUDENTID, isOtherGuest 1 and isGuest 20, so this screen's guest
							// checks take the non-guest branch afterwards.
							SatonlineConstant.STUDENT_BEAN = bean;
							// 保存用户id
							SatonlineConstant.STUDENTID = bean.getId();

							// 保存登录的类型
							SatonlineConstant.isOtherGuest = 1;
							SatonlineConstant.isGuest = 20; // 20.非游客登录
							BasicNameValuePair token_BasicNameValuePair=new BasicNameValuePair("token", token);
							// The token is kept both as a global name-value pair and in the store,
							// so later reads find the same value.
							SatonlineConstant.tokenValuePair=token_BasicNameValuePair;
							
							//保存token的值
							BaseApp.saveStoreValue("token", token);
							// This stored name is what the non-guest branch shows as the username.
							BaseApp.saveStoreValue("name", userName);

							// 环信注册和登录
							registerEMChatUser(String.valueOf(bean.getId()),
									"123456");
							loginEMChatUser(String.valueOf(bean.getId()),
									"123456", bean.getUserName());
							Intent intent = new Intent();
							intent.setClass(mContext,
									IndividualAccountActivity.class);
							// 跳转到登陆之后界面
							mContext.startActivity(intent);
							// The logged-in account screen replaces this one, so back does not
							// return to the guest view.
							finish();
						
						} else {
							// 其他登录账号不存在
							String msg = rb.getReturnMess().toString();
							dialog(msg);
						}

					}

					@Override
					public void onFail(String reponse) {
						dialog(reponse);
					}
				});		
	}

	
	/**
	 * 三方账号绑定
	 * 
	 * @param username
	 * @param passWord
	 * @param status
	 * @param token
	 * @param nick_userName
	 * @param userIcon
	 */
	private void bundling(String username, String passWord, String status,String token,String nick_userName,String userIcon) {
		// The password is hashed with MD5Encrypt before sending; handleMessage always passes an
		// empty one.
		String new_password = MD5Encrypt.md5Encode(passWord);
		BasicNameValuePair BasicNameValuePair_username = new BasicNameValuePair(
				"loginName", username);
		BasicNameValuePair BasicNameValuePair_password = new BasicNameValuePair(
				"password", new_password);

		BasicNameValuePair BasicNameValuePair_status = new BasicNameValuePair(
				"status", status);
		
		BasicNameValuePair tokenValuePair = new BasicNameValuePair(
				"token", token);
		
		BasicNameValuePair _userIcon = new BasicNameValuePair(
				"picPath", userIcon);
		BasicNameValuePair _userName = new BasicNameValuePair(
				"userName", nick_userName);

		List<org.apache.http.message.BasicNameValuePair> Parammap = new ArrayList<org.apache.http.message.BasicNameValuePair>();
		// The token goes first, followed by login name, hashed password, status, icon and user
		// name.
		Parammap.add(tokenValuePair);
		Parammap.add(BasicNameValuePair_username);
		Parammap.add(BasicNameValuePair_password);
		Parammap.add(BasicNameValuePair_status);
		Parammap.add(_userIcon);
		Parammap.add(_userName);
		
		RequestUtil.sendPostRequest(URLString.BUNDLING, Parammap,
				new HttpUtils.ResponseListener() {

					@Override
					public void onSuccess(InputStream inputStream) {
					}

					@Override
					public void onSuccess(String response) {

						ResponseBean rb = JsonUtils.jsonToResponseBean(response);

						// Only code 100 goes on to _otherLogin with type "5" and the same status,
						// user name and icon; every other code is reported as an already bound
						// account, without showing the server message.
						if (rb.getReturnCode() == 100) {
							// 绑定成功后登录
							_otherLogin( username, "5", status,nick_userName,userIcon);
							
						} else {
							// 你的绑定账户已存在
							Toast.makeText(mContext, "你的绑定账户已存在",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFail(String reponse) {
						// Network or server failure shows the failure text in a dialog and leaves
						// the guest state unchanged.
						dialog(reponse);
					}
				});

	}

	
	@Override
	public void onBackPressed() {
		// Closes the screen directly instead of using the default back handling; the toolbar back
		// button also lands here.
		finish();
	}
	
	/**
	 * @Method: exitDialog2
	 * @Description :.退出确认对话框
	 */
	private void exitDialog2() {
		// The positive button reuses the email-binding click path by calling onClick with
		// layout_email; the negative button logs out through exitActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你尚未绑定，退出账号后做题信息将丢失，请先绑定,您确定要退出吗?");
		builder.setTitle("友情提示");
		builder.setPositiveButton("去绑定",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						IndividualGuestAccountActivity.this.onClick(layout_email);
					}
				});

		builder.setNegativeButton("登出",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//不跳转直接退出
						exitActivity();
					}

				});
		builder.show();
	}
	
	/**执行退出操作
	 * 
	 */
	private void exitActivity() {
		// 保存游客用户id
		BaseApp.saveStoreValue(SatonlineConstant.studentId, SatonlineConstant.STUDENT_BEAN
				.getId() + "");
		// The student id is saved under studentId just before STUDENT_BEAN is cleared, since
		// reading it after this line would fail.
		SatonlineConstant.STUDENT_BEAN = null;
		// Clears login_type, name and password and marks the exit with isGuest_exit 1;
		// SatonlineConstant.isGuest itself is not changed here.
		BaseApp.saveStoreValue("login_type", "");// 清除登录状态
		BaseApp.saveStoreValue("name", "");// 清除userName
		BaseApp.saveStoreValue("password", "");
		// 保存当前的是退出之后的游客登录
		BaseApp.saveStoreValue("isGuest_exit", "1");
		
		// 获取各平台的管理对象，账户有效时移除授权
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		// All five platform authorizations are removed, so the next bind asks each platform again.
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform ren = ShareSDK.getPlatform(Renren.NAME);
		Platform douban = ShareSDK.getPlatform(Douban.NAME);
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		// 判断各个平台里面账户是否有效
		if (qq.isValid()) {
			qq.removeAccount();
		}
		if (sina.isValid()) {
			sina.removeAccount();
		}
		if (ren.isValid()) {
			ren.removeAccount();
		}
		if (douban.isValid()) {
			douban.removeAccount();
		}
		if (weixin.isValid()) {
			weixin.removeAccount();
		}
		
		Intent intent = new Intent();
		// Opens WelcomeActivity and finishes this screen.
		intent.setClass(mActivity, WelcomeActivity.class);
		startActivity(intent);
		
		finish();
	}
}
