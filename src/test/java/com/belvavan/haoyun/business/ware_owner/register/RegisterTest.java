/*
 * Drives owner registration through the login screen and checks the toasts and the server's
 * "supply" table. open() clicks register on a freshly opened login screen and launches the
 * activity that click started. It keeps that login screen in the `login` field, so a test can log
 * in with the new account afterwards. fill() overwrites every form field on each call, which lets
 * one form be reused for many attempts. Any single field that a case changes, such as the phone,
 * must be retyped after fill().
 */
package com.belvavan.haoyun.business.ware_owner.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.business.ware_owner.login.LoginTest;
import com.belvavan.haoyun.business.ware_owner.login.WareLoginActivity;
import com.belvavan.haoyun.common.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register a new owner from the login screen, then log in with the new account. */
public class RegisterTest extends ScreenTestBase {

	/**
	 * The number being registered; the refusal test asserts that no owner row with it exists after
	 * its failed attempt.
	 */
	private static final String PHONE = "13800000009";

	/**
	 * Set by open() and reused by the success test to log in once the register screen has closed.
	 */
	private WareLoginActivity login;

	/**
	 * Returns the register screen as launched from the intent that the login screen's register
	 * button started.
	 */
	private RegisterActivity open() throws Exception {
		login = LoginTest.openLogin();
		login.findViewById(R.id.base_login_register_btn).performClick();
		return launch(waitForStarted(login));
	}

	/**
	 * setText replaces the whole field, so each fill() call leaves no text from the previous case
	 * behind.
	 */
	private static void type(RegisterActivity r, int id, String text) {
		((EditText) r.findViewById(id)).setText(text);
	}

	/** Fills the form: an individual (个体) with an ID card number, and the given passwords and code. */
	private static void fill(RegisterActivity r, String name, String id, String pwd, String confirm, String code) {
		type(r, R.id.ware_register_item_real_name_edt, name);
		// fill() always types PHONE, so a test that tries another number must type it after
		// fill(), as the 10-digit check does.
		type(r, R.id.ware_register_item_phone_edt, PHONE);
		((Spinner) r.findViewById(R.id.ware_register_item_business_mode_edt)).setSelection(0);
		type(r, R.id.ware_register_item_id_edt, id);
		type(r, R.id.ware_register_item_pwd_edt, pwd);
		type(r, R.id.ware_register_item_pwd_confirm_edt, confirm);
		type(r, R.id.ware_register_item_sms_code, code);
	}

