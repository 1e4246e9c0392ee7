/*
 * Shows and edits the signed-in student's profile: head picture, nickname, sex, school, grade and
 * introduction. On create it takes the current student from the shared constant, or else loads it
 * from the local database by a stored id. It then shows the head image and starts two background
 * requests for the school and grade lists, whose results return through mHandler so names can be
 * looked up by id. Each field row opens its own edit screen and finishes this one; on resume,
 * loadDate reads edited values from the intent extras and uploadStudentBean posts the merged
 * student. Tapping the head offers camera or gallery, passes the picture through a square crop,
 * then uploads it as a string and replaces the stored student with the server's reply.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dravotra.iteach.app.ability.model.BaseGradeInfo;
import com.dravotra.iteach.app.ability.model.BaseOrganInfoBean;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.special.ResideMenu.ResideMenu;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.FormatToolsUtil;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.PhotoUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.StudentBeanDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.hybridsquad.android.library.CropParams;

public class IndividualPersonInfoActivity extends BaseScreen
		implements View.OnClickListener {
	private static final String TAG = IndividualPersonInfoActivity.class.toString();

	private Context mContext;
	private Activity mActivity;
	private Context context;
	private Bitmap newBitmap;
	/**
	 * Static, so every instance of this screen shares one loader.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView imgHead; // 用户头像

	private ImageView btn_head; // 更换头像
	protected TextView sex_text; // 用户性别
	private ImageView btn_sex; // 性别按钮
	private ImageView btn_school; // 学校
	private ImageView btn_grade; // 年级
	private ImageView btn_nick; // 昵称
	protected TextView nick_text;// 昵称
	protected TextView school_text;
	protected TextView grade_text;
	private TextView introduce_text;
	private RelativeLayout nick_layout;
	private RelativeLayout sex_layout;
	private RelativeLayout school_layout;
	private RelativeLayout grade_layout;
	private RelativeLayout introduce_layout;
	private Button butSave;

	private String nickNameStr;
	private Bitmap imgHeadBitmap;
	private Drawable headImgDrawable;
	private String imgHeadPath;
	private String[] strs = { "九年级", "高一", "高二", "高三", "大一", "大二", "其他" };
	/**
	 * Static, so lists fetched by one instance are still there for the next; uploadStudentBean
	 * also falls back to the copies kept in SatonlineConstant when these are empty.
	 */
	private static List<BaseGradeInfo> gradeList = new ArrayList<BaseGradeInfo>();
	private static List<BaseOrganInfoBean> bfList = new ArrayList<BaseOrganInfoBean>();
	private int flag = 1;

	private String nickName;
	private String name;
	private String pic;
	private int position;
	private CropParams mCropParams = new CropParams();
	/**
	 * Request codes matched in onActivityResult: the camera result and the gallery result both
	 * lead to a crop request, and the crop result leads to the upload.
	 */
	private static final int OPEN_CAMERA_CODE = 10;
	private static final int OPEN_GALLERY_CODE = 11;
	private static final int CROP_PHOTO_CODE = 12;

	private StudentBean stuBean = null;

	/**
	 * Zero means no value was chosen; loadDate and uploadStudentBean apply only nonzero ids and
	 * sex.
	 */
	private int sexInt = 0;
	private int schoolId = 0;
	private int gradeId = 0;
	/**
	 * Read once in initOnCreate from the stored "token" value, and sent with every request this
	 * screen makes.
	 */
	private String userToken = "";

	private StudentBeanDBUtil mStudentBeanDBUtil;
	private DisplayImageOptions options;
	private String introduceContent;
	/**
	 * Stays empty until initFile sets it, so the cache path is chosen at most once per instance.
	 */
	private String fileName = "";
	private File tempFile;
	private Uri mImageCaptureUri;
	/**
	 * Width and height in pixels requested from the crop screen, so 300 asks for a 300 by 300
	 * result.
	 */
	private int crop = 300;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individual_personinfor);
		mActivity = this;
		context = this;
		stuBean = SatonlineConstant.STUDENT_BEAN;
		userToken = BaseApp.getStoreValue("token");
		// setActionBar must run before loadHeadImage, because it builds the display options used
		// there; initView must run before updateUserInfor, which writes into the views it looks
		// up.
		setActionBar();
		initView();
		mStudentBeanDBUtil = new StudentBeanDBUtil(context);
		System.out.println("---SatonlineConstant.STUDENT_BEAN---" + SatonlineConstant.STUDENT_BEAN);
		// With a student in memory, it is written to the database and its id is stored; otherwise
		// the id stored by an earlier run is trimmed, parsed and used to load the student back
		// from the database.
		if (!Utility.isEmpty(SatonlineConstant.STUDENT_BEAN)) {
			stuBean = SatonlineConstant.STUDENT_BEAN;
			mStudentBeanDBUtil.insertAndUpdateStudentBean(stuBean);
			BaseApp.saveStoreValue(SatonlineConstant.STUDENT_BEAN_ID, String.valueOf(stuBean.getId()));
		} else {
			String id = BaseApp.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);
			SatonlineConstant.STUDENT_BEAN = mStudentBeanDBUtil.getStudentBeanForId(Integer.parseInt(id.trim()));
			stuBean = SatonlineConstant.STUDENT_BEAN;
			BaseApp.saveStoreValue(SatonlineConstant.STUDENT_BEAN_ID, String.valueOf(stuBean.getId()));
		}
		loadHeadImage();
		updateUserInfor();

	}

	/**
	 * Copies name, introduction and sex into the views (1 shows the male label, 2 the female
	 * label, any other value leaves the text as it is), takes the school and grade ids, then
	 * starts both list fetches; the school and grade names appear only after mHandler receives the
	 * lists.
	 */
	private void updateUserInfor() {
		stuBean = SatonlineConstant.STUDENT_BEAN;
		if (!Utility.isEmpty(stuBean)) {
			nick_text.setText(stuBean.getUserName());
			introduce_text.setText(stuBean.getTrainExperience());
			if (!Utility.isEmpty(stuBean.getSex())) {
				if (stuBean.getSex() == 1) {
					sex_text.setText("男");
				} else if (stuBean.getSex() == 2) {
					sex_text.setText("女");
				}
			}
		}
		if (!Utility.isEmpty(stuBean.getSchoolId())) {
			schoolId = stuBean.getSchoolId();
		}
		doSchoolId();
		if (!Utility.isEmpty(stuBean.getGradeId())) {
			gradeId = stuBean.getGradeId();
		}
		doGradeId();
	}
	/**
	 * Created on the UI thread, so its messages are handled there and may touch views. Message 100
	 * means the school list is ready and 800 the grade list. Each case scans the whole list for
	 * the current id; if several entries match, the last one's name is shown. Both cases then
	 * upload the student when the stored flag equals "1".
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 100:// 设置学校信息
				if (bfList != null) {
					int j = bfList.size();
					for (int i = 0; i < j; i++) {
						if (bfList.get(i).getOrgId() == schoolId) {
							school_text.setText(bfList.get(i).getOrgName());
						}
					}
				}
				if (BaseApp.getStoreValue("").equals("1")) {
					uploadStudentBean();
				}
				break;
			case 800:// 年纪信息
				if (gradeList != null) {
					int j = gradeList.size();
					for (int i = 0; i < j; i++) {
						if (gradeList.get(i).getGradeId() == gradeId) {
							grade_text.setText(gradeList.get(i).getGradeName());
						}
					}
				}
				if (BaseApp.getStoreValue("").equals("1")) {
					uploadStudentBean();
				}
				break;

			}
		}
	};

	/** 获取列表中的数据 */
	private void doSchoolId() {
		// The request blocks, so it runs on a new thread. On return code 100 the list is parsed,
		// kept in the field and in SatonlineConstant, and message 100 is sent so the UI thread can
		// set the school name; any other code sends nothing and leaves the school text unset.
		new Thread() {
			@Override
			public void run() {
				NameValuePair token = new BasicNameValuePair("token", userToken);
				String response = HttpUtils.postByHttpClient(mActivity, URLString.SCHOOLS, token);
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				if (rb.getReturnCode() == 100) {
					bfList = JsonUtils.getListObjectforJSON(response, BaseOrganInfoBean.class);
					SatonlineConstant.schoolList = bfList;
					mHandler.sendEmptyMessage(100);
				}

			}
		}.start();
	}

	/** 获取列表中的数据 */
	private void doGradeId() {
		// Same flow as doSchoolId for the grade list, signalling with message 800.
		new Thread() {
			@Override
			public void run() {
				NameValuePair token = new BasicNameValuePair("token", userToken);
				String response = HttpUtils.postByHttpClient(mActivity, URLString.GRADE, token);
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				if (rb.getReturnCode() == 100) {
					gradeList = JsonUtils.getListObjectforJSON(response, BaseGradeInfo.class);
					SatonlineConstant.gradeList = gradeList;
					mHandler.sendEmptyMessage(800);
				}
			}
		}.start();
	}

	private void updateSchool() {
	}

	private void updategrade() {
	}

	/**
	 * Called from onResume and onBackPressed, and acts only when the stored flag equals "1". It
	 * reads the "nick", "sex", "schoolId", "gradeId" and "introduce" extras; Bundle.getInt returns
	 * 0 for a missing key, so an absent id stays 0 and is skipped.
	 */
	private void loadDate() {
		if (BaseApp.getStoreValue("").equals("1")) {
			Intent intent = getIntent();
			Bundle bun = intent.getExtras();
			if (bun != null) {
				nickNameStr = bun.getString("nick");
				sexInt = bun.getInt("sex");
				schoolId = bun.getInt("schoolId");
				gradeId = bun.getInt("gradeId");
				introduceContent = bun.getString("introduce");
			}

			// Each value that is present triggers its own upload, and every upload carries all the
			// current fields, so an intent with both nick and sex sends two requests with the same
			// data.
			if (!Utility.isEmpty(nickNameStr) && !"".equals(nickNameStr) && nickNameStr != null) {
				nick_text.setText(nickNameStr);
				uploadStudentBean();
			}
			if (!Utility.isEmpty(introduceContent) && !"".equals(introduceContent) && introduceContent != null) {
				introduce_text.setText(introduceContent);
				uploadStudentBean();
			}
			// Any nonzero sex other than 1 shows the female label.
			if (sexInt != 0) {
				if (sexInt == 1) {
					sex_text.setText("男");
				} else {
					sex_text.setText("女");
				}
				uploadStudentBean();
			}
			if (!Utility.isEmpty(schoolId) && schoolId != 0) {
				uploadStudentBean();
			}
			if (!Utility.isEmpty(gradeId) && gradeId != 0) {
				uploadStudentBean();
			}
		}
	}

	/**
	 * Does nothing without a network. stuBean refers to the same object as
	 * SatonlineConstant.STUDENT_BEAN, so the setters below change the shared student before the
	 * server has answered.
	 */
	private void uploadStudentBean() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			stuBean = SatonlineConstant.STUDENT_BEAN;
			if (!Utility.isEmpty(sexInt)) {
				// A chosen sex is written to the student; with no choice, the student's stored sex
				// is shown instead, using the same 1 and 2 mapping as updateUserInfor.
				if (sexInt != 0) {
					stuBean.setSex(sexInt);
				} else if (!Utility.isEmpty(stuBean.getSex())) {
					if (stuBean.getSex() == 1) {
						sex_text.setText("男");
					} else if (stuBean.getSex() == 2) {
						sex_text.setText("女");
					}
				}
			}

			// Edited name and introduction replace the stored ones; when there is no edit, the
			// view is refreshed from the student.
			if (!Utility.isEmpty(nickNameStr)) {
				stuBean.setUserName(nickNameStr);
			} else {
				nick_text.setText(stuBean.getUserName());
			}
			if (!Utility.isEmpty(introduceContent)) {
				stuBean.setTrainExperience(introduceContent);
			} else {
				introduce_text.setText(stuBean.getTrainExperience());
			}
			if (!Utility.isEmpty(schoolId) && schoolId != 0) {
				stuBean.setSchoolId(schoolId);
			}
			if (!Utility.isEmpty(gradeId) && gradeId != 0) {
				stuBean.setGradeId(gradeId);
			}
			// An empty static list falls back to the shared copy saved by doSchoolId, possibly on
			// an earlier instance of this screen.
			if (Utility.isEmpty(bfList)) {
				bfList = SatonlineConstant.schoolList;
			}
			if (bfList != null && !Utility.isEmpty(stuBean.getSchoolId())) {
				int j = bfList.size();
				for (int i = 0; i < j; i++) {
					if (bfList.get(i).getOrgId() == stuBean.getSchoolId()) {
						school_text.setText(bfList.get(i).getOrgName());
					}
				}
			}
			if (Utility.isEmpty(gradeList)) {
				gradeList = SatonlineConstant.gradeList;
			}
			if (gradeList != null && !Utility.isEmpty(stuBean.getGradeId())) {
				int j = gradeList.size();
				for (int i = 0; i < j; i++) {
					if (gradeList.get(i).getGradeId() == stuBean.getGradeId()) {
						grade_text.setText(gradeList.get(i).getGradeName());
					}
				}
			}
			// The whole student is serialized with Gson and posted with the token. On return code
			// 100 it is stored in the shared constant and the database; any other code shows the
			// server message, and a failed request shows the failure text.
			String studentJson = JsonUtils.getGsonObj().toJson(stuBean);
			BasicNameValuePair studentJsons = new BasicNameValuePair("studentJson", studentJson);
			BasicNameValuePair token = new BasicNameValuePair("token", userToken);
			List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
			parammap.add(token);
			parammap.add(studentJsons);
			RequestUtil.sendPostRequest(URLString.UPDATEINFOR, parammap, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(InputStream inputStream) {

				}

				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if (rb.getReturnCode() == 100) {
						SatonlineConstant.STUDENT_BEAN = stuBean;
						mStudentBeanDBUtil.insertAndUpdateStudentBean(stuBean);
						BaseApp.saveStoreValue("", "");

					} else {
						dialog(rb.getReturnMess().toString());
					}
				}

				@Override
				public void onFail(String reponse) {
					dialog(reponse);
				}
			});
		}
	}

	/**
	 * The image URL is URLString.SATONLINE_URI followed by the student's picture path, shown with
	 * the options built in setActionBar.
	 */
	private void loadHeadImage() {
		if (stuBean.getPicPath() != null) {
			if (!stuBean.getPicPath().startsWith("h")) {
				stuBean.setPicPath(stuBean.getPicPath());
			}
		}
		if (Utility.isEmpty(stuBean)) {
			// Shown when there is no student, after which the screen is finished.
			Toast.makeText(this, "用户为空,请先登录", Toast.LENGTH_LONG).show();
			finish();
		}
		if (!Utility.isEmpty(stuBean.getPicPath())) {
			imageLoader.displayImage(URLString.SATONLINE_URI + stuBean.getPicPath(), imgHead, options);
		}
	}

	/**
	 * For each field both the arrow button and the whole row are wired to this listener, and
	 * onClick treats the two the same way.
	 */
	private void initView() {
		btn_head = (ImageView) findViewById(R.id.person_btn_head);
		imgHead = (ImageView) findViewById(R.id.person_personinfo_head);
		school_text = (TextView) findViewById(R.id.person_text_school);
		btn_school = (ImageView) findViewById(R.id.person_btn_school);
		sex_text = (TextView) findViewById(R.id.person_text_sex);
		btn_sex = (ImageView) findViewById(R.id.person_btn_sex);
		grade_text = (TextView) findViewById(R.id.person_text_grade);
		btn_grade = (ImageView) findViewById(R.id.person_btn_grade);
		nick_text = (TextView) findViewById(R.id.person_text_nick);
		introduce_text = (TextView) findViewById(R.id.person_text_introduce);

		btn_nick = (ImageView) findViewById(R.id.person_btn_nick);
		btn_sex.setOnClickListener(this);
		btn_school.setOnClickListener(this);
		btn_grade.setOnClickListener(this);
		btn_nick.setOnClickListener(this);
		imgHead.setOnClickListener(this);
		btn_head.setOnClickListener(this);

		nick_layout = (RelativeLayout) findViewById(R.id.person_layout_nick);
		sex_layout = (RelativeLayout) findViewById(R.id.person_layout_sex);
		school_layout = (RelativeLayout) findViewById(R.id.person_layout_school);
		grade_layout = (RelativeLayout) findViewById(R.id.person_layout_grade);
		introduce_layout = (RelativeLayout) findViewById(R.id.person_layout_introdruce);
		nick_layout.setOnClickListener(this);
		sex_layout.setOnClickListener(this);
		school_layout.setOnClickListener(this);
		grade_layout.setOnClickListener(this);
		introduce_layout.setOnClickListener(this);
	}

	/**
	 * loadDate runs here so that values from the starting intent's extras are applied each time
	 * the screen comes to the front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and is paired with the end call in onPause.
		MobclickAgent.onPageStart("个人中心的,编辑个人信息Activity");
		MobclickAgent.onResume(context);
		loadDate();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的,编辑个人信息Activity");
		MobclickAgent.onPause(context);

	}

	/**
	 * img_back and tv_title_head come from BaseScreen. The image options show a stub while
	 * loading, cache in memory and on disk, and follow EXIF orientation.
	 */
	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("个人信息");
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub) 
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)) 
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		case R.id.person_btn_head:
		case R.id.person_personinfo_head:
			addSubjectImage();

			break;

		case R.id.person_layout_nick:
			Intent intent_ni = new Intent();
			intent_ni.setClass(mActivity, IndividualNickActivity.class);
			startActivity(intent_ni);
			finish();
			break;
		case R.id.person_btn_nick:
			Intent intent_nick = new Intent();
			intent_nick.setClass(mActivity, IndividualNickActivity.class);
			startActivity(intent_nick);
			finish();
			break;
		case R.id.person_layout_sex:
			Intent intent_sx = new Intent();
			intent_sx.setClass(mActivity, IndividualSexActivity.class);
			startActivity(intent_sx);
			finish();
			break;
		case R.id.person_btn_sex:
			Intent intent_sex = new Intent();
			intent_sex.setClass(mActivity, IndividualSexActivity.class);
			startActivity(intent_sex);
			finish();
			break;
		case R.id.person_layout_school:
			Intent intent22 = new Intent(this, IndividualSearchSchoolActivity.class);
			startActivity(intent22);
			finish();
			break;
		case R.id.person_btn_school:
			Intent intent2222 = new Intent(this, IndividualSearchSchoolActivity.class);
			startActivity(intent2222);
			finish();
			break;

		case R.id.person_layout_grade:
			Intent intent_grade = new Intent();
			intent_grade.setClass(mActivity, IndividualSearchGradeActivity.class);
			startActivity(intent_grade);
			finish();
			break;
		case R.id.person_btn_grade:
			Intent intent1 = new Intent();
			intent1.setClass(mActivity, IndividualSearchGradeActivity.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.person_layout_introdruce:
			Intent intent_introduce = new Intent();
			intent_introduce.setClass(mActivity, IndividualIntroduceActivity.class);
			startActivity(intent_introduce);
			finish();
			break;
		case R.id.individual_btn_save:

			// Save uploads the head image again using the current imgHeadPath and name.
			updateHeadImageBase64();
			break;
		default:
			break;
		}
	}

	/**
	 * Index 0 is the camera and index 1 the gallery, matching the checks in dialogSelectPic.
	 */
	private void addSubjectImage() {
		CharSequence[] sectionArray = { "拍照", "从相册选择" };
		dialogSelectPic(sectionArray);
	}

	private void dialogSelectPic(CharSequence[] items) {
		AlertDialog imageDialog = new AlertDialog.Builder(mActivity).setTitle("请选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Item 0 is the camera and item 1 is the gallery. initFile must run first
						// so tempFile exists. If there is no SD card, tempFile stays null and
						// nothing is opened.
						if (item == 0) {
							initFile();
							if (tempFile == null) {
								return;
							}
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes the full picture into tempFile, which
							// onActivityResult then passes to the crop.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
							startActivityForResult(intent, OPEN_CAMERA_CODE);
						} else if (item == 1) {
							initFile();
							if (tempFile == null) {
								return;
							}
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
							startActivityForResult(intent, OPEN_GALLERY_CODE);
						}
					}
				}).create();
		imageDialog.show();
	}

	/**
	 * Once fileName is set, later calls do nothing, so tempFile keeps its first value. Without an
	 * SD card a dialog is shown and fileName stays empty, so the next tap tries again.
	 */
	public void initFile() {
		if (fileName.equals("")) {
			if (FileUtils.ExistSDCard()) {
				String path = FileUtils.getStorageDirectory(BaseApp.context);
				fileName = path + File.separator + "crop_cache_file.jpg";
				tempFile = new File(fileName);
			} else {
				dialog("请插入SD卡");
			}
		}
	}

	// 裁剪图片
	public void cropPhoto(Uri uri) {
		// Requests the system crop screen with a 1:1 aspect and an output of crop by crop pixels
		// (300 by 300). It writes to tempFile and asks for the data in the result as well.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", crop);
		intent.putExtra("outputY", crop);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_PHOTO_CODE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture, pick or crop is ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case OPEN_CAMERA_CODE:
			cropPhoto(Uri.fromFile(tempFile));
			break;

		case OPEN_GALLERY_CODE:
			if (data != null) {
				cropPhoto(data.getData());
			}

			break;

		// The crop result is decoded from fileName at half size (inSampleSize 2 turns 300 by 300
		// into 150 by 150), shown and saved to headPic. It is then inserted into the media store
		// so its file path and display name can be read back for the upload. Any exception is
		// printed and the upload is skipped.
		case CROP_PHOTO_CODE:
			if (data != null) {
				mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
						if (bitmap != null) {
							newBitmap = bitmap;
							imgHead.setImageBitmap(bitmap);
							PhotoUtil.saveImageForFile(SatonlineConstant.headPic, bitmap);
						}
						mImageCaptureUri = Uri.parse(
								MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
						Cursor cursor = getContentResolver().query(mImageCaptureUri, null, null, null, null);
						cursor.moveToFirst();
						imgHeadPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
						updateHeadImageBase64();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// With no URI in the result, the bitmap from the "data" extra is inserted into
					// the media store, and getPath reads back its path and name and shows it
					// before the upload.
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap imageBitmap = (Bitmap) extras.get("data");
						String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(),
								imageBitmap, null, null);
						if (insertedUri != null) {
							mImageCaptureUri = Uri.parse(insertedUri);
							getPath(mImageCaptureUri);
							updateHeadImageBase64();
						}
					}
				}

			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the DATA column (file path) and the DISPLAY_NAME column of the media store row;
	 * updateHeadImageBase64 sends these. The bitmap is decoded with a sample size that PhotoUtil
	 * computes from the limit 1024 * 16 = 16384.
	 */
	public void getPath(Uri mImageCaptureUri) {
		Cursor cursor = getContentResolver().query(mImageCaptureUri, null, null, null, null);
		cursor.moveToFirst();
		imgHeadPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
		name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

		cursor.close();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = PhotoUtil.computeSampleSize(opts, -1, 1024 * 16);
		opts.inJustDecodeBounds = false;
		try {
			Bitmap bmp = BitmapFactory.decodeFile(imgHeadPath, opts);
			newBitmap = bmp;
			imgHead.setImageBitmap(bmp);
			PhotoUtil.saveImageForFile(SatonlineConstant.headPic, bmp);
		} catch (OutOfMemoryError err) {
		}
	}

	private void updateHeadImageLocalhost() {
		// Writes imgHeadBitmap to the same headPic file that the decode paths write to.
		PhotoUtil.saveImageForFile(SatonlineConstant.headPic, imgHeadBitmap);
	}

	/** 上传图片或者图片 **/
	private void updateHeadImageBase64() {
		// pic stays empty when there is no image path, and the request is still sent with name and
		// token.
		String pic = "";
		if (!Utility.isEmpty(imgHeadPath)) {
			pic = FormatToolsUtil.bitmapToString2(imgHeadPath);
		}
		BasicNameValuePair token = new BasicNameValuePair("token", userToken);
		BasicNameValuePair picName = new BasicNameValuePair("fileName", name);
		BasicNameValuePair picHead = new BasicNameValuePair("pic", pic);
		List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
		parammap.add(picHead);
		parammap.add(picName);
		parammap.add(token);
		RequestUtil.sendPostRequest(URLString.uploadUserPictureInfo, parammap, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(InputStream inputStream) {

			}
			@Override
			public void onSuccess(String response) {

				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				if (rb.getReturnCode() == 100) {

					// On return code 100 the reply message is parsed as a StudentBean and replaces
					// the shared student, this screen's copy and the database row. Other codes
					// show nothing, and a failed request shows a dialog.
					StudentBean userBean = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(),
							StudentBean.class);
					SatonlineConstant.STUDENT_BEAN = userBean;
					stuBean = userBean;
					mStudentBeanDBUtil.insertAndUpdateStudentBean(userBean);
					Toast.makeText(mActivity, "上传头像成功!", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFail(String reponse) {
				dialog(reponse);
			}
		});
	}

	
	@Override
	public void onBackPressed() {
		// The default back action runs first; loadDate may still upload pending edits afterwards,
		// and the side menu refreshes its account only when a student is present.
		super.onBackPressed();
		loadDate();
		ResideMenu resideMenu = new ResideMenu(this);
		if (!Utility.isEmpty(SatonlineConstant.STUDENT_BEAN)) {
			resideMenu.setAccountStudenBean();
		}
		finish();
	}
}
