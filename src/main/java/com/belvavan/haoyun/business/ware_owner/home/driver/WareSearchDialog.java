package com.belvavan.haoyun.business.ware_owner.home.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

/**
 * Offers the same address search inside CommonBaseDialog: the left button cancels and the right
 * button reports both fields to IResult. The edit fields are created only in loadContentView, so
 * they stay null until the base class builds the content view.
 */
public class WareSearchDialog extends CommonBaseDialog {
	private LinearLayout mContentView;
	private IResult iResult ;
	private EditText sourceAddrEdit;
	private EditText destinAddrEdit;
	public WareSearchDialog(Context context ) {
		super(context);
	}
	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}
	
	private void prepareContentView() {
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_dialog, null);
        sourceAddrEdit = (EditText) mContentView.findViewById(R.id.sourceAddrEdit);
        destinAddrEdit = (EditText) mContentView.findViewById(R.id.destinAddrEdit);
}
public void setIResult(IResult iResult) {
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

/**
 * Unlike the left button, this override does not call dismiss(), so the dialog stays open after
 * reporting the addresses.
 */
@Override
protected void onRightButtonClick() {
	String sourceAddr = sourceAddrEdit.getText().toString();
	String destinAddr = destinAddrEdit.getText().toString();
	if (iResult != null) {
		iResult.result(sourceAddr, destinAddr);
	}
}

/**
 * Receives the departure and destination text exactly as typed, possibly empty.
 */
public static interface IResult{
	void result(String sourceAddr,String destinAddr);
	}

}
