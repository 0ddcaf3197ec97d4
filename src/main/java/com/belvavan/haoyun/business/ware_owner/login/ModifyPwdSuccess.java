/*
 * Shows a confirmation dialog with the modify_pwd_success layout as soon as it is constructed, and
 * dismisses it when its okBtn is tapped. ForgetPwdNewPwdDialog creates it after a password change
 * succeeds.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belvavan.haoyun.common.R;

public class ModifyPwdSuccess implements View.OnClickListener{
    private Context mContext;
    private Dialog dlg;
    private Button btn;

    public ModifyPwdSuccess(Context context) {
        mContext = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.modify_pwd_success,null);
        builder.setView(view);
        dlg = builder.create();
        dlg.show();
        // Content is replaced after show(), and the button lookup below depends on this layout
        // being in place.
        dlg.getWindow().setContentView(R.layout.modify_pwd_success);
        btn = (Button)dlg.findViewById(R.id.okBtn);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dlg.dismiss();
    }
}
