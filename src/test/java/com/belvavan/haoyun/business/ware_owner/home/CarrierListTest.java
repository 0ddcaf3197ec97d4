/*
 * Checks the home carrier list for owner 10: the first page of ten, more through the footer, a
 * two-row search, a refresh after a vehicle is added, and a search with no results. Row texts are
 * read from freshly built adapter rows, and each count is waited for through rows.
 */
package com.belvavan.haoyun.business.ware_owner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Carriers: the open vehicles, newest first, ten a page, pull to refresh, search by origin and destination. */
public class CarrierListTest extends HomeScreenBase {

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void pagesOfTenThenLoadMore() throws Exception {
		WareHomeActivity home = home("10");
		ListView list = rows(home, R.id.ware_home_driver_list, 10);
		assertEquals("王师傅", text(list, 0, R.id.ware_home_driver_list_item_name));
		assertEquals("天津\t至\t北京", text(list, 0, R.id.ware_home_driver_list_item_from_to));
		assertEquals("40方", text(list, 0, R.id.ware_home_driver_list_item_volume));
		// The footer sits at position 10, right after the ten rows, so clicking it loads the next
		// page.
		assertEquals(1, list.getFooterViewsCount());
		list.getAdapter().getView(10, null, list).performClick();
		list = rows(home, R.id.ware_home_driver_list, 12);
		// the frozen vehicle (status 0) is not offered
		assertEquals("孙师傅", text(list, 11, R.id.ware_home_driver_list_item_name));
		// Once all 12 rows are in, the footer is gone.
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void searchInChineseThenPullToRefreshShowsAllAgain() throws Exception {
		WareHomeActivity home = home("10");
		rows(home, R.id.ware_home_driver_list, 10);
		home.findViewById(R.id.base_title_right_img).performClick();
		search("天津", "北京");
		ListView list = rows(home, R.id.ware_home_driver_list, 2);
		assertEquals("天津\t至\t北京市朝阳区", text(list, 1, R.id.ware_home_driver_list_item_from_to));

		// A copy of vehicle 2 with id 50, a modify time far ahead and another origin is added, so
		// after the refresh it sorts first and row 0 shows its route.
		JsonObject veh = server.find("veh", "id", "2").deepCopy();
		veh.addProperty("id", "50");
		veh.addProperty("modifyTime", "2099-01-01 00:00:00");
		veh.addProperty("sourceAddr", "重庆");
		server.table("veh").add(veh);
		pullDown(home.findViewById(R.id.refresh_view));
		list = rows(home, R.id.ware_home_driver_list, 10);
		assertEquals("重庆\t至\t杭州", text(list, 0, R.id.ware_home_driver_list_item_from_to));

		home.findViewById(R.id.base_title_right_img).performClick();
		// A search with no match shows a toast and leaves the list shown instead of emptying it.
		search("拉萨", "");
		waitFor(() -> "查询无结果".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(home.findViewById(R.id.ware_home_driver_list).isShown());
	}
}
