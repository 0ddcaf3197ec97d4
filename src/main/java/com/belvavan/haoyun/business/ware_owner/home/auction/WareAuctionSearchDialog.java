/*
 * Collects a source and a destination address in a two-button dialog built on CommonBaseDialog,
 * which asks loadContentView for its body. Confirm reads both fields as typed, possibly empty, and
 * passes them to the listener set with setIResult; cancel only dismisses.
 */
package com.belvavan.haoyun.business.ware_owner.home.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

public class WareAuctionSearchDialog extends CommonBaseDialog {

	private LinearLayout mContentView;
	private EditText sourceAddrEdit;
	private EditText destinAddrEdit;
	/**
	 * Optional; if unset, confirm does nothing.
	 */
	private IResultAuction iResult;
	private Context context;

	public WareAuctionSearchDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}

	private void prepareContentView() {
		// The edit fields exist only after the base class calls loadContentView, which
		// onRightButtonClick relies on.
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_dialog, null);
		sourceAddrEdit = (EditText) mContentView.findViewById(R.id.sourceAddrEdit);
		destinAddrEdit = (EditText) mContentView.findViewById(R.id.destinAddrEdit);
	}

	public interface IResultAuction {
		void result(String sourceAddr, String destinAddr);
	}

	public void setIResult(IResultAuction iResult) {
		this.iResult = iResult;
	}

	@Override
	protected String getLeftButtonText() {
		return "取消";
	}

	@Override
	protected String getRightButtonText() {
		return "确定";
	}

	@Override
	protected void onLeftButtonClick() {
		dismiss();
	}

	@Override
	protected void onRightButtonClick() {
		String sourceAddr = sourceAddrEdit.getText().toString();
		String destinAddr = destinAddrEdit.getText().toString();
		// Confirm does not dismiss the dialog itself; that is left to the listener or the base
		// class.
		if (iResult != null) {
			iResult.result(sourceAddr, destinAddr);
		}
	}

}
