/*
 * Drives the carrier detail and auction detail screens against the server's tables. Most tests log
 * in as owner 10, build the extras a list would put, and launch the screen. They then read its
 * list rows, or click its images and check the intent the screen started or the row the server
 * stored. vehicle joins a veh row with its driver row, and carrier wraps that into the carrier
 * screen's intent. rows flattens a list's label and value rows into text, and call walks the dial
 * dialog; these helpers are shared by the tests below.
 */
package com.belvavan.haoyun.business.ware_owner.driver.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.auction.detail.AuctionDriverConstants;
import com.belvavan.haoyun.business.ware_owner.auction.detail.AuctionDriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.driver.online_contact.WareDriverOnlineContactActivity;
import com.belvavan.haoyun.business.ware_owner.home.auction.CheckStatusImp;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuction;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.veh.VehVehicle;
import com.belvavan.haoyun.business.ware_owner.supply.select.SelectSupplyActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;

/** Carrier and auction details: their rows, calling the driver, leaving a message, the contract entry. */
public class CarrierDetailTest extends ScreenTestBase {

	/** A vehicle record with its driver nested, as the server's lists give it. */
	private static JsonObject vehicle(String id) {
		// The deepCopy keeps the driver added next out of the server's own veh row; only the copy
		// is serialized into the intent.
		JsonObject v = server.find("veh", "id", id).deepCopy();
		// The driver is looked up by the vehicle's driverId, so a veh row without that field
		// throws here, before any screen is launched.
		v.add("driver", server.find("driver", "id", v.get("driverId").getAsString()).deepCopy());
		return v;
	}

