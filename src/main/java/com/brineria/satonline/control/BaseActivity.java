/*
 * Base for the app's screens: wraps every subclass layout in a shared header shell, routes header
 * clicks to overridable handlers, and creates per-activity helpers (handler, image options,
 * metrics, token, database utilities) when content is set. Subclasses must call one of the
 * setContentView overloads first, because the header views, mHandler, options and the database
 * utilities are all created there. It also runs a resource-pack update: downResourceDialog shows a
 * progress dialog and starts a worker thread that posts the stored resource code to the server,
 * stores the returned code, deletes the listed questions, and downloads and extracts the archive,
 * with progress returned through uiMainHandler. Other helpers show toasts, exit on a double back
 * press, build chat notifications resolved to a student record, and open full-screen image zoom
 * dialogs.
 */
package com.brineria.satonline.control;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.jieya.cn.UnRar;
import com.jieya.cn.UnZip;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dravotra.iteach.app.ability.model.QuestionConfig;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.UpdateDetailInfos;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.db.StudentBeanDBUtil;
import com.brineria.satonline.easemob.utils.CommonUtils;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.view.ZoomImageView;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 所有Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Archive URL read by unzip; only resourseJiexi assigns it, and only when the server returned
	 * a non-empty path, so a value from an earlier check stays in place otherwise.
	 */
	private String downloaderUrl;
	protected ImageView mIvLeft, mIvRight;
	protected TextView text_growShare, text_statement;
	protected ImageView trainHelpImg;
	protected ImageView imgMessageRight;
	/**
	 * Shared Universal Image Loader singleton used by both zoom dialogs.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	protected static int flag = 0;
	protected DisplayMetrics dm;

	protected TextView mTvTitle;
	protected Handler mHandler;
	public DisplayImageOptions options;
	/** 动画效果 */
	protected Animation supportAnimation;
	/** 上下文对象 */
	protected Context mContext;
	/** studentBean工具类 */
	protected StudentBeanDBUtil mStudentBeanDBUtil;
	/** 当前用户userToken值 */
	protected String userToken;
	/** 上次的更新时间 */
	protected long refreshStamp;
	/** 是否提交了评论 */
	protected boolean isCommentSubmit = false;
	protected Activity mActivity;
	protected long loadStamp;
	protected long tempLoadStamp;
	protected long tempRefresh;

	/**
	 * Progress bar inside the download dialog; assigned by downResourceDialog and updated by
	 * uiMainHandler.
	 */
	private ProgressBar progressDialog;
	protected static int currentPage = -1;
	private UpdateDetailInfos updateResource;// 更新资源包
	private QuestionInfoDBUtil questionInfoDBUtil;
	/**
	 * Static reference to the activity that most recently set its content; every setInit call
	 * overwrites it.
	 */
	public static BaseActivity activityInstance = null;
	protected NotificationManager notificationManager;
	
	/**
	 * 下载资源包与解压
	 */
	protected Dialog det_Dialog;
	/**通知Notification的ID*/
	private final static int notifiId = 11;

	/**
	 * 更新客观题支撑
	 */
	public interface UpdateSupportCallback {
		public void startUpateValue(Object object, int classId);
	}

	/**
	 * Fixed 800-pixel width with wrap-content height, for subclasses to reuse.
	 */
	protected LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
			800, ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * Filled from the default display in setInit and pushed into BaseApp, so other code reads the
	 * same metrics.
	 */
	protected final DisplayMetrics metrics = new DisplayMetrics();

	/** 壳容器 */
	private ViewGroup mContentView;
	private RelativeLayout mBaseView;

	/**
	 * Replaces the normal layout with the header shell and inflates the subclass layout into its
	 * content frame. The header lookups and setInit must follow, because every header field and
	 * mHandler stays null until then.
	 */
	@Override
	public void setContentView(int layoutId) {
		super.setContentView(R.layout.layout_baseheader);

		mBaseView = (RelativeLayout) findViewById(R.id.header_bar);
		mContentView = (FrameLayout) findViewById(R.id.content);
		mContentView.addView(inflateLayout(layoutId));

		mActivity = this;
		initHeaderView();
		setInit();
	}

	/**
	 * Same as the layout-id overload, but it takes a ready view group and forces the header bar
	 * visible.
	 */
	public void setContentView(ViewGroup viewGroup) {
		super.setContentView(R.layout.layout_baseheader);

		mBaseView = (RelativeLayout) findViewById(R.id.header_bar);
		mBaseView.setVisibility(View.VISIBLE);
		mContentView = (ViewGroup) findViewById(R.id.content);
		mContentView.addView(viewGroup);

		mActivity = this;
		initHeaderView();
		setInit();
	}

	/**
	 * Runs on each setContentView call. The order matters: mActivity, set by the caller, is needed
	 * for QuestionInfoDBUtil, and metrics must be stored in BaseApp before dm is read back from
	 * it.
	 */
	private void setInit() {
		activityInstance = this;
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		mHandler = new Handler();
		
		questionInfoDBUtil = new QuestionInfoDBUtil(mActivity);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)// 设置图片下载期间显示的图片
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.displayer(new FadeInBitmapDisplayer(100)).build();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		BaseApp.newInstance().setMetrics(metrics);

		dm = BaseApp.newInstance().getMetrics();

		userToken = BaseApp.getStoreValue("token");
		mContext = this;

		mStudentBeanDBUtil = new StudentBeanDBUtil(mContext);

		supportAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.support_animation);

		// Keeps the stored resource code at least the built-in initial code. For example, with an
		// initial code of 5, a stored "3" or an empty value is rewritten as "5", while "7" is left
		// alone. A non-numeric stored value makes Integer.valueOf throw.
		String recourceCode = BaseApp
				.getStoreValue(SatonlineConstant.rescourceCode);
		int init_recourceCode = SatonlineConstant.init_recourceCode;

		if (StringUtil.isEmpty(recourceCode)
				|| Integer.valueOf(recourceCode) <= init_recourceCode) {
			BaseApp.saveStoreValue(SatonlineConstant.rescourceCode, init_recourceCode
					+ "");
		}
		
		// Resets these shared flags whenever any screen sets its content.
		SatonlineConstant.isInReport = false;
		SatonlineConstant.isHelpAlertActivity = false;
		SatonlineConstant.ISSHOWSHARE = "100";
	}

	/**
	 * Resolves the header views from the shell and sends their clicks to onClick; setHeader calls
	 * it again, so the listeners are simply reassigned.
	 */
	private void initHeaderView() {
		mIvLeft = (ImageView) findViewById(R.id.iv_header_back);
		mTvTitle = (TextView) findViewById(R.id.tv_header_name);

		mIvLeft.setOnClickListener(this);

		mIvRight = (ImageView) findViewById(R.id.iv_header_right);
		mIvRight.setOnClickListener(this);

		imgMessageRight = (ImageView) findViewById(R.id.iv_message_right);
		imgMessageRight.setOnClickListener(this);

		text_statement = (TextView) findViewById(R.id.iv_statement_right);
		text_statement.setOnClickListener(this);
		
		text_growShare = (TextView) findViewById(R.id.iv_growshare_right);
		text_growShare.setOnClickListener(this);
		
		trainHelpImg = (ImageView) findViewById(R.id.train_help_imageview_id);
		
	}
	
	/**
	 * Hides the help image.
	 */
	protected void trainHelpImageShow() {
		trainHelpImg.setVisibility(View.GONE);
	}

	/**
	 * 显示对话框
	 * 
	 * @param msg
	 */
	public void dialog(final String msg) {
		// Posts through mHandler, so callers on worker threads can show the toast; mHandler exists
		// only after setContentView.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast
						.makeText(mContext, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * Returns the student cached in SatonlineConstant. If none is cached, it loads the student
	 * from SQLite by the stored id and caches it. If no id is stored, it returns the empty value
	 * unchanged. A stored id that is not an integer after trimming makes parseInt throw.
	 */
	public StudentBean getCurrentStudentId() {
		StudentBean student = SatonlineConstant.STUDENT_BEAN;
		if (Utility.isEmpty(student)) {
			// 如果当前没有student , 则从sqlite取
			String id = BaseApp.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);
			if (!Utility.isEmpty(id)) {
				student = mStudentBeanDBUtil.getStudentBeanForId(Integer
						.parseInt(id.trim()));
				SatonlineConstant.STUDENT_BEAN = student;
			}
		}

		return student;
	}
	
	protected void setStatementRightVisible() {
		text_statement.setVisibility(View.VISIBLE);
		
	}
	
	protected void setGrowShareRightVisible() {
		text_growShare.setVisibility(View.VISIBLE);
	}

	protected void setMessageRightVisible() {
		imgMessageRight.setVisibility(View.VISIBLE);
	}

	/**
	 * Each int is a drawable id, and a negative value means hidden. A value of 0 makes the icon
	 * visible and clears its image; a positive id sets the image but leaves visibility as the
	 * layout had it. Any right value hides the message icon. A null title makes the title
	 * invisible but keeps its space.
	 */
	protected void setHeader(int leftDrawable, String text, int rightDrawable) {
		initHeaderView();
		if (text != null) {
			mTvTitle.setText(text);
			mTvTitle.setVisibility(View.VISIBLE);
		} else {
			mTvTitle.setVisibility(View.INVISIBLE);
		}

		if (leftDrawable >= 0) {
			if (leftDrawable == 0)
				mIvLeft.setVisibility(View.VISIBLE);
			mIvLeft.setImageResource(leftDrawable);
		} else {
			mIvLeft.setVisibility(View.INVISIBLE);
		}

		if (rightDrawable >= 0) {
			if (rightDrawable == 0)
				mIvRight.setVisibility(View.VISIBLE);
			mIvRight.setImageResource(rightDrawable);
			imgMessageRight.setVisibility(View.INVISIBLE);
		} else {
			mIvRight.setVisibility(View.INVISIBLE);
			imgMessageRight.setVisibility(View.INVISIBLE);
		}
		mContentView = (ViewGroup) findViewById(R.id.content);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the grow-share case falls into default, which does nothing, so
		// the result is the same as a break.
		switch (v.getId()) {
		case R.id.iv_header_back:
			handleHeaderLeftEvent(v);
			break;
		case R.id.iv_header_right:
			handleHeaderRightEvent(v);
			break;
		case R.id.iv_message_right:
			handlerMesageRightEvent(v);
			break;
		case R.id.iv_statement_right:
			handleStatementEvent(v);
			break;
		case R.id.iv_growshare_right:
			handleGrowSharevent(v);

		default:
			break;
		}

	}

	/**
	 * Every subclass must handle the back and right header buttons; the other three handlers
	 * default to doing nothing.
	 */
	protected abstract void handleHeaderLeftEvent(View v);

	protected abstract void handleHeaderRightEvent(View v);
	
	protected void handleStatementEvent(View v){
		
	};
	
	protected void handleGrowSharevent(View v) {
		
	}

	protected void handlerMesageRightEvent(View v) {

	}

	/**
	 * Inflated with no parent, so root attributes such as layout_width are not used; addView then
	 * gives the view the frame's default params.
	 */
	private View inflateLayout(int layoutResID) {
		return this.getLayoutInflater().inflate(layoutResID, null);
	}

	/******************************************** 更新资源包 **************************************/

	protected void unzip() {
		// Reached from the update worker thread via resourseJiexi. It downloads downloaderUrl into
		// the image directory, reporting progress through uiMainHandler, then extracts it into the
		// imgCache subfolder.
		String directory = SatonlineConstant.imgDir;// 图片目录
		File file2 = new File(directory);
		if (!file2.exists()) {
			file2.mkdirs();
		}
		String url = downloaderUrl;
		// Keeps the leading slash: for ".../pack.zip" the name is "/pack.zip". downloaderUrl must
		// be non-null here.
		String fileName = url.substring(url.lastIndexOf("/"));
		FileUtils utils = new FileUtils();
		try {
			boolean comp = false;
			File file = utils.downFile(downloaderUrl, directory, fileName,
					uiMainHandler);
			if (file != null) {
				String path = file.getPath();
				int pos = path.lastIndexOf("/");
				int ps = path.indexOf(".");
				// Takes the extension after the last dot of the saved path, e.g. "zip" for
				// "/sd/img/pack.zip". Only "rar" and "zip" are extracted; any other extension
				// leaves comp false and reports failure.
				String fn = path.substring(path.lastIndexOf(".") + 1);
				File imgCacheFile = new File(directory
						+ SatonlineConstant.imgCache);
				if (!imgCacheFile.exists()) {
					imgCacheFile.mkdirs();
				}
				if ("rar".equals(fn)) {
					UnRar unRar = new UnRar();
					comp = unRar.unrar(path, directory
							+ SatonlineConstant.imgCache);
				} else if ("zip".equals(fn)) {
					UnZip unzip = new UnZip();
					comp = unzip.unzip(path, directory
							+ SatonlineConstant.imgCache);
				}
			} else {

				// A null file means the download produced nothing; the dialog is closed, and since
				// comp stays false, the failure toast is shown as well.
				det_Dialog.dismiss();
				Toast.makeText(BaseActivity.this, "获取资源包出错!",
						Toast.LENGTH_SHORT).show();
			}
			if (comp) {
				Toast.makeText(this, "解压成功！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "解压失败！", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Log.e("download resource ", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Shows a fixed 600x230 progress dialog, then starts the server check on a new thread so the
	 * network call stays off the UI thread. det_Dialog and progressDialog must be assigned before
	 * the thread starts, because every later step dismisses or updates them.
	 */
	protected void downResourceDialog() {
		DisplayMetrics dm = BaseApp.newInstance().metrics;
		LayoutInflater factoryQuery = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupViewQuery = factoryQuery.inflate(
				R.layout.download_dialog, null);
		// 设置大小
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(600,
				230);
		det_Dialog = new Dialog(mActivity, R.style.sectionDialog2);
		det_Dialog.getWindow().setGravity(Gravity.CENTER);
		det_Dialog.addContentView(popupViewQuery, layout);
		det_Dialog.show();
		progressDialog = (ProgressBar) popupViewQuery
				.findViewById(R.id.progressBar_id);

		new Thread() {
			@Override
			public void run() {
				loadResourceDate();
			}
		}.start();
	}

	/**
	 * 加载资源包数据
	 */
	protected void loadResourceDate() {
		// Sends the currently stored resource code, and the reply decides the next step. Codes
		// 100, 130 and 131 parse an UpdateDetailInfos and pass the code on to resourseJiexi. Codes
		// 127 and 129, and an empty reply, only close the dialog; any other code leaves it open.
		NameValuePair rescourceCode = new BasicNameValuePair("resourceCode",
				BaseApp.getStoreValue(SatonlineConstant.rescourceCode));
		String response = HttpUtils.postByHttpClient(mActivity,
				URLString.resourceCheck, rescourceCode);
		if (response != null && !StringUtil.isEmpty(response)) {
			ResponseBean rb = JsonUtils.jsonToResponseBean(response);
			System.out.println("------------------rescourceCode:"
					+ BaseApp.getStoreValue(SatonlineConstant.rescourceCode));
			System.out.println("---------------" + URLString.resourceCheck);
			System.out.println("---------------" + response);
			System.out.println("---------------------------");
			if (rb.getReturnCode() == 100) {
				updateResource = JsonUtils.getGsonObj().fromJson(
						rb.getReturnMess().toString(),
						UpdateDetailInfos.class);
				resourseJiexi(100);
			} else if (rb.getReturnCode() == 127) {
				det_Dialog.dismiss();
			}else if (rb.getReturnCode() == 130) {
				updateResource = JsonUtils.getGsonObj().fromJson(
						rb.getReturnMess().toString(),
						UpdateDetailInfos.class);
				resourseJiexi(130);
			} else if (rb.getReturnCode() == 131) {
				updateResource = JsonUtils.getGsonObj().fromJson(
						rb.getReturnMess().toString(),
						UpdateDetailInfos.class);
				resourseJiexi(131);
			}else if(rb.getReturnCode() == 129){
				det_Dialog.dismiss();
			}
		} else {
			det_Dialog.dismiss();
		}
	}

	/**
	 * Stores the new resource code first, then acts by state. States 100 and 131 delete the listed
	 * questions locally; states 100 and 130 download and extract the archive when external storage
	 * is mounted. So 131 only deletes, and 130 only downloads.
	 */
	private void resourseJiexi(int state) {
		System.out
				.println("---------------------------updateResource.getResourceCode():"
						+ updateResource.getResourceCode());
		BaseApp.saveStoreValue(SatonlineConstant.rescourceCode,
				updateResource.getResourceCode());
		String path = updateResource.getResourcePath();
		if (!StringUtil.isEmpty(path)) {
			downloaderUrl = updateResource.getResourcePath();
		}
		System.out.println("---------------------------downloaderUrl:"
				+ downloaderUrl);
		// With no URL and the dialog showing, the dialog is closed and nothing else happens; if
		// the dialog was already dismissed, the else branch runs instead.
		if (downloaderUrl == null && det_Dialog.isShowing()) {
			det_Dialog.dismiss();
		} else {
			if((state == 100 || state == 131) && !updateResource.getQuestionIds().isEmpty()){
				List<QuestionConfig> questions = updateResource.getQuestionIds();
				for (int i = 0; i < questions.size(); i++) {
					QuestionConfig question = questions.get(i);
					// A question with both ids nonzero is deleted by group id and question id.
					// Group 0 deletes by question id alone. A nonzero group with question id 0 is
					// skipped.
					if(question.getQuestionGroupId() != 0 && question.getQuestionId() != 0){
						questionInfoDBUtil.delQuestionByQuestionIdAndGroupId(question.getQuestionGroupId(),question.getQuestionId());
					}else if(question.getQuestionGroupId() == 0){
						questionInfoDBUtil.delQuestionByQuestionId(question.getQuestionId());
					}
				}
			}
			
			if ((state == 100)||(state ==130)) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					unzip();
				} else {
					det_Dialog.dismiss();
					dialog("SD卡不存在,不能下载资源包");
				}
			}

		}
	}

	/**
	 * Time of the last back press, used by the double-press exit below.
	 */
	private long mExitTime = 0;
	private int exitApp = 1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within 2000 ms exit. A press at t=0 shows the hint and records 0; a
		// second press at 1500 ms exits; one at 2500 ms shows the hint again and restarts the
		// window. Before exiting, the current student id is saved. The key is consumed either way,
		// so super never sees back.
		if (keyCode == KeyEvent.KEYCODE_BACK && exitApp == 1) { // 如果为退出应用
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				if (SatonlineConstant.STUDENT_BEAN != null) {
					BaseApp.saveStoreValue(SatonlineConstant.studentId,
							SatonlineConstant.STUDENT_BEAN.getId() + "");
				}
				BaseApp.newInstance().exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives download progress: a message whose what is 600 carries a percentage in arg1, and
	 * reaching exactly 100 closes the dialog. It is created at field initialisation, so it binds
	 * to the thread that constructs the activity.
	 */
	protected Handler uiMainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 600) {
				progressDialog.setProgress(msg.arg1);
				if (msg.arg1 == 100) {
					det_Dialog.dismiss();
				}
			}
		}
	};

	/**
	 * 发送通知栏消息(主要用在聊天是提示)
	 * 
	 * @param message
	 */
	protected void notifyNewMessage(EMMessage message) {
		// 判断app是否在前台
		if (EasyUtils.isAppRunningForeground(this)) {
			// Builds a notification only while the app is in the foreground. In text messages,
			// bracketed tokens of two or three characters, such as "[ab]" or "[abc]", are replaced
			// by the expression string before the text is used as the ticker. The sender id must
			// parse as an integer.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);
			String ticker = CommonUtils.getMessageDigest(message, this);
			String st = getResources().getString(R.string.expression);
			if (message.getType() == EMMessage.Type.TXT) {
				ticker = ticker.replaceAll("\\[.{2,3}\\]", st);
			}
			
			loadStudentBean(Integer.parseInt(message.getFrom()), ticker,mBuilder);
		}
	}
	
	/**
	 * 通过id在数据库中获取学生信息，对通知Notification进行设置
	 *
	 */
	public void loadStudentBean(final int stuId,final String content,final NotificationCompat.Builder mBuilder) {
		// Looks up the sender locally first. When the sender is missing and the network is up, it
		// fetches the record on a worker thread, then parses, stores and notifies on the UI
		// thread. With no local record and no network, no notification is built.
		StudentBean studentBean = mStudentBeanDBUtil.getStudentBeanForId(stuId);
		if(Utility.isEmpty(studentBean)){
			// 数据库中没有，则从服务器获取
			// 判断是否有网络
			if (BaseApp.IsNetworkAvailble(mContext)) {
				new Thread() {
					@Override
					public void run() {
						NameValuePair id_val = new BasicNameValuePair("id", stuId+"");
						final String str = HttpUtils.postByHttpClient(
								mActivity, URLString.getStudentBeanComment, id_val);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ResponseBean bean = JsonUtils.jsonToResponseBean(str);
								if (bean.getReturnCode() == 100) {
									// 新增加一个学生数据
									StudentBean outBean = JsonUtils.getGsonObj().fromJson(
											bean.getReturnMess().toString(),
											StudentBean.class);
									if(!Utility.isEmpty(outBean)){
										mStudentBeanDBUtil.insertAndUpdateStudentBean(outBean);
										notificationStudentBean(outBean , content , mBuilder);
									}
								}
							}
						});
					};
				}.start();
			}
		}else{
			notificationStudentBean(studentBean , content , mBuilder);
		}
	}

	/**
	 * The ticker shows "name: content", and the tap intent opens ChatActivity with the student
	 * under "outModel". A fixed request code and notification id mean each new message reuses the
	 * same slot. The notification is posted and then cancelled under that id.
	 */
	private void notificationStudentBean(StudentBean outBean , String content,NotificationCompat.Builder mBuilder) {
		mBuilder.setTicker(outBean.getUserName()+": "+content);
		
		//Intent
		Bundle bundle = new Bundle();
		bundle.putSerializable("outModel", outBean);
		Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, notifiId, intent, PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(pendingIntent);
		// 创建 Notification，并设置相关参数
		Notification myNotification = mBuilder.getNotification();
    	
		// 发出状态栏通知
		notificationManager.notify(notifiId, myNotification);
		// 取消通知
		notificationManager.cancel(notifiId);
	}
	
	/**
	 * 放大显示图片
	 * @param picURL
	 */
	public void zoomImageView(String picURL, Activity mActivity) {
    	
		// Opens a full-screen dialog sized from BaseApp's metrics, using the passed activity
		// rather than the field of the same name. Touching the background layout or outside the
		// dialog closes it, and the image loads asynchronously with the shared options.
		DisplayMetrics dm = BaseApp.newInstance().metrics;
		Activity mActivity_ = mActivity;
		/*************************************************************/
		LayoutInflater factoryQuery = (LayoutInflater) mActivity_
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupViewQuery = factoryQuery.inflate(
				R.layout.zoom_image_layout, null);
		// 设置大小
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				dm.widthPixels, dm.heightPixels);
		final Dialog sel_queray = new Dialog(mActivity_,
				R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		sel_queray.setCanceledOnTouchOutside(true);
		sel_queray.addContentView(popupViewQuery, layout);
		sel_queray.show();
		ImageView zoomImageView =(ImageView)popupViewQuery.findViewById(R.id.zoom_image_view);
		LinearLayout bg_layout =(LinearLayout) popupViewQuery.findViewById(R.id.linaerlayout_bg_imgeview_id);
			bg_layout.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(sel_queray.isShowing()){
						sel_queray.dismiss();
					}
					return true;
				}
			});
			
			
			imageLoader.displayImage(picURL, zoomImageView, options);
    } 
	/**
	 * 放大显示话题图片
	 * @param picURL
	 */
	public void zoomImageView(String picURL) {
    	
		// In this topic-image variant, metrics are fetched only if missing. The method then loads
		// the bitmap itself and sets it on the ZoomImageView when loading completes, logging the
		// disk-cache path if one exists.
		if(dm == null){
			dm = BaseApp.newInstance().getMetrics();	
		}
		/*************************************************************/
		LayoutInflater factoryQuery = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupViewQuery = factoryQuery.inflate(
				R.layout.zoom_topic_image_layout, null);
		// 设置大小
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				dm.widthPixels, dm.heightPixels);
		final Dialog sel_queray = new Dialog(mActivity, R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		sel_queray.setCanceledOnTouchOutside(true);
		sel_queray.addContentView(popupViewQuery, layout);
		sel_queray.show();
		final ZoomImageView imageView = (ZoomImageView) sel_queray
				.findViewById(R.id.zoom_topicimage_id);
		imageLoader.loadImage(picURL, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap imageBitmap) {
				File cachedFile = imageLoader.getDiscCache().get(imageUri);
				if (cachedFile != null) {
					System.out.println("--imageLoader缓存图片:"+cachedFile.getPath());
				}
				imageView.setImageBitmap(imageBitmap);
			}
		});
    } 
}
