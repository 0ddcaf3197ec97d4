/*
 * Builds a two-button dialog on CommonBaseDialog asking whether to delete a contract request. Its
 * content view is inflated when the base class asks for it, and the left button dismisses it.
 * Results posted to WorkHandler as message code 3 or 4 are shown as a failure or success toast.
 * The handler is bound to the context's main looper, so those toasts appear on the main thread
 * whichever thread sends the message.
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

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

public class ContractDeleteConfirmDialog extends CommonBaseDialog {
    
    private static final int MSG_CALL_BACK_SUCCESS = 3;
    private static final int MSG_CALL_BACK_FAIL = 4;
    
    private static final String TAG = "ContractDeleteConfirmDialog";

    private static final int CONTRACTSTATUS = 129;
    
    private LinearLayout mContentView;
    
    private TextView mContentTxt;
    
    private Context context;
    
    private WorkHandler mHandler;
    
    private int contractId;
    
    public ContractDeleteConfirmDialog(Context context) {
        super(context);
        this.context = context;
        // Created in the constructor, so the handler exists before any result message can be
        // posted to it.
        mHandler = new WorkHandler(context.getMainLooper(), context);
    }

    @Override
    protected View loadContentView() {
        prepareContentView();
        return mContentView;
    }
    
    private void prepareContentView() {
        // Inflated with no parent; loadContentView hands this root view to the base dialog.
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
        mContentTxt = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
        mContentTxt.setText("是否确认删除合同申请");
    }

    /**
     * get left button text.
     * 
     * @return :left buttion text
     */
    @Override
    protected String getLeftButtonText() {
        return "取消";
    }
    
    /**
     * get right button text.
     * @return :right button text
     */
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
        
    }
    
    private void onMsgCallbackFail(Message msg) {
        Toast.makeText(mContext,
                "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
    }
    
    private void onMsgCallbackSuccess(Message msg) {
        Toast.makeText(context,
                "删除合同成功", Toast.LENGTH_SHORT).show();
    }
    /**
     * An inner class, so it can call the dialog's private toast methods; its Context argument is
     * not kept.
     */
    class WorkHandler extends Handler {
        
        public WorkHandler(Looper looper, Context mContext) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            // Codes other than the two result codes are ignored.
            switch (msg.what) {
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
}