	/** Opens the carrier detail with the extras the home carrier list puts. */
	private static DriverDetailActivity carrier(String vehId) throws Exception {
		loggedInAs("10");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DriverDetailActivity.class);
		// The vehicle JSON is parsed into VehVehicle with the server's Gson and put under the full
		// key the screen reads; a different key would start the screen without a vehicle.
		i.putExtra("com.belvavan.haoyun.wareowner.DATA_EXTRA_VEHICLE", StubServer.GSON.fromJson(vehicle(vehId), VehVehicle.class));
		i.putExtra("DATA_EXTRA_FROM", "FROM_DRIVER_LIST");
		return launch(i);
	}

	/**
	 * Each row is built from the adapter with no recycled view, and the texts of its first two
	 * TextView children are joined with nothing between, one row per line. For example, a label
	 * 出发地： and a value 天津 give the line 出发地：天津, which is why the expected strings below carry each
	 * label's own separator.
	 */
	private static String rows(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		ListAdapter ad = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++) {
			android.view.ViewGroup row = (android.view.ViewGroup) ad.getView(i, null, list);
			sb.append(((TextView) row.getChildAt(0)).getText()).append(((TextView) row.getChildAt(1)).getText()).append('\n');
		}
		return sb.toString();
	}

	/** Presses 呼叫 in the call dialog that the image opened and returns what the screen started. */
	private static Intent call(Activity a, int imgId) throws Exception {
		// Clicking the image only shows a dialog; its title must hold the driver's number before
		// the positive button is pressed, and waitForStarted then returns the intent the screen
		// started.
		a.findViewById(imgId).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only the most recent alert dialog is checked, so an earlier dialog left open would not
		// be the one examined here.
		assertTrue(((TextView) d.findViewById(R.id.ware_common_base_dialog_title)).getText().toString().contains("13900000027"));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return waitForStarted(a);
	}

	@Test
	public void carrierDetailListsVehicleAndDriverAndLeadsToContract() throws Exception {
		// Vehicle 1 is checked for each label and value pair. The separators differ between rows
		// (a full-width colon, a plain colon before the inspection date, none before the load
		// state), and each must match exactly.
		DriverDetailActivity a = carrier("1");
		String rows = rows(a, R.id.ware_driver_detail_list);
		for (String s : new String[] {"承运方姓名：王师傅", "联系电话：13900000027", "车辆类型：小型车", "出发地：天津", "目的地：北京",
				"车牌号码：津A88888", "品牌型号：解放J6", "检验有效期:2027-06-30", "当前状态负载"}) {
			assertTrue(s, rows.contains(s));
		}
		// The contract image hands off to supply selection, tagged DRIVER_CONTRACT, with the same
		// vehicle under the VehVehicle extra.
		a.findViewById(R.id.ware_driver_contract_img).performClick();
		Intent next = waitForStarted(a);
		assertEquals(SelectSupplyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("DRIVER_CONTRACT", next.getStringExtra("EXTRA_FROM"));
		assertEquals("1", ((VehVehicle) next.getSerializableExtra("VehVehicle")).getId());
	}

	@Test
	public void callImageDialsTheDriver() throws Exception {
		// ACTION_CALL places the call at once rather than opening the dialer; the tel: URI must
		// carry the same number the dialog title showed.
		Intent dial = call(carrier("1"), R.id.ware_driver_call_img);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000027", dial.getDataString());
	}

	@Test
	public void leftMessageIsStoredForTheDriver() throws Exception {
		DriverDetailActivity a = carrier("1");
		a.findViewById(R.id.ware_driver_online_contact_img).performClick();
		// The contact image only starts the message screen; launch runs that started intent, so
		// the chat screen gets exactly the extras the detail screen put.
		WareDriverOnlineContactActivity chat = launch(waitForStarted(a));
		assertEquals("王师傅", ((TextView) chat.findViewById(R.id.ware_driver_online_contract_title)).getText().toString());
		TextView send = (TextView) chat.findViewById(R.id.base_title_right_txt);
		assertEquals("发送", send.getText().toString());
		// Sending with an empty box is refused with a toast; the message count is read only after
		// this press, so a stored empty message would show up as a wrong index below.
		send.performClick();
		assertEquals("请输入留言的内容", lastToast());
		TextView edit = (TextView) chat.findViewById(R.id.ware_driver_online_contact_edt);
		edit.setText("明天上午能装车吗？");
		// The table's size before sending is the index the new message lands at: with 3 rows
		// before, the new one is element 3.
		int before = server.table("leave").size();
		send.performClick();
		// The send is answered asynchronously, so the success toast is waited for before checking
		// that the box was emptied.
		waitFor(() -> "您已发送成功".equals(lastToast()));
		assertEquals("", edit.getText().toString());
		JsonObject left = server.table("leave").get(before).getAsJsonObject();
		assertEquals("明天上午能装车吗？", left.get("content").getAsString());
		// supplyId is the logged-in owner 10, driverId is vehicle 1's driver 27, and direction
		// must be 1 for a message sent from this screen.
		assertEquals("10", left.get("supplyId").getAsString());
		assertEquals("27", left.get("driverId").getAsString());
		assertEquals("1", left.get("direction").getAsString());
	}

	@Test
	public void messageToAnUnknownDriverFailsAndKeepsTheText() throws Exception {
		loggedInAs("10");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WareDriverOnlineContactActivity.class);
		i.putExtra("INTENT_EXTRA_NAME", "某师傅");
		// Driver 999 is given with no vehicle screen in between; the failed send must leave the
		// typed text in the box.
		i.putExtra("INTENT_EXTRA_DRIVER_ID", "999");
		WareDriverOnlineContactActivity chat = launch(i);
		TextView edit = (TextView) chat.findViewById(R.id.ware_driver_online_contact_edt);
		edit.setText("在吗");
		chat.findViewById(R.id.base_title_right_txt).performClick();
		waitFor(() -> "发送消息失败".equals(lastToast()));
		assertEquals("在吗", edit.getText().toString());
	}

	@Test
	public void auctionDetailListsAuctionVehicleDriverAndCallsAndContracts() throws Exception {
		loggedInAs("10");
		// The bid row is copied and given its vehicle, itself already joined with its driver,
		// which is the nested shape WareAuction is parsed from.
		JsonObject bid = server.find("bidinfo", "id", "1").deepCopy();
		bid.add("vehicle", vehicle(bid.get("vehicleId").getAsString()));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AuctionDriverDetailActivity.class);
		// The cast selects the putExtra overload that takes a Serializable.
		i.putExtra("com.belvavan.haoyun.wareowner.DATA_EXTRA_AUCTION_VEHICLE", (Serializable) StubServer.GSON.fromJson(bid, WareAuction.class));
		AuctionDriverDetailActivity a = launch(i);
		String rows = rows(a, R.id.auction_driver_detail_list);
		// The auction rows have no separator between label and value, and the load is shown as a
		// bare number without unit.
		for (String s : new String[] {"司机姓名王师傅", "车牌号码津A88888", "车型小型车", "可载重量20", "出发天津", "目的地北京"}) {
			assertTrue(s, rows.contains(s));
		}
		// The auction detail's call image goes through the same dialog and must dial the same
		// driver as the carrier detail.
		assertEquals("tel:13900000027", call(a, R.id.ware_owner_call_img).getDataString());
		a.findViewById(R.id.ware_owner_contract_img).performClick();
		Intent next = waitForStarted(a);
		assertEquals(SelectSupplyActivity.class.getName(), next.getComponent().getClassName());
		// The same supply selection opens, but tagged AUCTION_CONTRACT and carrying the bid's
		// vehicle 1.
		assertEquals("AUCTION_CONTRACT", next.getStringExtra("EXTRA_FROM"));
		assertEquals("1", ((VehVehicle) next.getSerializableExtra("VehVehicle")).getId());
	}

	@Test
	public void vehicleCheckGetsTheDriversVehicle() throws Exception {
		loggedInAs("10");
		// checkStatus is asked about driver 27 and vehicle 1; the answer must parse as that
		// vehicle, checked by its plate.
		String got = answer(c -> new CheckStatusImp().checkStatus("27", "1", c));
		assertEquals("津A88888", StubServer.GSON.fromJson(got, VehVehicle.class).getLicenseNumber());
	}

	@Test
	public void auctionDetailWithoutAnAuctionClosesAndTheSampleRowsNameTheirDriver() throws Exception {
		// Launched without an auction extra, the screen finishes itself at once and shows the
		// failure toast.
		AuctionDriverDetailActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), AuctionDriverDetailActivity.class));
		assertTrue(a.isFinishing());
		assertEquals("获取司机信息失败", lastToast());
		// The built-in sample rows of toKeyValue are checked apart from any screen; the first
		// one's value is a driver's name.
		assertEquals("张三", AuctionDriverConstants.toKeyValue().get(0).getValue());
	}
}
