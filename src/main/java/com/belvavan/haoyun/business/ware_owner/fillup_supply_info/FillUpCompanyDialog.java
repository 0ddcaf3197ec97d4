/*
 * A prompt asking the user to complete their details, built on CommonBaseDialog, which supplies
 * the two-button frame. The content is the shared dialog layout with its title text replaced. The
 * left button only dismisses. The right button dismisses and then opens CompanyInfoActivity.
 */
package com.belvavan.haoyun.business.ware_owner.fillup_supply_info;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.info.CompanyInfoActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

/*************************************************
 *功能描述：提示完善企业信息
 **************************************************/
public class FillUpCompanyDialog extends CommonBaseDialog{
	private LinearLayout mContentView;
	protected Context mContext;
	private TextView supply_title;

	public FillUpCompanyDialog(Context context) {
		super(context);
		// The constructor's context is kept both to inflate the layout and to start the next
		// activity.
		mContext = context;
	}

	@Override
	protected View loadContentView() {
		// Inflated with no parent, so layout parameters from the layout's root element are not
		// applied here.
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
		supply_title =(TextView)mContentView.findViewById(R.id.ware_common_base_dialog_title);
		supply_title.setText("请完善您的个人信息");
		
		return mContentView;
	}

	@Override
	protected String getLeftButtonText() {
		return "取消";
	}

	@Override
	protected String getRightButtonText() {
		return "完善";
	}

	@Override
	protected void onLeftButtonClick() {
		dismiss();
	}

	@Override
	protected void onRightButtonClick() {
		// The dialog is dismissed before the launch so it does not stay over the screen the user
		// comes back to.
		dismiss();
		
		Intent intent = new Intent();
		intent.setClass(mContext, CompanyInfoActivity.class);
		mContext.startActivity(intent);
	}
}
