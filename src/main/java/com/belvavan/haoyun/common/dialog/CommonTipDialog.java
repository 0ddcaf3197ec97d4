/*
 * One-button tip dialog: its non-empty single-button text makes the base class add only a neutral
 * button, so the left and right texts and handlers are never used. Pressing that button runs only
 * the empty base handler, and the AlertDialog closes itself.
 */
package com.belvavan.haoyun.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 只带有一个按钮的提示框
 */
public class CommonTipDialog extends CommonBaseDialog{
	
	public CommonTipDialog(Context context) {
		super(context);
	}

	@Override
	protected View loadContentView() {
		// The TextView is created without text, so the dialog body is blank.
		TextView tv = new TextView(mContext);
		return tv;
	}

	@Override
	protected String getLeftButtonText() {
		return null;
	}

	@Override
	protected String getRightButtonText() {
		return null;
	}

	@Override
	protected void onLeftButtonClick() {
	}

	@Override
	protected void onRightButtonClick() {
	}
	
	@Override
	protected void onNeutralButtonClick() {
		super.onNeutralButtonClick();
	}
	
	@Override
	protected String getSingleButtonText() {
		return "确定";
	}

	
}
