/*
 * Runs the ware-owner sign-up screen. It inflates a form, checks each field locally in a fixed
 * order, requests an SMS code while a 60-second countdown runs on the code button, and submits a
 * WareRegisterParam through WareOwnerRegisterImpl. Network callbacks do not touch views directly.
 * They post numbered messages to WorkHandler, which holds the activity weakly and passes each
 * message to an onMsg* method on the main looper. The progress dialog is shown and dismissed only
 * through those messages. When the response parses and carries a non-empty id, that id is saved in
 * WareOwnerSettings before the success toast and finish().
 */
package com.belvavan.haoyun.business.ware_owner.register;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belvavan.haoyun.business.ware_owner.http.bean.WareRegisterParam;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.WareRegisterResponse;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.register.impl.WareOwnerRegisterImpl;
import com.belvavan.haoyun.business.ware_owner.register.impl.WareRegisterVeriryImpl;
import com.belvavan.haoyun.business.ware_owner.register.interfaces.IWareOwnerRegister;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.check.NetWorkCheckUtils;
import com.belvavan.haoyun.common.check.RegisterCheckUtil;

import java.lang.ref.WeakReference;

public class RegisterActivity extends CommonBaseActivity implements View.OnClickListener{

	private LinearLayout                         mContentRegister ;
	private Button                               mAgreeBtn ;
	private EditText                             mNameTxt ;
	private EditText                             mPhoneTxt ;
	private Spinner                              mBusinessModeTxt ;
	private EditText                             mIdTxt ;
	private EditText                             mPwdTxt ; 
	private EditText                             mPwdConfirmTxt ;
	private EditText                             mSmsTxt ;
	private TextView                             mProtocalTxt ;
	private Button                               mVertifyCodeBtn ;
	/**
	 * Created in onCreate. Every asynchronous result and every dialog change goes through it, so
	 * its queue order is the order the UI sees them.
	 */
	private Handler                              mHandler ;
	
