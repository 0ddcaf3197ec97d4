/*
 * Feeds bad entries to the publish form and the detail screen and checks the toast each one gives.
 * expect() presses save and reads the toast at once, so it fits only checks made before any
 * request; the server refusal uses waitFor instead. The merch table still holding 2 rows, and the
 * stored load date staying the same, show that nothing was saved.
 */
package com.belvavan.haoyun.business.ware_owner.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvavan.haoyun.business.ware_owner.add.supplyinfo.AddSupplyInfoActivity;
import com.belvavan.haoyun.business.ware_owner.supply.detail.SupplyDetailActivity1;
import com.belvavan.haoyun.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The supply form's checks: each bad entry gives its message, and nothing reaches the server. */
public class SupplyFormChecksTest extends SupplyScreens {

	/**
	 * No wait, so the message must come from the screen's own checks made on the save click.
	 */
	private static void expect(Activity a, String message) {
		save(a);
		assertEquals(message, lastToast());
	}

	@Test
	public void publishFormRejectsEachBadEntryWithItsMessage() throws Exception {
		loggedInAs("10");
		AddSupplyInfoActivity a = Robolectric.buildActivity(AddSupplyInfoActivity.class).setup().get();
		// Tapping the city before any province is chosen gives a toast instead of a picker.
		tap(a, R.id.ware_owner_supply_info_from_addr_edt_city);
		assertEquals("请先选择出发省份", lastToast());
		expect(a, "请完整填写货源信息");
		fill(a);
		// ids and cases are parallel: entry i puts cases[i][0] into field ids[i]. The quantity and
		// price fields each appear twice, for two different faults.
		int[] ids = {R.id.ware_owner_supply_info_price_edt, R.id.ware_owner_supply_info_quantity_edt,
				R.id.ware_owner_supply_info_quantity_edt, R.id.ware_owner_supply_info_weight_edt,
				R.id.ware_owner_supply_info_volumn_edt, R.id.ware_owner_supply_info_price_edt,
				R.id.ware_owner_supply_info_comment_edt};
		String[][] cases = {{"", "请完整填写货源信息"}, {"1.5", "您输入的数量信息包含非法字符"},
				{"20000", "数量信息超出正常范围"}, {"二十吨", "重量信息超出正常范围"}, {"5000", "体积信息超出正常范围"},
				{"99.5", "您输入的价格信息包含非法字符"}, {"一二三四五六七八九十一二三四五六七八九", "备注信息太长"}};
		// Keeps each field's valid text and restores it after the check, so exactly one field is
		// bad on each save.
		for (int i = 0; i < ids.length; i++) {
			String good = text(a, ids[i]);
			type(a, ids[i], cases[i][0]);
			expect(a, cases[i][1]);
			type(a, ids[i], good);
		}
		// fill() set loading to two days ahead, so unloading tomorrow comes before loading.
		date(a, R.id.ware_owner_supply_info_unload_time_edt, 1);
		expect(a, "您输入的货源时间信息不合法");
		// Yesterday as the loading date is earlier than the publish date.
		date(a, R.id.ware_owner_supply_info_load_time_edt, -1);
		expect(a, "您输入的货源时间信息不能小于发布日期");
		assertEquals(2, server.table("merch").size());
		assertFalse(a.isFinishing());
	}

	@Test
	public void publishRefusedForOwnerWithoutCompanySaysSo() throws Exception {
		// Owner "11" has no company, so the server refuses the publish; hence the wait rather than
		// expect().
		loggedInAs("11");
		AddSupplyInfoActivity a = Robolectric.buildActivity(AddSupplyInfoActivity.class).setup().get();
		fill(a);
		save(a);
		waitFor(() -> "公司信息不存在，请核对公司名称".equals(lastToast()));
		assertEquals(2, server.table("merch").size());
		assertFalse(a.isFinishing());
	}

	@Test
	public void detailRejectsUnloadBeforeLoad() throws Exception {
		loggedInAs("10");
		Bundle extras = new Bundle();
		extras.putString("merchId", "1");
		SupplyDetailActivity1 a = launch(new Intent(RuntimeEnvironment.getApplication(), SupplyDetailActivity1.class).putExtras(extras));
		// Waits until supply "1" has loaded, so the edited dates replace loaded data instead of
		// being overwritten by it.
		waitFor(() -> text(a, R.id.ware_owner_supply_info_name_edt).equals("石料"));
		date(a, R.id.ware_owner_supply_info_load_time_edt, 5);
		date(a, R.id.ware_owner_supply_info_unload_time_edt, 2);
		expect(a, "您输入的货源时间信息不合法");
		// The stored loading date is unchanged, showing the refused save sent nothing.
		assertEquals("2026-12-20", server.find("merch", "id", "1").get("loadingDate").getAsString());
		assertFalse(a.isFinishing());
	}
}
