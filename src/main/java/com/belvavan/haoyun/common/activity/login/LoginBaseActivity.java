/*
 * Wires a login-style screen. The subclass supplies a BaseLoginView, and that view's phone and
 * password fields and its forget, login and register controls are cached in fields. The activity
 * listens for clicks on the three controls itself and sends each click to an abstract handler.
 */
package com.belvavan.haoyun.common.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavan.haoyun.common.activity.BaseActivity;
import com.belvavan.haoyun.common.view.BaseLoginView;

/**
 * @Description: 登录界面基类 
 */
public abstract class LoginBaseActivity extends BaseActivity implements View.OnClickListener {

	protected EditText mPhoneEdt;
	protected EditText mPwdEdt;
	protected TextView mForget;
	protected Button mLoginBtn;
	protected Button mRegisterBtn;
	protected BaseLoginView loginView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is fetched and wired before setContentView; if any of its child getters returns
        // null, the setOnClickListener calls throw.
        loginView = loadBaseLoginView();
        mLoginBtn = loginView.getLoginBtn();
        mPhoneEdt = loginView.getPhoneTxt();
        mPwdEdt = loginView.getPwdTxt();
        mForget = loginView.getForget();
        mForget.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mRegisterBtn = loginView.getRegisterBtn();
        mRegisterBtn.setOnClickListener(this);
        setContentView(loginView);
    }
	
	/**
	 * 该布局是登录界面还是注册界面.
	 * @return
	 */
	protected abstract BaseLoginView loadBaseLoginView();
	
	protected abstract String getLoginTitle();

	@Override
	public void onClick(View v) {
		// Dispatch compares references against the cached controls, so a click from any other view
		// is ignored.
		if (v == mLoginBtn) {
			onLoginClick();
		} else if (v == mRegisterBtn) {
			onRegisterClick();
		} else if (v == mForget) {
			onForgetClick();
		}
	}
	
	/**
	 * 忘记密码事件处理函数.
	 */
	protected abstract void onForgetClick();

	/**
	 * 登录按钮事件处理函数.
	 */
	protected abstract void onLoginClick();
	
	/**
	 * 注册按钮事件处理函数.
	 */
	protected abstract void onRegisterClick();
	
}
