/*
 * Loads the rewards of the student whose id is SatonlineConstant.VIEWED_STUDENT_ID, shows them in
 * a grid, and lets the viewer tick and exchange them when that id equals currentbean's id.
 * onResume calls headData, whose POST response replaces surprisesList and posts code 100 (list) or
 * 200 (empty) to mainHandler, which binds a new surpriseAdapter and styles the exchange button.
 * doReceive joins the userTaskIds of ticked entries into baseRecCount, then exchangeIntroduceCount
 * shows an info dialog whose OK opens the exchangeTask form. That form checks phone and name and
 * calls exchangeRewardRMB, which reloads through headData on success. Selection lives on the
 * BaseRewardInfo objects, set by the adapter's checkbox clicks.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dravotra.iteach.app.ability.model.BaseRewardInfo;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.UserRewardInformation;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.RegularExpression;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.http.HttpUtils.ResponseListener;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.SatEditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Grid of reward entries for the current student; when the current bean's id equals
 * VIEWED_STUDENT_ID, entries can be checked and exchanged for phone credit after entering a phone
 * number, name and carrier.
 */
public class SurpriseMyPrizeFragment extends BaseFragmentTalk {
	private Activity mActivity;
	private View view;
	/**
	 * Shared instance returned by getInstance; the first call creates it and later calls return
	 * the same object.
	 */
	public static SurpriseMyPrizeFragment homeView = null;
	private GridView gridView;
	private surpriseAdapter adapter;
	private List<BaseRewardInfo> surprisesList = new ArrayList<BaseRewardInfo>();
	private Button receiveBut;
	private StudentBean stuBean = null;
	/**
	 * Comma-joined userTaskIds of the ticked rewards, rebuilt on every doReceive and read later
	 * when the referral dialog's OK is pressed.
	 */
	private StringBuffer baseRecCount=new StringBuffer();
	/**
	 * Kept in a field so both the form's cancel button and the exchange success callback can
	 * dismiss the same dialog.
	 */
	Dialog exchangDialog;
	/**
	 * Carrier name sent as phoneOperators; it starts at the first radio option and keeps the last
	 * chosen value across later forms.
	 */
	String strMobName="中国移动";
	/**
	 * 获取当前实例
	 */
	public static SurpriseMyPrizeFragment getInstance() {
		if (homeView == null) {
			homeView = new SurpriseMyPrizeFragment();
		}
		return homeView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Supplies the studentId written into the exchange request, separate from
		// VIEWED_STUDENT_ID used for loading.
		stuBean = BaseActivity.activityInstance.getCurrentStudentId();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so the grid reflects exchanges made since the last visit.
		headData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_tab_surprise, null);
		gridView = (GridView) view.findViewById(R.id.gridview_surprise_id);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a cell only shows its name and info; selection is changed through the
				// cell's checkbox instead.
				BaseRewardInfo baseRewardInfo = (BaseRewardInfo) ((BaseAdapter) parent
						.getAdapter()).getItem(position);
				String title = baseRewardInfo.getRewardName();
				String message = baseRewardInfo.getRewardInfo();
				showDialog(title, message);
			}
		});
		receiveBut = (Button) view.findViewById(R.id.get_receive_id);
		receiveBut.setText("立即兑换");
		receiveBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doReceive(v);
			}
		});
		// The exchange button is only made visible here when the viewed student is the current
		// user; other students never see it from this path.
		if (SatonlineConstant.VIEWED_STUDENT_ID == currentbean.getId().intValue()) {
			receiveBut.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private void doReceive(View view) {
		// An empty list and a list with nothing ticked both end in the same "nothing selected"
		// message.
		if(surprisesList.size()>0){
			baseRecCount=new StringBuffer();
			for (BaseRewardInfo info : surprisesList) {
				// The first ticked id is appended bare and later ones with a leading comma, e.g.
				// ticked ids 5 and 9 with 7 unticked give "5,9".
				if(info.isSelected()&&baseRecCount.length()==0){
					baseRecCount.append(info.getUserTaskId());
				}else if(info.isSelected()){
					baseRecCount.append(","+info.getUserTaskId());
				}
			}
			System.out.println("没有奖品被选择-------baseRecCount.length()-------"+baseRecCount.length()+"__toStr:"+baseRecCount.toString());
			if(!Utility.isEmpty(baseRecCount.toString())&&baseRecCount.length()>0){
				//有奖品被选择
				exchangeIntroduceCount();
			}else{
				dialog("没有奖品被选择");
			}
			
		}else{
			dialog("没有奖品被选择");
		}
	}
	private void exchangeIntroduceCount(){
		View taskView = LayoutInflater.from(mActivity).inflate(
				R.layout.exchange_referral, null);
		// Content is given a fixed height of 1200 px regardless of screen size.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				1200);
		
		final Dialog referral=new Dialog(mActivity, R.style.dialogStyle_surprise);
		referral.getWindow().setGravity(Gravity.CENTER);
		// Not cancelable, so the only way out is OK, which always continues to the exchange form.
		referral.setCancelable(false);
		referral.addContentView(taskView, params);
		referral.show();
		Button okBut=(Button) taskView.findViewById(R.id.ok_cancel_id);
		okBut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(referral!=null&&referral.isShowing()){
					referral.dismiss();
				}
				// baseRecCount is read at click time, so it holds the selection collected by the
				// doReceive that opened this dialog.
				exchangeTask(baseRecCount.toString());
			}
		});
	}
	private void exchangeTask(final String taskIdArray) {
		View taskView = LayoutInflater.from(mActivity).inflate(
				R.layout.exchange_layout, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				1200);
		exchangDialog = new Dialog(mActivity, R.style.dialogStyle_surprise);
		exchangDialog.getWindow().setGravity(Gravity.CENTER);
		// Unlike the referral dialog, this form can be closed with back or a tap outside, which
		// abandons the exchange.
		exchangDialog.setCanceledOnTouchOutside(true);
		exchangDialog.setCancelable(true);
		exchangDialog.addContentView(taskView, params);
		exchangDialog.show();
		final EditText iphone = (EditText) taskView
				.findViewById(R.id.exchange_iphone_id);
		final SatEditText name = (SatEditText) taskView
				.findViewById(R.id.exchange_name_id);
		Button cancelBut = (Button) taskView
				.findViewById(R.id.cancel_exchenge_id);
		cancelBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (exchangDialog != null && exchangDialog.isShowing()) {
					exchangDialog.dismiss();
				}
			}
		});
		RadioGroup radioGroup=(RadioGroup) taskView
				.findViewById(R.id.radioGroup_mobile_id);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids outside the three carrier buttons fall to the empty default and leave
				// strMobName unchanged.
				int id = group.getCheckedRadioButtonId();  
		        switch (id) {  
		            case R.id.mobile_cmcc_id:  
		                strMobName="中国移动";
		                break;  
		            case R.id.mobile_unicom_id:  
		            	strMobName="中国联通";
		            	break;
		            case R.id.mobile_telecom_id:  
		            	strMobName="中国电信";
		            	break; 
		            default:  
		        }
			}
		});
		Button okBut = (Button) taskView.findViewById(R.id.ok_exchenge_id);
		okBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty phone, phone format, empty name; the first failure
				// shows a message and the form stays open for correction.
				String strIphone = iphone.getText().toString().trim();
				if (Utility.isEmpty(strIphone)) {
					SurpriseMyPrizeFragment.this.dialog("请输入手机号");
				} else if (!RegularExpression.isMobileNO(strIphone.trim())) {
					SurpriseMyPrizeFragment.this.dialog("请输入正确手机号");
				} else {
					String strName = name.getText().toString();
					 if (Utility.isEmpty(strName)) {
						SurpriseMyPrizeFragment.this.dialog("请输入姓名");
					} else {
						UserRewardInformation info=new UserRewardInformation();
						info.setUserName(String.valueOf(strName.trim()));
						info.setTelNum(strIphone);
						info.setPhoneOperators(strMobName);
						// Student id comes from stuBean, captured in onCreate, not from
						// VIEWED_STUDENT_ID.
						info.setStudentId(stuBean.getId());
						// fastjson turns the name, phone, carrier and student id into the JSON
						// string sent as queryConfig.
						String jsonUserRewardInfor = JSON.toJSONString(info);
						exchangeRewardRMB(taskIdArray, jsonUserRewardInfor);
					}
				
				}
			}
		});

	}

	/**
	 * 提交所选奖品的兑换请求
	 */
	private void exchangeRewardRMB(String taskIdArray,
			String jsonUserRewardInfor) {
		// Offline, only a toast is shown and no request is sent.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair strMedalStr = new BasicNameValuePair("rewardStr",
					taskIdArray);
			BasicNameValuePair strqueryConfig = new BasicNameValuePair(
					"queryConfig", jsonUserRewardInfor);
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(strMedalStr);
			paramMap1.add(token);
			paramMap1.add(strqueryConfig);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.exchangeRewardRMB, paramMap1,
					new ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							// Return code 100 means success: the form is closed and headData
							// refetches the list; any other code shows the server's message and
							// leaves the form open.
							if (rb.getReturnCode() == 100) {
								SurpriseMyPrizeFragment.this.dialog("兑换成功");
								if(exchangDialog!=null&&exchangDialog.isShowing()){
									exchangDialog.dismiss();
								}
								headData();
									

							} else {
								SurpriseMyPrizeFragment.this
										.dialog(rb.getReturnMess().toString());
							}

						}

						@Override
						public void onFail(String reponse) {
						}

						@Override
						public void onSuccess(InputStream inputStream) {
						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void showDialog(String title, String message) {
		DisplayMetrics dm = BaseApp.newInstance().metrics;
		LayoutInflater factory = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View queryView = factory.inflate(R.layout.surprise_dialog_item, null);
		LayoutParams params = null;
		// Widths of 720 px and up both give 600×230, narrower screens 450×210; e.g. an 800 px wide
		// screen gets 600×230.
		if (dm.widthPixels >= 1080) {
			params = new LayoutParams(600, 230);
		} else if (dm.widthPixels >= 720) {
			params = new LayoutParams(600, 230);
		} else {
			params = new LayoutParams(450, 210);
		}

		final Dialog sel_queray = new Dialog(mActivity, R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		sel_queray.addContentView(queryView, params);
		sel_queray.show();

		TextView title_txt = (TextView) queryView.findViewById(R.id.title_id);
		TextView message_txt = (TextView) queryView
				.findViewById(R.id.message_id);
		Button ok_btn = (Button) queryView.findViewById(R.id.ok_id);
		title_txt.setText(title);
		message_txt.setText(message);
		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sel_queray.dismiss();

			}
		});
	}

	private void headData() {
		// 请求参数 学生Id
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair student = new BasicNameValuePair("studentId",
					String.valueOf(SatonlineConstant.VIEWED_STUDENT_ID));
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(student);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.getRewardRmb, paramMap, new ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							if (rb.getReturnCode() == 100) {
								// A returnMess that is empty or the literal text "null" is treated
								// as no rewards and sent as code 200.
								if ("null".equals(rb.getReturnMess().toString())
										|| TextUtils.isEmpty(rb.getReturnMess()
												.toString())) {
									mainHandler.sendEmptyMessage(200);
								} else {
									// Replaces the list object itself; mainHandler builds a fresh
									// adapter, so the grid picks up the new list.
									surprisesList = JsonUtils
											.getListObjectforJSON(response,
													BaseRewardInfo.class);
									mainHandler.sendEmptyMessage(100);
								}
							}
						}

						@Override
						public void onFail(String reponse) {
						}

						@Override
						public void onSuccess(InputStream inputStream) {
						}
					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Code 100 binds the freshly loaded list; code 200 reports no rewards and hides the exchange
	 * button.
	 */
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if (SatonlineConstant.VIEWED_STUDENT_ID == currentbean.getId()
						.intValue()) {
					// Shown only for the viewer's own non-empty list; this branch never hides the
					// button.
					if (surprisesList.size() > 0) {
						receiveBut.setVisibility(View.VISIBLE);
					}
				}
				adapter = new surpriseAdapter(mActivity, surprisesList);
				gridView.setAdapter(adapter);
				// With entries the button takes the header colour and is clickable, with none it
				// turns grey and ignores taps.
				if (gridView.getCount() > 0) {
					receiveBut.setBackgroundResource(R.color.header_bar_bg);
					receiveBut.setFocusable(true);
					receiveBut.setClickable(true);
				} else {
					receiveBut.setBackgroundResource(R.color.btn_gray_normal);
					receiveBut.setFocusable(false);
					receiveBut.setClickable(false);
				}

				break;
			case 200:
				dialog("没有奖品");
				receiveBut.setVisibility(View.GONE);
				break;
			}
		}
	};

	private class surpriseAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<BaseRewardInfo> mList;
		/**
		 * Each adapter has its own listener, but the set of already faded-in images is static and
		 * shared by all of them.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		public surpriseAdapter(Context context, List<BaseRewardInfo> allList) {
			this.context = context;
			// Stores the caller's list by reference, so mList is the same object as surprisesList
			// when built by mainHandler.
			mList = allList;
			this.inflater = LayoutInflater.from(context);
		}

		public void setData(List<BaseRewardInfo> listModeArrays) {
			// Appends only non-null, non-empty lists to mList.
			if (listModeArrays != null && listModeArrays.size() > 0)
				mList.addAll(listModeArrays);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(
						R.layout.list_surprise_gridview_item, parent, false);
				holder.pic = (ImageView) convertView
						.findViewById(R.id.img_list_item);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.img_checkbox_item);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// The position is stored on the checkbox so its click listener finds the current row
			// even after the view is recycled.
			holder.checkbox.setTag(position);
			BaseRewardInfo model = mList.get(position);
			// An empty reward path starts no image load for this row.
			if (!Utility.isEmpty(model.getRewardPath()))
				imageLoader.displayImage(model.getRewardPath(), holder.pic,
						options, animateFirstListener);
			// Checkboxes are only shown and synced when the viewed student is the current user;
			// otherwise a recycled view keeps whatever state it had.
			if (SatonlineConstant.VIEWED_STUDENT_ID == currentbean.getId().intValue()) {
				holder.checkbox.setVisibility(View.VISIBLE);
				holder.checkbox.setChecked(model.isSelected());
			}
			
			holder.checkbox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb=(CheckBox)v;
					int position= (Integer)v.getTag();
					BaseRewardInfo model=(BaseRewardInfo)mList.get(position);
					// Writes the tick back to the model, which is what doReceive reads when the
					// exchange button is pressed.
					model.setSelected(cb.isChecked());
				}
			});
			return convertView;

		}

		class Holder {
			ImageView pic;
			CheckBox checkbox;
		}

	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Synchronized list of image URIs already faded in; each URI fades only on its first
		 * display during the process's life.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// A 500 ms fade, run only when the bitmap loaded successfully.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
