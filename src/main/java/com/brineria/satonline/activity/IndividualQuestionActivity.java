package com.brineria.satonline.activity;

import android.view.View;
import android.widget.Toast;

import com.brineria.satonline.R;

/**
 * 常见问题activity
 *
 */
public class IndividualQuestionActivity extends BaseScreen implements View.OnClickListener {

	@Override
	public void initOnCreate() {
		setActionBar();
	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("常见问题");
		btn_submit.setText("按钮");
		btn_submit.setOnClickListener(this);
		btn_submit.setVisibility(View.VISIBLE);
	}
	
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
