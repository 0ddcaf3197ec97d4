/*
 * Checks the contract manager's four tabs against the server's contract and request tables: row
 * texts, paging with a load-more footer, pull to refresh, and taps on driver requests. The
 * requests tab loads when the manager opens, so tests wait on it through list and rows before
 * doing anything else; the other tabs load when showTab taps them. Rows come newest first by each
 * contract's created time, which the added test contracts set in order to control where they land.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.business.ware_owner.driver.detail.DriverDetailActivity;
import com.belvavan.haoyun.common.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Contract management: the four tabs, each listing its contracts from the server. */
public class ContractManageTest extends ContractScreens {

	/**
	 * list returns null until the tab's fragment has a view, so the wait checks that before it
	 * counts rows.
	 */
	@Test
	public void openingTheManagerAndJumpingBetweenTabsListsEachTab() throws Exception {
		ContractManageActivity m = openManager();
		waitFor(() -> list(m, REQUESTS) != null && rows(list(m, REQUESTS)) == 2);
		assertTrue(row(list(m, REQUESTS), 0).contains("承运方赵师傅给您发了合同申请|上海 至 北京|货物名称：石料"));
		// straight from the first tab to the last, then back
		assertTrue(row(showTab(m, COMPLETED, 3), 0).startsWith("石料的合同|承运方：|王师傅"));
		assertTrue(row(showTab(m, UNPAID, 3), 0).startsWith("钢材的合同|承运方：|赵师傅"));
		assertTrue(row(showTab(m, PAID, 3), 0).startsWith("钢材的合同|承运方：|孙师傅"));
		// Coming back to the first tab must show its 2 requests again after three other tabs have
		// loaded.
		assertEquals(2, rows(showTab(m, REQUESTS, 2)));
	}

	/**
	 * UNPAID to COMPLETED are 1 to 3, so the expected rows are read at tabs[tab - 1]; the row text
	 * is the assertion message, so a failure prints the whole row.
	 */
	@Test
	public void eachTabLabelsTheStatusesItLists() throws Exception {
		ContractManageActivity m = openManager();
		// rows newest first; each shows carrier: name, state, then owner: name, state
		String[][] tabs = {
				{"未支付|托运方：|张三|未支付", "未支付|托运方：|张三|未支付", "已支付|托运方：|张三|未支付"}, // 0, 1, 5
				{"未支付|托运方：|张三|已支付", "已支付|托运方：|张三|已支付", "已完结|托运方：|张三|未完结"}, // 3, 7, 23
				{"未完结|托运方：|张三|已完结", "已完结|托运方：|张三|已完结", "已完结|托运方：|张三|已完结"}}; // 15, 31, 63
		for (int tab = UNPAID; tab <= COMPLETED; tab++) {
			ListView list = showTab(m, tab, 3);
			for (int i = 0; i < 3; i++) {
				assertTrue(row(list, i), row(list, i).contains(tabs[tab - 1][i]));
			}
		}
	}

	/** Eleven older unpaid contracts: 14 in all. */
	private static void addOlderUnpaidContracts() {
		for (int i = 0; i < 11; i++) {
			JsonObject k = server.find("contract", "id", "1").deepCopy();
			k.addProperty("id", String.valueOf(100 + i));
			k.addProperty("created", String.valueOf(System.currentTimeMillis() - (100 + i) * 3600000L));
			server.table("contract").add(k);
		}
	}

	/**
	 * The first page holds 10 rows, so adapter position 10 is the load-more footer. Leaving for
	 * the paid tab before the page arrives must not lose it, and the unpaid list still ends at 14
	 * rows.
	 */
	@Test
	public void aTabKeepsItsNextPageWhenTheUserMovesOnBeforeItArrives() throws Exception {
		addOlderUnpaidContracts();
		ContractManageActivity m = openManager();
		ListView unpaid = showTab(m, UNPAID, 10);
		unpaid.getAdapter().getView(10, null, unpaid).performClick(); // "加载更多", then on to the next tab
		showTab(m, PAID, 3);
		// The wait is only for a change from 10, so the exact 14 that follows catches a page that
		// was applied only in part.
		waitFor(() -> rows(unpaid) != 10);
		assertEquals(14, rows(unpaid));
	}

	/**
	 * Request 1 gets vehicle 20, a copy of vehicle 2 without driverId, and request 2 gets vehicle
	 * 99, which is in no table. Both still list, but only row 0 (request 1) starts the driver
	 * detail screen.
	 */
	@Test
	public void requestsForAVehicleWithNoDriverOrNoVehicleListAndOnlyTheFirstOpens() throws Exception {
		JsonObject veh = server.find("veh", "id", "2").deepCopy();
		veh.addProperty("id", "20");
		veh.remove("driverId"); // no driver assigned yet
		server.table("veh").add(veh);
		server.find("request", "id", "1").addProperty("vehicleId", "20");
		server.find("request", "id", "2").addProperty("vehicleId", "99"); // the vehicle is gone
		ContractManageActivity m = openManager();
		waitFor(() -> list(m, REQUESTS) != null && rows(list(m, REQUESTS)) == 2);
		assertTrue(row(list(m, REQUESTS), 0).contains("上海 至 北京|货物名称：石料"));
		tapRow(list(m, REQUESTS), 1);
		assertNull(shadowOf(m).getNextStartedActivity());
		tapRow(list(m, REQUESTS), 0);
		assertEquals(DriverDetailActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The server answers the request query once with status 200 and an empty body, which the app
	 * shows as a toast. Leaving the tab and coming back must then list the 2 requests, and
	 * showTab's wait is the check.
	 */
	@Test
	public void afterAnEmptyAnswerTheRequestsLoadAgain() throws Exception {
		server.failNext("request", 200, "");
		ContractManageActivity m = openManager();
		waitFor(() -> "没有申请的合同".equals(lastToast()));
		showTab(m, UNPAID, 3);
		showTab(m, REQUESTS, 2);
	}

	/**
	 * With 14 unpaid contracts the footer shows after the first 10 rows and goes away once the
	 * last page brings the total to 14.
	 */
	@Test
	public void pullRefreshesAndLoadMoreFetchesTheNextPage() throws Exception {
		addOlderUnpaidContracts();
		ContractManageActivity m = openManager();
		ListView list = showTab(m, UNPAID, 10);
		assertEquals(1, list.getFooterViewsCount());
		list.getAdapter().getView(10, null, list).performClick(); // "加载更多"
		waitFor(() -> rows(list) == 14);
		assertEquals(0, list.getFooterViewsCount());

		// A new contract created now sorts first, so after a pull to refresh the list goes back to
		// a first page of 10 rows out of 15, with the footer shown again.
		JsonObject k = server.find("contract", "id", "2").deepCopy();
		k.addProperty("id", "200");
		k.addProperty("created", String.valueOf(System.currentTimeMillis()));
		server.table("contract").add(k);
		View pull = ((View) list.getParent()).findViewById(R.id.refresh_view);
		// A down at y 10, moves to 60 and 900, then an up, all at x 50 and 20 ms apart, are sent
		// to the refresh view to make a pull gesture.
		float[] ys = {10, 60, 900, 900};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0));
		}
		waitFor(() -> rows(list) == 10 && list.getFooterViewsCount() == 1);
		// The copy kept contract 2's number, so the record with id 200 reads HY0002.
		assertEquals("HY0002", server.find("contract", "id", "200").get("contractNo").getAsString());
	}
}
