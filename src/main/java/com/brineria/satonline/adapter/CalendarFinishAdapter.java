/*
 * Lists finished papers and lets the user either reopen a paper's sections for review or open its
 * report. A row whose model has default text shows only that text. Any other row shows the paper
 * name, which starts a section lookup when tapped, and a second view that opens the report screen
 * with the whole paper. The lookup posts the token and paper id and stores the parsed sections in
 * sectionModelList. It then builds a bottom dialog listing them, and a pick there reads back from
 * that same list by position and starts the answer screen with the section and the paper status.
 */
package com.brineria.satonline.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BasePaperInfo;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.CalendarTopicZhenTiAnswerActivity;
import com.brineria.satonline.activity.CalendarTopicZhenTiReportActivity;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CalendarFinishAdapter extends BaseAdapter {
	private List<BasePaperInfo> list = new ArrayList<BasePaperInfo>();
	private LayoutInflater inflater;
	private Activity mActivity;
	/**
	 * Filled by the latest successful section response and read later by the dialog click
	 * handlers, so dialog positions must match the order the response was parsed in.
	 */
	private List<BaseSectionInfo> sectionModelList;
	public CalendarFinishAdapter(Activity _activity,List<BasePaperInfo> mlist) {
		mActivity = _activity;
		// Keeps the caller's list itself rather than a copy, so the empty ArrayList from the field
		// initializer is discarded.
		list=mlist;
		inflater = LayoutInflater.from(_activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AuctionHolder holder;
		// Reuses the holder stored in a recycled row's tag; only a newly inflated row looks up its
		// two views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_calendarzhenti_item_finish, parent, false);
			holder = new AuctionHolder();
			holder.title = (TextView) convertView.findViewById(R.id.zt_son_smalltitle1);
			holder.imgdaxue = (TextView) convertView.findViewById(R.id.zt_son_daxue1);
		}else{
			holder = (AuctionHolder) convertView.getTag();
		}
		// Set on both paths so a freshly inflated row carries its holder the next time it is
		// recycled.
		convertView.setTag(holder);
		final BasePaperInfo model = list.get(position);
		// Default text marks a placeholder row: it shows just that text, hides the report view and
		// attaches no new listeners.
		if (!Utility.isEmpty(model.getDefaultText())) {
			holder.title.setText(model.getDefaultText());
			holder.imgdaxue.setVisibility(View.GONE);
		} else {
			String name= model.getName();
			holder.title.setText(name);
			holder.imgdaxue.setVisibility(View.VISIBLE);
			holder.title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "zhenti_section_to_review_finish", "历年真题已完成列表Section题目回顾click");
					// Starts the network lookup; the section dialog appears only after the
					// response arrives.
					getPaperSectionsData(model.getId(),model.getCurrentSectionNum(),model.getPaperStatus());
				}
			});
			holder.imgdaxue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "zhenti_report_look", "历年真题已完成列表查看报告click");
					Intent intent=new Intent();
					intent.setClass(mActivity, CalendarTopicZhenTiReportActivity.class);
					Bundle b=new Bundle();
					// Hands the whole paper model to the report screen under the key
					// BasePaperInfo, so the model must be Serializable.
					b.putSerializable("BasePaperInfo",model);
					intent.putExtras(b);
					mActivity.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	public void getPaperSectionsData(int paperId,int currentSectionNum,final int status) {
		// With no network the method returns without making a request or showing anything.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			BasicNameValuePair paperIdStr = new BasicNameValuePair("paperId", String.valueOf(paperId));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(paperIdStr);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getPaperSectionsByPaperId, paramMap1,
					new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							List<String> listSection = new ArrayList<String>();
							// Only return code 100 is handled; any other code leaves the screen
							// unchanged.
							if (rb.getReturnCode() == 100) {	
								//解析section
								sectionModelList=JsonUtils.getListObjectforJSON(response, com.dravotra.iteach.app.ability.model.BaseSectionInfo.class);
								if(!Utility.isEmpty(sectionModelList)){
									// Labels are built in the same order as sectionModelList, so
									// label i maps to section i; a section numbered 3 is shown as
									// Section3.
									for (int i = 0; i < sectionModelList.size(); i++) {
										BaseSectionInfo info = sectionModelList.get(i);
										listSection.add("Section"+info.getNumber());
									}
									createChooseItem(listSection,status);
								}else{
									// A null or empty section list shows a toast instead of the
									// dialog.
									Toast.makeText(mActivity, "获得该题目的Section为空", Toast.LENGTH_SHORT).show();
								}
							}
						}
						@Override
						public void onSuccess(InputStream inputStream) {
						}
						@Override
						public void onFail(String reponse) {
							// The failure text from the request layer is shown as a toast.
							Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
						}
					});
		}
	}
	public void createChooseItem(List<String> sectionArray, final int paperStatus) {
		// Sizes the dialog content to the full screen width taken from the app's stored display
		// metrics, while the height wraps the content.
		DisplayMetrics dm = BaseApp.newInstance().metrics;
		LayoutInflater sel_factory = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View queryView = sel_factory.inflate(R.layout.section_alertdialog_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
		final Dialog sel_queray = new Dialog(mActivity,R.style.sectionDialog2); 
		sel_queray.getWindow().setGravity(Gravity.BOTTOM);
		sel_queray.setCanceledOnTouchOutside(true);
		sel_queray.addContentView(queryView, params);
		sel_queray.show();
		LinearLayout bg_layout = (LinearLayout)queryView.findViewById(R.id.linaerlayout_bg_section_id);
		// Tapping the background area dismisses the dialog, and returning true consumes the touch
		// so it goes no further.
		bg_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (sel_queray.isShowing()) {
					sel_queray.dismiss();
				}
				return true;
			} 
		});
		ListView sectionList = (ListView)queryView.findViewById(R.id.section_dailog_listview);
		SectionDialogAdapter dialogAdapter = new SectionDialogAdapter(sectionArray,mActivity);
		sectionList.setAdapter(dialogAdapter);
		dialogAdapter.notifyDataSetChanged();
		sectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    // Reads the section from the field by position, which relies on no newer response
			    // having replaced the list since the dialog opened.
			    BaseSectionInfo section  = sectionModelList.get(position);
				Intent intent = new Intent();
				intent.setClass(mActivity, CalendarTopicZhenTiAnswerActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("BaseSectionInfo",section);
				b.putInt("PaperStatus", paperStatus);
				intent.putExtras(b);
				mActivity.startActivity(intent);
			    // Closed after the answer screen is started so the picker is gone when the user
			    // returns.
			    if (sel_queray.isShowing()) {
					sel_queray.dismiss();
				}
			}
		});
	}
	class AuctionHolder {
		TextView title;
		TextView imgdaxue;
	}
	/**
	 * A plain AlertDialog picker that maps the tapped index into sectionModelList the same way;
	 * the AlertDialog closes itself after an item is picked.
	 */
	public void createChooseItem(CharSequence[] items,final int paperStatus) {
		AlertDialog imageDialog = new AlertDialog.Builder(mActivity).setTitle(R.string.zheng_ti_section_dialog)
			.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int item) {
					BaseSectionInfo section  = sectionModelList.get(item);
					Intent intent = new Intent();
					intent.setClass(mActivity, CalendarTopicZhenTiAnswerActivity.class);
					Bundle b=new Bundle();
					b.putSerializable("BaseSectionInfo",section);
					b.putInt("PaperStatus", paperStatus);
					intent.putExtras(b);
					mActivity.startActivity(intent);
				}
		}).create();
		imageDialog.show();
	}
}
