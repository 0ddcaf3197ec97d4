/*
 * Drives the contract detail screen that a paid-tab or completed-tab row opens, and checks the
 * result both on screen and in the server's contract table. Each test opens the manager as owner
 * 10, waits for a tab to reach its row count, taps a row, and launches the intent the manager
 * started. Completing a contract runs from the right title button through a confirm dialog to a
 * toast, and the stored status then changes. What the title button offers, and what a tap on it
 * does, depends on the contract's status.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.common.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** A paid or completed contract: complete it, or call the driver. */
public class ContractCompleteTest extends ContractScreens {

	/**
	 * The DriverName field fills only after the detail answer has come back from a worker thread,
	 * so waiting on it lets callers read the other fields without racing that answer.
	 */
	private static ContractComplementActivity open(ContractManageActivity m, ListView list, int position) throws Exception {
		tapRow(list, position);
		ContractComplementActivity c = launch(waitForStarted(m));
		waitFor(() -> ((TextView) c.findViewById(R.id.DriverName)).getText().length() > 0);
		return c;
	}

	/**
	 * Status "7" becomes "15", as the later test's check before completion shows, and the contract
	 * moves from the paid tab to the completed one.
	 */
	@Test
	public void completingAPaidContractMovesItToTheCompletedTab() throws Exception {
		ContractManageActivity m = openManager();
		// showTab both switches tabs and blocks until the paid tab has exactly 3 rows, so row 1 is
		// read from a loaded list.
		ContractComplementActivity c = open(m, showTab(m, PAID, 3), 1); // HY0005, both paid
		assertEquals("合同编号：HY0005", ((TextView) c.findViewById(R.id.ContactID_content)).getText().toString());
		assertEquals("完结", rightTitle(c).getText().toString());
		rightTitle(c).performClick();
		assertEquals("您的货物是否已运达目的地", dialogText());
		dialogButton(OK);
		// The completion answer arrives on a worker thread, so the toast is polled through waitFor
		// rather than checked straight after the click.
		waitFor(() -> "完结合同成功".equals(lastToast()));
		assertTrue(c.isFinishing());
		assertEquals("15", status("5"));
		// The completed tab grows from 3 to 4 rows with the new contract first, and the paid tab
		// shrinks from 3 to 2.
		assertTrue(row(showTab(m, COMPLETED, 4), 0).contains("钢材的合同|承运方：|赵师傅|未完结|托运方：|张三|已完结"));
		assertEquals(2, rows(showTab(m, PAID, 2)));
	}

	/**
	 * The loop runs the confirm button 100 times, so that a failure which lands before the dialog
	 * is ready has many chances to show up; every attempt must still end in a new toast.
	 */
	@Test
	public void aCompletionRefusedAtOnceIsToldEachTime() throws Exception {
		ContractManageActivity m = openManager();
		ContractComplementActivity c = open(m, showTab(m, PAID, 3), 1); // HY0005
		rightTitle(c).performClick();
		server.stop(); // a refused connection answers before the dialog has stored its request id
		try {
			for (int i = 0; i < 100; i++) {
				// The count is read before the click so that waitFor needs a new toast; an older
				// toast with the same text would otherwise pass at once.
				final int shown = ShadowToast.shownToastCount();
				dialogButton(OK);
				waitFor(() -> ShadowToast.shownToastCount() > shown);
				assertEquals("网络异常，请稍后再试", lastToast());
			}
		} finally {
			// The static field still holds the stopped server, and startServer replaces it only
			// when it is null, so a new one is started here for the tests that follow.
			newServer();
		}
	}

