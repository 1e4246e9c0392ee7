/*
 * A plain EditText subclass that adds no behavior; its three constructors pass straight to the
 * parent's.
 */
package com.brineria.satonline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 应用内的输入框：布局里用它代替 EditText，其余行为同 EditText。
 */
public class SatEditText extends EditText {

	public SatEditText(Context context) {
		super(context);
	}

	public SatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SatEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
