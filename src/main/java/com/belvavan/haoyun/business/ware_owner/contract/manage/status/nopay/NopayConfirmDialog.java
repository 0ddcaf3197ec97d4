/*
 * Tells the user to ask the carrier to confirm the contract and shows the carrier's phone number.
 * Cancel only dismisses the dialog, and "通话" starts a direct call to that number. setPhoneNum
 * should be called before the content view is built, because the number is copied into the text at
 * that point.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay;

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

/**
 * 提示承运方确认合同并可拨打其电话的弹出框
 *
 */
public class NopayConfirmDialog extends CommonBaseDialog {
	
	// 上下文
	private Context context;
	
	// 合同ID
	private int contractID;
	
	// 承运方电话
	private String phoneNum;
	
	// 视图
	private LinearLayout mContentView;
	private TextView mContentTxt;
	
	public NopayConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}
	
	/**
	 * 准备弹出框显示内容
	 */
	private void prepareContentView() {
		// The text is built when the content loads, so a later setPhoneNum is not shown, and a
		// null number appears as "null".
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.ware_common_base_dialog, null);
		 
        mContentTxt = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
        mContentTxt.setText("请提示承运方确认合同，电话：\n" + phoneNum);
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
		this.dismiss();
	}
	
	@Override
	protected void onRightButtonClick() {
		// ACTION_CALL dials straight away and needs the CALL_PHONE permission. The cast requires
		// the constructor's context to be an Activity, and the dialog stays open.
		Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
		((Activity) context).startActivity(it);
	}
	
	/**
	 * 合同ID
	 * @param id
	 */
	public void setContractID(int id) {
		this.contractID = id;
	}
	
	/**
	 * 承运方电话
	 * @param phone
	 */
	public void setPhoneNum(String phone) {
		// Call this before the dialog builds its content.
		this.phoneNum = phone;
	}
}
