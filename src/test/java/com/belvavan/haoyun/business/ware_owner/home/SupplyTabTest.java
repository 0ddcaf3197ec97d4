/*
 * Checks the home screen's left tab, which lists the owner's supplies. supplies opens home, waits
 * for the carrier page and switches to that tab. One test adds a withdrawn merch row before launch
 * and expects it to be left out, one pauses and resumes the screen, and one uses owner 11, who has
 * no supplies.
 */
package com.belvavan.haoyun.business.ware_owner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.add.supplyinfo.AddSupplyInfoActivity;
import com.belvavan.haoyun.common.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPopupMenu;

/** The supply tab: the owner's own supplies without the withdrawn ones (stat 2); the popup publishes a new one. */
public class SupplyTabTest extends HomeScreenBase {

	private static WareHomeActivity supplies(String ownerId) throws Exception {
		WareHomeActivity home = new SupplyTabTest().home(ownerId);
		rows(home, R.id.ware_home_driver_list, 10);
		home.findViewById(R.id.base_bottom_left_container).performClick();
		return home;
	}

	@Test
	public void listsOwnSuppliesAndThePopupOpensPublish() throws Exception {
		// The withdrawn copy (stat 2) is added before home opens, so the first supply load already
		// sees it; the list must still show only two rows.
		JsonObject withdrawn = server.find("merch", "id", "1").deepCopy();
		withdrawn.addProperty("id", "60");
		withdrawn.addProperty("name", "木材");
		withdrawn.addProperty("stat", "2");
		server.table("merch").add(withdrawn);
		WareHomeActivity home = supplies("10");
		ListView list = rows(home, R.id.ware_home_supply_list, 2);
		assertEquals("货源信息查询", ((TextView) home.findViewById(R.id.ware_home_supply_title)).getText().toString());
		String names = "";
		// Each name is followed by a space, so two rows give 钢材, a space, 石料 and a trailing space.
		for (int i = 0; i < 2; i++) {
			names += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.ware_home_supply_item_type)).getText() + " ";
		}
		assertEquals("钢材 石料 ", names);

		home.findViewById(R.id.base_title_right_img).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("发布货源信息", popup.getMenu().getItem(0).getTitle().toString());
		// The first popup item starts the publish screen.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		assertStarted(AddSupplyInfoActivity.class, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void returningToHomeKeepsTheTabShown() throws Exception {
		WareHomeActivity home = supplies("10");
		rows(home, R.id.ware_home_supply_list, 2);
		// Pausing and resuming must not switch back to the carrier tab; the supply list stays
		// shown with its two rows.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		assertTrue(rows(home, R.id.ware_home_supply_list, 2).isShown());
	}

	@Test
	public void anOwnerWithoutSuppliesSeesTheEmptyNote() throws Exception {
		WareHomeActivity home = supplies("11");
		// With no supplies, a toast is shown and then the no-content view.
		waitFor(() -> "暂时没有货源信息".equals(lastToast()));
		assertTrue(home.findViewById(R.id.home_supply_no_content).isShown());
	}
}
