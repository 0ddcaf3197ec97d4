/*
 * A yes/no dialog built on CommonBaseDialog that shows a centered "确定注销？" prompt, with the confirm
 * button on the left and cancel on the right.
 */
package com.belvavan.haoyun.business.ware_owner.home.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

/**
 * 注销确认框
 * 
 */
public class QuitConfirmDialog extends CommonBaseDialog {
	public QuitConfirmDialog(Context context) {
		super(context);
	}
	
	@Override
	protected View loadContentView() {
		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setText("确定注销？");
		
		return tv;
	}
	
	@Override
	protected String getLeftButtonText() {
		return "确定";
	}

	@Override
	protected String getRightButtonText() {
		return "取消";
	}
	
	/**
	 * Both button overrides call only dismiss(), so in this class choosing confirm has the same
	 * effect as cancel.
	 */
	@Override
	protected void onLeftButtonClick() {
		dismiss();
	}
	
	@Override
	protected void onRightButtonClick() {
		dismiss();
	}

}