	private ProgressDialog                       pDialog ;
	/**
	 * Sent unchanged as the type argument of each verify-code request.
	 */
	private static final String REGISTER_TYPE = "2" ;
	/**
	 * Message codes read by WorkHandler's switch on msg.what. They must stay distinct, or one kind
	 * of message would be handled as another.
	 */
	private static final int MSG_SHOW_PROGRESS_DIALOG = 1 ;
	private static final int MSG_DISMISS_PROGRESS_DIALOG = 2 ;
	private static final int MSG_REGISTER_FAIL = 3 ;
	private static final int MSG_REGISTER_SUCCESS = 4 ;
	private static final int GET_VERTIFY_CODE_SUC = 5 ;
	private static final int GET_VERTIFY_CODE_FAILED = 6 ;
	private static final String TAG = "RegisterActivity" ;
	/**
	 * The single live countdown. It is replaced on each valid code request.
	 */
	private TimeCount time;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so handleMessage runs on the UI thread whatever thread the
		// posting code is on.
		mHandler = new WorkHandler(this, getMainLooper()) ;
	}
	@Override
	protected View loadContentView() {
		prepareContentView() ;
		return mContentRegister;
	}
	private void prepareContentView() {
		// Inflated with no parent. loadContentView hands the root to the base class, and the
		// listeners below need these views to exist first.
		mContentRegister = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ware_register, null) ;
		mAgreeBtn = (Button) mContentRegister.findViewById(R.id.ware_register_agree_btn) ;
		mNameTxt = (EditText) mContentRegister.findViewById(R.id.ware_register_item_real_name_edt) ;
		mPhoneTxt = (EditText) mContentRegister.findViewById(R.id.ware_register_item_phone_edt) ;
		mBusinessModeTxt = (Spinner) mContentRegister.findViewById(R.id.ware_register_item_business_mode_edt) ;
		mIdTxt = (EditText) mContentRegister.findViewById(R.id.ware_register_item_id_edt) ;
		mPwdTxt = (EditText) mContentRegister.findViewById(R.id.ware_register_item_pwd_edt) ; 
		mPwdConfirmTxt = (EditText) mContentRegister.findViewById(R.id.ware_register_item_pwd_confirm_edt) ;
		mSmsTxt = (EditText) mContentRegister.findViewById(R.id.ware_register_item_sms_code) ;
		mProtocalTxt = (TextView) mContentRegister.findViewById(R.id.ware_register_user_protocal_txt) ;
		mVertifyCodeBtn = (Button) mContentRegister.findViewById(R.id.ware_register_vertify_code_btn) ;
		mVertifyCodeBtn.setOnClickListener(this);
		mProtocalTxt.setOnClickListener(this) ;
		mAgreeBtn.setOnClickListener(this);
	}
	@Override
	protected String loadTitle() {
		return getResources().getString(R.string.user_register);
	}

	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
		finish() ;
	}
	/**
	 * Drives the code button. Every tick disables it and shows the seconds left, and finishing
	 * restores the label and enables it again.
	 */
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			mVertifyCodeBtn.setText("点击获取");
			mVertifyCodeBtn.setEnabled(true);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			mVertifyCodeBtn.setEnabled(false);
			// Integer division truncates, so 59,500 ms left shows as 59.
			mVertifyCodeBtn.setText(millisUntilFinished / 1000+"秒后过期");
		}
	}
	@Override
	public void onClick(View v) {
		if(v == mAgreeBtn) {
			onAgreeBtnClick() ;
		} else if(v == mProtocalTxt) {
			onProtocalTextClick() ;
		} else if (v == mVertifyCodeBtn) {
			onVertifyBtnClick() ;
		}
	}
	private void onVertifyBtnClick() {
		String phoneNum = mPhoneTxt.getText().toString() ;
		//获取验证码
		if(TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show() ;
		} else if(!TextUtils.isDigitsOnly(phoneNum)) {
			Toast.makeText(this, "手机号码输入有误，请检查", Toast.LENGTH_LONG).show() ;
		} else {
			// Cancelling the old timer keeps two countdowns from writing to the same button.
			if(time != null) {
				time.cancel() ;
			}
			// 60,000 ms in all with 1,000 ms ticks, about 60 updates.
			time = new TimeCount(60000, 1000) ;
			
			// The countdown starts before the request is made. A failed request does not stop it,
			// so the button stays disabled until onFinish.
			time.start() ;
			WareRegisterVeriryImpl vertify = new WareRegisterVeriryImpl() ;
			vertify.getVerifyCode(phoneNum, REGISTER_TYPE, new IBusinessCallback() {
				
				@Override
				public void onSuccess(String jsonResult) {
					Message msg = mHandler.obtainMessage() ;
					msg.what = GET_VERTIFY_CODE_SUC ;
					msg.obj = jsonResult ;
					mHandler.sendMessage(msg) ;
				}
				
				@Override
				public void onFail(int errorCode, String message) {
					Message msg = mHandler.obtainMessage() ;
					msg.what = GET_VERTIFY_CODE_FAILED ;
					// Only the error code is forwarded; the message text is dropped.
					// onMsgGetVertifyFailed tells 409 apart from every other code.
					msg.arg1 = errorCode ;
					mHandler.sendMessage(msg) ;
				}
			}) ;
		}
	}

	private void onProtocalTextClick() {
		ProtocalDialog dialog = new ProtocalDialog(this) ;
		dialog.show();
	}

	/**
	 * Checks run in a fixed order: empty fields, phone digits, password match, name, ID, phone
	 * format, password rules, then network. The first failure shows one toast and returns, so
	 * nothing is sent unless every check passes.
	 */
	private void onAgreeBtnClick() {
		String realName = mNameTxt.getText().toString() ;
		String phoneNum = mPhoneTxt.getText().toString() ;
		// String.valueOf turns a null selection into the text "null", so an empty spinner gets
		// past the isEmpty check and takes the non-"个体" branches below.
		String busiMode = String.valueOf(mBusinessModeTxt.getSelectedItem()) ;
		String idNum = mIdTxt.getText().toString() ;
		String pwd = mPwdTxt.getText().toString() ;
		String pwdConfirm = mPwdConfirmTxt.getText().toString() ;
		String smsCode = mSmsTxt.getText().toString() ;
		if(TextUtils.isEmpty(realName) || TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(busiMode) 
				||TextUtils.isEmpty(idNum) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm) 
				|| TextUtils.isEmpty(smsCode)) {
			Toast.makeText(this, "请补全参数", Toast.LENGTH_LONG).show() ;
			return ;
		}
		if(!TextUtils.isDigitsOnly(phoneNum)) {
			Toast.makeText(this, "手机号码输入有误，请检查", Toast.LENGTH_LONG).show() ;
			return ;
		}
		if(!pwd.equals(pwdConfirm)) {
			Toast.makeText(this, "密码和确认密码不一致，请确认", Toast.LENGTH_LONG).show() ;
			return ;
		}
		// Only 0 passes. Codes 2, 4 and 3 map to the special-character, digit and too-long
		// messages. Any other non-zero code still returns, with an empty toast text.
		int checkUserName = RegisterCheckUtil.checkRealName(realName) ;
		if(checkUserName != 0) {
			String toastContent = "" ;
			switch (checkUserName) {
			case 2: {
				toastContent = "您输入的姓名包含特殊字符" ;
				break ;
			}
			case 4: {
				toastContent = "您输入的姓名包含数字" ;
				break ;
			}
			case 3: {
				toastContent = "您输入的姓名过长" ;
				break ;
			}
			}
			Toast.makeText(this, toastContent,  Toast.LENGTH_SHORT).show() ;
			return ;
		}
		
		int checkIdNum ;
		// Exactly "个体" selects the identity-number check. Any other spinner text selects the
		// licence-number check.
		if(busiMode.equals("个体")) { //身份证号码校验
			checkIdNum = RegisterCheckUtil.checkIdentifyNum(idNum) ;
		} else { //执照号码校验
			checkIdNum = RegisterCheckUtil.checkCompanyIdNum(idNum) ;
		}
		if (checkIdNum != 0) {
			String toastContent = "" ;
			switch(checkIdNum) {
				case 2: {
					if(busiMode.equals("个体")) {
						toastContent = "您输入的证件号码长度不对" ;
					} else {
						toastContent = "公司执照号格式错误，请重新输入" ;
					}
					break ;
				}
			}
			Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show() ;
			return ;
		}
		// This runs after the util check passes. It reads indices 0 to 16, which must all be
		// digits, and index 17, which may be a digit, X or x. So seventeen digits followed by "X"
		// passes, while a letter at index 5 fails.
		if(busiMode.equals("个体")) {
			for(int i = 0 ; i < 17; i++) {
				if(!Character.isDigit(idNum.charAt(i))) {
					Toast.makeText(this, "身份证号格式错误，请重新输入", Toast.LENGTH_LONG).show() ;
					return ;
				}
			}
			if(!Character.isDigit(idNum.charAt(17)) && !idNum.endsWith("X") && !idNum.endsWith("x")) {
				Toast.makeText(this, "身份证号格式错误，请重新输入", Toast.LENGTH_LONG).show() ;
				return ;
			}
		} else {
			if(!TextUtils.isDigitsOnly(idNum)) {
				Toast.makeText(this, "公司执照号格式错误，请重新输入", Toast.LENGTH_LONG).show() ;
				return ;
			}
		}
		// Code 2 means the length is not 11 and code 3 means illegal characters. Any other
		// non-zero code aborts with an empty toast.
		int checkPhone = RegisterCheckUtil.checkMobilePhone(phoneNum) ;
		if(checkPhone != 0) {
			String toastContent = "" ;
			switch (checkPhone) {
			case 2: {
				toastContent = "您输入的手机号不是11位" ;
				break ;
			}
			case 3: {
				toastContent = "您输入的手机号包含非法字符" ;
				break ;
			}
			default :
				break ;
			}
			Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
			return ;
		}
		// Codes 2, 3 and 4 mean illegal characters, too long and too short.
		int checkPwd = RegisterCheckUtil.checkPassword(pwd) ;
		if(checkPwd != 0) {
			String toastContent = "" ;
			switch(checkPwd) {
				case 2: {
					toastContent = "您输入的密码含有非法字符" ;
					break ;
				}
				case 3: {
					toastContent = "您输入的密码过长" ;
					break ;
				}
				case 4: {
					toastContent = "您输入的密码过短" ;
					break ;
				}
			}
			Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show() ;
			return ;
		}
		
		// Network availability is checked only after every local check, so input errors are
		// reported even when offline.
		boolean network = NetWorkCheckUtils.isNetworkAvailable(this) ;
		if(!network) {
			Toast.makeText(this, "登录失败，请检查网络是否连接", Toast.LENGTH_SHORT).show() ;
			return;
		}
		// Only "公司" gives "2"; "个体" and any other text give "1". A third spinner entry would
		// therefore get the licence check above but type "1".
		String bizCode = "1" ;
		if(busiMode.equals("公司")) {
			bizCode = "2" ;
		}
		//组装参数
		WareRegisterParam param = new WareRegisterParam() ;
		param.setIdentify_num(idNum) ;
		param.setMobile(phoneNum) ;
		param.setPassword(pwd) ;
		param.setRealName(realName); 
		param.setSecurityCode(smsCode) ;
		param.setType(bizCode) ;
		//开始注册
		IWareOwnerRegister registerImpl = new WareOwnerRegisterImpl() ;
		// The callback runs on the main looper. It only talks to the UI through the handler.
		registerImpl.register(param,  new IBusinessCallback() {
			@Override
			public void onSuccess(String jsonResult) {
				// An empty body counts as failure; as in onFail, the toast shows and the dialog closes.
				if(jsonResult == null || jsonResult.length() == 0) {
					mHandler.sendEmptyMessage(MSG_REGISTER_FAIL) ;
					// The fail message is queued before the dismiss, so the handler shows the
					// toast and then closes the dialog.
					dismissDialog() ;
					return ;
				}
				Log.d(TAG, "onSuccess : " + jsonResult) ;
				dismissDialog() ;
				Gson gson = new Gson() ;
				// Gson returns null for a null-equivalent body and throws on malformed JSON (such as
				// an error page); both count as failure.
				WareRegisterResponse response = null ;
				try {
					response = gson.fromJson(jsonResult, WareRegisterResponse.class) ;
				} catch (JsonSyntaxException e) {
					// response stays null: a failed registration, told below
				}
				Log.d(TAG, "onSuccess | response : " + response) ;
				if(response == null) {
					mHandler.sendEmptyMessage(MSG_REGISTER_FAIL) ;
					return ;
				}
				String id = response.getId() ;
				if(TextUtils.isEmpty(id)) {
					mHandler.sendEmptyMessage(MSG_REGISTER_FAIL) ;
					return ;
				} else {
					// The id is stored before the success message is queued, so it is saved by the
					// time the screen finishes.
					WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID, id) ;
				}
				mHandler.sendEmptyMessage(MSG_REGISTER_SUCCESS) ;
			}
			
			@Override
			public void onFail(int errorCode, String message) {
				Message msg = mHandler.obtainMessage() ;
				msg.what = MSG_REGISTER_FAIL ;
				msg.arg1 = errorCode ;
				mHandler.sendMessage(msg) ;
				dismissDialog() ;
			}
		}) ;
		// The show request is queued after register() is called. Show and dismiss both pass
		// through the handler queue and are handled in the order they were posted.
		showProgressDialog() ;
	}

	private void showProgressDialog() {
		mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG) ;
	}
	
	private void dismissDialog() {
		mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG) ;
	}

	/**
	 * ProgressDialog.show creates and shows the dialog the first time. Later calls show the same
	 * instance again.
	 */
	private void onMsgShowProgressDialog(Message msg) {
		if(pDialog == null) {
			pDialog = ProgressDialog.show(this, "请稍等", "正在注册") ;
		}
		pDialog.show();
	}
	/**
	 * The check makes a dismiss with no dialog, or with a dialog already hidden, do nothing.
	 */
	private void onMsgDismissProgressDialog(Message msg) {
		if(pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss() ;
		}
	}
	private void onMsgRegisterFail(Message msg) {
		int errorCode = msg.arg1 ;
		String toastContent = "注册失败" ;
		// sendEmptyMessage leaves arg1 at 0, so empty-body, parse and missing-id failures all show
		// the generic text. Only an onFail with 409 shows the account-exists text.
		if(errorCode == 409) {
			toastContent = "您的账号信息已存在，请登录" ;
		}
		Toast.makeText(this, toastContent, Toast.LENGTH_LONG).show() ;
	}
	private void onMsgRegisterSuccess(Message msg) {
		Toast.makeText(this, "恭喜您，注册成功", Toast.LENGTH_LONG).show() ;
		// Closes the form once sign-up succeeds.
		finish() ;
	}
	private void onMsgGetVertifySuc(Message msg) {
		Toast.makeText(this, "验证码已发送您的手机上，请注意查收", Toast.LENGTH_SHORT).show() ;
	}
	private void onMsgGetVertifyFailed(Message msg) {
		// 409 from the code request means the number is already registered. Every other code asks
		// the user to retry.
		if(msg.arg1 == 409) {
			Toast.makeText(this, "手机号已被注册", Toast.LENGTH_SHORT).show() ;
		} else {
			Toast.makeText(this, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show() ;
		}
	}
	
	
	/**
	 * It is static and holds the activity through a WeakReference, so queued messages do not keep
	 * a finished activity alive. If the activity has been collected, messages are dropped.
	 */
	static class WorkHandler extends Handler {
		private WeakReference<RegisterActivity> mOutter ;
		public WorkHandler(RegisterActivity rActivity, Looper looper) {
			super(looper) ;
			mOutter = new WeakReference<RegisterActivity>(rActivity) ;
		}
		
		@Override
		public void handleMessage(Message msg) {
			RegisterActivity act = mOutter.get() ;
			if(act != null) {
				switch (msg.what) {
				case MSG_SHOW_PROGRESS_DIALOG: {
					act.onMsgShowProgressDialog(msg) ;
					break ;
				}
				case MSG_DISMISS_PROGRESS_DIALOG: {
					act.onMsgDismissProgressDialog(msg) ;
					break ;
				}
				case MSG_REGISTER_FAIL: {
					act.onMsgRegisterFail(msg) ;
					break ;
				}
				case MSG_REGISTER_SUCCESS: {
					act.onMsgRegisterSuccess(msg) ;
					break ;
				}
				case GET_VERTIFY_CODE_SUC: {
					act.onMsgGetVertifySuc(msg) ;
					break ;
				}
				case GET_VERTIFY_CODE_FAILED: {
					act.onMsgGetVertifyFailed(msg) ;
				}
				}
			}
		}
	}
	
}
