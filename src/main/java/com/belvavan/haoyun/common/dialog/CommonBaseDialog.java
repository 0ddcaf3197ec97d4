/*
 * Template for AlertDialog-based dialogs: subclasses supply the content view, the button labels
 * and the click handlers. The AlertDialog is built on the first show and reused afterwards, so the
 * subclass methods are read only once. If getSingleButtonText returns non-empty text, only a
 * neutral button is added; otherwise the left text becomes the negative button and the right text
 * becomes the positive button.
 */
package com.belvavan.haoyun.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * Dialog的基类
 */
public abstract class CommonBaseDialog {
	
	/**
	 * 上下文
	 */
	protected Context mContext;
	
	/**
	 * Only used while initDialog builds the dialog.
	 */
	private AlertDialog.Builder builder;
	
	private AlertDialog dialog;
	
	public CommonBaseDialog(Context context) {
		mContext = context;
	}

	/**
	 * Dialog的内容部分 子类重载此类实现自己的样式
	 */
	protected abstract View loadContentView();
	protected abstract String getLeftButtonText();
	protected abstract String getRightButtonText();
	
	/**
	 * The default empty text keeps the two-button layout.
	 */
	protected String getSingleButtonText() {
		return "";
	}
	
	protected abstract void onLeftButtonClick();
	protected abstract void onRightButtonClick();
	protected void onNeutralButtonClick(){
		
	};
	/**
	 * 显示Dialog
	 */
	public void show() {
		// Built only once; dismiss keeps the instance, so the next show reuses it.
		if (dialog == null) 
			initDialog();
		dialog.show();
	}
	
	private void initDialog() {
		builder = new AlertDialog.Builder(mContext);
		builder.setView(loadContentView());
		String neutralStr = getSingleButtonText();
		// TextUtils.isEmpty treats null and "" the same way.
		if(TextUtils.isEmpty(neutralStr)){
			builder.setNegativeButton(getLeftButtonText(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					onLeftButtonClick();
				}
			});
			builder.setPositiveButton(getRightButtonText(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					onRightButtonClick();
				}
			});
		}else{
			builder.setNeutralButton(neutralStr, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onNeutralButtonClick();
				}});
		}
		
		dialog = builder.create();
	}
	
	public void dismiss(){
		// Does nothing if the dialog was never built or is already hidden.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
