/*
 * Screen that only shows the test layout, on the ActionBarSherlock activity base.
 */
package com.brineria.satonline.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.brineria.satonline.R;

public class TestActivity extends SherlockActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
	}
}
