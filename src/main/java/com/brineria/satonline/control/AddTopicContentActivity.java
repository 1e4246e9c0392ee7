/*
 * Lets the user write a topic, with a title, body text and an optional square picture, for the
 * circleId in the launch extras, and posts it to the server. A picture comes from the camera or
 * the gallery, goes through the system crop activity into one cache file, and is then decoded into
 * newBitmap and shown on the add button. The statement button checks both fields, turns a
 * BaseTopicInfo into JSON and sends it with the PNG bytes. mainHandler receives the reply and
 * either closes the screen or unlocks the button again. The static isExecuteSave flag blocks a
 * second send until that reply arrives or a check fails.
 */
package com.brineria.satonline.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.BaseTopicInfo;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.HttpPostUtils;
import com.brineria.satonline.common.utils.PhotoUtil;
import com.brineria.satonline.common.utils.RegularExpression;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.view.SatEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AddTopicContentActivity extends BaseActivity{
	
	//定义请求枚举
	private static final int OPEN_CAMERA_CODE = 10;
	/**
	 * Request codes for the three chained activities; onActivityResult routes on them, so they
	 * must stay distinct.
	 */
	private static final int OPEN_GALLERY_CODE = 11;
	private static final int CROP_PHOTO_CODE = 12;
	/**
	 * Read from the launch extras in onCreate and copied into the posted topic.
	 */
	private int circleId = 0;

	private EditText edContent;
	private SatEditText edTitle;
	private ImageView butAddImg,delImage;
	private Activity activity;
	private String imgPath;
	/**
	 * Picture to upload; null means no image, and image_data is then sent as null.
	 */
	private Bitmap newBitmap;
	/*以下几个变量为调用系统裁剪相关变量*/
	private String fileName = "";
	/**
	 * One target for both the camera output and the crop output; null until initFile finds
	 * external storage.
	 */
	private File tempFile;
	/**
	 * Edge length in pixels requested from the crop activity for both outputX and outputY.
	 */
	private int crop = 300;
	// 标识是否执行保存按钮事件
	private static boolean isExecuteSave = false;

	@Override
	public void onResume() {
	    super.onResume();
	    //友盟统计
	    MobclickAgent.onPageStart("话题-添加话题Activity");
		MobclickAgent.onResume(mContext);
	  }
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("话题-添加话题Activity");
		MobclickAgent.onPause(mContext);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_topic_content);
		// 设置代表添加话题
		SatonlineConstant.isAddTalkContent = true;
		setHeader(0,"添加话题",-1);
		setStatementRightVisible();
		activity=this;
		BaseApp.newInstance().addActivity(this);
		// 获取参数
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras() is used without a check, so the launching intent must carry extras; an
		// absent int key reads as 0.
		circleId = bundle.getInt("circleId");
		// Written to a shared static in SatonlineConstant, so the value outlives this activity.
		SatonlineConstant.intSelectNumber = bundle.getInt("intSelectNumber");

		buildView();
	}
	
	/**
	 * 初始化数据
	 */
	private void buildView() {
		edTitle = (SatEditText)this.findViewById(R.id.subject_title_id);
		edContent = (EditText)this.findViewById(R.id.subject_content_id);
		butAddImg = (ImageView)this.findViewById(R.id.subject_add_img_id);
		butAddImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addSubjectImage();
			}
		});
		
		delImage = (ImageView)this.findViewById(R.id.del_subject_img_id);
		delImage.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				delSubjectImage();
			}
		});

		// 失去焦点后过滤字符串中的emoji表情
		edTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Emoji are stripped only when a non-empty title loses focus; handleStatementEvent
				// filters again before sending.
				if (!hasFocus && edTitle.getText() != null && edTitle.getText().length() > 0) {
					String _title = RegularExpression.filterEmoji(edTitle
							.getText().toString());
					edTitle.setText(_title);
				}
			}
		});
	}
	// 删除主题图片
	protected void delSubjectImage() {
		// Clearing newBitmap is what drops the image from the upload; the cached crop file stays
		// on disk.
		newBitmap = null;
		butAddImg.setImageResource(R.drawable.add_plus);
		delImage.setVisibility(View.GONE);
	}

	private void addSubjectImage() {
		CharSequence[] sectionArray = new CharSequence[] { "拍照", "从相册选择" };
		dialogSelectPic(sectionArray);
	}

	/**
	 * 执行选择图片并裁剪
	 */
	private void dialogSelectPic(CharSequence[] items) {
		android.app.AlertDialog imageDialog = new android.app.AlertDialog.Builder(mActivity).setTitle(
				"请选择图片").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Item 0 is the camera and item 1 the gallery, in the order of the array built in
				// addSubjectImage.
				if (item == 0) {
					// 初始化裁剪文件对象
					initFile();
					// initFile leaves tempFile null when no SD card is present, after showing a
					// prompt, so the pick is abandoned.
					if (tempFile == null) {
						return;
					}
					// 构建一个保存图片的intent
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// 执行拍照操作，并保存到这个文件路径下
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					startActivityForResult(intent, OPEN_CAMERA_CODE);
				} else if (item == 1) {
					// 初始化裁剪文件对象
					initFile();
					if (tempFile == null) {
						return;
					}
			        Intent intent = new Intent(Intent.ACTION_PICK);
			        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			        // The gallery is also given the temp file, but its result is read from the
			        // returned data Uri in onActivityResult.
			        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			        startActivityForResult(intent, OPEN_GALLERY_CODE);
				}
			}
		}).create();
		imageDialog.show();
	}
	/**
	 * 初始化裁剪文件
	 */
	public void initFile() {
		// The path is built once per activity; later calls reuse the same crop_cache_file.jpg, so
		// each new picture overwrites the last one.
		if (fileName.equals("")) {
			//检查SD卡是否插入
			if (FileUtils.ExistSDCard()) {
				//创建文件夹
				String path = FileUtils.getStorageDirectory(BaseApp.context);
				fileName = path + File.separator + "crop_cache_file.jpg";
				tempFile = new File(fileName);
			} else {
				dialog("请插入SD卡");
			}
		}
	}

	// 拍完照之后调用自带裁剪方法
	public void cropPhoto(Uri uri) {
		// Writes the crop to tempFile and also asks for the bitmap in the result extras through
		// return-data, which onActivityResult uses when no Uri comes back.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪后保存的路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", crop);
		intent.putExtra("outputY", crop);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // face detection
		startActivityForResult(intent, CROP_PHOTO_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop returns RESULT_CANCELED and is skipped.
		if (resultCode == RESULT_OK) {
			// Camera and gallery results each start the crop step; only CROP_PHOTO_CODE loads the
			// picture.
			switch (requestCode) {
				case OPEN_CAMERA_CODE:
					// 调用系统自带的拍摄功能后执行裁剪
					cropPhoto(Uri.fromFile(tempFile));
					break;
				case OPEN_GALLERY_CODE:
					//执行裁剪操作
					if (data != null) {
						// The gallery returns the chosen image as a Uri in data.
						cropPhoto(data.getData());
					}
					break;
				case CROP_PHOTO_CODE:
					if (data != null) {
						delImage.setVisibility(View.VISIBLE);
						//取得返回的Uri,基本上选择照片的时候返回的是以Uri形式，但是在拍照中有得机子呢Uri是空的，所以要特别注意
						Uri mImageCaptureUri = data.getData();
						//返回的Uri不为空时，那么图片信息数据都会在Uri中获得，如果为空，那么我们就进行下面的方式获取
						if (mImageCaptureUri != null) {
							try {
								BitmapFactory.Options options = new BitmapFactory.Options();
								// Decodes fileName, the crop output, rather than the returned Uri;
								// inSampleSize 2 halves each side, so a 300×300 crop becomes
								// 150×150.
								options.inSampleSize = 2;
								Bitmap bitmap = BitmapFactory.decodeFile(fileName,options);
								if (bitmap != null) {
									newBitmap = bitmap;
									butAddImg.setImageBitmap(bitmap);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Bundle extras = data.getExtras();
							if (extras != null) {
								Bitmap imageBitmap = (Bitmap) extras.get("data");
								// Inserts the returned bitmap into the media store to get a
								// content Uri, whose file path getPath then looks up and decodes.
								String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, null,null);
								if (insertedUri != null) {
									mImageCaptureUri = Uri.parse(insertedUri);
									getPath(mImageCaptureUri);
								}
							}
						}

					} else {
						Log.d("", "data is empty");
					}
					break;

				default:
					break;
			}
			// Reached only for RESULT_OK, since it sits inside that check.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 获取图片绝对路径
	public void getPath(Uri mImageCaptureUri) {
		// Reads the second column of the first row as the file path, so the query must return at
		// least one row with two columns.
		Cursor cursor = getContentResolver().query(mImageCaptureUri, null,null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(1);
		cursor.close();

		// logic of decode more compressed image
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The sample size comes from PhotoUtil with -1 and 640 * 1000 = 640000 as arguments; the
		// bounds flag is turned off again before the real decode.
		opts.inSampleSize = PhotoUtil.computeSampleSize(opts, -1, 640 * 1000);
		opts.inJustDecodeBounds = false;
		try {
			// An OutOfMemoryError is swallowed below before either assignment runs, so the
			// previous picture stays.
			Bitmap bmp = BitmapFactory.decodeFile(path, opts);
			newBitmap = bmp;
			butAddImg.setImageBitmap(bmp);
		} catch (OutOfMemoryError e) {
		}
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		// The header's left button takes the normal back path, which ends in onBackPressed.
		onBackPressed();
	}
	@Override
	protected void handleHeaderRightEvent(View v) {
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activity.finish();
	}
	/**
	 * 保存发布的话题
	 */
	@Override
	protected void handleStatementEvent(View v) {
		super.handleStatementEvent(v);
		
		// 判断是否执行保存按钮点击事件
		if (!isExecuteSave) {
			// isExecuteSave is static, so every instance of this activity shares it; it stays set
			// until mainHandler sees the reply or a check fails.
			isExecuteSave = true;
			
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] image_data = null;
			if (newBitmap != null) {
				// The bitmap is encoded before the checks, so this also happens when the send is
				// rejected; PNG ignores the quality value of 100.
				newBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				image_data = outputStream.toByteArray();
			}
			String _title = edTitle.getText().toString().trim();
			if (Utility.isEmpty(_title)) {
				// Each early exit resets the flag; without it the save button would stay locked.
				isExecuteSave = false;
				Toast.makeText(mContext, R.string.talk_title_hit, Toast.LENGTH_SHORT).show();
			} else {
				// 过滤emoji表情
				_title = RegularExpression.filterEmoji(_title);
				edTitle.setText(_title);
				
				String _content = edContent.getText().toString().trim();
				int _circleId = circleId;
				if (Utility.isEmpty(_content)) {
					isExecuteSave = false;
					Toast.makeText(mContext, R.string.talk_content_hit, Toast.LENGTH_SHORT).show();
				} else {
					BaseApp.startProgressDialog(activity, "");					
					BaseTopicInfo info = new BaseTopicInfo();
					info.setCircleId(_circleId);
					
					// An empty shared student is reloaded from the database by the id kept in the
					// app store; that id must be a numeric string or parseInt throws.
					StudentBean bean = SatonlineConstant.STUDENT_BEAN;
					if (Utility.isEmpty(bean)) {
						String id = BaseApp.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);
						SatonlineConstant.STUDENT_BEAN = mStudentBeanDBUtil.getStudentBeanForId(Integer.parseInt(id.trim()));
						bean = SatonlineConstant.STUDENT_BEAN;
					}
					int stuId = bean.getId();
					info.setStudentId(stuId);
					info.setTopicTitle(_title);
					info.setTopicContent(_content);
					String baseTopicInfoJson = JSON.toJSONString(info);	
					// The reply is handled in mainHandler under what == 500.
					HttpPostUtils.sendFormByPost(URLString.addTopicDetailInfos, image_data, userToken, baseTopicInfoJson, mainHandler);
					// The statement button stays locked until mainHandler unlocks it after a
					// failed send.
					text_statement.setFocusableInTouchMode(false); // 控件不获取焦点
					text_statement.setFocusable(false); // 不可编辑
				}
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		// The hardware back key finishes here and returns true, so the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 添加话题消息处理类
	 */
	private Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				// The progress dialog started in handleStatementEvent is stopped on both outcomes.
				// arg1 == 100 marks success and closes the screen; any other value reports failure
				// and unlocks the statement button for another try.
				BaseApp.stopProgressDialog();
				if (msg.arg1 == 100) {
					Toast.makeText(mContext, "话题添加成功！",Toast.LENGTH_SHORT).show();
					isExecuteSave = false;
					activity.finish();
				} else {
					Toast.makeText(mContext, "话题添加失败！",Toast.LENGTH_SHORT).show();
					isExecuteSave = false;
					text_statement.setFocusableInTouchMode(true);
					text_statement.setFocusable(true);
				}
				break;
			default:
				break;
			}
		}
	};
}
