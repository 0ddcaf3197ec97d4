/*
 * Shows a two-button dialog that asks for a new price. The body is inflated in loadContentView.
 * The left button closes the dialog, and the right button checks the typed text and passes an
 * accepted value to the registered OnPriceChangeListener. The input field is looked up only when
 * the content view loads, so the button handlers depend on that having happened first.
 */
package com.belvavan.haoyun.business.ware_owner.supply.confirm;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;

public class PriceConfirmDialog extends CommonBaseDialog {

    private static final String TAG = "PriceConfirmDialog";
    private LinearLayout mContentView;
    private EditText mInputEdt;
    // listener
    public interface OnPriceChangeListener {
        public void onPriceChange(String newPrice);
    }

    private OnPriceChangeListener mListener;

    public PriceConfirmDialog(Context context) {
        super(context);
    }

    public void setOnPriceChangeListener(
            OnPriceChangeListener listener) {
        mListener = listener;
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
        // The empty check has to come before isDigitsOnly, because isDigitsOnly returns true for
        // an empty string; with digits only, "120" passes while "12.5" or "-3" get the format
        // toast.
        String inputTxt = mInputEdt.getText().toString();
        if(TextUtils.isEmpty(inputTxt)) {
            Toast.makeText(mContext, "请输入新的价格", Toast.LENGTH_LONG).show();
        } else if(!TextUtils.isDigitsOnly(inputTxt)) {
            Toast.makeText(mContext, "您输入的价格格式不对", Toast.LENGTH_LONG).show();
        } else if(mListener != null) {
            // With no listener registered, a valid price goes nowhere.
            mListener.onPriceChange(inputTxt);
        }
    }

    @Override
    protected View loadContentView() {
        mContentView = (LinearLayout)LayoutInflater.from(mContext).inflate(
                R.layout.ware_change_price_dialog, null);
        mInputEdt = (EditText)mContentView.findViewById(R.id.ware_change_price_dialog_input);
        return mContentView;
    }

}