	/**
	 * Reads the protocol text, requests a code, then registers with the code the server issued and
	 * logs in with the new password.
	 */
	@Test
	public void registerWithTextedCodeThenLogIn() throws Exception {
		RegisterActivity r = open();
		r.findViewById(R.id.ware_register_user_protocal_txt).performClick();
		// The dialog that the protocol link just opened; it is dismissed so it does not cover the
		// form.
		Dialog protocol = ShadowDialog.getLatestDialog();
		String text = ((TextView) protocol.findViewById(R.id.ware_user_protocal_content)).getText().toString();
		assertTrue(text, text.startsWith("好运168用户协议\n"));
		protocol.dismiss();

		// The phone is typed before the code button is pressed, since the code request needs a
		// number.
		type(r, R.id.ware_register_item_phone_edt, PHONE);
		r.findViewById(R.id.ware_register_vertify_code_btn).performClick();
		waitFor(() -> "验证码已发送您的手机上，请注意查收".equals(lastToast()));
		assertFalse(r.findViewById(R.id.ware_register_vertify_code_btn).isEnabled());
		// Uses the code the server recorded for PHONE, so the registration is accepted.
		fill(r, "王五", "11010119900101123X", "abc123", "abc123", server.lastCode(PHONE));
		// Spinner position 0 reads "个体"; the stored supplyType 1 checked below is what that choice
		// gives.
		assertEquals("个体", ((Spinner) r.findViewById(R.id.ware_register_item_business_mode_edt)).getSelectedItem());
		r.findViewById(R.id.ware_register_agree_btn).performClick();
		// The register screen closes itself on success, so the toast is read only after it is
		// finishing.
		waitFor(r::isFinishing);
		assertEquals("恭喜您，注册成功", lastToast());
		JsonObject owner = server.find("supply", "mobilePhone", PHONE);
		assertEquals("王五", owner.get("realName").getAsString());
		assertEquals(1, owner.get("supplyType").getAsInt());
		assertEquals("11010119900101123X", owner.get("identifyNumber").getAsString());

		// Logs in on the kept login screen; success starts the owner home screen.
		LoginTest.logIn(login, PHONE, "abc123");
		assertEquals(WareHomeActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
	}

	/**
	 * The code is requested for "13800000001", which the server reports as already registered.
	 * Each case row holds the name, ID number, password, confirmation and expected toast, and all
	 * rows use the code "1234".
	 */
	@Test
	public void takenNumberWrongCodeAndFormChecksAreRefused() throws Exception {
		RegisterActivity r = open();
		type(r, R.id.ware_register_item_phone_edt, "13800000001");
		r.findViewById(R.id.ware_register_vertify_code_btn).performClick();
		waitFor(() -> "手机号已被注册".equals(lastToast()));

		String[][] cases = {
				{"王五", "11010119900101123X", "abc123", "abc124", "密码和确认密码不一致，请确认"},
				{"王五5", "11010119900101123X", "abc123", "abc123", "您输入的姓名包含数字"},
				{"王五", "110101199001011", "abc123", "abc123", "您输入的证件号码长度不对"},
				{"王五", "11010119900101123Y", "abc123", "abc123", "身份证号格式错误，请重新输入"},
				{"王五", "11010119900101123X", "abc", "abc", "您输入的密码过短"},
				{"王五", "11010119900101123X", "abc#123", "abc#123", "您输入的密码含有非法字符"},
				{"", "11010119900101123X", "abc123", "abc123", "请补全参数"}};
		for (String[] c : cases) {
			fill(r, c[0], c[1], c[2], c[3], "1234");
			r.findViewById(R.id.ware_register_agree_btn).performClick();
			// Read at once after the click with no wait, so each of these checks is made on the
			// screen before any request.
			assertEquals(c[4], lastToast());
		}
		fill(r, "王五", "11010119900101123X", "abc123", "abc123", "1234");
		// Typed after fill(), which would otherwise restore the 11-digit PHONE.
		type(r, R.id.ware_register_item_phone_edt, "1380000000");
		r.findViewById(R.id.ware_register_agree_btn).performClick();
		assertEquals("您输入的手机号不是11位", lastToast());

		// No code was requested for PHONE in this test, so "1234" is refused by the server and no
		// row is stored.
		fill(r, "王五", "11010119900101123X", "abc123", "abc123", "1234");
		r.findViewById(R.id.ware_register_agree_btn).performClick();
		waitFor(() -> "注册失败".equals(lastToast()));
		assertNull(server.find("supply", "mobilePhone", PHONE));
	}

	/**
	 * The server answers with status 201, first with an empty body and then with HTML. Either
	 * answer must give the failure toast, close the progress dialog and leave the screen open.
	 */
	@Test
	public void emptyOrNonJsonAnswerIsAFailureAndClosesTheProgress() throws Exception {
		RegisterActivity r = open();
		fill(r, "王五", "11010119900101123X", "abc123", "abc123", "1234");
		for (String body : new String[] {"", "<html>502 Bad Gateway</html>"}) {
			// Clears the first answer's toast, so the second loop's wait cannot pass on a stale
			// message.
			ShadowToast.reset();
			server.failNext("supply", 201, body);
			r.findViewById(R.id.ware_register_agree_btn).performClick();
			waitFor(() -> "注册失败".equals(lastToast()) && !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(r.isFinishing());
		}
	}
}
