/*
 * Shows the frequently asked questions. On creation it posts the stored token, parses the returned
 * message into FrequentlyQuestion objects and lists their question texts in the same order.
 * Tapping a row posts that question's id, parses the single entry that comes back and shows its
 * question and answer in an alert. The list position is used as an index into questionList, which
 * works because both lists are built in the same loop.
 */
package com.brineria.satonline.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.FrequentlyQuestion;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 常见问题activity
 *
 */
public class IndividualQuestionActivity extends BaseScreen implements View.OnClickListener {

	private ListView questionListView;
	/**
	 * Starts empty and is replaced wholesale when the list response arrives. Row positions index
	 * straight into it.
	 */
	private List<FrequentlyQuestion> questionList = new ArrayList<FrequentlyQuestion>();

	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individual_question);
		setActionBar();
		questionListView = (ListView) findViewById(R.id.question_listview);
		questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps can only arrive after an adapter exists, and the adapter is set right after
				// questionList is replaced, so the position always lines up with the loaded list.
				loadAnswer(questionList.get(position).getId());
			}
		});
		loadData();
	}

	/** 问题列表 */
	private void loadData() {
		List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
		paramMap.add(new BasicNameValuePair("token", BaseApp.getStoreValue("token")));
		RequestUtil.sendPostRequestActivity(this, URLString.ALLFREQUENTLYQUESTIONINFOS, paramMap, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(String response) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				if (rb.getReturnCode() == 100) {
					// The return message holds the question array. Its toString form is parsed
					// again with the list type from SatonlineConstant.
					questionList = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(),
							SatonlineConstant.FREQUENTLYQUESTION_LIST_TYPE);
					List<String> questions = new ArrayList<String>();
					for (FrequentlyQuestion q : questionList) {
						questions.add(q.getQuestion());
					}
					// A new adapter replaces any earlier one each time the list loads; rows are
					// never appended.
					questionListView.setAdapter(new ArrayAdapter<String>(IndividualQuestionActivity.this,
							android.R.layout.simple_list_item_1, questions));
				} else {
					dialog(rb.getReturnMess().toString());
				}
			}

			@Override
			public void onSuccess(InputStream is) {
			}

			@Override
			public void onFail(String reponse) {
				dialog(reponse);
			}
		});
	}

	/** 问题的解答 */
	private void loadAnswer(int id) {
		List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
		paramMap.add(new BasicNameValuePair("token", BaseApp.getStoreValue("token")));
		// The question id is sent as its decimal string, for example 7 becomes "7".
		paramMap.add(new BasicNameValuePair("id", String.valueOf(id)));
		RequestUtil.sendPostRequestActivity(this, URLString.FREQUENTLYQUESTIONINFOBYID, paramMap, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(String response) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				if (rb.getReturnCode() == 100) {
					FrequentlyQuestion q = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(),
							FrequentlyQuestion.class);
					// A null listener on the positive button means tapping "确定" only closes the
					// dialog.
					new AlertDialog.Builder(IndividualQuestionActivity.this).setTitle(q.getQuestion())
							.setMessage(q.getAnswer()).setPositiveButton("确定", null).show();
				} else {
					dialog(rb.getReturnMess().toString());
				}
			}

			@Override
			public void onSuccess(InputStream is) {
			}

			@Override
			public void onFail(String reponse) {
				dialog(reponse);
			}
		});
	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("常见问题");
		btn_submit.setText("按钮");
		btn_submit.setOnClickListener(this);
		btn_submit.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The submit button only shows a toast; it never sends a request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
	    case R.id.submit_paper_id:
	    	Toast.makeText(this, "按钮被点击", Toast.LENGTH_SHORT).show();
	    	break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
