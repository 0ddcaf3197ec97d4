/*
 * Asks the user to complete the supply info. The base dialog takes its body from loadContentView
 * and its two button labels from the getters, and it routes the button clicks back here. The body
 * reuses the shared ware dialog layout with only its title text set.
 */
package com.belvavan.haoyun.business.ware_owner.add.supplyinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

public class FillUpSupplyDialog  extends CommonBaseDialog {
	protected Context mContext;
	private LinearLayout mContentView;
	private TextView supply_title;

	public FillUpSupplyDialog(Context context) {
		super(context);
		// Kept because both inflating the body and launching the next screen need this context.
		mContext = context;
	}

	@Override
	protected View loadContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog,null);
		supply_title = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
		supply_title.setText("请完善货源信息");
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
		this.dismiss();
	}

	@Override
	protected void onRightButtonClick() {
		Intent intent = new Intent();
		intent.setClass(mContext,AddSupplyInfoActivity.class);
		// The dialog is not dismissed here, so it stays showing after the add-supply screen
		// starts.
		mContext.startActivity(intent);

	}

}
