/*
 * Shows a dialog that collects a new password twice for the mobile number given at construction,
 * and sends it as a password change. The new password is sent only when the two entries are
 * non-empty, match, and are at least six characters long. The request's callbacks only post
 * success or failure messages to a handler on the context's main looper, so all toasts and dialog
 * changes happen on the UI thread. On success this dialog closes and a ModifyPwdSuccess
 * confirmation opens. On failure only a toast appears, and the dialog stays open for another try.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.login.imp.ModifyPwdImp;
import com.belvavan.haoyun.common.R;

public class ForgetPwdNewPwdDialog implements View.OnClickListener {
    /**
     * Passed unchanged as the type argument of every modifyPwd call made here.
     */
    private static final String TYPE = "2";
    /**
     * Message codes that WorkHandler switches on; the two values must stay distinct.
     */
    private static final int MODIFY_PWD_SUCCESS = 1;
    private static final int MODIFY_PWD_FAILED = 2;
    private Context mContext;
    private String mobile = "";
    private Dialog dlg;
    private Button okBtn;
    private EditText newPwdEdit, confirmPwdEdit;
    private WorkHandler mHandler;

    public ForgetPwdNewPwdDialog(Context context, String mobile) {
        mContext = context;
        this.mobile = mobile;
        // Bound to the main looper so the callback's results are handled on the UI thread,
        // whatever thread the callback runs on.
        mHandler = new WorkHandler(mContext.getMainLooper(), mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.forget_pwd_new_pwd, null);
        builder.setView(view);
        dlg = builder.create();
        // The dialog must be shown before its content is replaced and searched; findViewById then
        // looks in the forget_pwd_new_pwd layout set on the window.
        dlg.show();
        dlg.getWindow().setContentView(R.layout.forget_pwd_new_pwd);
        okBtn = (Button) dlg.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        newPwdEdit = (EditText) dlg.findViewById(R.id.newPwd);
        confirmPwdEdit = (EditText) dlg.findViewById(R.id.confirmPwd);
    }

    @Override
    public void onClick(View v) {
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        // Checks run in this order: both fields non-empty, then equal, then length. For example,
        // "12345" typed twice passes the match check but fails with length 5 < 6, while "123456"
        // is sent.
        if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)) {
            if (!newPwd.equals(confirmPwd)) {
                Toast.makeText(mContext, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            } else if (newPwd.length() < 6) {
                Toast.makeText(mContext, "请输入6位以上密码", Toast.LENGTH_SHORT).show();
            } else {
                ModifyPwdImp modifyPwd = new ModifyPwdImp();
                // The reply arrives only through this callback, which posts to mHandler instead of
                // touching views directly.
                modifyPwd.modifyPwd(mobile, newPwd, TYPE, new IBusinessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MODIFY_PWD_SUCCESS;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MODIFY_PWD_FAILED;
                        // Only the error code travels in arg1; the failure handler shows the same
                        // retry toast whatever its value.
                        msg.arg1 = errorCode;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        } else {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
        }
    }

    private void onMsgModifyPwdSuccess(Message msg) {
        Toast.makeText(mContext, "修改密码成功", Toast.LENGTH_SHORT).show();
        // This dialog is dismissed before the confirmation dialog is created, so the two are never
        // open together.
        dlg.dismiss();
        new ModifyPwdSuccess(mContext);
    }

    private void onMsgModifyPwdFailed(Message msg) {
        Toast.makeText(mContext, "修改密码失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes the two message codes to the success and failure handlers and ignores any other code.
     */
    class WorkHandler extends Handler {
        public WorkHandler(Looper looper, Context context) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MODIFY_PWD_SUCCESS:
                    onMsgModifyPwdSuccess(msg);
                    break;
                case MODIFY_PWD_FAILED:
                    onMsgModifyPwdFailed(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
