/*
 * Publishes a supply, follows the fill-up prompt to the publish form, and edits existing supply
 * "2" on the detail screen. Results are read from the server's merch table and from the app's own
 * list call, which list() parses into WareMerch objects with Gson. loggedInAs("10") comes first in
 * most tests, because the supplies and saves belong to that owner.
 */
package com.belvavan.haoyun.business.ware_owner.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.add.supplyinfo.AddSupplyInfoActivity;
import com.belvavan.haoyun.business.ware_owner.add.supplyinfo.FillUpSupplyDialog;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.merch.WareMerch;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.business.ware_owner.supply.detail.SupplyDetailActivity1;
import com.belvavan.haoyun.common.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Publishing a supply, the prompt that leads there, and editing one's own supply. */
public class SupplyTest extends SupplyScreens {

	/**
	 * The anonymous TypeToken subclass keeps the element type, so Gson builds WareMerch objects
	 * rather than untyped maps.
	 */
	private static List<WareMerch> list() throws InterruptedException {
		return new Gson().fromJson(listed(), new TypeToken<List<WareMerch>>() {}.getType());
	}

	@Test
	public void publishStoresTheSupplyWhichIsThenListed() throws Exception {
		loggedInAs("10");
		AddSupplyInfoActivity a = Robolectric.buildActivity(AddSupplyInfoActivity.class).setup().get();
		fill(a);
		// Reopens the city picker after fill() chose 上海, so it offers that province's districts.
		tap(a, R.id.ware_owner_supply_info_from_addr_edt_city);
		assertEquals(Arrays.asList("黄浦区", "徐汇区", "浦东新区", "闵行区"), offered());
		pick("浦东新区");
		((Spinner) a.findViewById(R.id.ware_owner_supply_info_state_spinner)).setSelection(1);
		// date() returns year-month-day without zero padding, and the field and the stored
		// loadingDate must match it exactly.
		String load = date(a, R.id.ware_owner_supply_info_load_time_edt, 3);
		assertEquals(load, text(a, R.id.ware_owner_supply_info_load_time_edt));
		type(a, R.id.ware_owner_supply_info_comment_edt, "防潮");
		save(a);
		waitFor(a::isFinishing);
		assertEquals("货源信息已成功发布", lastToast());
		// A successful publish sets the stored flag that the owner has supply info.
		assertTrue(WareOwnerSettings.Supply.getBoolean(WareOwnerSettings.Supply.HAS_SUPPLY_INFO));

		JsonObject row = server.find("merch", "name", "水泥");
		assertEquals("10", row.get("supplyId").getAsString());
		// Province, city and detail are stored joined by "-".
		assertEquals("上海-浦东新区-张江路1号", row.get("sourceAddr").getAsString());
		assertEquals("广东-广州-天河路2号", row.get("destinationAddr").getAsString());
		// "2" results from the category spinner being set to position 1 above.
		assertEquals("2", row.get("physicalStat").getAsString());
		assertEquals(load, row.get("loadingDate").getAsString());
		assertEquals("50", row.get("count").getAsString());
		// The newly published supply is expected first in the list.
		WareMerch first = list().get(0);
		assertEquals(row.get("id").getAsString(), first.getId());
		assertEquals("3500", first.getPrice());
		assertEquals("1", first.getStat());
	}

	@Test
	public void fillUpPromptOpensThePublishScreen() throws Exception {
		loggedInAs("10");
		// A bare Activity hosts the prompt, so only the dialog's own button leads to the publish
		// screen.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new FillUpSupplyDialog(host).show();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请完善货源信息", ((TextView) d.findViewById(R.id.ware_common_base_dialog_title)).getText().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = waitForStarted(host);
		assertEquals(AddSupplyInfoActivity.class.getName(), next.getComponent().getClassName());
		Activity form = launch(next);
		assertTrue(form.findViewById(R.id.ware_owner_supply_info_name_edt).isShown());
	}

