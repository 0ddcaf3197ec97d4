/*
 * Asks the user to confirm sending a contract and, on confirm, submits the stored
 * WareContractAddParam through ContractAddImpl. The add callbacks never touch the UI directly;
 * they post MSG_ADD_CONTRACT_SUCCESS or MSG_ADD_CONTRACT_FAIL to a WorkHandler on the main looper,
 * and the handler shows the toasts. The caller should call setParam before the confirm button is
 * pressed and may register an IbackDialogListener. The listener hears DIALOG_CANLE when the user
 * cancels and DIALOG_OK after a successful send.
 */
package com.belvavan.haoyun.business.ware_owner.contract.manage.status.driver_request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvavan.haoyun.business.ware_owner.contract.IContractAdd;
import com.belvavan.haoyun.business.ware_owner.contract.ResponseParams;
import com.belvavan.haoyun.business.ware_owner.contract.impl.ContractAddImpl;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareContractAddParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

/**
 * 确认发送合同的弹出框
 *
 */
public class SendContractConfirmDialog extends CommonBaseDialog {
	
	/**
	 * The success message carries no data; the failure message carries the error code in arg1 and
	 * the error text in obj.
	 */
	private static final int MSG_ADD_CONTRACT_SUCCESS = 1;
	private static final int MSG_ADD_CONTRACT_FAIL = 2;
	
	/**
	 * Result codes passed to IbackDialogListener.onResult: 0 when the user cancels, 1 after the
	 * server accepts the contract.
	 */
	private static final int DIALOG_CANLE = 0;
	private static final int DIALOG_OK = 1;
	
	// 上下文
	private Context context;
	
	// Handler 处理机制
	private WorkHandler mHandler;
	
	// 视图
    private LinearLayout mContentView;
    private TextView mTxt;
    
    // 合同添加业务入参
    private WareContractAddParam addParam;
	
	public SendContractConfirmDialog(Context context) {
		super(context);
		
		this.context = context;
		// Binding the handler to the main looper runs handleMessage on the UI thread, whatever
		// thread the add callbacks arrive on.
		mHandler = new WorkHandler(context.getMainLooper(), context);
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
		// The shared dialog layout is inflated with no parent, and its title view is reused to
		// show the question.
		mContentView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.ware_common_base_dialog, null);
		 
        mTxt = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
        mTxt.setText("是否确认发送合同");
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
		// The listener is optional; when present it is told about the cancel before the dialog is
		// dismissed.
		if (ibackListener != null) {
			ibackListener.onResult(DIALOG_CANLE);
		}
		this.dismiss();
	}
	
	@Override
	protected void onRightButtonClick() {
		// A fresh impl is made on each click and is given whatever setParam last stored, which is
		// null if it was never called.
		IContractAdd impl = new ContractAddImpl();
		impl.addContract(addParam, new IBusinessCallback() {
			
			@Override
			public void onSuccess(String content) {
				mHandler.sendEmptyMessage(MSG_ADD_CONTRACT_SUCCESS);
			}
			
			@Override
			public void onFail(int errorCode, String error) {
				// obtainMessage takes a pooled Message already targeted at mHandler;
				// onMsgCallbackFail reads arg1 and obj from it.
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_ADD_CONTRACT_FAIL;
				msg.arg1 = errorCode;
				msg.obj = error;
				mHandler.sendMessage(msg);
			}
			
		});
	}
	
	/**
	 * 设置参数
	 * @param param
	 */
	public void setParam(WareContractAddParam param) {
		this.addParam = param;
	}
	
	/**
	 * Set by the caller through setIbackListener; a null listener means results go nowhere.
	 */
	private IbackDialogListener ibackListener;
	
	public void setIbackListener(IbackDialogListener ibackListener) {
		this.ibackListener = ibackListener;
	}
	
	public static interface IbackDialogListener {
		
		public void onResult(int result);
	}
	
	/**
	 * 合同处理失败
	 * @param msg
	 */
	private void onMsgCallbackFail(Message msg) {
		// Null or empty error text skips JSON parsing and shows the fixed failure toast.
		if (msg.obj == null || msg.obj.toString().length() == 0) {
			Toast.makeText(context, "合同发送失败", Toast.LENGTH_SHORT).show();
			return;
		}
		
		ResponseParams params = new ResponseParams();
		Gson gson = new Gson();
		// The error text is expected to be a JSON object with a message field; other text (a
		// transport error, an HTML page) gets the fixed failure toast.
		try {
			params = gson.fromJson(msg.obj.toString(), ResponseParams.class);
		} catch (JsonParseException e) {
			Toast.makeText(context, "合同发送失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Shows the message text the server put in the parsed response.
		Toast.makeText(context, params.getMessage(), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 合同发送成功
	 * @param msg
	 */
	private void onMsgCallbackSuccess(Message msg) {
		// The listener is told about success only after the toast; the failure path never calls
		// it.
		Toast.makeText(context, "您的合同已发送成功，待司机确认后进行支付!", Toast.LENGTH_SHORT).show();	
		if (ibackListener != null) {
			ibackListener.onResult(DIALOG_OK);
		}
	}
	
	/**
	 * As an inner class it can call the dialog's private callback methods.
	 */
	class WorkHandler extends Handler {
		
		public WorkHandler(Looper looper, Context mContext) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Message codes other than the two above are ignored.
			switch (msg.what) {
			case MSG_ADD_CONTRACT_SUCCESS:
				onMsgCallbackSuccess(msg);
				break;
				
			case MSG_ADD_CONTRACT_FAIL:
				onMsgCallbackFail(msg);
				break;
				
			default:
				break;
			}
		}
	}
}
