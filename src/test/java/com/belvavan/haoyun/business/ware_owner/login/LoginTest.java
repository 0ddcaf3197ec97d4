/*
 * Tests of the owner login screen; openLogin and logIn are also used by ForgetPwdTest. A login
 * goes through the fake server, stores the owner id and an access/security key pair in
 * WareOwnerSettings, loads the WareOwner profile and starts the home screen. A LAST_SUCCESS_TIME
 * within 24 hours makes merely opening the screen go home. Errors surface as toasts: malformed or
 * empty numbers are rejected locally and at once, while a wrong password, an unknown number or a
 * non-JSON answer come back from the server.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.business.ware_owner.home.WareOwner;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Log in by phone and password; a login of the last 24 hours goes straight home. */
public class LoginTest extends ScreenTestBase {

	public static WareLoginActivity openLogin() {
		// setup() takes the activity through creation to resume, so its views exist and any
		// start-up redirect has already run; the 24-hour test relies on opening alone starting
		// home.
		return Robolectric.buildActivity(WareLoginActivity.class).setup().get();
	}

	/** Types the number and password on the login screen and taps 登录. */
	public static void logIn(Activity login, String phone, String pwd) {
		((EditText) login.findViewById(R.id.base_login_phone_num_edt_txt)).setText(phone);
		((EditText) login.findViewById(R.id.base_login_pwd_edt_txt)).setText(pwd);
		// Local input errors toast synchronously on this click, while a valid entry leaves the
		// answer to arrive asynchronously, which is why callers then use waitFor.
		login.findViewById(R.id.base_login_login_btn).performClick();
	}

	@Test
	public void loginStoresKeysLoadsProfileAndOpensHome() throws Exception {
		WareLoginActivity login = openLogin();
		logIn(login, "13800000001", "123456");
		assertEquals(WareHomeActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
		// A successful login also finishes the login screen, so back does not return to it.
		assertTrue(login.isFinishing());
		assertEquals("10", WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID));
		String accessKey = WareOwnerSettings.OAUTH.getString(WareOwnerSettings.OAUTH.ACCESS_KEY);
		// The stored security key must be the one the fake server pairs with the access key it
		// issued.
		assertEquals(server.securityKey(accessKey), WareOwnerSettings.OAUTH.getString(WareOwnerSettings.OAUTH.SECURITY_KEY));
		assertEquals("好运物流示例公司", WareOwner.getInstance().getCompanyName());
	}

	@Test
	public void loginKeepsNoPassword() throws Exception {
		WareLoginActivity login = openLogin();
		logIn(login, "13800000001", "123456");
		waitForStarted(login);
		// The password typed at login must not be kept in the OAUTH settings.
		assertNull(WareOwnerSettings.OAUTH.getString(WareOwnerSettings.OAUTH.PASSWORD));
	}

	@Test
	public void answerThatIsNotJsonFailsTheLoginAndClosesTheProgress() throws Exception {
		WareLoginActivity login = openLogin();
		// The next token request gets status 200 with an HTML body, so the status alone looks fine
		// and only parsing the body fails.
		server.failNext("supply/13800000001/token", 200, "<html>502 Bad Gateway</html>");
		logIn(login, "13800000001", "123456");
		// Waits until both the error toast is shown and the progress dialog is closed; no activity
		// may be started.
		waitFor(() -> "登陆异常，请稍后再试".equals(lastToast()) && !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordUnknownOrMalformedNumberEachSayWhy() throws Exception {
		WareLoginActivity login = openLogin();
		logIn(login, "13800000001", "654321");
		waitFor(() -> "您的用户名或者密码输入有误".equals(lastToast()));
		// An unknown number is a server-side answer and needs a wait, unlike the three local
		// checks that follow.
		logIn(login, "13800000009", "123456");
		waitFor(() -> "您输入的用户名不存在".equals(lastToast()));
		// Ten digits fail the length check, a letter in eleven characters fails the format check,
		// and an empty number gives the missing-input message.
		logIn(login, "1380000000", "123456");
		assertEquals("您输入的手机号长度不对", lastToast());
		logIn(login, "1380000000a", "123456");
		assertEquals("您的手机号码输入有误，请重新输入", lastToast());
		logIn(login, "", "123456");
		assertEquals("请输入手机号或密码", lastToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// After every failure no access key may have been stored.
		assertNull(WareOwnerSettings.OAUTH.getString(WareOwnerSettings.OAUTH.ACCESS_KEY));
	}

	@Test
	public void startWithin24HoursOfLastLoginGoesHome() throws Exception {
		loggedInAs("10");
		// One hour ago (3,600,000 ms) lies within the 24-hour window, so opening the screen goes
		// straight home.
		WareOwnerSettings.OAUTH.setLong(WareOwnerSettings.OAUTH.LAST_SUCCESS_TIME, System.currentTimeMillis() - 3600000L);
		WareLoginActivity login = openLogin();
		assertEquals(WareHomeActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
		assertNotNull(WareOwner.getInstance());

		// Twenty-five hours ago (90,000,000 ms) lies outside the window, so the screen stays open.
		WareOwnerSettings.OAUTH.setLong(WareOwnerSettings.OAUTH.LAST_SUCCESS_TIME, System.currentTimeMillis() - 25 * 3600000L);
		WareLoginActivity stale = openLogin();
		// Runs any work posted to the main looper before asserting that nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(stale).getNextStartedActivity());
		assertFalse(stale.isFinishing());
	}

	@Test
	public void imagePagerShowsTheFourImagesWithTheirDots() {
		ViewGroup images = (ViewGroup) openLogin().findViewById(R.id.base_login_img_wrapper);
		// The wrapper holds the pager as child 0 and its dot row as child 1; the count of four
		// pages must match the count of four dots.
		ViewPager pager = (ViewPager) images.getChildAt(0);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) images.getChildAt(1)).getChildCount());
	}
}
