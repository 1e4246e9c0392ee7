/*
 * Lists papers the user has not finished and opens the next section to answer when a row is
 * tapped. Each row shows a new badge driven by the paper's flag. It also shows either a completion
 * count with a round progress bar or a start icon, depending on paper status and how many sections
 * are done. A tap hides the badge, posts the token, paper id and current section number, and logs
 * two analytics events. A code-100 response is parsed into one section, kept in sectionModel, and
 * passed with the paper status to the answer screen.
 */
package com.brineria.satonline.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BasePaperInfo;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.CalendarTopicZhenTiAnswerActivity;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.RoundProgressBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ResourceAsColor")
public class CalendarOnStartAdapter extends BaseAdapter {
	private List<BasePaperInfo> list = new ArrayList<BasePaperInfo>();
	private LayoutInflater inflater;
	private Context context;
	private Activity mActivity;
	private BaseSectionInfo sectionModel;
	/**
	 * context drives inflation, analytics and the final startActivity, while mActivity is used for
	 * the network check, the request and failure toasts.
	 */
	public CalendarOnStartAdapter(Context context, List<BasePaperInfo> mlist,Activity _acti) {
		this.context=context;
		list = mlist;
		inflater = LayoutInflater.from(context);
		mActivity = _acti;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		AuctionHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_calendarzhenti_item_unfinish, parent, false);
			holder = new AuctionHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.zt_unfinish_commen_son_relativeLayout);
			holder.title = (TextView) convertView.findViewById(R.id.zt_unfinish_title);
			holder.num = (TextView) convertView.findViewById(R.id.zt_unfinish_son_num);
			holder.progress = (RoundProgressBar) convertView.findViewById(R.id.zt_progressBar_id);
			holder.start = (ImageView) convertView.findViewById(R.id.zt_btn_start);
			holder.new_paper=(ImageView) convertView.findViewById(R.id.zt_unfinish_new);
		}else{
			holder = (AuctionHolder) convertView.getTag();
		}
		// Set on both paths so a freshly inflated row carries its holder when recycled.
		convertView.setTag(holder);
		final BasePaperInfo model = list.get(position);
		// Flag 0 hides the new badge and flag 1 shows it.
		if(model.getFlag()==0){
			holder.new_paper.setVisibility(View.GONE);
		}
		if(model.getFlag()==1){
			holder.new_paper.setVisibility(View.VISIBLE);
		}
			// Progress shows only for status 2 with at least one section done; otherwise the start
			// icon shows. Example: 3 of 4 sections gives "3/4" and (int)(0.75*100) = 75, while 1
			// of 3 gives 33 because the cast truncates.
			if (model.getPaperStatus()==2&&model.getCurrentSectionNum()>0) {
				holder.num.setVisibility(View.VISIBLE);
				holder.num.setText("完成度："+model.getCurrentSectionNum()+"/"+model.getSectionNum());
				holder.progress.setVisibility(View.VISIBLE);
				holder.progress.setProgress((int)((((float)model.getCurrentSectionNum()/(float)model.getSectionNum())*100)));
				holder.start.setVisibility(View.GONE);
			} else {
				holder.num.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
				holder.start.setVisibility(View.VISIBLE);
			}
		holder.title.setText(model.getName());
		// A final copy lets the click listener hide the badge on the row view it was bound to.
		final AuctionHolder finalHolder = holder;
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finalHolder.new_paper.setVisibility(View.GONE);
				MobclickAgent.onEvent(context,"zhenti_button","历年真题未完成列表Section题目click做题");
				// The answer screen opens only after the asynchronous response arrives.
				getPaperSectionsData(model.getId(),model.getCurrentSectionNum(),model.getPaperStatus());
				Map<String, String> map_value = new HashMap<String, String>();
				map_value.put("paper_name", model.getName());
				// Logged with the current section number, e.g. section2, alongside the paper name.
				map_value.put("section_name", "section"+model.getCurrentSectionNum());
				MobclickAgent.onEvent(context, "5_0历年真题做题统计",map_value);
			}
		});
		return convertView;
	}

	public void getPaperSectionsData(int paperId,int currentSectionNum,final int status) {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			BasicNameValuePair paperIdStr = new BasicNameValuePair("paperId", String.valueOf(paperId));
			// Unlike the finished list, this request also sends the current section number, and
			// the response carries a single section rather than a list.
			BasicNameValuePair numStr = new BasicNameValuePair("currentSectionNum", String.valueOf(currentSectionNum));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(paperIdStr);
			paramMap1.add(numStr);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getPaperSectionQuetionIdList, paramMap1,
					new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							List<String> listSection = new ArrayList<String>();
							if (rb.getReturnCode() == 100) {
								// returnMess is turned back into JSON text with toString and
								// parsed with Gson; the field is overwritten on every successful
								// response.
								sectionModel = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), BaseSectionInfo.class);
								Intent intent = new Intent();
								intent.setClass(context, CalendarTopicZhenTiAnswerActivity.class);
								Bundle b=new Bundle();
								b.putSerializable("BaseSectionInfo",sectionModel);
								b.putInt("PaperStatus", status);
								intent.putExtras(b);
								context.startActivity(intent);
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
	class AuctionHolder {
		ImageView start;
		TextView title;
		TextView num;
		ImageView new_paper;
		RoundProgressBar progress;
		RelativeLayout layout;
	}
}
