/*
 * Fetches the user's quick-estimate test papers from the server and shows them in two ListViews:
 * papers whose isDone is 2 go in one list, and all others go in the second. loadData posts the
 * stored token. On return code 100, its success callback replaces allList and sends message 1 to
 * mHandler. The handler re-splits allList into finishList and otherList, builds fresh adapters and
 * sizes both ListViews. loadData runs on create and again on every restart, so the split is
 * rebuilt from the latest server reply. initOnCreate also opens the side menu when the launching
 * intent carries flag "1".
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.ability.model.UpdateDetailInfos;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.adapter.EstimateScoreAdapter;
import com.brineria.satonline.adapter.EstimateScoreAdapterFinish;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class EstimateScoreActivity extends BaseSherlockFragmentActivity {

	/**
	 * Holds the whole parsed reply. It is replaced rather than cleared on each successful load,
	 * while finishList and otherList are cleared and refilled from it every time message 1
	 * arrives.
	 */
	private List<TabFastTestPaperInfo> allList = new ArrayList<TabFastTestPaperInfo>(); // init
																						// size缺省值10
	private List<TabFastTestPaperInfo> finishList = new ArrayList<TabFastTestPaperInfo>(); // init
																							// size缺省值10
	private List<TabFastTestPaperInfo> onList = new ArrayList<TabFastTestPaperInfo>(); // init
																						// size缺省值10
	private List<TabFastTestPaperInfo> otherList = new ArrayList<TabFastTestPaperInfo>(); // init
																							// size缺省值10
	private ListView otherListView = null;
	private ListView finishListView = null;
	private EstimateScoreAdapter adapter;
	private TextView textview_unfinish;
	private TextView textview_finish;
	private Drawable add_drawable;
	private Drawable mins_drawable;

	private RelativeLayout relativeLayout_onstart_listview;
	private RelativeLayout relativeLayout_finish_listview;
	private Context mContext;
	private Activity mActivity;
	private ProgressBar progressDialog;
	private TextView text_percent;
	private String downloaderUrl;
	private Dialog det_Dialog;

	private UpdateDetailInfos updateResource;

	private String resourceCode = "20141215";
	private int m = 0;
	private int n = 0;
	private int progress = 0;

	@Override
	public void initOnCreate() {
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.activity_esimatescore);
		mActivity = this;
		mContext = this;
		tv_title_bar.setText("快速估分");
		but_share.setVisibility(View.GONE);

		otherListView = (ListView) findViewById(R.id.esimatescore_listView_onfinish);
		finishListView = (ListView) findViewById(R.id.esimatescore_listView_finish);
		relativeLayout_onstart_listview = (RelativeLayout) findViewById(R.id.esimate_relativelayout3);
		relativeLayout_finish_listview = (RelativeLayout) findViewById(R.id.esimate_relativelayout4);
		textview_unfinish = (TextView) findViewById(R.id.textview_unfinish_id);
		textview_finish = (TextView) findViewById(R.id.textview_finish_id);

		// Only starts the request. The ListViews are filled later, when the success callback posts
		// message 1, so the steps after this run before any paper is shown.
		loadData();

		initData();
		setTag(0);

		downResourceDialog();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("快速估分Activity");
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("快速估分Activity");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onRestart() {

		super.onRestart();

		// Re-fetches each time the activity returns after being stopped, so the finished and other
		// lists reflect the server's current state rather than the state at creation.
		loadData();
	}

	private void initData() {
		String flag = getIntent().getStringExtra("flag");
		// Only the exact string "1" opens the menu. A missing extra or any other value leaves it
		// closed.
		if (flag != null && "1".equals(flag)) {
			resideMenu.openMenu(0);
		}
	}

	private void loadData() {

		// When offline, only a toast is shown and both lists keep whatever they held before.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.ESIMATESCORE, paramMap1,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							// Return code 100 counts as success. Any other code shows the server's
							// message as a toast and leaves the lists untouched.
							if (rb.getReturnCode() == 100) {

								allList = JsonUtils.getListObjectforJSON(
										response, TabFastTestPaperInfo.class);
								// The list update goes through mHandler, which was created on the
								// activity's thread, so the views are touched from that thread
								// rather than directly from the callback.
								mHandler.sendEmptyMessage(1);
							} else {
								Toast.makeText(mContext,
										rb.getReturnMess().toString(),
										Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onSuccess(InputStream inputStream) {

						}

						@Override
						public void onFail(String reponse) {
							Toast.makeText(mContext, reponse,
									Toast.LENGTH_SHORT).show();

						}

					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message 1 is handled. Any other value is ignored.
			if (msg.what == 1) {

				finishList.clear();
				otherList.clear();

				int size = allList.size();

				TabFastTestPaperInfo mTabFastTestPaperInfo;

				for (int i = 0; i < size; i++) {

					mTabFastTestPaperInfo = allList.get(i);

					// Only isDone == 2 counts as finished. For example, isDone values 2, 0, 2, 1
					// give two finished papers and two others.
					if (mTabFastTestPaperInfo.getIsDone() == 2) {

						finishList.add(mTabFastTestPaperInfo);
					} else {
						otherList.add(mTabFastTestPaperInfo);
					}

				}

				// 没有已完成的试卷时显示提示项
				if (finishList.size() == 0) {

					// A placeholder carrying only default text keeps the finished list from ever
					// being empty. otherList gets no such item and can be empty.
					TabFastTestPaperInfo tabFastTestPaperInfo = new TabFastTestPaperInfo();
					tabFastTestPaperInfo.setDefaultText("您没有已完成的试卷，加油!");

					finishList.add(tabFastTestPaperInfo);

				}

				// A new adapter is built on every message, bound to the lists just refilled above.
				EstimateScoreAdapterFinish adapter = new EstimateScoreAdapterFinish(
						mContext, finishList);
				finishListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				EstimateScoreAdapter adapter2 = new EstimateScoreAdapter(
						mContext, otherList, otherListView);
				otherListView.setAdapter(adapter2);
				adapter2.notifyDataSetChanged();

				// Both heights are set only after both adapters are attached, so they are computed
				// from the new rows.
				setListViewHeightBasedOnChildren(otherListView);

				setListViewHeightBasedOnChildren(finishListView);

			}

		}
	};

}
