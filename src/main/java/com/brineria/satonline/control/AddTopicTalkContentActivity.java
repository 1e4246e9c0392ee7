/*
 * A topic form, marked deprecated, that hands picture capture and cropping to the CropHelper
 * library. The camera or gallery intent is built from mCropParams. Every activity result is passed
 * to CropHelper.handleResult with this activity as the CropHandler, and onPhotoCropped then
 * decodes the crop into newBitmap. The header's right button checks the title and content and
 * posts a BaseTopicInfo as JSON plus the PNG bytes. mainHandler shows the outcome and closes the
 * screen on success, and onDestroy removes the cached crop file.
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
import android.util.Log;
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
import com.brineria.satonline.common.utils.HttpPostUtils;
import com.brineria.satonline.common.utils.PhotoUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;

import java.io.ByteArrayOutputStream;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

/**
 * 添加话题
 */
@Deprecated
public class AddTopicTalkContentActivity extends BaseActivity implements CropHandler{

	/**
	 * One CropParams is used by the capture intent, the gallery crop intent, getCropParams and the
	 * decode in onPhotoCropped, so all of them refer to the same uri.
	 */
	private CropParams mCropParams = new CropParams();
	private int circleId = 0;

	private EditText edTitle,edContent;
	private ImageView butAddImg;
	private Activity activity;
	
	private String imgPath;
	
	/**
	 * Set only in onPhotoCropped; null means the post carries no image.
	 */
	private Bitmap newBitmap;
	
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("话题添加Activity");
		MobclickAgent.onResume(mContext);
	  }
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("话题添加Activity");
		MobclickAgent.onPause(mContext);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_topic_content);
		setHeader(0,"话题",R.drawable.add_topic);
		activity=this;
		BaseApp.newInstance().addActivity(this);
		// 获取参数
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Extras must be present; a missing circleId reads as 0.
		circleId = bundle.getInt("circleId");

		buildView();
	}
	
	private void buildView() {
		edTitle = (EditText)this.findViewById(R.id.subject_title_id);
		edContent = (EditText)this.findViewById(R.id.subject_content_id);
		butAddImg = (ImageView)this.findViewById(R.id.subject_add_img_id);
		butAddImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addSubjectImage();
			}
		});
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
				if (item == 0) {
					// The request codes are passed to CropHelper.handleResult unchanged, so they
					// are the codes that library expects.
					Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
					// 执行拍照操作，并保存到这个文件路径下
					startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
				} else if (item == 1) {
					// The gallery path goes straight to a crop intent, so its result arrives under
					// REQUEST_CROP.
					startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams), CropHelper.REQUEST_CROP);
				}
			}
		}).create();
		imageDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, cancelled or not, goes to CropHelper together with this activity, whose
		// CropHandler methods below receive the outcome.
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}
	
	/**
	 * 图片绝对路径
	 */	
	public void getPath(Uri mImageCaptureUri)
	  {
	    Cursor cursor = getContentResolver().query(mImageCaptureUri, null, null, null, null);
	    cursor.moveToFirst();
	    String path = cursor.getString(1);
	    cursor.close();
	 
	    // logic of decode more compressed image
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inJustDecodeBounds = true;
	    opts.inSampleSize = PhotoUtil.computeSampleSize(
	      opts, -1, 128 * 128);
	    opts.inJustDecodeBounds = false;
	    try
	    {
	      Bitmap bmp = BitmapFactory.decodeFile(path, opts);
	      butAddImg.setImageBitmap(bmp);
	    }
	    catch (OutOfMemoryError e)
	    {
	    }
	  }
	
	
	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}
	@Override
	protected void handleHeaderRightEvent(View v) {
		// Each tap that passes both checks sends one request; the image is encoded before the
		// checks run.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] image_data = null;
		if(newBitmap != null){
			newBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			image_data = outputStream.toByteArray();
		}
		String _title = edTitle.getText().toString().trim();
		if(Utility.isEmpty(_title)){
			Toast.makeText(mContext,R.string.talk_title_hit,Toast.LENGTH_SHORT).show();
		}else{
			String _content = edContent.getText().toString().trim();
			int _circleId = circleId;
			if(Utility.isEmpty(_content)){
				Toast.makeText(mContext,R.string.talk_content_hit,Toast.LENGTH_SHORT).show();
			}else{
				BaseTopicInfo info = new BaseTopicInfo();
				info.setCircleId(_circleId);
				
				StudentBean bean = SatonlineConstant.STUDENT_BEAN;
				// An empty shared student is reloaded from the database by the stored id, which
				// must parse as an int.
				if(Utility.isEmpty(bean)){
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
			}
		}
	}
	@Override
	public void onPhotoCropped(Uri uri) {
		//图片裁剪回调用注意不同版本的Android获取不同的Uri

		Log.d("", "1Crop Uri in path: "+ uri.getPath());
		Log.i("", "2Crop Uri in path: "+ uri.getPath());
		Log.d("", "3Crop Uri in path: "+ uri.getPath());
		// Decodes mCropParams.uri, not the uri argument, which is only logged.
		newBitmap = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);
	    butAddImg.setImageBitmap(newBitmap);
	}
	/**
	 * Cancelling leaves newBitmap and the button image as they were.
	 */
	@Override
	public void onCropCancel() {

	}
	@Override
	public void onCropFailed(String message) {
		Log.d("", "Crop Failed message: "+ message);
		// The library's failure message is shown to the user as it is.
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}
	@Override
	public Activity getContext() {
		// Returns the activity field set in onCreate, so it is null before then.
		return activity;
	}
	@Override
	protected void onDestroy() {
		// Deletes the cached crop file on teardown; the field is set where it is declared, so this
		// check passes unless it is reassigned.
		if(getCropParams()!=null){
			CropHelper.clearCachedCropFile(getCropParams().uri);
		}
		super.onDestroy();
	}
	/**
	 * 添加话题消息处理类
	 */
	private Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				// arg1 == 100 marks success and closes the screen; any other value only shows a
				// failure toast and leaves the form open.
				if (msg.arg1 == 100) {
					Toast.makeText(mContext, "话题添加成功！",
							Toast.LENGTH_SHORT).show();
					activity.finish();
				} else {
					Toast.makeText(mContext, "话题添加失败！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
}
