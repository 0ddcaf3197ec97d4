/*
 * Shows a confirm dialog with a phone number and, when the right button is pressed, places a call
 * to that number through an ACTION_CALL intent. The left button only dismisses. Call setPhoneNum
 * before the content view is built: the text is set once in prepareContentView, while the dialed
 * number is read again at click time.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage;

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

public class CallConfirmDialog extends CommonBaseDialog {
	private Context context;
	private LinearLayout mContentView;
	private TextView mContentTxt;
	private String phoneNum;

	public CallConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}

	private void prepareContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.ware_common_base_dialog, null);
		mContentTxt = (TextView) mContentView
				.findViewById(R.id.ware_common_base_dialog_title);
		// The number is fixed into the text here, so a later setPhoneNum changes only the number
		// dialed, not the one shown; a null number shows as "null".
		mContentTxt.setText("提醒司机发货："+phoneNum);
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
		// The dialog must be built with an Activity as its context, because the cast below throws
		// ClassCastException for any other Context.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + phoneNum));
		((Activity) context).startActivity(intent);
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
