/*
 * Shows the signed-in user's account page. It resolves the current student, shows a display name,
 * and offers password change and sign-out. initOnCreate first makes sure the shared
 * SatonlineConstant.STUDENT_BEAN is set: when it is empty, the student is loaded from
 * StudentBeanDBUtil by the stored id; when it is present, it is written to the database. In both
 * cases its id is stored under STUDENT_BEAN_ID. onClick either opens IndividualModifyPassword2 or
 * shows a notice, depending on SatonlineConstant.isGuest. Sign-out clears stored credentials,
 * removes ShareSDK platform authorizations, logs out of EMChatManager and returns to
 * WelcomeActivity.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chat.EMChatManager;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.StudentBeanDBUtil;

/**
 * 我的账号界面
 */
public class IndividualAccountActivity extends BaseScreen implements
		View.OnClickListener {
	private static final String TAG = KnowledgeTrainAnswerActivity.class
			.toString();

	private Activity mActivity;
	private Context mContext;

	/** 账号名称 */
	private TextView tv_username;
	/** 修改密码 */
	private TextView tv_modify_pass;
	/** 退出 */
	private TextView back_text;
	/**
	 * Container of the change-password row; initOnCreate hides it when
	 * SatonlineConstant.isOtherGuest is 1.
	 */
	private RelativeLayout modifyPassWord_ralative;
	/**
	 * Student shown on this screen; after initOnCreate it is the same object as
	 * SatonlineConstant.STUDENT_BEAN.
	 */
	private StudentBean stuBean = null;

	private StudentBeanDBUtil mStudentBeanDBUtil;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individual_myaccount);
		// ShareSDK is initialized here so that exitActivity can later look up platforms with
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
		mActivity = this;
		mContext = this;
		// setActionBar and initView must run before the display-name code below, which writes to
		// tv_username.
		setActionBar();
		initView();
		mStudentBeanDBUtil = new StudentBeanDBUtil(context);
		// With no student in memory, the id saved by an earlier visit is trimmed and parsed as an
		// int, the row is read from the database, and its id is stored back.
		if (Utility.isEmpty(SatonlineConstant.STUDENT_BEAN)) {
			String id = BaseApp
					.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);
			SatonlineConstant.STUDENT_BEAN = mStudentBeanDBUtil
					.getStudentBeanForId(Integer.parseInt(id.trim()));
			stuBean = SatonlineConstant.STUDENT_BEAN;
			BaseApp.saveStoreValue(SatonlineConstant.STUDENT_BEAN_ID,
					String.valueOf(stuBean.getId()));
		} else {
			// A student already in memory is written to the database so that a later visit can
			// restore it by id.
			stuBean = SatonlineConstant.STUDENT_BEAN;
			mStudentBeanDBUtil.insertAndUpdateStudentBean(stuBean);
			BaseApp.saveStoreValue(SatonlineConstant.STUDENT_BEAN_ID,
					String.valueOf(stuBean.getId()));
		}
		// 状态值为8时为游客账号
		if (SatonlineConstant.isGuest == 8) {
			tv_username.setText("游客");
		} else {
			// With no stored "name", the student id is shown instead, e.g. id 1024 displays
			// "1024".
			if (Utility.isEmpty(BaseApp.getStoreValue("name"))) {
				StudentBean bean = SatonlineConstant.STUDENT_BEAN;
				tv_username.setText(bean.getId() + "");
			} else {
				tv_username.setText(BaseApp.getStoreValue("name"));
			}
		}

		if (SatonlineConstant.isOtherGuest == 1) {// 判断是否第三方登录
			modifyPassWord_ralative.setVisibility(View.GONE);
		}
	}

	private void initView() {
		tv_username = (TextView) findViewById(R.id.person_account);
		tv_modify_pass = (TextView) findViewById(R.id.person_modify_pwd);
		tv_modify_pass.setOnClickListener(this);

		back_text = (TextView) findViewById(R.id.person_exit_id);
		back_text.setOnClickListener(this);

		modifyPassWord_ralative = (RelativeLayout) findViewById(R.id.individual_layout_password);

	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("我的账号");
	}

	@Override
	public void onClick(View v) {
		String msg;
		switch (v.getId()) {
		// Back arrow from the action bar, registered in setActionBar.
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		case R.id.person_exit_id:
			exitDialog2();
			break;
		case R.id.person_modify_pwd:
			// Guests (8) and accounts with isGuest 20 get an explanatory dialog; every other value
			// opens the password screen and closes this one.
			if (SatonlineConstant.isGuest == 8) {
				msg = "尚未注册，暂时不能修改密码哦！";
				exitDialog_Modify(msg);
			} else if (SatonlineConstant.isGuest == 20) {
				msg = "第三方账号不能修改密码哦！";
				exitDialog_Modify(msg);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, IndividualModifyPassword2.class);
				startActivity(intent);
				finish();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Umeng page and session tracking; onPause ends the same page name, so both strings must
		// match.
		super.onResume();
		// 页面加载完成时调用
		MobclickAgent.onPageStart("个人中心的，我的账户"); // 保证和onPageEnd在一个类实例中调用
		// 集成umeng数据统计
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的，我的账户"); // 保证和onPageStart在一个类实例中调用
		// 集成umeng数据统计
		MobclickAgent.onPause(context);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 提示框
	 */
	private void exitDialog_Modify(String msg) {
		// Single-button notice; the button only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("友情提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	private void exitDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您真的要退出吗?");
		builder.setTitle("友情提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				exitActivity();
			}
		});
		// Cancel has an empty handler, so the dialog simply closes and nothing is cleared.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.show();
	}

	/**
	 * 退出当前用户
	 */
	private void exitActivity() {

		// The current student id is saved under SatonlineConstant.studentId before STUDENT_BEAN is
		// set to null, because it can no longer be read afterwards.
		BaseApp.saveStoreValue(SatonlineConstant.studentId, ""
				+ SatonlineConstant.STUDENT_BEAN.getId());

		SatonlineConstant.STUDENT_BEAN = null;
		// A blank login type, name and password, plus isGuest_exit set to "1", record that the
		// user signed out.
		BaseApp.saveStoreValue("login_type", "");
		BaseApp.saveStoreValue("name", "");
		BaseApp.saveStoreValue("password", "");
		BaseApp.saveStoreValue("isGuest_exit", 1 + "");

		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform ren = ShareSDK.getPlatform(Renren.NAME);
		Platform douban = ShareSDK.getPlatform(Douban.NAME);
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		// Each platform's stored authorization is removed only when ShareSDK returns the platform
		// and reports it valid, so platforms never used for login are skipped.
		if (qq != null && qq.isValid()) {
			qq.removeAccount();
		}
		if (sina != null && sina.isValid()) {
			sina.removeAccount();
		}
		if (ren != null && ren.isValid()) {
			ren.removeAccount();
		}
		if (douban != null && douban.isValid()) {
			douban.removeAccount();
		}
		if (weixin != null && weixin.isValid()) {
			weixin.removeAccount();
		}

		// The chat session ends before WelcomeActivity is started and this screen is finished.
		EMChatManager.getInstance().logout();
		Intent intent = new Intent();
		intent.setClass(mActivity, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}
}
