/*
 * Covers how a contract is made and sent: from an auction detail or a driver request, through the
 * supply pick and the confirm-terms list, to the contract screen and its send dialog. Changes to
 * the terms reach the server's goods record when "确定" is tapped, and a send appends a record to
 * the contract table, which newContract reads back. Refusals from the server, a stopped server,
 * missing goods or vehicle records and a recreated supply picker each end in a toast or an
 * unchanged screen instead of a sent contract.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.auction.detail.AuctionDriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.business.ware_owner.driver.detail.DriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuction;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.supply.confirm.ConfirmSupplyInfoActivity;
import com.belvavan.haoyun.business.ware_owner.supply.select.SelectSupplyActivity;
import com.belvavan.haoyun.common.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Making a contract: from an auction or a driver's request, confirm the goods' terms, send. */
public class ContractSendTest extends ContractScreens {

	/** Owner 10 opens an auction (as the auction list shows it), taps the contract icon, picks a supply. */
	private static ConfirmSupplyInfoActivity confirmFromAuction(String bidId, String merchName) throws Exception {
		loggedInAs("10");
		JsonObject bid = server.find("bidinfo", "id", bidId).deepCopy();
		JsonObject veh = server.find("veh", "id", bid.get("vehicleId").getAsString()).deepCopy();
		veh.add("driver", server.find("driver", "id", veh.get("driverId").getAsString()));
		bid.add("vehicle", veh);
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), AuctionDriverDetailActivity.class)
				.putExtra(AuctionDriverDetailActivity.DATA_EXTRA_AUCTION_VEHICLE, new Gson().fromJson(bid, WareAuction.class));
		AuctionDriverDetailActivity auction = launch(detail);
		auction.findViewById(R.id.ware_owner_contract_img).performClick();
		SelectSupplyActivity select = launch(waitForStarted(auction));
		ListView supplies = (ListView) select.findViewById(R.id.ware_home_supply_list);
		waitFor(() -> supplies.getCount() == 2);
		tapRow(supplies, row(supplies, 0).contains(merchName) ? 0 : 1);
		return confirm(waitForStarted(select));
	}

	/**
	 * The terms list is ready once it holds all 11 rows; the tests use rows 5 and 8 to 10.
	 */
	private static ConfirmSupplyInfoActivity confirm(Intent intent) throws Exception {
		ConfirmSupplyInfoActivity c = launch(intent);
		waitFor(() -> ((ListView) c.findViewById(R.id.ware_owner_select_supply_info_list)).getCount() == 11);
		return c;
	}

	/** "确定" on the terms, then the contract with both parties loaded. */
	private static ContractActivity contract(ConfirmSupplyInfoActivity c) throws Exception {
		rightTitle(c).performClick();
		ContractActivity k = launch(waitForStarted(c));
		waitFor(() -> text(k, R.id.supplyName).length() > 0 && text(k, R.id.DriverName).length() > 0);
		return k;
	}

	private static void send(ContractActivity k) {
		rightTitle(k).performClick(); // "发送"
		assertEquals("是否确认发送合同", dialogText());
		dialogButton(OK);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the last record in the contract table, which is the one a send appends, or null if
	 * the table is empty.
	 */
	private static JsonObject newContract() {
		JsonObject last = null;
		for (JsonElement e : server.table("contract")) {
			last = e.getAsJsonObject();
		}
		return last;
	}

	/** Picks a date in the picker that row {@code position} opens; returns it as the row shows it. */
	private static String pickDate(ListView terms, int position, int daysAhead) {
		tapRow(terms, position);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return String.format("%d-%02d-%d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void contractFromAnAuctionCarriesTheChangedTermsAndTheAuction() throws Exception {
		ConfirmSupplyInfoActivity c = confirmFromAuction("1", "钢材"); // 王师傅's auction; goods of a special category
		ListView terms = (ListView) c.findViewById(R.id.ware_owner_select_supply_info_list);
		// Row 10 opens a price dialog, and its input is typed into before OK.
		tapRow(terms, 10); // price
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ware_change_price_dialog_input)).setText("2600");
		dialogButton(OK);
		String load = pickDate(terms, 8, 3), unload = pickDate(terms, 9, 5);
		assertTrue(row(terms, 10).contains("2600.0"));
		((Spinner) c.findViewById(R.id.ware_owner_pay_bond)).setSelection(1); // 1000

		ContractActivity k = contract(c);
		// The edited price and dates, and category 2, are already on goods record 2 before the
		// send.
		JsonObject merch = server.find("merch", "id", "2");
		assertEquals("2600.0|" + load + "|" + unload + "|2", merch.get("price").getAsString() + "|"
				+ merch.get("loadingDate").getAsString() + "|" + merch.get("getDate").getAsString() + "|"
				+ merch.get("physicalStat").getAsString());
		assertEquals("\"钢材\"的合同", text(k, R.id.ware_contract_content));
		assertEquals("好运物流示例公司|王师傅", text(k, R.id.supplyName) + "|" + text(k, R.id.DriverName));
		assertTrue(text(k, R.id.supplyInfo).contains("装车时间：" + load + "\n到货时间：" + unload));
		assertTrue(text(k, R.id.supplyInfo).contains("运输费：2600.0元 \n权益保证金额：1000元"));
		assertTrue(text(k, R.id.driverInfo).contains("车牌号：津A88888"));
		assertTrue(text(k, R.id.contractProvision).contains("\n三、甲乙双方"));

		send(k);
		waitFor(() -> "您的合同已发送成功，待司机确认后进行支付!".equals(lastToast()));
		assertTrue(k.isFinishing());
		// The sent contract has status 0, vehicle 1, goods 2, the edited price, the 1000 deposit
		// and the auction's bid id 1.
		JsonObject sent = newContract();
		assertEquals("0|1|2|2600.0|1000|1", sent.get("status").getAsString() + "|" + sent.get("vehicleId").getAsString() + "|"
				+ sent.get("merchId").getAsString() + "|" + sent.get("price").getAsString() + "|"
				+ sent.get("cashPledge").getAsString() + "|" + sent.get("bidId").getAsString());
		// The send starts the manager, whose unpaid tab now has 4 rows with the new contract
		// first.
		ContractManageActivity m = launch(shadowOf(k).getNextStartedActivity());
		assertTrue(row(showTab(m, UNPAID, 4), 0).contains("钢材的合同|承运方：|王师傅|未支付"));
	}

	@Test
	public void answeringADriversRequestSendsTheContractWithTheRequest() throws Exception {
		ContractManageActivity m = openManager();
		waitFor(() -> list(m, REQUESTS) != null && rows(list(m, REQUESTS)) == 2);
		tapRow(list(m, REQUESTS), 0); // 赵师傅 asks to carry 石料
		DriverDetailActivity driver = launch(waitForStarted(m));
		driver.findViewById(R.id.ware_driver_contract_img).performClick();
		ContractActivity k = contract(confirm(waitForStarted(driver)));
		assertEquals("好运物流示例公司|顺达运输公司", text(k, R.id.supplyName) + "|" + text(k, R.id.DriverName));

		send(k);
		waitFor(() -> "您的合同已发送成功，待司机确认后进行支付!".equals(lastToast()));
		assertTrue(k.isFinishing() && driver.isFinishing());
		assertEquals("1", server.find("request", "id", "1").get("status").getAsString());
		JsonObject sent = newContract();
		assertEquals("1|2|1|3000|500", sent.get("reqId").getAsString() + "|" + sent.get("vehicleId").getAsString() + "|"
				+ sent.get("merchId").getAsString() + "|" + sent.get("price").getAsString() + "|"
				+ sent.get("cashPledge").getAsString());
		ContractManageActivity again = launch(shadowOf(k).getNextStartedActivity());
		waitFor(() -> list(again, REQUESTS) != null && rows(list(again, REQUESTS)) == 1);
		assertTrue(row(list(again, REQUESTS), 0).contains("承运方孙师傅"));
	}

	/**
	 * The contract screen is opened straight from goods record 1 with no vehicle, so only the
	 * supply side fills; the server refuses the send and the screen stays open.
	 */
	@Test
	public void goodsWithNoVehicleYetCloseTheWaitDialogAndTheServerRefusesTheSend() throws Exception {
		loggedInAs("10");
		JsonObject merch = server.find("merch", "id", "1").deepCopy();
		JsonObject owner = new JsonObject();
		owner.addProperty("id", "10");
		merch.add("supply", owner);
		ContractActivity k = launch(new Intent(RuntimeEnvironment.getApplication(), ContractActivity.class)
				.putExtra(ContractActivity.EXTRA_DATA_MERCH_ID, "1").putExtra("MerchName", "石料")
				.putExtra("WareMerch", new Gson().fromJson(merch, WareMerch.class)));
		waitFor(() -> text(k, R.id.supplyName).length() > 0);
		assertEquals("好运物流示例公司", text(k, R.id.supplyName));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		send(k);
		waitFor(() -> "车辆不存在".equals(lastToast()));
		assertFalse(k.isFinishing());
	}

	/**
	 * Bid 2 already has an unconfirmed contract, so the server refuses and the contract table
	 * keeps its size.
	 */
	@Test
	public void aRefusedSendShowsTheServersMessageAndATransportErrorDoesNotCrash() throws Exception {
		ContractActivity k = contract(confirmFromAuction("2", "钢材")); // already sent to 赵师傅, unconfirmed
		int contracts = server.table("contract").size();
		send(k);
		waitFor(() -> "该货源的合同已发送给此承运方，请等待承运方确认".equals(lastToast()));
		assertFalse(k.isFinishing());
		assertEquals(contracts, server.table("contract").size());

		// The static field keeps the stopped server, so the finally block starts a new one for
		// later tests.
		server.stop(); // no server: the HTTP layer reports an exception's text, not JSON
		try {
			send(k);
			waitFor(() -> "合同发送失败".equals(lastToast()));
			assertFalse(k.isFinishing());
		} finally {
			newServer();
		}
	}

	/**
	 * Goods with no physicalStat still list, with a default category in row 5. Goods id 99 is in
	 * no table: a toast shows, and "确定" then starts nothing.
	 */
	@Test
	public void confirmListsASupplyWithoutCategoryAndWaitsForTheDetail() throws Exception {
		loggedInAs("10");
		server.find("merch", "id", "1").remove("physicalStat");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmSupplyInfoActivity.class).putExtra("From", "DRIVER_CONTRACT");
		ConfirmSupplyInfoActivity c = confirm(new Intent(i).putExtra(ConfirmSupplyInfoActivity.ACTIVITY_RESULT_ID, "1"));
		assertTrue(row((ListView) c.findViewById(R.id.ware_owner_select_supply_info_list), 5).contains("普通货"));

		ConfirmSupplyInfoActivity gone = launch(new Intent(i).putExtra(ConfirmSupplyInfoActivity.ACTIVITY_RESULT_ID, "99"));
		waitFor(() -> "货物信息加载失败".equals(lastToast()));
		rightTitle(gone).performClick();
		assertEquals(null, shadowOf(gone).getNextStartedActivity());
	}

	/**
	 * After recreate the supply container must hold exactly one child, so the supply list fragment
	 * is not added twice.
	 */
	@Test
	public void selectShowsOneSupplyListAfterRecreation() throws Exception {
		loggedInAs("10");
		ActivityController<SelectSupplyActivity> select = Robolectric.buildActivity(SelectSupplyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectSupplyActivity.class).putExtra("EXTRA_FROM", "DRIVER_CONTRACT")).setup();
		select.recreate();
		ViewGroup container = (ViewGroup) select.get().findViewById(R.id.ware_supply_fragment_container);
		assertEquals(1, container.getChildCount());
	}
}
