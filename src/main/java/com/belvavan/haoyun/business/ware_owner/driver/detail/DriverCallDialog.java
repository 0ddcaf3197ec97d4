/*
 * Asks the user to confirm a call before dialing a driver. The caller sets the number with
 * setPhoneNum and then shows the dialog. The content text displays the number, the right button
 * starts a call intent with a tel: URI, and the left button dismisses the dialog.
 */
package com.belvavan.haoyun.business.ware_owner.driver.detail;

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

public class DriverCallDialog extends CommonBaseDialog {

	private LinearLayout mContentView;
	private TextView mContentTxt;
	private String phoneNum;

	private Context mContext;

	/**
	 * The context is kept because onRightButtonClick casts it to Activity to start the call, so
	 * the dialog has to be created with an Activity.
	 */
	public DriverCallDialog(Context context) {

		super(context);
		mContext = context;
	}

	@Override
	protected View loadContentView() {

		prepareContentView();
		return mContentView;
	}

	private void prepareContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
		mContentTxt = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
		// phoneNum is read when the content view is built, so setPhoneNum must run before the base
		// dialog asks for that view, or the text ends with "null".
		mContentTxt.setText("电话拨出？\n\n" + phoneNum);
	}

	@Override
	protected String getLeftButtonText() {

		return "取消";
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

		// ACTION_CALL dials directly and needs the CALL_PHONE permission, and this handler does
		// not dismiss the dialog.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
		((Activity) mContext).startActivity(intent);
	}

	public void setPhoneNum(String num) {

		this.phoneNum = num;
	}

}
