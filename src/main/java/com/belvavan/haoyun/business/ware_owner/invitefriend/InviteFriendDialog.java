/*
 * Dialog that takes a mobile number, sends an invitation for it and reports the outcome in a
 * toast. The confirm button checks the input, hands it to a new InviteFriendImpl and closes the
 * dialog at once. The server's answer comes back through the callback, which posts a message to a
 * main-looper handler so the toast is shown on the UI thread.
 */
package com.belvavan.haoyun.business.ware_owner.invitefriend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

import java.lang.ref.WeakReference;

/**
 * 
 * 邀请好友dialog
 * 
 * 
 */
public class InviteFriendDialog extends CommonBaseDialog {
	private static final String TAG = "InviteFriendDialog";
	private LinearLayout mContentView;
	private EditText mInputEdt;

	private static final int MSG_INVITE_FRIEND_SUC = 1;
	private static final int MSG_INVITE_FRIEND_FAIL = 2;

	/**
	 * The handler holds the dialog only weakly, so a pending result does not keep the dialog
	 * alive. If the dialog has been collected, the message is dropped.
	 */
	private WorkHandler mHandler = new WorkHandler(Looper.getMainLooper(), this);

	public InviteFriendDialog(Context context) {
		super(context);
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
		String inputTxt = mInputEdt.getText().toString();
		if (TextUtils.isEmpty(inputTxt)) {
			Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_LONG).show();
		} else {
			// Accepts exactly 11 digits: any 11-digit string passes, while 10 digits or a single
			// letter shows the format toast and keeps the dialog open.
			if (TextUtils.isDigitsOnly(inputTxt) && inputTxt.length() == 11) {

				// A new instance is made per click, so each invitation has its own request id and
				// callback.
				IInviteFriend inviteFriend = new InviteFriendImpl();
				// The callbacks post the server's answer to mHandler, which tells the user whether
				// the invitation was sent.
				inviteFriend.inviteFriend(inputTxt, new IBusinessCallback() {

					@Override
					public void onSuccess(String result) {
						Log.d(TAG, "onSuccess : " + result);
						mHandler.sendEmptyMessage(MSG_INVITE_FRIEND_SUC);
					}

					@Override
					public void onFail(int errorCode, String message) {
						Log.d(TAG, "onFail : " + errorCode);
						mHandler.sendEmptyMessage(MSG_INVITE_FRIEND_FAIL);
					}

				});

				// The dialog closes before the answer arrives. The toast is shown later by
				// mHandler, as long as the dialog object has not been collected.
				dismiss();
			} else {
				Toast.makeText(mContext, "请输入正确的手机格式", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	protected View loadContentView() {

		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.ware_invite_friend_dialog, null);
		mInputEdt = (EditText) mContentView
				.findViewById(R.id.ware_invite_friend_input);
		return mContentView;
	}

	public void onMsgInviteSuc(Message msg) {
		Toast.makeText(mContext, "邀请已发送", Toast.LENGTH_LONG).show();
	}

	public void onMsgInviteFail(Message msg) {
		Toast.makeText(mContext, "邀请发送失败", Toast.LENGTH_LONG).show();
	}

	static class WorkHandler extends Handler {
		private WeakReference<InviteFriendDialog> outter;

		public WorkHandler(Looper looper, InviteFriendDialog outter) {
			super(looper);
			this.outter = new WeakReference<InviteFriendDialog>(outter);
		}

		@Override
		public void handleMessage(Message msg) {
			InviteFriendDialog out = outter.get();
			if (out == null) {
				return;
			}
			switch (msg.what) {
			case MSG_INVITE_FRIEND_SUC:
				out.onMsgInviteSuc(msg);
				break;
			case MSG_INVITE_FRIEND_FAIL:
				out.onMsgInviteFail(msg);
				break;
			}
		}
	}
}
