/*
 * Shows the personalised practice list of knowledge points as an expandable list of groups and
 * children. loadData first parses a bundled JSON tree from assets into KnowledgeBeanList. When the
 * network is up, it posts the stored token and merges the server's per-point statistics (collect
 * count, error count, importance, mastery) into that tree in place. Request callbacks signal
 * mHandler, which handlerDate assigns right after loadData returns. Message 1 binds the tree to
 * the list and wires child clicks to the answer screen, and message 2 shows a network toast.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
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
 * 个性化练习：基础、提高、综合界面
 */
public class PracticeTrainActivity extends BaseSherlockFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = PracticeTrainActivity.class.toString();
	private View view;
	private Context mContext;
	private List<KnowledgeConfigBean> knowledgeQuestionList;
	private Activity mActivity = null;
	private TextView importance_tv, knowledge_tv, mastery_tv;
	private int n = 0,m = 0;
	private QuestionInfoDBUtil mQuestionInfoDBUtil;
	private ExpandableListView expandableListView_one;
	/**
	 * Tree parsed from the asset file, with top-level entries as groups and
	 * getKnowledgeConfigBeans() as children; it is updated in place by the merge and read by both
	 * the adapter and the child-click handler.
	 */
	private List<KnowledgeConfigBean> KnowledgeBeanList = null;
	private KnowledgeDimensionTreeSet did;
	private Handler mHandler;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_pratice_training);
		tv_title_bar.setText("个性练习");
		but_share.setVisibility(View.GONE);
		mContext = this;
		mActivity = this;
		mQuestionInfoDBUtil = new QuestionInfoDBUtil(mActivity);
		// Views must exist before the handler binds an adapter to expandableListView_one.
		setupView();//设置界面：初始化各个控件组件
		loadData();//获取网络数据
		// Assigns mHandler, which the request callbacks call sendEmptyMessage on.
		handlerDate();//处理网络数据
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("知识点练习页面Fragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("知识点练习页面Fragment");
	}

	/**
	 * 功    能 : 设置界面：初始化各个控件组件
	 */
	private void setupView() {

		expandableListView_one = ((ExpandableListView) findViewById(R.id.pratice_commen_expandableListView));
		// Passing null removes the list's default expand/collapse arrow icon.
		expandableListView_one.setGroupIndicator(null);
		importance_tv = ((TextView) findViewById(R.id.textview_importance_id));
		knowledge_tv = ((TextView) findViewById(R.id.textview_knowledge_id));
		mastery_tv = ((TextView) findViewById(R.id.textview_mastery_id));

		// Padding is picked by screen width in pixels and passed as raw pixels (left, top, right,
		// bottom). For example, a width of 1080 gives knowledge 60/50, while 800 falls to the
		// second branch (50/40) and 480 to the last (40/20).
		DisplayMetrics dm = BaseApp.newInstance().getMetrics();
		if (dm.widthPixels >= 1080) {//宽度不小于1080
			knowledge_tv.setPadding(60, 0, 50, 0);
			importance_tv.setPadding(60, 0, 30, 0);
			mastery_tv.setPadding(30, 0, 0, 0);
		} else if (dm.widthPixels >= 720) {//720
			knowledge_tv.setPadding(50, 0, 40, 0);
			importance_tv.setPadding(50, 0, 30, 0);
			mastery_tv.setPadding(26, 0, 0, 0);
		} else {
			knowledge_tv.setPadding(40, 0, 20, 0);
			importance_tv.setPadding(40, 0, 30, 0);
			mastery_tv.setPadding(20, 0, 0, 0);
		}

	}

	/**
	 * 功    能 : 从获取网络数据后处理数据
	 */
	private void handlerDate() {
		// A Handler built with no arguments is bound to the looper of the creating thread, here
		// the UI thread, so the list is updated there.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Runs for every message, including the network-error one, and clears answers
				// stored for the current token.
				mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token")); // 切换页面的时候，删除以前保存的用     
				// Each message 1 creates a new adapter from KnowledgeBeanList as it stands at that
				// moment, so the list reflects whatever merge state the data has then.
				if (msg.what == 1) {
					PracticeView01_Adapter adapter01 = new PracticeView01_Adapter(mActivity, KnowledgeBeanList);
					expandableListView_one.setAdapter(adapter01);
					expandableListView_one.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
							
							mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token")); // 切换页面的时候，删除以前保存的用  
							Intent intent = new Intent();//个性化练习
							intent.putExtra("TYPE", "1");
							// Sets a static flag shared through SatonlineConstant before the
							// answer screen starts.
							SatonlineConstant.ISERROR = true;
							intent.setClass(mContext, KnowledgeTrainAnswerActivity.class);
							KnowledgeConfigBean dd = KnowledgeBeanList.get(groupPosition);
							intent.putExtra("NAME", dd.getKnowledgeConfigBeans()
									.get(childPosition).getName());
							intent.putExtra("DEMENID", dd.getKnowledgeConfigBeans()
									.get(childPosition).getDemenId() + "");
							intent.putExtra("currentShiftType", "2");
							startActivity(intent);
							return true;
						}
					});
				}
				if (msg.what == 2) {
					Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * 功    能 : 获取网络数据
	 */
	private void loadData() {
		// If reading or opening the asset throws IOException, the trace is printed and
		// KnowledgeBeanList keeps its previous value.
		try {
			String knowlegdeJson = FileUtils
					.readJsonDataKnowledge(getResources().getAssets().open(
							"json/knowledgeConfigBean.json"));
			KnowledgeBeanList = JSON.parseArray(knowlegdeJson, KnowledgeConfigBean.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Without network, no request is sent and no handler message follows, so the list gets no
		// adapter from this call.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			final BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			// 从网络获取综合-各个知识点的各种参数：收藏，错误..
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getKnowledgeConfigDetails, paramMap1, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String reponse) {
					System.out.println("-- 知识点练习response：" + reponse);
					ResponseBean rb = JsonUtils.jsonToResponseBean(reponse);
					// Return code 100 means success; any other code shows the server's message as
					// a toast and sends no handler message.
					if (rb.getReturnCode() == 100) {
						List<KnowledgeConfigBean> objList = JsonUtils.getBaseSectionInfoforJSON(reponse,
								KnowledgeConfigBean.class);

						// 把从网络获取到的第一级的各个知识点的各种参数赋值给本地的第一级知识点，并把第二级的参数同样赋值
						if (objList != null && objList.size() > 0) {// 第一级
							// Merges by position: top-level entry i of the server list is paired
							// with local entry i; server entries beyond the bundled asset list are
							// ignored, and entries whose ids differ at the same index
							// are left untouched.
							for (int i = 0; i < objList.size() && i < KnowledgeBeanList.size(); i++) {
								KnowledgeConfigBean obj = objList.get(i);
								KnowledgeConfigBean obj_local = KnowledgeBeanList.get(i); // 把从网络获取到的参数赋值给本地知识点

								// Copies statistics only when the server and local top-level ids
								// match at the same index.
								if (obj.getDemenId() == obj_local.getDemenId()) { // 判断是否是当前第几知识点
									obj_local.setCollectNum(obj.getCollectNum());
									obj_local.setErrorNum(obj.getErrorNum());
									obj_local.setImportantDegree(obj.getImportantDegree());
									obj_local.setMasteryDegree(obj.getMasteryDegree());

									List<KnowledgeConfigBean> obj_sub_list = obj.getKnowledgeConfigBeans();
									List<KnowledgeConfigBean> obj_local_sub_list = obj_local.getKnowledgeConfigBeans();
									List<KnowledgeConfigBean> addList = new ArrayList<KnowledgeConfigBean>();
									int obj_loacl_sub_size = obj_local_sub_list.size();

									for (int j = 0; j < obj_loacl_sub_size; j++) {// 本地第二级知识点
										KnowledgeConfigBean obj_sub_local = obj_local_sub_list.get(j);
										int obj_sub_size = obj_sub_list.size();

										// Scans the server children from the end and removes each
										// matched entry, so one server child updates at most one
										// local child.
										for (int m = obj_sub_size - 1; m >= 0; m--) {
											KnowledgeConfigBean obj_sub = obj_sub_list.get(m);
											if (obj_sub.getDemenId() == obj_sub_local.getDemenId()) {
												obj_sub_local.setCollectNum(obj_sub.getCollectNum());
												obj_sub_local.setErrorNum(obj_sub.getErrorNum());
												obj_sub_local.setImportantDegree(obj_sub.getImportantDegree());
												obj_sub_local.setMasteryDegree(obj_sub.getMasteryDegree());

												addList.add(obj_sub_local);
												obj_sub_list.remove(m);
												if (m > 0) {
													m--;
												}
												break;
											}

										}
									}
									obj_local.setKnowledgeConfigBeans(addList);
								}
							}
						}
						// Sent even when the server list is empty, in which case the unmerged
						// asset tree is displayed.
						mHandler.sendEmptyMessage(1);
					} else {
						Toast.makeText(mContext, rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onSuccess(InputStream inputStream) {

				}

				@Override
				public void onFail(String reponse) {
					System.out.println("--onFail()--reponse：" + reponse);
					Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
				}
			});

			// 从网络获取知识点
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getKnowledgeConfigDetails, paramMap1, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String reponse) {
					System.out.println("--知识点response：" + reponse);
					ResponseBean rb = JsonUtils.jsonToResponseBean(reponse);
					if (rb.getReturnCode() == 100) { // 获取成功
						knowledgeQuestionList = JsonUtils.getListObjectforJSON(reponse, KnowledgeConfigBean.class);
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(2);
					}
				}

				@Override
				public void onSuccess(InputStream inputStream) {
				}

				// On failure only a toast is shown, with no handler message.
				@Override
				public void onFail(String reponse) {
					Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}

	}


	/**
	 * Clears saved answers, then opens the answer screen with TYPE "2" and FLAG "2". NAME and
	 * DEMENID come from the position-th grandchild under the second child (index 1) of did's tree.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mQuestionInfoDBUtil.delStudentAnswerForGeXing(BaseApp.getStoreValue("token")); // 切换页面的时候，删除以前保存的用  
		Intent intent = new Intent();// 个性化练习
		intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
		intent.putExtra("TYPE", "2");
		intent.putExtra("NAME", did.getChildKnowledgeDimensionTreeSets().get(1)
						.getChildKnowledgeDimensionTreeSets().get(position)
						.getDemenShow());
		intent.putExtra("FLAG", "2");
		intent.putExtra("DEMENID", did.getChildKnowledgeDimensionTreeSets().get(1)
						.getChildKnowledgeDimensionTreeSets().get(position)
						.getDemenId() + "");
		startActivity(intent);
	}

}
