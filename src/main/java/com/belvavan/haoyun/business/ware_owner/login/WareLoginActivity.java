/*
 * Ware-owner login screen built on LoginBaseActivity, which supplies the phone and password fields
 * and the click hooks overridden here. On creation it skips the form if the last successful login
 * was less than a day ago, either loading the owner profile or going straight home. A login tap
 * validates the input and checks the network before sending the credentials through WareLoginImpl.
 * The callback parses the JSON reply and stores the keys, timestamp, phone number and user id in
 * WareOwnerSettings, then posts messages to WorkHandler. Every dialog, toast and navigation step
 * runs in the handler on the main looper. A successful login fetches and caches the owner profile,
 * and the home activity starts whether that fetch succeeds or fails.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.business.ware_owner.home.WareOwner;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.login.Token;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.login.WareLoginResponse;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.info.ISupplyInfo;
import com.belvavan.haoyun.business.ware_owner.info.impl.WareInfoImpl;
import com.belvavan.haoyun.business.ware_owner.login.interfaces.IWareLogin;
import com.belvavan.haoyun.business.ware_owner.register.RegisterActivity;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.activity.login.LoginBaseActivity;
import com.belvavan.haoyun.common.check.LoginCheckUtils;
import com.belvavan.haoyun.common.check.NetWorkCheckUtils;
import com.belvavan.haoyun.common.util.DLog;
import com.belvavan.haoyun.common.view.BaseLoginView;

import java.lang.ref.WeakReference;

/**
 * @file WareLoginActivity.java
 *
 * @desc 货主端登陆Activity
 */
public class WareLoginActivity extends LoginBaseActivity
{
    private static final String TAG = "WareLoginActivity";

    /**
     * Codes dispatched by WorkHandler.handleMessage; each must map to exactly one handler method.
     */
    private static final int MSG_SHOW_PROGRESS_DIALOG = 1;
    private static final int MSG_DISMISS_PROGRESS_DIALOG = 2;
    private static final int MSG_CALL_BACK_SUCCESS = 3;
    private static final int MSG_CALL_BACK_FAIL = 4;
    private static final int MSG_GET_SUPPLY_SUC = 5;
    private static final int MSG_GET_SUPPLY_FAIL = 6;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int.
     */
    private static final int LOGIN_INTERNAL_TIME = 24 * 60 * 60 * 1000;    // 1 day

