/*
 * Checks WareHomeActivity as owner 10 or 11: the title and bottom tabs, the sliding menu toggled
 * by the title's left image, each menu entry's screen, the complete-info dialog, and logging out.
 * getNextStartedActivity removes the intent it returns, so each check reads the one intent the
 * preceding tap started. Owner 11's profile lacks company info and owner 10's has it. Swapping the
 * WareOwner instance changes the gate on a running screen without relaunching it.
 */
package com.belvavan.haoyun.business.ware_owner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.about.AboutActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.business.ware_owner.discount.voucher.WareDiscountVoncherActivity;
import com.belvavan.haoyun.business.ware_owner.driver.detail.DriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.feedback.FeedbackActivity;
import com.belvavan.haoyun.business.ware_owner.info.CompanyInfoActivity;
import com.belvavan.haoyun.business.ware_owner.login.WareLoginActivity;
import com.belvavan.haoyun.business.ware_owner.msgbox.MessageBoxActivity;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen, its side menu, the complete-info gate and logging out. */
public class HomeScreenTest extends HomeScreenBase {

	private static String text(WareHomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void showsCarriersFirstAndTheTitleImageTogglesTheMenu() throws Exception {
		WareHomeActivity home = home("10");
		assertEquals("好运168", text(home, R.id.base_title_txt));
		assertTrue(home.findViewById(R.id.base_bottom_panel).isShown());
		assertEquals("货源信息 承运方查询 限时竞拍", text(home, R.id.base_bottom_left_txt) + " "
				+ text(home, R.id.base_bottom_middle_txt) + " " + text(home, R.id.base_bottom_right_txt));
		// Waiting for the ten rows also confirms the carrier tab is the one shown first.
		assertTrue(rows(home, R.id.ware_home_driver_list, 10).isShown());

		home.findViewById(R.id.base_title_left_img).performClick();
		assertTrue(home.getSlidingMenu().isMenuShowing());
		// The eight entries are the six screen entries plus 邀请好友 and 退出登录, and all eight are used
		// in these tests.
		assertEquals(8, ((ListView) home.findViewById(R.id.base_menu_list)).getCount());
		home.findViewById(R.id.base_title_left_img).performClick();
		assertFalse(home.getSlidingMenu().isMenuShowing());
		home.findViewById(R.id.base_title_left_img).performClick();
		// With the menu open, back is consumed: onKeyUp returns true, the menu closes and the
		// screen keeps running.
		assertTrue(home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.getSlidingMenu().isMenuShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void menuEntriesOpenTheirScreens() throws Exception {
		WareHomeActivity home = home("10");
		Object[][] entries = {{"完善详细信息", CompanyInfoActivity.class}, {"消息盒子", MessageBoxActivity.class},
				{"合同管理", ContractManageActivity.class}, {"优惠券", WareDiscountVoncherActivity.class},
				{"意见反馈", FeedbackActivity.class}, {"关于我们", AboutActivity.class}};
		for (Object[] e : entries) {
			// menu opens the side menu each time because starting a screen closes it, as the next
			// assertion checks.
			menu(home, (String) e[0]);
			assertStarted((Class<?>) e[1], shadowOf(home).getNextStartedActivity());
			assertFalse(home.getSlidingMenu().isMenuShowing());
		}
		// 邀请好友 starts no screen; it shows an alert with an input field.
		menu(home, "邀请好友");
		AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(invite.isShowing() && invite.findViewById(R.id.ware_invite_friend_input).isShown());
	}

	@Test
	public void withoutCompanyInfoGatedEntriesAndRowsAskToCompleteIt() throws Exception {
		WareHomeActivity home = home("11");
		ListView carriers = rows(home, R.id.ware_home_driver_list, 10);
		// For owner 11, each of these entries starts nothing and shows the complete-info dialog
		// instead.
		for (String gated : new String[] {"邀请好友", "消息盒子", "合同管理", "优惠券"}) {
			menu(home, gated);
			assertNull(shadowOf(home).getNextStartedActivity());
			AlertDialog fill = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("请完善您的个人信息", ((TextView) fill.findViewById(R.id.ware_common_base_dialog_title)).getText().toString());
			fill.dismiss();
			home.findViewById(R.id.base_title_left_img).performClick();
		}
		// 关于我们 is not gated, so it opens even without company info.
		menu(home, "关于我们");
		assertStarted(AboutActivity.class, shadowOf(home).getNextStartedActivity());

		// A carrier row tap is gated too, and the dialog's positive button leads to
		// CompanyInfoActivity.
		tap(carriers, 0);
		assertNull(shadowOf(home).getNextStartedActivity());
		AlertDialog fill = ShadowAlertDialog.getLatestAlertDialog();
		press(fill, AlertDialog.BUTTON_POSITIVE);
		assertStarted(CompanyInfoActivity.class, shadowOf(home).getNextStartedActivity());

		// Loading owner 10's profile into WareOwner lifts the gate on the same screen, so the same
		// row now opens the carrier detail.
		WareOwner.setInstance(new com.google.gson.Gson().fromJson(server.find("supply", "id", "10"), WareOwner.class));
		tap(carriers, 0);
		assertStarted(DriverDetailActivity.class, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void logOutAsksThenClearsTheLoginTimeAndShowsLogin() throws Exception {
		// A nonzero login time is stored first, so that the later check for 0 proves the logout
		// cleared it.
		WareOwnerSettings.OAUTH.setLong(WareOwnerSettings.OAUTH.LAST_SUCCESS_TIME, System.currentTimeMillis());
		WareHomeActivity home = home("10");
		menu(home, "退出登录");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您要选择退出吗？", shadowOf(ask).getTitle().toString());
		// The negative button leaves home running.
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		menu(home, "退出登录");
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Confirming stores 0 as the last login time, starts the login screen and finishes home.
		assertEquals(Long.valueOf(0), WareOwnerSettings.OAUTH.getLong(WareOwnerSettings.OAUTH.LAST_SUCCESS_TIME));
		assertStarted(WareLoginActivity.class, shadowOf(home).getNextStartedActivity());
		assertTrue(home.isFinishing());
	}
}
