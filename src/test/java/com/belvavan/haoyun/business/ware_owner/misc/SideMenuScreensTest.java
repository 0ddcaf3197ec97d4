/*
 * Tests of the screens the side menu opens, each built directly with Robolectric rather than
 * through the menu. About is checked for its texts, white back label and finishing back arrow.
 * Feedback and invitations go through the fake server, whose feedback and invite tables are read
 * to confirm what was stored. showInvite hosts InviteFriendDialog on a plain about screen, types a
 * number and confirms. Local validation toasts are asserted at once, while server results are
 * awaited.
 */
package com.belvavan.haoyun.business.ware_owner.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.about.AboutActivity;
import com.belvavan.haoyun.business.ware_owner.discount.voucher.WareDiscountVoncherActivity;
import com.belvavan.haoyun.business.ware_owner.feedback.FeedbackActivity;
import com.belvavan.haoyun.business.ware_owner.invitefriend.InviteFriendDialog;
import com.belvavan.haoyun.common.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The side menu's own screens: about, feedback, invite a friend, vouchers. */
public class SideMenuScreensTest extends ScreenTestBase {

	@Test
	public void aboutShowsTheCompanyTextAndItsBackArrowClosesIt() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("好运168平台", ((TextView) about.findViewById(R.id.base_title_txt)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.ware_about_content_txt)).getText().toString().contains("我们的使命"));
		about.findViewById(R.id.base_title_left_img).performClick();
		// The left title arrow finishes the about screen.
		assertTrue(about.isFinishing());
	}

	@Test
	public void theBackLabelReadsWhite() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(Color.WHITE, ((TextView) about.findViewById(R.id.base_title_left_txt)).getCurrentTextColor());
	}

	@Test
	public void feedbackIsSentStoredAndClosesTheScreen() throws Exception {
		// Logs in as owner 10 so the stored feedback can be checked for that userId.
		loggedInAs("10");
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.ware_feed_back_content_edt)).setText("希望增加夜间配送");
		screen.findViewById(R.id.base_title_right_txt).performClick();
		// Sending is asynchronous; the test waits for exactly one stored record before reading its
		// fields.
		waitFor(() -> server.table("feedback").size() == 1);
		JsonObject stored = server.table("feedback").get(0).getAsJsonObject();
		assertEquals("10", stored.get("userId").getAsString());
		assertEquals("希望增加夜间配送", stored.get("content").getAsString());
		waitFor(() -> lastToast() != null && lastToast().startsWith("您的意见已发送"));
		// Advances the main looper by two seconds so work delayed after the success toast can run
		// before the test checks that the screen is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyFeedbackFailsWithItsMessageAndSendsNothing() throws Exception {
		loggedInAs("10");
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		screen.findViewById(R.id.base_title_right_txt).performClick();
		// Empty content ends in the failure toast after a wait; nothing is stored and the screen
		// stays open for another try.
		waitFor(() -> "发送反馈意见失败".equals(lastToast()));
		assertEquals(0, server.table("feedback").size());
		assertFalse(screen.isFinishing());
	}

	/** Shows the dialog as home's menu item does (new InviteFriendDialog(this).show()), on a plain screen. */
	private AlertDialog showInvite(String number) {
		// Any resumed activity can host the dialog; the about screen needs no server data.
		AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
		new InviteFriendDialog(host).show();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.ware_invite_friend_input)).setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper after the positive button so its click handling and any posted
		// callbacks have run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void inviteSendsTheNumberToTheServer() throws Exception {
		loggedInAs("10");
		showInvite("13912345678");
		waitFor(() -> "邀请已发送".equals(lastToast()));
		assertEquals(1, server.table("invite").size());
		JsonObject stored = server.table("invite").get(0).getAsJsonObject();
		// The invite is stored under the logged-in owner's id as supplyId, together with the typed
		// mobile.
		assertEquals("10", stored.get("supplyId").getAsString());
		assertEquals("13912345678", stored.get("mobile").getAsString());
	}

	@Test
	public void inviteTheServerFailsIsToldAsFailed() throws Exception {
		loggedInAs("10");
		// Makes the next invite request for owner 10 answer 500, so nothing is stored and the
		// failure toast is shown.
		server.failNext("supply/10/invite", 500, "{\"message\":\"server error\"}");
		showInvite("13912345678");
		waitFor(() -> "邀请发送失败".equals(lastToast()));
		assertEquals(0, server.table("invite").size());
	}

	@Test
	public void malformedOrEmptyInviteNumberGivesItsMessage() throws Exception {
		loggedInAs("10");
		// Seven digits fail the format check and an empty field gives the missing-number message;
		// both are synchronous, so no wait is used.
		showInvite("1391234");
		assertEquals("请输入正确的手机格式", lastToast());
		showInvite("");
		assertEquals("请输入手机号码", lastToast());
		// Gives any request that had been started 200 ms to reach the server before the table is
		// checked as empty.
		Thread.sleep(200);
		assertEquals(0, server.table("invite").size());
	}

	@Test
	public void vouchersAreListedAndATapShowsTheirNote() {
		WareDiscountVoncherActivity screen = Robolectric.buildActivity(WareDiscountVoncherActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.ware_owner_discount_voncher_list);
		// Exactly one voucher row is shown, with value 50 and its name.
		assertEquals(1, list.getChildCount());
		assertEquals("50", ((TextView) list.getChildAt(0).findViewById(R.id.ware_owner_voncher_value)).getText().toString());
		assertEquals("优惠劵", ((TextView) list.getChildAt(0).findViewById(R.id.ware_owner_voncher_name)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping the row shows a toast explaining that vouchers are used at payment.
		assertTrue(lastToast().startsWith("优惠券只能在支付时使用"));
	}
}
