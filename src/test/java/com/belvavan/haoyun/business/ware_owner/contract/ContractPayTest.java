/*
 * Takes unpaid contracts from the manager's unpaid tab to the payment screen, and covers drivers
 * who have not confirmed yet and contracts whose vehicle or goods records are gone. PayTask's
 * static paid flag decides whether a payment succeeds, and the @After method sets it back to
 * false. A payment is followed only on the app side: a success finishes the three screens and
 * reopens the manager, while the server's status stays as it was.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.status.nopay.ActivityPayInfo;
import com.belvavan.haoyun.business.ware_owner.pay.PayActivity;
import com.belvavan.haoyun.common.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** An unpaid contract: pay the deposit, or call a driver who has not confirmed yet. */
public class ContractPayTest extends ContractScreens {

	/**
	 * The flag is static and outlives the test. The first payment attempt below relies on it being
	 * false, so it is reset after every test.
	 */
	@After
	public void unpaidAgain() {
		PayTask.setPaid(false);
	}

	/**
	 * Opens the unpaid tab's row at position and waits for the driver name, which fills only after
	 * the detail has loaded.
	 */
	private static ContractPayActivity openUnpaid(int position) throws Exception {
		ContractManageActivity m = openManager();
		tapRow(showTab(m, UNPAID, 3), position);
		ContractPayActivity pay = launch(waitForStarted(m));
		waitFor(() -> ((TextView) pay.findViewById(R.id.DriverName)).getText().length() > 0);
		return pay;
	}

	@Test
	public void payingTheDepositStaysUnpaidUntilThePaymentSucceeds() throws Exception {
		ContractPayActivity contract = openUnpaid(1); // HY0001, confirmed by the driver
		// The deposit shown here, 200, is the total the pay screen must show two screens later.
		assertTrue(((TextView) contract.findViewById(R.id.supplyInfo)).getText().toString().contains("权益保证金额：200元"));
		rightTitle(contract).performClick(); // "支付"
		ActivityPayInfo terms = launch(waitForStarted(contract));
		rightTitle(terms).performClick(); // "支付"
		PayActivity pay = launch(waitForStarted(terms));
		Button button = (Button) pay.findViewById(R.id.ware_pay_btn_pay);
		assertEquals("总计￥200", ((TextView) pay.findViewById(R.id.ware_pay_total_amount)).getText().toString());

		button.performClick();
		// Each pay tap first shows a coupon dialog, and CANCEL goes on without a coupon.
		dialogButton(CANCEL); // no coupon
		waitFor(() -> "支付未完成".equals(lastToast()));
		assertTrue(button.isEnabled());
		assertFalse(pay.isFinishing());

		PayTask.setPaid(true); // the payment goes through this time
		button.performClick();
		dialogButton(CANCEL);
		waitFor(() -> "支付成功".equals(lastToast()));
		assertFalse(button.isEnabled());
		// A success disables the button at once, but the screens finish only after a delay, so the
		// main looper is run one second ahead before they are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(pay.isFinishing() && terms.isFinishing() && contract.isFinishing());
		assertEquals(ContractManageActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", status("1")); // the app tells the server nothing: the payment service would
	}

	/**
	 * A missing vehicle leaves the driver fields empty, so the wait is on supplyName. The wait
	 * dialog must be closed anyway.
	 */
	@Test
	public void aContractWhoseVehicleOrGoodsAreGoneOpensAndClosesItsWaitDialog() throws Exception {
		server.find("contract", "id", "2").addProperty("vehicleId", "99"); // HY0002's vehicle is gone
		ContractManageActivity m = openManager();
		tapRow(showTab(m, UNPAID, 3), 0);
		ContractPayActivity contract = launch(waitForStarted(m));
		waitFor(() -> ((TextView) contract.findViewById(R.id.supplyName)).getText().length() > 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		server.find("contract", "id", "2").addProperty("merchId", "99"); // and so are its goods
		m = openManager();
		tapRow(showTab(m, UNPAID, 3), 0);
		ContractPayActivity bare = launch(waitForStarted(m));
		// With the goods gone as well no field can be waited on. One idle runs the posted work,
		// and only the contract number shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("合同编号：HY0002", ((TextView) bare.findViewById(R.id.ContactID_content)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// For a confirmed contract whose goods are gone, the pay button starts nothing.
		server.find("contract", "id", "1").addProperty("merchId", "99"); // HY0001, confirmed, has no goods either
		ContractPayActivity unpaid = openUnpaid(1);
		unpaid.findViewById(R.id.base_title_right_txt).performClick(); // 支付
		assertNull(shadowOf(unpaid).getNextStartedActivity());
	}

	@Test
	public void aContractTheDriverHasNotConfirmedOffersToCallInsteadOfPaying() throws Exception {
		// Status 0 means the driver has not confirmed, so the title button asks the owner to call
		// instead of paying.
		ContractPayActivity contract = openUnpaid(0); // HY0002, status 0
		rightTitle(contract).performClick();
		// The dialog text is compared with line breaks removed, so only the words and the number
		// count.
		assertEquals("请提示承运方确认合同，电话：13900000028", dialogText().replace("\n", ""));
		assertNull(shadowOf(contract).getNextStartedActivity());
		dialogButton(OK); // "通话"
		Intent call = shadowOf(contract).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000028", call.getDataString());
	}
}
