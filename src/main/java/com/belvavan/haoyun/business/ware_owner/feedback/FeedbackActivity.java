/*
 * A feedback screen: the user types text, and tapping the right title text sends it through
 * WareFeedbackImpl with a fixed title, with the outcome returned by an IBusinessCallback. All
 * dialog and toast work goes as messages through a WorkHandler bound to the main looper. On send,
 * a show-dialog message is queued before the request starts. Success or failure queues a dismiss
 * message and shows a toast, and success also closes the screen two seconds later. mHandler is
 * created in onCreate, so the title-click handlers depend on onCreate having run first.
 */
package com.belvavan.haoyun.business.ware_owner.feedback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;

import java.lang.ref.WeakReference;

public class FeedbackActivity extends CommonBaseActivity {
	private static final String TAG = "FeedbackActivity";
	private static final int MSG_SHOW_DIALOG = 0x01;
	private static final int MSG_DISSMISS_DIALOG = 0x02;
	private static final int MSG_FEEDBACK_SUCCESS = 0x03;
	private static final int MSG_FEEDBACK_FAIL = 0x04;
	private WorkHandler mHandler;
	private EditText mEdtContent;
	private ProgressDialog mDialog;
	private LinearLayout feedbackView;

	/**
	 * Holds the activity only weakly so queued messages do not keep a closed screen alive; once
	 * the activity is collected, every message is ignored.
	 */
	static class WorkHandler extends Handler {
		private WeakReference<FeedbackActivity> mOutter;

		public WorkHandler(Looper looper, FeedbackActivity act) {
			super(looper);
			mOutter = new WeakReference<FeedbackActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			FeedbackActivity act = mOutter.get();
			if (act != null) {
				switch (msg.what) {
				case MSG_SHOW_DIALOG:
					act.onMsgShowDialog(msg);
					break;
				case MSG_DISSMISS_DIALOG:
					act.onMsgDissmissDialog(msg);
					break;
				case MSG_FEEDBACK_SUCCESS:
					act.onMsgFeedbackSuc(msg);
					break;
				case MSG_FEEDBACK_FAIL:
					act.onMsgFeedbackFail(msg);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding to the main looper makes every handler method run on the UI thread, whichever
		// thread sends the message.
		mHandler = new WorkHandler(Looper.getMainLooper(), this);
	}

	@Override
	protected View loadContentView() {
		feedbackView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.feed_back, null);
		// Kept so the typed text can be read at the moment Send is tapped.
		mEdtContent = (EditText) feedbackView
				.findViewById(R.id.ware_feed_back_content_edt);
		return feedbackView;
	}

	@Override
	protected String loadTitle() {
		return getResources().getString(R.string.ware_owner_home_title);
	}

	@Override
	protected int loadLeftTitleImgRes() {
		return R.drawable.base_left_arrow;
	}

	@Override
	protected void onLeftTitleImgClick() {
		finish();
	}

	@Override
	protected String loadRightTitleText() {
		return "发送";
	}

	@Override
	protected void onRightTitleTxtClick() {
		// Queued before the request, so a synchronous failure still runs in order. With empty
		// text, onFail fires at once and queues FAIL after SHOW; the dialog is shown, FAIL then
		// queues DISMISS, and DISMISS closes the dialog.
		mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
		
		// A new instance per tap gives each send its own stored callback and request id.
		IWareFeedback feedbackImpl = new WareFeedbackImpl();
		// WareFeedbackImpl rejects an empty title, so this non-empty constant leaves only the
		// content and the stored owner id to decide the parameter check.
		String feedbackTitle = "this is feedback title";
		String feedbackContent = mEdtContent.getText().toString();

		feedbackImpl.addFeedback(feedbackTitle, feedbackContent,
				new IBusinessCallback() {

					@Override
					public void onSuccess(String result) {
						Log.d(TAG, "onSuccess | result : " + result);
						// Callbacks arrive on the main looper; the handler does the dialog and
						// toast work.
						mHandler.sendEmptyMessage(MSG_FEEDBACK_SUCCESS);
					}

					@Override
					public void onFail(int errorCode, String message) {
						Log.d(TAG, "onFail | errorCode : " + errorCode);
						mHandler.sendEmptyMessage(MSG_FEEDBACK_FAIL);
					}
				});
	}

	private void onMsgDissmissDialog(Message msg) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void onMsgFeedbackSuc(Message msg) {
		// Dismissal is queued rather than done inline, so it runs after this message finishes and
		// the toast is shown first.
		mHandler.sendEmptyMessage(MSG_DISSMISS_DIALOG);

		Toast.makeText(this, "您的意见已发送，我们将立即着手研讨您的意见，并尽快给您答复！",
				Toast.LENGTH_SHORT).show();

		// A Handler built without a looper uses the current thread's looper, which is the main one
		// because this runs from handleMessage; the 2000 ms delay leaves the toast visible before
		// the screen closes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 2000);
	}

	private void onMsgFeedbackFail(Message msg) {
		mHandler.sendEmptyMessage(MSG_DISSMISS_DIALOG);
		Toast.makeText(this, "发送反馈意见失败", Toast.LENGTH_LONG).show();
	}

	private void onMsgShowDialog(Message msg) {
		// The dialog is created once and reused on later sends. ProgressDialog.show already
		// displays a new one, so the show call below matters only on reuse.
		if (mDialog == null) {
			mDialog = ProgressDialog.show(this, "请稍等", "请稍等");
		}

		mDialog.show();
	}
}
