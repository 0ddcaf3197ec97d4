/*
 * Asks whether the goods have reached their destination and, on confirm, checks the load time
 * against now before sending a contract status update. The update's callbacks post messages to a
 * handler on the context's main looper, which shows a toast and, on success, finishes the open
 * ContractComplementActivity. setLoadTime and setContractID must be called before the confirm
 * click, since the check and the request read those fields then.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.payed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.contract.ContractComplementActivity;
import com.belvavan.haoyun.business.ware_owner.contract.IUpdateContractStatus;
import com.belvavan.haoyun.business.ware_owner.contract.impl.ContractUpdateStatusImpl;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComplementConfirmDialog extends CommonBaseDialog {
	private static final int MSG_CALL_BACK_SUCCESS = 3;
	private static final int MSG_CALL_BACK_FAIL = 4;
	/**
	 * Status value sent with the update for this contract.
	 */
	private static final int CONTRACTSTATUS = 8;
	protected static final String TAG = "ComplementConfirmDialog";
	private Context context;
	
	private LinearLayout mContentView;
	private TextView mContentTxt;
	/**
	 * Built in the constructor on the main looper, so callback results are handled on the UI
	 * thread whatever thread delivers them.
	 */
	private WorkHandler mHandler;
	
	private String loadTime;
	private int contractID;
	
	public ComplementConfirmDialog(Context context) {
		super(context);
		this.context = context;
		mHandler = new WorkHandler(context.getMainLooper(), context);
	}

	@Override
	protected View loadContentView() {
		prepareContentView();
		return mContentView;
	}
	
	private void prepareContentView() {
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
		
		mContentTxt = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
		
		mContentTxt.setText("您的货物是否已运达目的地");
	}

	@Override
	protected String getLeftButtonText() {
		return "取消";
	}

	@Override
	protected String getRightButtonText() {
		return "确认";
	}

	@Override
	protected void onLeftButtonClick() {
		dismiss();
	}

	@Override
	protected void onRightButtonClick() {
		// Formatting now and parsing it back with the same pattern drops the milliseconds, so both
		// dates are compared at whole-second precision.
		SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");     
		Date curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
		String   str   =   formatter.format(curDate);
		// loadTime must not be null here, as its length is read next.
		String time = loadTime;
		// a date without a time part is taken as midnight
		if(loadTime.length() < 12){
			time = loadTime +" 00:00:00";
		}
		Date cur = null;
		Date last = null;
		try {
			cur=formatter.parse (str);
			
			last = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			// a load time that cannot be read does not hold the completion back
			last = cur;
		} 
		// 86400000 is the number of milliseconds in a day. For example, a load time 36 hours ago
		// gives 129600000 / 86400000 = 1, because integer division truncates the fraction; a load
		// time later than now, even by less than a day, counts as a negative day.
		long ms = (cur.getTime() - last.getTime())/86400000L;
		long day = cur.before(last) ? -1 : ms;
		// Only a load time at or before now sends the update; otherwise a toast reports that the
		// completion time is earlier than the loading time.
		if(day >= 0){
			updateContractStatus();
		}else{
			Toast.makeText(context, "完结时间小于装货时间", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Routes the two callback message codes to their handlers and ignores any other code.
	 */
	class WorkHandler extends Handler{
		public WorkHandler(Looper looper,Context mContext) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_CALL_BACK_SUCCESS:
				onMsgCallbackSuccess(msg);
				break;
			case MSG_CALL_BACK_FAIL:
				onMsgCallbackFail(msg);
				break;
			default:
				break;
			}
		}
		
	}
	
	public void setLoadTime(String loadTime){
		this.loadTime = loadTime;
	}
	public void setContractID(int contractID){
		this.contractID = contractID;
	}
	
	/**
	 * Sends contractID with status 8 through ContractUpdateStatusImpl; neither callback touches
	 * the UI directly, and each posts a message for mHandler instead.
	 */
	public void updateContractStatus(){
		IUpdateContractStatus updateContractImpl = new ContractUpdateStatusImpl();
		updateContractImpl.updateContractStatus(contractID, CONTRACTSTATUS, new IBusinessCallback() {
			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "onSuccess | result: " + result);
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_CALL_BACK_SUCCESS;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
			
			
			@Override
			public void onFail(int errorCode, String message) {
				Log.d(TAG, "onFailed | errorCode: " + errorCode);
				// Only the error code travels in the message; the failure toast shows a fixed
				// network-error text.
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_CALL_BACK_FAIL;
				msg.arg1 = errorCode;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	private void onMsgCallbackFail(Message msg) {
		Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
	}
	private void onMsgCallbackSuccess(Message msg) {
		Toast.makeText(mContext, "完结合同成功", Toast.LENGTH_SHORT).show();
		// The static instance is checked for null, so success still shows its toast when that
		// screen is not open.
		if (ContractComplementActivity.instance!=null) {
			ContractComplementActivity.instance.finish();
		}
	}
}
