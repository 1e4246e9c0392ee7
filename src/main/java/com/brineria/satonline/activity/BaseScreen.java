/*
 * Base screen for activities on SherlockActivity. onCreate publishes the screen through the static
 * context and activity fields, resets SatonlineConstant flags, stores display metrics in BaseApp,
 * reads the current student from BaseActivity, installs the custom action bar and then calls the
 * subclass hook initOnCreate, so subclasses can already use the action bar views there. onResume
 * and onPause report page timing to MobclickAgent. Crop callbacks are empty defaults that
 * subclasses can override. registerEMChatUser and loginEMChatUser run chat account calls on
 * background threads and write the results back through BaseApp.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.view.CustomProgressDialog;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

/**********************************************************************
 * @Purpose Activity Base Class
 **********************************************************************/
public abstract class BaseScreen extends SherlockActivity implements CropHandler {

	/**
	 * Overwritten by each new screen, so it refers to the latest one created, which need not be
	 * the visible one.
	 */
	public static BaseScreen context = null;
	public final Handler uiHandler = new Handler();
	/**
	 * Filled in onCreate from the default display and handed to BaseApp, so each new screen
	 * replaces the metrics that BaseScoreAnswerActivity reads.
	 */
	protected final DisplayMetrics metrics = new DisplayMetrics();
	
	public abstract void initOnCreate();	
	private final String mPageName= "BaseScreen基类";
	
	//页面中使用元素
	protected TextView tv_title_head;
	protected ImageButton img_back;
	protected Button btn_submit;
	protected ImageView img_collect,sketchbookImg;
	
	//用户
	public StudentBean currentStudentBean = null;
	public static Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Statics point at the most recently created screen, which BaseApp.startProgressDialog
		// uses as owner.
		context = this;
		activity = this;

		SatonlineConstant.isInReport = false;
		SatonlineConstant.isHelpAlertActivity = false;
		SatonlineConstant.ISSHOWSHARE = "100";
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		BaseApp.newInstance().setMetrics(metrics);
				
		// currentStudentBean stays null when no BaseActivity instance exists.
		if (null != BaseActivity.activityInstance) {
			currentStudentBean = BaseActivity.activityInstance.getCurrentStudentId();
		}
		
		initActionBar();// 初始化actionBar
		initOnCreate();// 初始化子类activity

