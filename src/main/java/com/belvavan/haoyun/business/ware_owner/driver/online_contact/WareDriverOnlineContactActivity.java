/*
 * Screen where a ware owner types a message to a driver and sends it from the title bar's right
 * button. The driver's name and id arrive as intent extras, and the owner id is read from stored
 * settings at send time. Sending hands a parameter object to WareLeaveMsgImpl. Its callbacks and
 * the progress dialog steps all post message codes to WorkHandler, which runs the matching onMsg
 * method on the main thread. The dialog reference is shared across these steps and reused after
 * its first creation.
 */
package com.belvavan.haoyun.business.ware_owner.driver.online_contact;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.http.bean.WareLeaveMessageParam;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.CommonBaseActivity;
import com.belvavan.haoyun.common.util.DLog;

import java.lang.ref.WeakReference;

public class WareDriverOnlineContactActivity extends CommonBaseActivity{

    /**
     * Extra keys that callers use to pass the driver's display name and id when starting this
     * screen.
     */
    public static final String INTENT_EXTRA_NAME = "INTENT_EXTRA_NAME";
    public static final String INTENT_EXTRA_DRIVER_ID = "INTENT_EXTRA_DRIVER_ID";

    private static final String TAG = "WareDriverOnlineContactActivity";
    /**
     * Message codes dispatched by WorkHandler; each maps to one onMsg method.
     */
    private static final int MSG_SHOW_PROGRESS_DIALOG = 1;
    private static final int MSG_DISMISS_PROGRESS_DIALOG = 2;
    private static final int MSG_SEND_MSG_FAIL = 3;
    private static final int MSG_SEND_MSG_SUCCESS = 4;
    private LinearLayout mContentView;
    private TextView mTitleTxt;
    private EditText mEdt;

    private String userName;
    private String driverId;
    private ProgressDialog pDialog;

    private WorkHandler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so userName is already set before any call to
        // loadContentView, which shows it as the title.
        parserIntent();
        super.onCreate(savedInstanceState);
        // The handler is bound to the main looper, so queued work runs on the UI thread no matter
        // which thread sends it.
        mHandler = new WorkHandler(Looper.getMainLooper(), this);
    }

    private void parserIntent() {
        Intent intent = getIntent();
        userName = intent.getStringExtra(INTENT_EXTRA_NAME);
        driverId = intent.getStringExtra(INTENT_EXTRA_DRIVER_ID);
    }

    @Override
    protected View loadContentView() {
        prepareContentView();
        return mContentView;
    }

    private void prepareContentView() {
        // Inflated without a parent; the base class receives the root through loadContentView.
        mContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ware_driver_online_contact, null);
        mEdt = (EditText) mContentView.findViewById(R.id.ware_driver_online_contact_edt);
        mTitleTxt = (TextView) mContentView.findViewById(R.id.ware_driver_online_contract_title);
        mTitleTxt.setText(userName);
    }

    @Override
    protected String loadTitle() {
        return "好运168平台";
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
    protected void onRightTitleTxtClick() {
        // Sending requires non-empty text, a stored owner id and a driver id from the intent; if
        // any is missing, a toast is shown and nothing is sent.
        String content = mEdt.getText().toString();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(WareDriverOnlineContactActivity.this, "请输入留言的内容", Toast.LENGTH_LONG).show();
        } else {
            String wareId = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID);
            DLog.d(TAG, "loadRightTitleText | content : " + content + " wareId : "+ wareId + " driverId : " + driverId);
            if(TextUtils.isEmpty(wareId) || TextUtils.isEmpty(driverId)){
                Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
                return;
            }
            showProgressDialog();
            WareLeaveMessageParam msgParam = new WareLeaveMessageParam();
            msgParam.setContent(content);
            // Direction is fixed to "1" for every message sent from this screen.
            msgParam.setDirection("1");
            msgParam.setDriverId(driverId);
            msgParam.setSupplyId(wareId);
            // A new sender is created on each tap, so each request has its own request id and
            // callback.
            IWareLeaveMessage leaveMsgImpl = new WareLeaveMsgImpl();
            // The callbacks never touch views directly. They queue a dismiss and then a result
            // code, and the handler runs them in that order, so the dialog closes before the toast
            // appears.
            leaveMsgImpl.leaveMessage(msgParam, new IBusinessCallback() {
                @Override
                public void onSuccess(String result) {
                    dimissProgressDialog();
                    Log.d(TAG, "onSuccess | result : " + result);
                    mHandler.sendEmptyMessage(MSG_SEND_MSG_SUCCESS);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    dimissProgressDialog();
                    Log.w(TAG, "onFail | errorCode : " + errorCode);
                    mHandler.sendEmptyMessage(MSG_SEND_MSG_FAIL);
                }
            });
        }
    }

    @Override
    protected String loadRightTitleText() {
        return "发送";
    }

    private void showProgressDialog(){
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
    }

    private void dimissProgressDialog(){
        mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }

    private void onMsgShowProgressDialog(Message msg){
        // The dialog is created once and reused for later sends.
        if(pDialog == null)
            pDialog = ProgressDialog.show(this, "请稍等", "请稍等");
        pDialog.show();
    }

    private void onMsgDismissProgressDialog(Message msg){
        // Does nothing when no dialog was created or it is already closed.
        if(pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void onMsgSendMsgFail(Message msg){
        Toast.makeText(this, "发送消息失败", Toast.LENGTH_LONG).show();
    }

    private void onMsgSendMsgSuccess(Message msg){
        Toast.makeText(this, "您已发送成功", Toast.LENGTH_LONG).show();
        // The text is cleared only on success, so a failed message stays in the field for a retry.
        mEdt.setText("");
    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed screen in memory; once it
     * is collected, messages are dropped.
     */
    static class WorkHandler extends Handler{
        private WeakReference<WareDriverOnlineContactActivity> outter;
        public WorkHandler(Looper looper, WareDriverOnlineContactActivity act){
            super(looper);
            outter = new WeakReference<WareDriverOnlineContactActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            WareDriverOnlineContactActivity act = outter.get();
            if(act != null){
                switch (msg.what){
                    case MSG_SHOW_PROGRESS_DIALOG:
                        act.onMsgShowProgressDialog(msg);
                        break;
                    case MSG_DISMISS_PROGRESS_DIALOG:
                        act.onMsgDismissProgressDialog(msg);
                        break;
                    case MSG_SEND_MSG_FAIL:
                        act.onMsgSendMsgFail(msg);
                        break;
                    case MSG_SEND_MSG_SUCCESS:
                        act.onMsgSendMsgSuccess(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
