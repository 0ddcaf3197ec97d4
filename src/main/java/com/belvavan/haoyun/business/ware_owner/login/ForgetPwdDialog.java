/*
 * Shows a one-button alert telling the user to change the password on the web side. The
 * AlertDialog is built on the first show() and reused afterwards. Both its confirm button and
 * dismiss() close it.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;

/**
 * 
 * 忘记密码dialog
 * 
 * 
 */
public class ForgetPwdDialog {
	private LinearLayout mContentView;
	private TextView mContentTxt;
	protected Context mContext;
	
	private android.app.AlertDialog.Builder builder;
	private AlertDialog dialog;

	public ForgetPwdDialog(Context context) {
		this.mContext = context;
	}
 
	public void show() {
		// Built lazily, so the layout is inflated once per ForgetPwdDialog no matter how often it
		// is shown.
		if (dialog == null) {
			initDialog();
		}
		dialog.show();
	}

	private void initDialog() {
		builder = new AlertDialog.Builder(mContext);
		builder.setView(loadContentView());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				dismiss();
			}
		});
		dialog = builder.create();
	}

	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}

	private void prepareContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.ware_common_base_dialog, null);
		mContentTxt = (TextView) mContentView
				.findViewById(R.id.ware_common_base_dialog_title);
		mContentTxt.setText("请前往WEB端修改密码");
	}

	 

	public void dismiss() {
		// Guarded so that calling dismiss before show, or on a hidden dialog, does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