	/**
	 * A loading date one day ahead is refused inside the app, with no server call, which is why
	 * the toast and the unchanged "7" are checked right after dialogButton idles the looper.
	 */
	@Test
	public void aLoadDateAheadHoldsTheCompletionBackAndAnUnreadableOneDoesNot() throws Exception {
		server.find("contract", "id", "5").addProperty("loadingDate", LocalDate.now().plusDays(1).toString());
		ContractManageActivity m = openManager();
		ContractComplementActivity c = open(m, showTab(m, PAID, 3), 1); // HY0005
		rightTitle(c).performClick();
		dialogButton(OK);
		assertEquals("完结时间小于装货时间", lastToast());
		assertEquals("7", status("5"));

		// Both the contract and goods record 2 get a slash-separated date, unlike the yyyy-MM-dd
		// form that LocalDate.toString wrote above, and the completion then goes through.
		server.find("contract", "id", "5").addProperty("loadingDate", "2026/11/02");
		server.find("merch", "id", "2").addProperty("loadingDate", "2026/11/02");
		m = openManager();
		c = open(m, showTab(m, PAID, 3), 1);
		rightTitle(c).performClick();
		dialogButton(OK);
		waitFor(() -> "完结合同成功".equals(lastToast()));
		assertEquals("15", status("5"));
	}

	/**
	 * Vehicle 99 is in no table, so the driver side never fills; the test waits on supplyName
	 * instead of DriverName.
	 */
	@Test
	public void withoutItsVehicleTheScreenClosesItsWaitDialogAndCallsNoOne() throws Exception {
		server.find("contract", "id", "5").addProperty("vehicleId", "99"); // HY0005, paid
		server.find("contract", "id", "7").addProperty("vehicleId", "99"); // HY0007, 15
		ContractManageActivity m = openManager();
		tapRow(showTab(m, PAID, 3), 1);
		ContractComplementActivity c = launch(waitForStarted(m));
		waitFor(() -> ((TextView) c.findViewById(R.id.supplyName)).getText().length() > 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The first manager is still usable. Row 0 of its completed tab is HY0007 with status 15,
		// and a tap on its title button leaves the latest dialog instance unchanged, so no dialog
		// was built.
		tapRow(showTab(m, COMPLETED, 3), 0);
		ContractComplementActivity call = launch(waitForStarted(m));
		assertEquals("联系承运方", rightTitle(call).getText().toString());
		Dialog before = ShadowDialog.getLatestDialog();
		rightTitle(call).performClick();
		assertSame(before, ShadowDialog.getLatestDialog());

		// With both the vehicle and the goods missing, no text field can be waited on. One idle of
		// the looper runs the posted work, and the contract number alone still shows.
		server.find("contract", "id", "5").addProperty("merchId", "99"); // and HY0005's goods are gone too
		ContractManageActivity again = openManager();
		tapRow(showTab(again, PAID, 3), 1);
		ContractComplementActivity bare = launch(waitForStarted(again));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("合同编号：HY0005", ((TextView) bare.findViewById(R.id.ContactID_content)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The completed tab's rows 0, 1 and 2 hold statuses 15, 31 and 63, and each status gives the
	 * title button a different label and action.
	 */
	@Test
	public void theComplementScreenActsOnTheContractsStatus() throws Exception {
		ContractManageActivity m = openManager();
		ListView completed = showTab(m, COMPLETED, 3);
		// 15: the owner has completed, the driver not yet: call the driver
		ContractComplementActivity c = open(m, completed, 0);
		assertEquals("联系承运方", rightTitle(c).getText().toString());
		rightTitle(c).performClick();
		assertEquals("请提示司机支付，电话：\n13900000027", dialogText());
		dialogButton(OK);
		// The call intent is read only after OK, so the dialog, not the tap on the title, is what
		// starts it.
		Intent call = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000027", call.getDataString());
		// 31: both completed: nothing left to do, the deposit prompt shows
		c = open(m, completed, 1);
		assertEquals("已完结", rightTitle(c).getText().toString());
		assertEquals(View.VISIBLE, c.findViewById(R.id.contractPromptInfo).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.complementFlag).getVisibility());
		// When the latest alert dialog is the same instance before and after the click, no new
		// dialog was shown.
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		rightTitle(c).performClick();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		// 63: the deposits are on their way back
		c = open(m, completed, 2);
		assertEquals("您的保证金将在两个工作日内退还到您的账户，请注意查收",
				((TextView) c.findViewById(R.id.contractPromptInfo)).getText().toString());
	}
}
