/*
 * Builds and immediately shows an AlertDialog, in the constructor, for entering a departure and a
 * destination address. OK passes both strings to the IResult callback, then closes the dialog;
 * cancel only closes it. The dialog is already visible when the constructor returns, so setIResult
 * has to be called right after construction, or an OK press reports nothing.
 */
package com.belvavan.haoyun.business.ware_owner.home.driver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.belvavan.haoyun.common.R;

public class SearchDialog1 implements View.OnClickListener{		
	private Context mContext ;
	private EditText sourceAddrEdit ;
	private EditText destinAddrEdit ;
	private Button cancleBtn ;
	private Button okBtn ;
	private Dialog dlg ;
	private IResult iResult ;
		/**
		 * The views are looked up only after show() and setContentView, so they come from the
		 * window's own copy of the layout, not from the view passed to the builder.
		 */
		public SearchDialog1(Context context ) {
			mContext = context ;
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			LayoutInflater inflater = LayoutInflater.from(mContext);  
	        View view = inflater.inflate(R.layout.serach_dialog_new, null);  
	        builder.setView(view);
			dlg = builder.create();
			dlg.show();
			Window win = dlg.getWindow();
			win.setContentView(R.layout.serach_dialog_new);
			sourceAddrEdit = (EditText) dlg.findViewById(R.id.sourceAddrEdit);
			String sourceHint = "请输入出发地";
		    SpannableString ss = new SpannableString(sourceHint);
		    // The span applies 15 dip (true selects dip units) to the hint text only, so typed
		    // text keeps the field's own size.
		    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);
		    ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    sourceAddrEdit.setHint(new SpannedString(ss));
			destinAddrEdit = (EditText) dlg.findViewById(R.id.destinAddrEdit);
			String destination = "请输入目的地";
			SpannableString dest = new SpannableString(destination);
			AbsoluteSizeSpan destAs = new AbsoluteSizeSpan(15,true);
			dest.setSpan(destAs, 0, dest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			destinAddrEdit.setHint(new SpannedString(dest));
			cancleBtn = (Button) dlg.findViewById(R.id.cancleBtn);
			okBtn = (Button) dlg.findViewById(R.id.okBtn);
			
			cancleBtn.setOnClickListener(this);
			okBtn.setOnClickListener(this);
		}
		public void setIResult(IResult iResult) {
			this.iResult = iResult;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The raw text is passed on even when empty, and the dialog closes whether or not a
			// callback is set.
			case R.id.okBtn:
				String sourceAddr = sourceAddrEdit.getText().toString();
				String destinAddr = destinAddrEdit.getText().toString();
				if (iResult != null) {
					iResult.result(sourceAddr, destinAddr);
				}
				dlg.dismiss();
				break;
			case R.id.cancleBtn:
				dlg.dismiss();
				break;
			default:
				break;
			}
			
		}
		
		/**
		 * Receives the entered departure and destination addresses.
		 */
		public static interface IResult{
			void result(String sourceAddr,String destinAddr);
		}
}