    private WorkHandler mHandler;
    private String userPhone;
    private String userPwd;
    /**
     * Non-null only while a progress dialog is on screen; the show handler checks this so a second
     * dialog is never stacked.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mHandler = new WorkHandler(getMainLooper(), this);

        long lastLoginSucTime = WareOwnerSettings.OAUTH.getLong(WareOwnerSettings.OAUTH.LAST_SUCCESS_TIME);
        long curTime = System.currentTimeMillis();
        // For example, a success stored 23 hours ago gives 82,800,000 < 86,400,000, so login is
        // skipped. A stored time later than now gives a negative difference, which also passes.
        // Outside the window the form stays for manual login.
        if (curTime - lastLoginSucTime < LOGIN_INTERNAL_TIME) {
            WareOwner wareOwner = WareOwner.getInstance();
            // With no in-memory owner the profile is fetched first; that fetch ends by starting
            // the home screen on both success and failure.
            if (null == wareOwner) {
                getWareOwnerInfo();
            } else {
                startHomeActivity();
            }
        }
    }

    @Override
    protected String getLoginTitle()
    {
        return getResources().getString(R.string.welcome_haoyun168);
    }

    @Override
    protected void onLoginClick()
    {
        // Kept in fields so the success callback can save the phone number that was used.
        userPhone = mPhoneEdt.getText().toString();
        userPwd = mPwdEdt.getText().toString();
        if (TextUtils.isEmpty(userPhone) ||TextUtils.isEmpty(userPwd)) {
            Toast.makeText(this, "请输入手机号或密码", Toast.LENGTH_LONG).show();
        } else if (!TextUtils.isDigitsOnly(userPhone)) {
            Toast.makeText(this, "您的手机号码输入有误，请重新输入", Toast.LENGTH_LONG).show();
        } else {
            int checkPhone = LoginCheckUtils.checkPhoneNum(userPhone);

            // 0 means the phone number passed the check
            if (checkPhone != 0) {
                String toastContent = "";
                switch (checkPhone) {
                    case 2:
                        toastContent = "您输入的手机号长度不对";
                        break;
                    default:
                        break;
                }
                Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
            } else {
                boolean network = NetWorkCheckUtils.isNetworkAvailable(this);
                if (!network) {
                    Toast.makeText(this, "登录失败，请检查网络是否连接", Toast.LENGTH_SHORT).show();
                } else {
                    IWareLogin wareLogin = new WareLoginImpl();
                    // The callback does no UI work; it only posts messages, so WorkHandler does
                    // the UI work on the main looper.
                    wareLogin.login(userPhone, userPwd, new IBusinessCallback() {
                        @Override
                        public void onSuccess(String result)
                        {
                            // An empty body counts as failure. sendEmptyMessage leaves arg1 at 0,
                            // so the fail handler shows the generic text.
                            if (TextUtils.isEmpty(result)) {
                                mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                            } else {
                                Gson gson = new Gson();
                                WareLoginResponse response = null;
                                try {
                                    response = gson.fromJson(result, WareLoginResponse.class);
                                } catch (JsonSyntaxException e) {
                                    // a body that is not JSON (an error page) leaves response null: a failed login
                                }
                                DLog.d(TAG, "onSuccess | response " + response);
                                if (null == response) {
                                    mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                                } else {
                                    Token token = response.getToken();
                                    if (null == token) {
                                        mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                                    } else {
                                        String accessKey = token.getAccessKey();
                                        String securityKey = token.getSecurityKey();
                                        // Both keys are required; if either is missing, nothing is
                                        // stored and the login fails.
                                        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(securityKey)) {
                                            // The message is obtained here but sent only after
                                            // every setting below is written, so the profile fetch
                                            // it triggers runs with the new keys already saved.
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = MSG_CALL_BACK_SUCCESS;

                                            WareOwnerSettings.OAUTH.setString(WareOwnerSettings.OAUTH.ACCESS_KEY, accessKey);
                                            WareOwnerSettings.OAUTH.setString(WareOwnerSettings.OAUTH.SECURITY_KEY, securityKey);

                                            long lastTime = System.currentTimeMillis();
                                            // This timestamp is what onCreate compares against the
                                            // one-day window.
                                            WareOwnerSettings.OAUTH.setLong(WareOwnerSettings.OAUTH.LAST_SUCCESS_TIME, lastTime);
                                            WareOwnerSettings.OAUTH.setString(WareOwnerSettings.OAUTH.PHONE_NUM, userPhone);

                                            String userId = response.getUserId();
                                            DLog.d(TAG, "onSuccess | userId " + userId);
                                            WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID, userId);
                                            WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_IS_FIRST_IN, "1");
                                            mHandler.sendMessage(msg);
                                        } else {
                                            mHandler.sendEmptyMessage(MSG_CALL_BACK_FAIL);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String message)
                        {
                            Log.d(TAG, "onFail | errorCode " + errorCode);
                            Message msg = mHandler.obtainMessage();
                            msg.what = MSG_CALL_BACK_FAIL;
                            // Carried in arg1 so onMsgCallbackFail can map 404 and 403 to their
                            // own texts.
                            msg.arg1 = errorCode;
                            mHandler.sendMessage(msg);
                        }
                    });
                    // Show and dismiss both go through the handler queue. A failure message queued
                    // before this show still ends with the dialog closed, because the fail handler
                    // queues its dismiss behind the pending show.
                    showProgressDialog();
                }
            }
        }
    }

    @Override
    protected void onRegisterClick()
    {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected BaseLoginView loadBaseLoginView()
    {
        return new WareOwnerLoginView(this);
    }

    private void showProgressDialog()
    {
        // Posting instead of acting directly lets callbacks on any thread request the dialog.
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS_DIALOG);
    }

    private void dismissProgressDialog()
    {
        mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS_DIALOG);
    }

    private void onMsgShowDialog(Message msg)
    {
        if (null == mProgressDialog) {
            mProgressDialog = ProgressDialog.show(this, "请等待", "请稍等");
        }
    }

    private void onMsgDismissDialog(Message msg)
    {
        // Reset to null so the next show request creates a fresh dialog.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void onMsgCallbackFail(Message msg)
    {
        dismissProgressDialog();
        int errorCode = msg.arg1;
        String toastContent = "登陆异常，请稍后再试";
        // 404 and 403 get their own text; 0 and every other code keep the generic message.
        if (errorCode == 404) {
            toastContent = "您输入的用户名不存在";
        } else if (errorCode == 403) {
            toastContent = "您的用户名或者密码输入有误";
        }
        Toast.makeText(this, toastContent, Toast.LENGTH_LONG).show();
    }

    private void onMsgCallbackSuccess(Message msg)
    {
        Toast.makeText(this, "您好，欢迎您！", Toast.LENGTH_SHORT).show();
        // A successful login leads into the profile fetch, which then opens the home screen.
        getWareOwnerInfo();
    }

    private void getWareOwnerInfo()
    {
        // The progress dialog is shown again for the profile request. Each outcome below queues a
        // dismiss before its result message.
        showProgressDialog();
        ISupplyInfo info = new WareInfoImpl();
        info.getSupplyInfo(new IBusinessCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                dismissProgressDialog();
                Log.d(TAG, "getWareOwnerInfo : " + result);
                if (TextUtils.isEmpty(result)) {
                    mHandler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
                } else {
                    // The raw JSON is cached before parsing so that a later failed fetch can
                    // rebuild the owner from it.
                    WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_INFO, result);
                    Gson gson = new Gson();
                    WareOwner owner;
                    try {
                        owner = gson.fromJson(result, WareOwner.class);
                    } catch (JsonSyntaxException e) {
                        mHandler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
                        return;
                    }
                    // The parsed owner becomes the shared instance that onCreate checks on the
                    // next launch.
                    WareOwner.setInstance(owner);
                    mHandler.sendEmptyMessage(MSG_GET_SUPPLY_SUC);
                }
            }

            @Override
            public void onFail(int errorCode, String message)
            {
                dismissProgressDialog();
                // On failure the owner is restored from the cached JSON of an earlier successful
                // fetch, if there is one; the fail message still leads to the home screen.
                String wareInfo = WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_INFO);
                if (!TextUtils.isEmpty(wareInfo)) {
                    Gson gson = new Gson();
                    WareOwner owner = gson.fromJson(wareInfo, WareOwner.class);
                    WareOwner.setInstance(owner);
                }

                Log.d(TAG, "getWareOwnerInfo : " + errorCode);
                mHandler.sendEmptyMessage(MSG_GET_SUPPLY_FAIL);
            }
        });
    }

    private void startHomeActivity()
    {
        Intent intent = new Intent(this, WareHomeActivity.class);
        startActivity(intent);
        // finish() takes the login screen off the back stack, so Back from home does not return
        // here.
        finish();
    }

    public void onMsgGetSupplyFail(Message msg)
    {
        startHomeActivity();
    }

    public void onMsgGetSupplySuc(Message msg)
    {
        startHomeActivity();
    }

    @Override
    protected void onForgetClick() {
        // Starts the forgotten-password flow with a security-code dialog.
        new ForgetPwdSecurityCodeDialog(this);
    }

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * destroyed activity alive. Messages that arrive after it is collected are dropped.
     */
    static class WorkHandler extends Handler
    {
        private WeakReference<WareLoginActivity> mOutter;

        public WorkHandler(Looper looper, WareLoginActivity activity)
        {
            super(looper);
            mOutter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            WareLoginActivity loginAct = mOutter.get();
            if (null == loginAct) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_PROGRESS_DIALOG:
                    loginAct.onMsgShowDialog(msg);

                    break;
                case MSG_DISMISS_PROGRESS_DIALOG:
                    loginAct.onMsgDismissDialog(msg);

                    break;
                case MSG_CALL_BACK_SUCCESS:
                    loginAct.onMsgCallbackSuccess(msg);

                    break;
                case MSG_CALL_BACK_FAIL:
                    loginAct.onMsgCallbackFail(msg);

                    break;
                case MSG_GET_SUPPLY_SUC:
                    loginAct.onMsgGetSupplySuc(msg);

                    break;
                case MSG_GET_SUPPLY_FAIL:
                    loginAct.onMsgGetSupplyFail(msg);

                    break;
                default:
                    break;
            }
        }
    }
}
