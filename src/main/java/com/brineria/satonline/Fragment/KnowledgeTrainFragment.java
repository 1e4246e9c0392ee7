/*
 * Shows a two-level expandable list of knowledge points for practice and opens the answer screen
 * for the chosen item. onCreate builds the main-thread Handler before onCreateView calls loadData,
 * because the network callback reports back through it. loadData parses the bundled JSON asset
 * into KnowledgeBeanList and posts the token to the server. On a response, it copies the server's
 * collect, error, importance and mastery figures into matching asset entries. A message with what
 * 1 then binds the adapter to that list, and a message with what 2 shows a network toast.
 */
package com.brineria.satonline.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;
import com.dravotra.iteach.app.ability.model.KnowledgeDimensionTreeSet;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;
import com.brineria.satonline.adapter.PracticeView01_Adapter;
import com.brineria.satonline.common.utils.FileUtils;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.db.QuestionInfoDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @ClassName: KnowledgeTrainFragment
 * @Description: 知识点训练
 */
public class KnowledgeTrainFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	private static final String TAG = KnowledgeTrainFragment.class.toString();

	/**
	 * Backs getInstance: the first call stores a new fragment here and every later call returns
	 * that same object.
	 */
	private static KnowledgeTrainFragment homeView = null;
	private Activity mActivity = null;
	private QuestionInfoDBUtil mQuestionInfoDBUtil;
	private KnowledgeDimensionTreeSet did;
	private View view;
	private TextView knowledge_tv,mastery_tv,importance_tv;
	private ExpandableListView expandableListView_one;
	private Handler mHandler;
	private List<KnowledgeConfigBean> knowledgeQuestionList;
	private int n=0,m=0;
	private List<KnowledgeConfigBean> KnowledgeBeanList = null;
	public KnowledgeTrainFragment() {
		super();
	}

	public static KnowledgeTrainFragment getInstance() {
		if (homeView == null) {
			homeView = new KnowledgeTrainFragment();
		}
		return homeView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Created before handlerDate because every handled message and every child click delete
		// stored answers through this helper.
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
		handlerDate();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_pratice_training, null);
		mActivity = getActivity();
		setupView();
		loadData(); //初始化视图和加载数据
		return view;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("知识点练习页面Fragment");
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("知识点练习页面Fragment");
	}
	private void setupView() {
		expandableListView_one = (ExpandableListView) view
		.findViewById(R.id.pratice_commen_expandableListView);
		expandableListView_one.setGroupIndicator(null);
		knowledge_tv = (TextView) view.findViewById(R.id.textview_knowledge_id);
		mastery_tv = (TextView) view.findViewById(R.id.textview_mastery_id);
		// The width bands pick header padding in pixels. For example, an 800-pixel-wide screen
		// falls in the 720–1079 band and gets 50/40 on the knowledge label and 26 on the mastery
		// label.
		final DisplayMetrics dm = BaseApp.newInstance().getMetrics();
		if (dm.widthPixels >= 1080) { // FHD
			knowledge_tv.setPadding(60, 0, 50, 0);
			mastery_tv.setPadding(30, 0, 0, 0);
		} else if ((dm.widthPixels < 1080) && (dm.widthPixels >= 720)) { // WXGA
			knowledge_tv.setPadding(50, 0, 40, 0);
			mastery_tv.setPadding(26, 0, 0, 0);
		} else { // QVGA,HVGA
			knowledge_tv.setPadding(40, 0, 20, 0);
			mastery_tv.setPadding(20, 0, 0, 0);
		}
	}
	private void handlerDate() {
		// Created on the thread running onCreate, so handleMessage runs there and can touch the
		// list view. The HTTP callback only sends it message 1.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Runs for each message, whatever its what value, before the list is bound,
				// clearing the stored answers for the current token.
				mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token")); 
				if(msg.what == 1 ){
					// Binds whatever KnowledgeBeanList holds at this moment: merged figures if the
					// server answered with code 100, otherwise the plain asset values.
					expandableListView_one.setAdapter(new PracticeView01_Adapter(mActivity,KnowledgeBeanList));
					expandableListView_one.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int groupPosition, int childPosition, long id) {
							mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token")); 
							Intent intent = new Intent();
							intent.putExtra("TYPE", "1");
							// The static flag is set before the answer screen starts, so that
							// screen can read it when it starts.
							SatonlineConstant.ISERROR = true;
							intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
							// groupPosition and childPosition index straight into the list given
							// to the adapter, so they stay valid only while the adapter and this
							// list hold the same objects.
							KnowledgeConfigBean dd = KnowledgeBeanList.get(groupPosition);
							intent.putExtra("NAME",dd.getKnowledgeConfigBeans().get(childPosition).getName());
							intent.putExtra("DEMENID",dd.getKnowledgeConfigBeans().get(childPosition).getDemenId()+"");
							intent.putExtra("currentShiftType",  "1");
							startActivity(intent);
							return true;
						}
					});
				}
				if(msg.what == 2	){
					Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	private void loadData() {
		try {
			// If the asset can't be read, the exception is only printed and KnowledgeBeanList
			// keeps its earlier value, null on first load.
			String knowlegdeJson = FileUtils.readJsonDataKnowledge(getResources().getAssets().open("json/knowledgeConfigBean.json"));
			KnowledgeBeanList = JSON.parseArray(knowlegdeJson, KnowledgeConfigBean.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(BaseApp.IsNetworkAvailble(mActivity)){
			BasicNameValuePair token = new BasicNameValuePair("token",BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			// The token is the only form parameter, and the response arrives through the listener
			// below.
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getKnowledgeConfigDetails, paramMap1, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					if(rb.getReturnCode() == 100){
						List<KnowledgeConfigBean> arrayList= JsonUtils.getBaseSectionInfoforJSON(response,KnowledgeConfigBean.class);
						if(arrayList !=null && arrayList.size() >0){
							// Merges server stats into the bundled asset list by position. Entry i
							// of the response is paired with entry i of KnowledgeBeanList. Response
							// entries beyond the asset file's size are skipped, and the
							// top-level order must match it.
							for(int i = 0; i < arrayList.size() && i < KnowledgeBeanList.size(); i++){
								KnowledgeConfigBean bean = arrayList.get(i);
								KnowledgeConfigBean jsonBean = KnowledgeBeanList.get(i);
								// Server stats are copied only when ids at the same index agree;
								// otherwise the asset entry keeps its bundled values and children.
								if(bean.getDemenId() == jsonBean.getDemenId()){
									jsonBean.setCollectNum(bean.getCollectNum());
									jsonBean.setErrorNum(bean.getErrorNum());
									jsonBean.setImportantDegree(bean.getImportantDegree());
									jsonBean.setMasteryDegree(bean.getMasteryDegree());
									List<KnowledgeConfigBean> beanSub = bean.getKnowledgeConfigBeans();
									List<KnowledgeConfigBean> jsonBeanSub = jsonBean.getKnowledgeConfigBeans();
									List<KnowledgeConfigBean> newBeanSub = new ArrayList<KnowledgeConfigBean>();
									// The child list is rebuilt in asset order, keeping only asset
									// children that have a server match. For example, asset
									// children with ids 5, 7 and 9 against server children 9 and 5
									// give the new list 5 and 9, and 7 is dropped.
									for(int j = 0, jsonBeanSubSize = jsonBeanSub.size(); j <jsonBeanSubSize ; j++ ){
										KnowledgeConfigBean jsonKsub = jsonBeanSub.get(j);
										// Scans the server children from the end so that remove(m)
										// leaves unvisited indexes unchanged. Removing the match
										// also stops one server child from filling two asset
										// children with the same id.
										for(int m = beanSub.size()-1 ; m >=0; m--){
											KnowledgeConfigBean sub = beanSub.get(m);
											if(sub.getDemenId() == jsonKsub.getDemenId()){
												jsonKsub.setCollectNum(sub.getCollectNum());
												jsonKsub.setErrorNum(sub.getErrorNum());
												jsonKsub.setImportantDegree(sub.getImportantDegree());
												jsonKsub.setMasteryDegree(sub.getMasteryDegree());
												newBeanSub.add(jsonKsub);
												beanSub.remove(m);
												break;
											}
										}
									}
									jsonBean.setKnowledgeConfigBeans(newBeanSub);
								}
							}
						}
						// Both branches send message 1, so the list is shown even when the return
						// code isn't 100 and no figures were merged.
						mHandler.sendEmptyMessage(1);
					}else{
						mHandler.sendEmptyMessage(1);
					}
				}
				@Override
				public void onSuccess(InputStream inputStream) {
				}
				@Override
				public void onFail(String reponse) {
					// The failure text from the HTTP layer is shown as is, and no message goes to
					// the handler, so the list isn't bound.
					Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item-click path clears stored answers the same way as a child click, then starts the
		// answer screen with TYPE "2" and FLAG "2" instead of the child-click extras.
		mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token")); 
		Intent intent = new Intent();
		intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
		intent.putExtra("TYPE", "2");
		// NAME and DEMENID come from the child at position under the second child (index 1) of the
		// did tree, so that branch must have more than position children.
		intent.putExtra("NAME",((KnowledgeDimensionTreeSet)((KnowledgeDimensionTreeSet)did.getChildKnowledgeDimensionTreeSets().get(1)).getChildKnowledgeDimensionTreeSets().get(position)).getDemenShow());
		intent.putExtra("FLAG", "2");
		intent.putExtra("DEMENID",((KnowledgeDimensionTreeSet)((KnowledgeDimensionTreeSet)did.getChildKnowledgeDimensionTreeSets().get(1)).getChildKnowledgeDimensionTreeSets().get(position)).getDemenId()+"");
		startActivity(intent);
	}
}