		// Activity-based duration tracking is turned off, so page timing comes from the
		// onPageStart and onPageEnd calls with mPageName.
		MobclickAgent.openActivityDurationTrack(false);
	}
	
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(context);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(context);
	}
	
	private void initActionBar() {
		//初始化一个ActionBar
		ActionBar mActionBar = getSupportActionBar();
		// 设置actionBar不显示标题
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		//加载自定义内容
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.stairmenu_actionbar_lay, null);
		tv_title_head = (TextView) view.findViewById(R.id.stairmenu_title_text);
		//返回按钮
		img_back = (ImageButton) view.findViewById(R.id.stairmenu_back);
		//提交按钮
		btn_submit = (Button) view.findViewById(R.id.submit_paper_id);
		//试卷收藏
		img_collect = (ImageView) view.findViewById(R.id.collect_id);		
		//草稿本
		sketchbookImg=(ImageView)view.findViewById(R.id.sketchbook_id);
		mActionBar.setCustomView(view);
	}

	public void dialog(final String msg) {
		// Posting to uiHandler lets dialog be called from any thread; the handler is bound to the
		// main looper because it is created along with the activity.
		uiHandler.post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		        toast.setGravity(Gravity.BOTTOM, 0, 0);
		        toast.show();
			}
		});
	}
	
	//自定义退出对话框
	protected void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您真的要退出吗?");
		builder.setTitle("友情提示");
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitActivity();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	
	private void exitActivity(){
		// Clears the cached knowledge tree, finishes every activity registered with BaseApp, then
		// finishes this one.
		SatonlineConstant.KnowLedge_Tree = null;
		BaseApp.newInstance().exit();
		finish();
	}
	
	/**
	 * Per-screen dialog, separate from BaseApp's static one.
	 */
	protected CustomProgressDialog progressDialog = null;

	@SuppressWarnings("deprecation")
	public void startProgressDialog() {
		// Created once and reused; each call shows it again.
		if (progressDialog == null) {
			// Owner is this screen.
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		if(progressDialog!=null){
			progressDialog.show();
		}
	}

	@SuppressWarnings("deprecation")
	public void stopProgressDialog() {
		if (progressDialog != null) {
			// The reference is cleared only after a dismiss; a dialog that is not showing, or one
			// on a finishing screen, is kept, and the next start reuses it.
			if (progressDialog.isShowing() && !isFinishing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	
	
	public static final int TO_SELECT_PHOTO = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to CropHelper, which calls back into this screen as its CropHandler.
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onPhotoCropped(Uri uri) {
	}

	@Override
	public void onCropCancel() {
	}

	@Override
	public void onCropFailed(String message) {
	}

	@Override
	public CropParams getCropParams() {
		// Null means onDestroy has no cached crop file to clear; a subclass that returns params
		// gets its file cleared on destroy.
		return null;
	}

	@Override
	public Activity getContext() {
		return BaseScreen.this;
	}

	@Override
	protected void onDestroy() {
		if (getCropParams() != null) {
			CropHelper.clearCachedCropFile(getCropParams().uri);
		}

		super.onDestroy();
	}

	//环信注册
	public void registerEMChatUser(final String username, final String pwd){
		// Account creation is a blocking network call, so it runs on a new thread, and the user
		// name is set on the UI thread only after it succeeds.
		new Thread(new Runnable() {
			public void run() {
				try {
					System.out.println("login注册环信___username:" + username);
					
					EMChatManager.getInstance().createAccountOnServer(username, pwd);
					runOnUiThread(new Runnable() {
						public void run() {
							BaseApp.newInstance().setUserName(username);
						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							String errorMessage = e.getMessage();
							int errorCode = e.getErrorCode();
							// Codes -1001, -1015 and -1021 are logged with their own messages and
							// any other with the exception text; nothing is shown to the user.
							if (errorCode == -1001) {
								Log.d("", "网络异常，请检查网络！");
							} else if (errorCode == -1015) {
								Log.d("", "用户已存在！");
							} else if (errorCode == -1021) {
								Log.d("", "注册失败，无权限！");
							} else {
								Log.d("", "注册失败: " + e.getMessage());
							}
						}
					});
				}
			}
		}).start();
	}
	
	//环信登陆
	public void loginEMChatUser(final String username, final String pwd, final String nick){
		new Thread(new Runnable() {
			public void run() {
				// On success the chat user name and BaseApp.currentUserNick are set, the nick is
				// pushed to the server, and then local groups, conversations and contacts are
				// loaded.
				EMChatManager.getInstance().login(username, pwd, new EMCallBack() {

					@Override
					public void onSuccess() {
						BaseApp.newInstance().setUserName(username);
						
						BaseApp.currentUserNick = nick;

						boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nick);
						Log.d("", "----更新当前用户的nickname---" + updatenick + "____nick:" + nick);
						// A failed nick update is only logged; loading carries on.
						if (!updatenick) {
							Log.e("LoginActivity", "update current user nick fail");
						}

						// Exceptions while loading groups, conversations or contacts are printed
						// and otherwise ignored.
						try {
							// ** manually load all local groups and conversations
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							// 处理好友和群组
							processContactsAndGroups();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onProgress(int paramInt, String paramString) {
						
					}

					// Progress and errors are ignored, so a failed login leaves the user name and
					// nick unchanged.
					@Override
					public void onError(int paramInt, String paramString) {
						
					}				
				});
			}
		}).start();
	}
	
	/**
	 * Fetches contact user names from the server; the returned names are not kept here, and
	 * EaseMobException goes to the caller.
	 */
	private void processContactsAndGroups() throws EaseMobException{
		// 每次登陆都去获取好友username
		EMContactManager.getInstance().getContactUserNames();
	}
	
	
}