	/**
	 * Owner "10" edits supply "2": new load and unload dates and a new price. The comment and
	 * count, which are not edited, must be saved back unchanged.
	 */
	@Test
	public void ownSupplyShowsItsDetailAndSavesNewDatesAndPrice() throws Exception {
		loggedInAs("10");
		Bundle extras = new Bundle();
		extras.putString("merchId", "2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplyDetailActivity1.class).putExtras(extras);
		SupplyDetailActivity1 a = launch(intent);
		// Waits for the loaded name before reading fields, since the detail loads from the server.
		waitFor(() -> text(a, R.id.ware_owner_supply_info_name_edt).equals("钢材"));
		assertEquals("特种货-液体", text(a, R.id.ware_owner_supply_info_state_edt));
		assertEquals("4500", text(a, R.id.ware_owner_supply_info_price_edt));
		assertEquals("2026-12-18", text(a, R.id.ware_owner_supply_info_load_time_edt));
		String load = date(a, R.id.ware_owner_supply_info_load_time_edt, 4);
		String unload = date(a, R.id.ware_owner_supply_info_unload_time_edt, 6);
		type(a, R.id.ware_owner_supply_info_price_edt, "4800");
		save(a);
		waitFor(a::isFinishing);
		assertEquals("更新成功", lastToast());

		JsonObject row = server.find("merch", "id", "2");
		assertEquals(load, row.get("loadingDate").getAsString());
		assertEquals(unload, row.get("getDate").getAsString());
		assertEquals("轻放", row.get("comment").getAsString());
		WareMerch listed = list().stream().filter(m -> m.getId().equals("2")).findFirst().get();
		assertEquals("4800", listed.getPrice());
		assertEquals("20", listed.getCount());
	}

	@Test
	public void detailKeepsAFractionalPriceAndShowsAMissingCategoryAsNormal() throws Exception {
		loggedInAs("10");
		// Edits the stored row before launching, so the screen loads a fractional price and no
		// category.
		JsonObject stored = server.find("merch", "id", "2");
		stored.addProperty("price", "4500.5");
		stored.remove("physicalStat");
		SupplyDetailActivity1 a = launch(new Intent(RuntimeEnvironment.getApplication(), SupplyDetailActivity1.class).putExtra("merchId", "2"));
		waitFor(() -> text(a, R.id.ware_owner_supply_info_name_edt).equals("钢材"));
		// One assertion covers the price shown as is and the missing category shown as "普通货".
		assertEquals("4500.5|普通货", text(a, R.id.ware_owner_supply_info_price_edt) + "|" + text(a, R.id.ware_owner_supply_info_state_edt));
		// Saving without edits must write back the fractional price unchanged.
		save(a);
		waitFor(a::isFinishing);
		assertEquals("4500.5", server.find("merch", "id", "2").get("price").getAsString());
	}

	@Test
	public void detailSaveThatTheServerRefusesSaysSo() throws Exception {
		loggedInAs("10");
		SupplyDetailActivity1 a = launch(new Intent(RuntimeEnvironment.getApplication(), SupplyDetailActivity1.class).putExtra("merchId", "2"));
		waitFor(() -> text(a, R.id.ware_owner_supply_info_name_edt).equals("钢材"));
		// Removed after the screen loaded, so the update that follows is refused and the screen
		// stays open.
		server.table("merch").remove(server.find("merch", "id", "2")); // withdrawn meanwhile
		save(a);
		waitFor(() -> "更新失败，请稍后再试".equals(lastToast()));
		assertFalse(a.isFinishing());
	}

	@Test
	public void detailThatFailsToLoadClosesItsDialogAndConfirmDoesNothing() throws Exception {
		WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID, ""); // no owner: fails at once
		SupplyDetailActivity1 a = launch(new Intent(RuntimeEnvironment.getApplication(), SupplyDetailActivity1.class).putExtra("merchId", "2"));
		waitFor(() -> "货物信息加载失败".equals(lastToast()));
		// The progress dialog is closed even though loading failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With nothing loaded, save neither closes the screen nor finishes it.
		save(a);
		assertFalse(a.isFinishing());
	}
}
