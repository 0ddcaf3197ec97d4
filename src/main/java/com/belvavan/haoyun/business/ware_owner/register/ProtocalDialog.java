/*
 * Builds a dialog that shows the user registration agreement, read from an asset text file, with a
 * single confirm button. The left and right button texts are null and their click handlers are
 * empty.
 */
package com.belvavan.haoyun.business.ware_owner.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;
import com.belvavan.haoyun.common.util.FileManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用户注册协议
 */
public class ProtocalDialog extends CommonBaseDialog {

    /**
     * Name of the asset file, opened relative to the app's assets folder.
     */
    private static final String FILE_NAME = "user_protocal.txt";

    private LinearLayout mContentView;
    private TextView mContentTxt;

    public ProtocalDialog(Context context) {
        super(context);
    }

    @Override
    protected String getSingleButtonText() {
        return "确定";
    }

    @Override
    protected View loadContentView() {
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.ware_user_protocal, null);
        mContentTxt = (TextView) mContentView.findViewById(R.id.ware_user_protocal_content);
        // If opening the asset fails, in stays null and the text view keeps the layout's default
        // content.
        InputStream in = null;
        try {
            in = mContext.getAssets().open(FILE_NAME);
        } catch (IOException e) {
            // 读取失败时不显示内容
        }
        if (in != null) {
            String content = FileManager.readFile(in);
            // Turns each literal two-character backslash-n sequence in the file into a real line
            // break, so a line stored as a\nb displays a and b on separate lines.
            content = content.replace("\\n", "\n");
            mContentTxt.setText(content);
        }
        return mContentView;
    }

    @Override
    protected String getLeftButtonText() {
        return null;
    }

    @Override
    protected String getRightButtonText() {
        return null;
    }

    @Override
    protected void onLeftButtonClick() {

    }

    @Override
    protected void onRightButtonClick() {

    }

}
