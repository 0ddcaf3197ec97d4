/*
 * Runs the verification-code step of password recovery in a dialog that is shown as soon as it is
 * constructed. The get-code button checks the network and phone number, starts a 100-second
 * countdown and requests a code. The OK button checks a 4-character code against the number saved
 * from the last request. Both requests answer through callbacks that post to a main-looper
 * handler. A valid code closes this dialog and opens ForgetPwdNewPwdDialog with the same number.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.login.imp.CheckSecurityCodeImp;
import com.belvavan.haoyun.business.ware_owner.login.imp.GetSecurityCodeImp;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.check.LoginCheckUtils;
import com.belvavan.haoyun.common.check.NetWorkCheckUtils;

public class ForgetPwdSecurityCodeDialog implements View.OnClickListener {
	private Context mContext;
	private Dialog dlg;
	
	private EditText mobilePhoneEdit;
	private EditText securityCodeEdit;
	private Button getSecurityCodeBtn;
	private Button okBtn;
	private TextView infoText;
	/**
	 * Number taken at the last get-code click. The OK button verifies against it, so it stays
	 * empty until a code has been requested.
	 */
	private String mobile = "";
	
	private TimeCount time;
	private WorkHandler mHandler;
	
	private static final int GET_CDOE_SUCCESS = 1;
	private static final int GET_CODE_FIALED = 2;
	private static final int SECURITY_CODE_VALID_SUC = 3;
	private static final int SECURITY_CODE_VALID_FAIL = 4;

	public ForgetPwdSecurityCodeDialog(Context mContext) {
		this.mContext = mContext;
		// Results are handled on the main looper, so the toasts and the dismissal run on the UI
		// thread whatever thread the callbacks use.
		mHandler = new WorkHandler(mContext.getMainLooper(), mContext);
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.forget_dialog, null);
		builder.setView(view);
		dlg = builder.create();
		dlg.show();
		// The window content is replaced after show(). The findViewById calls below go through the
		// dialog, so the widgets they return belong to this layout, not to the inflated view given
		// to the builder.
		dlg.getWindow().setContentView(R.layout.forget_dialog);
		this.mobilePhoneEdit = (EditText) dlg.findViewById(R.id.phoneNum);												//输入手机号
		this.securityCodeEdit = (EditText) dlg.findViewById(R.id.securityCodeEdit);										//输入验证码
		this.getSecurityCodeBtn = (Button) dlg.findViewById(R.id.getCodeBtn);											//获取验证码
		this.getSecurityCodeBtn.setOnClickListener(this);
		
		this.okBtn = (Button) dlg.findViewById(R.id.okBtn);
		this.okBtn.setOnClickListener(this);
		this.infoText = (TextView) dlg.findViewById(R.id.tv);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getCodeBtn:
			//获取网络状况
			boolean network = NetWorkCheckUtils.isNetworkAvailable(mContext);
			if (!network) {
				Toast.makeText(mContext, "获取验证码失败，请检查网络是否连接", Toast.LENGTH_SHORT).show();
				return;
			}
			//获取手机号
			  mobile = mobilePhoneEdit.getText().toString();
			 if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}else if (!TextUtils.isDigitsOnly(mobile)) {
				Toast.makeText(mContext, "您的手机号码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			// Zero means the number passed. Only code 2 gets a specific message (wrong length);
			// any other nonzero code stops here with a toast that has empty text.
			int checkPhone = LoginCheckUtils.checkPhoneNum(mobile);
			 if (checkPhone != 0) {
				String toastContent = "";
				switch (checkPhone) {
				case 2:
					toastContent = "您输入的手机号长度不对";
					break;
				default:
					break;
				}
				Toast.makeText(mContext, toastContent, Toast.LENGTH_SHORT).show();
				return;
			}
			 //获取验证码
			if (time != null) {
				time.cancel();
			}
			 // 100000 ms counted in 1000 ms ticks. The text runs down from about 99 seconds and is
			 // hidden at the end.
			 time = new TimeCount(100000, 1000);
			 time.start();
			GetSecurityCodeImp getCode = new GetSecurityCodeImp();
			getCode.getCode(mobile, new IBusinessCallback() {

				@Override
				public void onSuccess(String result) {
					Message msg = mHandler.obtainMessage();
					msg.what = GET_CDOE_SUCCESS;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onFail(int errorCode, String message) {
					Message msg = mHandler.obtainMessage();
					msg.what = GET_CODE_FIALED;
					msg.arg1 = errorCode;
					mHandler.sendMessage(msg);
				}
			});
			break;
		case R.id.okBtn:
			String code = securityCodeEdit.getText().toString();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}else if (code.length() != 4) {
				Toast.makeText(mContext, "请输入4位验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			CheckSecurityCodeImp checkCode = new CheckSecurityCodeImp();
			checkCode.checkCode(mobile, code, new IBusinessCallback() {

				@Override
				public void onSuccess(String result) {
					Message msg = mHandler.obtainMessage();
					msg.what = SECURITY_CODE_VALID_SUC;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onFail(int errorCode, String message) { 
					Message msg = mHandler.obtainMessage();
					msg.what = SECURITY_CODE_VALID_FAIL;
					msg.arg1 = errorCode;
					mHandler.sendMessage(msg);
				}
			});
			break;

		default:
			break;
		}


	}

	private void onMsgGetCodeSuccess(Message msg) {
		Toast.makeText(mContext, "验证码已发送到手机上",Toast.LENGTH_SHORT).show();
	}
	
	private void onMsgGetCodeFailed(Message msg) {
		Toast.makeText(mContext, "获取验证码失败",Toast.LENGTH_SHORT).show();
	}
	
	private void onMsgCheckCodeValid(Message msg) {
		// Stopping the countdown before dismissing keeps onTick and onFinish from touching
		// infoText after the dialog is gone.
		if (time != null) {
			time.cancel();
		}
		dlg.dismiss();
		new ForgetPwdNewPwdDialog(mContext, mobile);
	}
	
	private void omMsgCheckCodeInValid(Message msg) {
		Toast.makeText(mContext, "验证码无效，请重新获取", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Non-static, so it calls the outer dialog's handlers directly. Its Context argument is not
	 * stored.
	 */
	class WorkHandler extends Handler {

		public WorkHandler(Looper mainLooper, Context mContext) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CDOE_SUCCESS:
				onMsgGetCodeSuccess(msg);
				break;
			case GET_CODE_FIALED:
				onMsgGetCodeFailed(msg);
				break;
			case SECURITY_CODE_VALID_SUC:
				onMsgCheckCodeValid(msg);
				break;
			case SECURITY_CODE_VALID_FAIL:
				omMsgCheckCodeInValid(msg);
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * Updates infoText once per tick with the whole seconds left (42600 ms left shows 42) and
	 * hides it when time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			infoText.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			infoText.setVisibility(View.VISIBLE);
			infoText.setText(new StringBuilder().append(millisUntilFinished / 1000).append("秒后过期")
					.toString());
		}
	}

}
