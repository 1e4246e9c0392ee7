/*
 * Shows a help image screen. When the launching intent carries the tag "train", it swaps in the
 * training introduction image; otherwise the layout's own image stays. Leaving by the header left
 * button or the back key sets SatonlineConstant.isHelpAlertActivity to true before finishing,
 * while doCancel finishes without setting it.
 */
package com.brineria.satonline.control;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;

/**
 * 
 * @info 帮助提示页面
 */
public class HelpAlertDialogActivity extends BaseActivity{

    private ImageView helpImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_alertdialog);
		setHeader(0,"帮助",-1);
		
		Bundle bundle = getIntent().getExtras();
		String tag ="";
		if(bundle!=null){
			tag = bundle.getString("tag");
		}
		
        helpImg = (ImageView) findViewById(R.id.help_imageview_id);
        // Any tag other than "train", or a missing bundle, keeps the default image.
        if(!Utility.isEmpty(tag)&&"train".equals(tag)){
        	helpImg.setImageResource(R.drawable.train_introductions);
        }
		
	}
	
	public void doCancel(View view){
		finish();
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		SatonlineConstant.isHelpAlertActivity = true;
		finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			SatonlineConstant.isHelpAlertActivity = true;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
