/*
 * Tells the user to ask the driver to pay, showing the driver's phone number, and on confirm
 * places a call to that number. setPhoneNum must run before the content view is built, since the
 * text is composed then, and a null number shows as the text null.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.payed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

public class NopayConfirmDialog extends CommonBaseDialog {
	private Context context;
	
	private LinearLayout mContentView;
	private TextView mContentTxt;
	
	private String phoneNum;

	public NopayConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}
	
	private void prepareContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
		
		mContentTxt = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
		
		mContentTxt.setText("请提示司机支付，电话：\n" + phoneNum);
	}

	@Override
	protected String getLeftButtonText() {
		return "取消";
	}

	@Override
	protected String getRightButtonText() {
		return "通话";
	}

	@Override
	protected void onLeftButtonClick() {
		dismiss();
	}

	@Override
	protected void onRightButtonClick() {
		// ACTION_CALL dials at once rather than opening the dialer and needs the CALL_PHONE
		// permission; the context must be an Activity for the cast.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNum));
		((Activity) context).startActivity(intent);
	}
	
	public void setPhoneNum(String phoneNum){
		this.phoneNum = phoneNum;
	}
}
