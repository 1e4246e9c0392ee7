/*
 * Base activity for the app's main screens: it installs a custom action bar and a left-side
 * ResideMenu whose items open the other screens, offers exit dialogs on Back, and shows toasts
 * from any thread. It also runs a resource-pack update. downResourceDialog shows a progress dialog
 * and starts a thread that calls loadResourceDate, which sends the stored resource code to the
 * server, parses the reply and passes it to resourseJiexi. resourseJiexi deletes the cached
 * questions the reply names and may call unzip to download and unpack the pack. These steps share
 * updateResource, downloaderUrl, det_Dialog and progressDialog, so they must run in that order.
 * Subclasses supply initOnCreate, which runs once the action bar and menu exist.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jieya.cn.UnRar;
import com.jieya.cn.UnZip;
import com.dravotra.iteach.app.ability.model.QuestionConfig;
import com.dravotra.iteach.app.ability.model.UpdateDetailInfos;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.PushDBUtil;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.HttpUtils;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseSherlockFragmentActivity extends SherlockFragmentActivity implements View.OnClickListener{

	/**
	 * Created while the activity is constructed, so it posts to the main thread; dialog and
	 * custom_dialog use it so they can be called from the download thread.
	 */
	protected Handler uiHandler = new Handler();
	protected TextView tv_title_bar ;
	protected Button but_share ;
	protected Button justtodo_but ;
	/**
	 * Filled in onCreate and handed to BaseApp so other code can read the screen size.
	 */
	public final DisplayMetrics metrics = new DisplayMetrics();
	
	protected ResideMenuItem itemQuickScore;
	protected ResideMenuItem itemTraining;
	protected ResideMenuItem itemTopic;
	protected ResideMenuItem itemMyAchievement;
	protected ResideMenuItem itemOneSelf;
	protected ResideMenu resideMenu;
	
	private Context mContext;
	private Activity mActivity;
	
	private ActionBar mActionBar;
	
	/**
	 * Index of the menu item to highlight when the menu opens: 0 quick score, 1 training, 2 topic,
	 * 3 achievement, 4 personal centre; set through setTag.
	 */
	private int tag = 0;
	
	private ProgressBar progressDialog;
	private TextView text_percent;
	private Dialog det_Dialog;
	private String downloaderUrl;
	private UpdateDetailInfos updateResource;
	private QuestionInfoDBUtil questionInfoDBUtil;
	private PushDBUtil mPushDBUtil;
	private String userToken;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Metrics are read before anything else so BaseApp has them by the time subclasses build
		// their views.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		BaseApp.newInstance().setMetrics(metrics); 
		mContext = this;
		mActivity = this;
		questionInfoDBUtil = new QuestionInfoDBUtil(mContext);
		
		
		// initOnCreate is called only after this and setUpMenu, so subclasses can rely on
		// tv_title_bar, the action bar buttons and resideMenu being set.
		initActionBar();
		setUpMenu();
		
		String recourceCode = BaseApp.getStoreValue(SatonlineConstant.rescourceCode);
		int init_recourceCode = SatonlineConstant.init_recourceCode;
		System.out.println("_______recourceCode:"+recourceCode+"_init_recourceCode:"+init_recourceCode);
		// Raises the stored resource code to at least the built-in one: a stored "3" with an init
		// value of 5 is replaced by "5", while a stored "7" is kept; an empty value is also set to
		// the init value.
		if(StringUtil.isEmpty(recourceCode) || Integer.valueOf(recourceCode) <= init_recourceCode){
			BaseApp.saveStoreValue(SatonlineConstant.rescourceCode, String.valueOf(init_recourceCode));
		}
		
		initOnCreate();
		mPushDBUtil = new PushDBUtil(mContext);
		userToken = BaseApp.getStoreValue("token");
		// For a logged-in user whose saved push status is true, push is stopped for the whole
		// application context.
		if(!Utility.isEmpty(userToken)){
			boolean status = mPushDBUtil.readPushStatus(userToken);
			if(status){
				JPushInterface.stopPush(getApplicationContext());
			}
				
		}
		
	}
	
	private void setUpMenu() {
		resideMenu = new ResideMenu(this);
		resideMenu.setBackground(R.drawable.loginbj);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);
		resideMenu.setScaleValue(0.6f);

		// create menu items
		itemQuickScore	   = new ResideMenuItem(this,  R.drawable.nav_icon01,"快速估分");
		itemTopic = new ResideMenuItem(this, R.drawable.nav_icon03,	"历年真题");
		itemTraining 		   = new ResideMenuItem(this,  R.drawable.nav_icon02,"个性练习");
		itemMyAchievement   = new ResideMenuItem(this,  R.drawable.nav_icon04,"成长印记");
		itemOneSelf  = new ResideMenuItem(this, R.drawable.nav_icon05,	"个人中心");

		
		resideMenu.addMenuItem(itemQuickScore, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemTopic, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemTraining, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemMyAchievement, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemOneSelf, ResideMenu.DIRECTION_LEFT);
	

		itemQuickScore.setOnClickListener(this);
		itemTraining.setOnClickListener(this);
		itemTopic.setOnClickListener(this);
		itemMyAchievement.setOnClickListener(this);
		itemOneSelf.setOnClickListener(this);
	
		// Right-side swipes are turned off, so the menu opens only from the left, by swipe or by
		// the title button.
		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

		findViewById(R.id.actionbar_title_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		
		if(!Utility.isEmpty(SatonlineConstant.STUDENT_BEAN)){
			resideMenu.setAccountStudenBean();
		}
		// Tapping the account picture or the account name opens the personal info screen.
		resideMenu.accountImageView.setOnClickListener(editAccount);
		resideMenu.accountTextview.setOnClickListener(editAccount);
	}
	
	private View.OnClickListener editAccount = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(BaseSherlockFragmentActivity.this, IndividualPersonInfoActivity.class);
			startActivity(intent);
		}
	};
	
	
	 
	
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {
			// Only the item matching tag gets the highlight background; any tag outside 0 to 4
			// leaves every item unchanged.
			switch (tag) {
			case 0:
				itemQuickScore.setBg(R.drawable.titblue);
				break;
			case 1:
				itemTraining.setBg(R.drawable.titblue);
				break;
			case 2:
				itemTopic.setBg(R.drawable.titblue);
				break;
			case 3:
				itemMyAchievement.setBg(R.drawable.titblue);
				break;
			case 4:
				itemOneSelf.setBg(R.drawable.titblue);
				break;
			default:
				break;
			}
			
		}

		@Override
		public void closeMenu() {
		}
	};
	
	/**
	 * Lets other code refresh the account header in the menu after the student data changes; it
	 * does nothing while STUDENT_BEAN is empty.
	 */
	public void setAccountStudenBean() {
		if(!Utility.isEmpty(SatonlineConstant.STUDENT_BEAN)){
			resideMenu.setAccountStudenBean();
		}
	}
	@Override
	public void onClick(View view) {
		
		// Views are matched by identity against the five menu items; each match starts its screen
		// and finishes this one, so the back stack does not keep a copy of every screen the user
		// visits.
		if(view == itemQuickScore){
			Intent intent = new Intent();
			intent.setClass(this, EstimateScoreActivity.class);
			startActivity(intent);
			finish();
		}else if(view == itemTraining){
			Intent intent = new Intent();
			intent.setClass(this, PracticeTrainingActivity.class);
			startActivity(intent);
			finish();
		}else if(view == itemTopic){
			Intent intent = new Intent();
			intent.setClass(this, CalendarTopicZhenTiActivity.class);
			startActivity(intent);
			finish();
		}else if(view == itemMyAchievement){
			Intent intent = new Intent();
			intent.setClass(this, GrowingReportActity.class);
			startActivity(intent);
			finish();
		}else if(view == itemOneSelf){
			Intent intent = new Intent();
			intent.setClass(this, IndividualCenterActivity.class);
			startActivity(intent);
			finish();
		}
		// Runs for every click, including views that match no menu item.
		resideMenu.closeMenu();
	}
	
	
	
	

	public abstract void initOnCreate();
	
	private void initActionBar(){
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		// The inflated layout supplies the title text and the share and to-do buttons, which are
		// kept in protected fields for subclasses.
		View view = LayoutInflater.from(this).inflate(R.layout.homemenu_actionbar_lay, null);
		tv_title_bar = (TextView) view.findViewById(R.id.actionbar_title_text);
		but_share = (Button) view.findViewById(R.id.share_btn);
		justtodo_but = (Button) view.findViewById(R.id.todo_btn);
		mActionBar.setCustomView(view);
		
	}
	
	public void setTag(int i){
		tag = i;
	}
	
	@SuppressWarnings("rawtypes")
	public void setListViewHeightBasedOnChildren(ListView listView) { 
	    // 获取ListView对应的Adapter 
	    ListAdapter listAdapter = listView.getAdapter();  
	    // Without an adapter there is nothing to measure, so the layout is left unchanged.
	    if (listAdapter == null) { 
	        return; 
	    } 

	    int totalHeight = 0; 
	    for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目 
	        View listItem = listAdapter.getView(i, null, listView); 
	        listItem.measure(0, 0);  // 计算子项View 的宽高 
	        totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度 
	    } 

	    ViewGroup.LayoutParams params = listView.getLayoutParams(); 
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); 
	    listView.setLayoutParams(params); 
	} 

	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// A value of 8 marks a guest session, which gets the dialog that offers binding an
			// account before quitting.
			if (SatonlineConstant.isGuest==8) {
				exitGuestDialog();
			} else {
				exitDialog();
			}
		}

		// The key event is still passed to the superclass after the dialog is shown.
		return super.onKeyDown(keyCode, event);
	}
	
	private void exitGuestDialog() {
		String msg = "你尚未绑定，请先绑定，您确定要退出吗?";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("友情提示");
		builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//去绑定
						buildActivity();
					}
				});
		
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Quitting as a guest clears the student data, exits through BaseApp,
						// clears the saved login type and returns to the welcome screen.
						SatonlineConstant.STUDENT_BEAN=null;
						BaseApp.newInstance().exit();
						BaseApp.saveStoreValue("login_type", "");
						Intent intent=new Intent();
						intent.setClass(mContext, WelcomeActivity.class);
						startActivity(intent);
						finish();
					}
				});

		builder.show();
	}
	
	private void exitDialog() {
		String msg = "您真的要退出吗?";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("友情提示");
		builder.setPositiveButton("退出",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						exitActivity1();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only closes the dialog and leaves the activity as it is.
				return;
			}
		});

		builder.show();
	}
	
	private void buildActivity(){

		Intent intent_build=new Intent();
		intent_build.setClass(mContext,IndividualGuestAccountActivity.class);
		startActivity(intent_build);
		finish();
	}
	
	/**
	 * Clears the cached knowledge tree and student data before BaseApp exits, so nothing from this
	 * session remains in the shared static fields.
	 */
	private void exitActivity1() {
		SatonlineConstant.KnowLedge_Tree=null;
		SatonlineConstant.STUDENT_BEAN=null;
		BaseApp.newInstance().exit();
		finish();
	}
	
	public void dialog(final String msg) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(
						BaseSherlockFragmentActivity.this.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();
			}
		});
	}
	
	public void custom_dialog(final String msg) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				//自定义dialog
				LayoutInflater inflater = getLayoutInflater();
				// The custom_toast layout is inflated so the toast can show styled text instead of
				// the default toast look.
				View layout = inflater.inflate(R.layout.custom_toast, 
				                               (ViewGroup)findViewById(R.id.customToast));
				TextView tv_content=(TextView) layout.findViewById(R.id.textView_content_id);
				tv_content.setText(msg);
				
				Toast toast = new Toast(BaseSherlockFragmentActivity.this.getApplicationContext());
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		});
	}
	
	/**
	 * FileUtils.downFile receives this handler and reports progress as what 600 with a 0 to 100
	 * percentage in arg1. At 100 the update dialog closes. progressDialog must already be set by
	 * downResourceDialog before any message arrives.
	 */
	protected Handler uiMainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 600) {
				progressDialog.setProgress(msg.arg1);
				if(msg.arg1 == 100){
					det_Dialog.dismiss();
				}
			}
		}
	};
	
	/**
	 * Runs on the download thread that downResourceDialog starts, and needs downloaderUrl and
	 * updateResource from resourseJiexi. The pack is saved in imgDir and unpacked into its
	 * imgCache subfolder.
	 */
	protected void unzip() {
		String directory = SatonlineConstant.imgDir;
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name keeps its leading slash: a URL ending in "/pack.zip" gives "/pack.zip".
		String fileName = downloaderUrl.substring(downloaderUrl.lastIndexOf("/"));

		// 开始下载
		FileUtils fileUtils = new FileUtils();
		try {
			File file = fileUtils.downFile(downloaderUrl, directory, fileName,uiMainHandler);
			if(null != file){
				String fileString=file.getPath();
				int tempint=fileString.lastIndexOf("/");
				int tempint2=fileString.indexOf(".");
				// The unpacker is chosen from the text after the last dot, so a saved file ending
				// in ".zip" gives "zip"; any suffix other than rar or zip leaves unpacked false.
				String suffixName=fileString.substring(fileString.lastIndexOf(".")+1);
				
				//如果路径不存在则创建
				File imgCacheFile=new File(directory+SatonlineConstant.imgCache);
				if(!imgCacheFile.exists()){
					imgCacheFile.mkdirs();
				}
				
				//解压
				boolean unpacked = false;
				if ("rar".equals(suffixName)) {
					UnRar rar=new UnRar();
					unpacked = rar.unrar(fileString, directory+SatonlineConstant.imgCache);
				} else if ("zip".equals(suffixName)) {
					UnZip zip=new UnZip();
					unpacked = zip.unzip(fileString, directory+SatonlineConstant.imgCache);
				}
				// the new code is kept only now, so that a failed update is offered again
				if (unpacked) {
					BaseApp.saveStoreValue(SatonlineConstant.rescourceCode,updateResource.getResourceCode());
				}
			}else{
				det_Dialog.dismiss();
				dialog("获取资源包出错!");
			}
			
		} catch (Exception e) {
			Log.e("download resource ", e.toString());
			e.printStackTrace();
		}
	}
	
	//下载资源包的打dialog
	protected void downResourceDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View detailView = inflater.inflate(R.layout.download_dialog, null);
		det_Dialog= new android.app.AlertDialog.Builder(this).setTitle("资源包更新")
				.setView(detailView).show();
		progressDialog = (ProgressBar) detailView.findViewById(R.id.progressBar_id);
		
		// The server check and the download run on their own thread because Android does not allow
		// network access on the main thread.
		Thread download = new Thread() {
			@Override
			public void run() {
				loadResourceDate();
			}
		};
		download.start();
	}
	
	protected void loadResourceDate() {
		// The stored resource code is sent so the server can reply with what has changed since
		// that version.
		NameValuePair pair = new BasicNameValuePair("resourceCode",BaseApp.getStoreValue(SatonlineConstant.rescourceCode));
		String response=HttpUtils.postByHttpClient(mActivity, URLString.resourceCheck, pair);
		// With no reply there is nothing to apply, so the dialog closes and the stored code is
		// left unchanged.
		if(StringUtil.isEmpty(response)){
			det_Dialog.dismiss();
			return;
		}
		ResponseBean rb = JsonUtils.jsonToResponseBean(response);
		
		System.out.println("------------------rescourceCode:"+BaseApp.getStoreValue(SatonlineConstant.rescourceCode));
		System.out.println("---------------"+URLString.resourceCheck);
		System.out.println("---------------"+response);
		System.out.println("---------------------------");
		
		// Codes 100, 130 and 131 carry an UpdateDetailInfos that is passed on with the code; 127
		// and 129 only close the dialog.
		if (rb.getReturnCode() == 100) {
			updateResource = JsonUtils.getGsonObj().fromJson(
					rb.getReturnMess().toString(), UpdateDetailInfos.class);
			//解析资源
			resourseJiexi(100);
		} else if (rb.getReturnCode() == 127){
			det_Dialog.dismiss();
		} else if(rb.getReturnCode() == 130){
			updateResource = JsonUtils.getGsonObj().fromJson(
					rb.getReturnMess().toString(), UpdateDetailInfos.class);
			resourseJiexi(130);
		} else if(rb.getReturnCode() == 131){
			updateResource = JsonUtils.getGsonObj().fromJson(
					rb.getReturnMess().toString(), UpdateDetailInfos.class);
			resourseJiexi(131);
		} else if(rb.getReturnCode() == 129){
			det_Dialog.dismiss();
		}
	}
	
	/**
	 * With code 131, or when no pack path is given, the new code is saved at once. Code 100 or 131
	 * deletes the listed questions, and 131 then closes the dialog. Code 100 or 130 downloads the
	 * pack when a URL is known. Example: code 130 with an empty path saves the code, deletes
	 * nothing and, with downloaderUrl still null, closes the dialog.
	 */
	private void resourseJiexi(int code){
		String path = updateResource.getResourcePath();
		// with a pack to download, unzip keeps the code once the pack is unpacked
		if(code == 131 || StringUtil.isEmpty(path)){
			BaseApp.saveStoreValue(SatonlineConstant.rescourceCode,updateResource.getResourceCode());
		}
		// downloaderUrl is a field, so it stays null until a reply gives a path and is then read
		// by unzip.
		if(!StringUtil.isEmpty(path)){
			//有资源包下载的路径
			downloaderUrl = updateResource.getResourcePath();
		}
		
		if(code == 100 || code == 131){
			if(!updateResource.getQuestionIds().isEmpty()){
				List<QuestionConfig> questions = updateResource.getQuestionIds();
				for (int i = 0; i < questions.size(); i++) {
					QuestionConfig question =  questions.get(i);
					// A question with both ids set is deleted by question and group; one with
					// group 0 is deleted by question id alone; one with a group but question id 0
					// is skipped.
					if(question.getQuestionGroupId() != 0 && question.getQuestionId() != 0){
						questionInfoDBUtil.delQuestionByQuestionIdAndGroupId(question.getQuestionId(),question.getQuestionGroupId());
					}else if(question.getQuestionGroupId() == 0){
						questionInfoDBUtil.delQuestionByQuestionId(question.getQuestionId());
					}
				}
			}
			if(code == 131){
				det_Dialog.dismiss();
			}
		}
		
		if(code == 100 || code == 130){
			if(downloaderUrl == null){
				det_Dialog.dismiss();
			}else if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				unzip();
			}else{
				det_Dialog.dismiss();
				dialog("SD卡不存在,不能下载资源包");
			}
		}
		
		
	}

}
