/*
 * A confirmation dialog whose title shows a fixed phone number, with a cancel button that
 * dismisses it and a call button.
 */
package com.belvavan.haoyun.business.ware_owner.auction.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

public class mBottonCall_Dialog extends  CommonBaseDialog {

	
	/**
	 * Kept from the constructor so loadContentView can inflate the layout.
	 */
	protected Context mContext;
	private TextView  supply_title;
	private LinearLayout mContentView;
	public mBottonCall_Dialog(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	protected  View   loadContentView(){
		// The base class calls this for the dialog body, which inflates the shared base dialog
		// layout and writes the number into its title view.
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
		supply_title = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
		supply_title.setText("400—400—123");
		return mContentView;
	}

	@Override
	protected String getLeftButtonText() {
		return  "取消";
	}

	@Override
	protected String getRightButtonText() {
		return "呼叫";
		
	}

	@Override
	protected void onLeftButtonClick() {
		
		dismiss();
	}

	@Override
	protected void onRightButtonClick() {
		
		
	}

}
