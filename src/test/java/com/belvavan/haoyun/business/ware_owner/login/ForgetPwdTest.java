/*
 * Tests for the password reset reached from the login screen, run against the fake server and
 * toast record shared through ScreenTestBase. askCode taps the forget-password link, types the
 * owner's number into the code dialog and waits for the code-sent toast. After that,
 * server.lastCode can supply the code the server issued. A correct code replaces that dialog with
 * a new-password dialog, and a successful change shows a confirmation dialog. The second test
 * checks that a short code, a wrong code, mismatched passwords and a short password are each
 * refused.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.common.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Reset a forgotten password from the login screen with a texted security code. */
public class ForgetPwdTest extends ScreenTestBase {

	/**
	 * Casts the view with this id to an EditText, so the id must belong to an editable field
	 * inside the given dialog.
	 */
	private static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	/** Opens 忘记密码 and gets a code for the owner's number; returns the dialog. */
	private static Dialog askCode(WareLoginActivity login) throws Exception {
		login.findViewById(R.id.base_forget_pwd).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		type(ask, R.id.phoneNum, "13800000001");
		ask.findViewById(R.id.getCodeBtn).performClick();
		// The code request is asynchronous, so the test waits for the toast; only after it may
		// callers read the issued code with server.lastCode.
		waitFor(() -> "验证码已发送到手机上".equals(lastToast()));
		return ask;
	}

	@Test
	public void codeThenNewPasswordReplacesTheOldOne() throws Exception {
		WareLoginActivity login = LoginTest.openLogin();
		Dialog ask = askCode(login);
		type(ask, R.id.securityCodeEdit, server.lastCode("13800000001"));
		ask.findViewById(R.id.okBtn).performClick();
		// Confirming the code opens another dialog, so the test waits until the latest dialog is
		// no longer the code dialog before reading the new-password fields.
		waitFor(() -> ShadowDialog.getLatestDialog() != ask);
		Dialog newPwd = ShadowDialog.getLatestDialog();
		type(newPwd, R.id.newPwd, "abc7890");
		type(newPwd, R.id.confirmPwd, "abc7890");
		newPwd.findViewById(R.id.okBtn).performClick();
		waitFor(() -> "修改密码成功".equals(lastToast()));
		Dialog done = ShadowDialog.getLatestDialog();
		// Success closes the new-password dialog, but the confirmation dialog stays open until its
		// OK button is tapped.
		assertFalse(newPwd.isShowing());
		done.findViewById(R.id.okBtn).performClick();
		assertFalse(done.isShowing());

		// The reset is proven on the login screen itself: the previous password is now refused and
		// only the new one leads to the home screen.
		LoginTest.logIn(login, "13800000001", "123456");
		waitFor(() -> "您的用户名或者密码输入有误".equals(lastToast()));
		LoginTest.logIn(login, "13800000001", "abc7890");
		assertEquals(WareHomeActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
	}

	@Test
	public void wrongCodeAndBadNewPasswordsAreRefused() throws Exception {
		WareLoginActivity login = LoginTest.openLogin();
		Dialog ask = askCode(login);
		type(ask, R.id.securityCodeEdit, "12");
		ask.findViewById(R.id.okBtn).performClick();
		// Two digits are refused at once without a server round trip, since the toast is asserted
		// with no wait.
		assertEquals("请输入4位验证码", lastToast());
		// Picks a four-digit code that cannot match the issued one: if the server's last code is
		// "0000" the test types "1111", otherwise "0000".
		String wrong = "0000".equals(server.lastCode("13800000001")) ? "1111" : "0000";
		type(ask, R.id.securityCodeEdit, wrong);
		ask.findViewById(R.id.okBtn).performClick();
		waitFor(() -> "验证码无效，请重新获取".equals(lastToast()));
		// A rejected code opens no new dialog, so the code dialog is still the latest one and can
		// be retried.
		assertEquals(ask, ShadowDialog.getLatestDialog());

		type(ask, R.id.securityCodeEdit, server.lastCode("13800000001"));
		ask.findViewById(R.id.okBtn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != ask);
		Dialog newPwd = ShadowDialog.getLatestDialog();
		type(newPwd, R.id.newPwd, "abc7890");
		type(newPwd, R.id.confirmPwd, "abc7891");
		newPwd.findViewById(R.id.okBtn).performClick();
		assertEquals("两次输入的新密码不一致", lastToast());
		type(newPwd, R.id.newPwd, "abc");
		type(newPwd, R.id.confirmPwd, "abc");
		newPwd.findViewById(R.id.okBtn).performClick();
		assertEquals("请输入6位以上密码", lastToast());
		// Neither refused new password reached the server: supply record 10 must still hold this
		// stored password value.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", server.find("supply", "id", "10").get("password").getAsString());
	}
}
