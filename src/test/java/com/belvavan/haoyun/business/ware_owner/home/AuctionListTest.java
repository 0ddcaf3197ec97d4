/*
 * Drives the home screen's auction tab. auctions opens home, waits for the carrier page and
 * switches to the right-hand bottom tab. The tests then count rows, load more through the footer,
 * search through the title popup, pull to refresh and tap rows. rows waits until the list shows
 * exactly the given count, so each count below is also a wait for the matching request. Server
 * rows are changed in place between requests to shape what the next load returns.
 */
package com.belvavan.haoyun.business.ware_owner.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.belvavan.haoyun.base.http.impl.HttpClientSimple;
import com.belvavan.haoyun.business.ware_owner.auction.detail.AuctionDriverDetailActivity;
import com.belvavan.haoyun.business.ware_owner.http.bean.response.auction.WareAuction;
import com.belvavan.haoyun.common.R;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** Auctions of the last day: open ones newest first, ten a page, refresh, search through the popup menu, a tap opens that auction. */
public class AuctionListTest extends HomeScreenBase {

	/**
	 * The row is built afresh from the adapter, and one TextView is read from it by id.
	 */
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** Opens the auctions, then searches Tianjin to Beijing through the title's popup. */
	private static WareHomeActivity auctionsSearchedThroughThePopup() throws Exception {
		WareHomeActivity home = auctions("10");
		// The first page is awaited first, so the later count of two rows can only come from the
		// search.
		rows(home, R.id.ware_home_auction_list, 9);
		home.findViewById(R.id.base_title_right_img).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("竞拍查询", popup.getMenu().getItem(0).getTitle().toString());
		// The shadow's listener is called with the first item, as a tap on 竞拍查询 would be; this
		// shows the dialog that search fills.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		search("天津", "北京");
		return home;
	}

	private static WareHomeActivity auctions(String ownerId) throws Exception {
		// A fresh instance is created because home is an instance method and this helper is
		// static.
		WareHomeActivity home = new AuctionListTest().home(ownerId);
		// The carrier list is the tab that loads first, and it is awaited before switching tabs.
		rows(home, R.id.ware_home_driver_list, 10);
		home.findViewById(R.id.base_bottom_right_container).performClick();
		return home;
	}

	@Test
	public void lastDayPagedAndATapOpensThatAuction() throws Exception {
		WareHomeActivity home = auctions("10");
		// page 0 holds 10 auctions; the one whose vehicle is gone shows no row
		ListView list = rows(home, R.id.ware_home_auction_list, 9);
		// Row 0 is the newest open auction, and its lowest price shows as the plain number 1000.
		assertEquals("王师傅", text(list, 0, R.id.ware_home_auction_list_item_driver_name));
		assertEquals("天津 - 北京", text(list, 0, R.id.ware_home_auction_list_item_from_to));
		assertEquals("1000", text(list, 0, R.id.ware_home_auction_list_item_lowest_price));
		// Position 9 comes right after the nine rows, so it is the footer; clicking it loads the
		// next page and the list grows to 11.
		list.getAdapter().getView(9, null, list).performClick();
		list = rows(home, R.id.ware_home_auction_list, 11);
		assertEquals("准时可靠", text(list, 10, R.id.ware_home_auction_list_item_slogan));

		// Position 2 holds the auction with id 4, so row positions do not follow ids.
		tap(list, 2);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertStarted(AuctionDriverDetailActivity.class, detail);
		WareAuction opened = (WareAuction) detail.getSerializableExtra("com.belvavan.haoyun.wareowner.DATA_EXTRA_AUCTION_VEHICLE");
		assertEquals("4", opened.getId());
		assertEquals("周师傅", opened.getVehicle().getDriver().getRealName());
	}

	@Test
	public void searchThroughThePopupThenPullToRefresh() throws Exception {
		WareHomeActivity home = auctionsSearchedThroughThePopup();
		ListView list = rows(home, R.id.ware_home_auction_list, 2);
		assertEquals("天津 - 北京市朝阳区", text(list, 1, R.id.ware_home_auction_list_item_from_to));

		// Bid 2 is closed in the server's table. The refresh drops the search and reloads the full
		// first page of nine without that bid, so row 1 now shows another driver.
		server.find("bidinfo", "id", "2").addProperty("status", "0");
		pullDown(home.findViewById(R.id.refresh_view));
		list = rows(home, R.id.ware_home_auction_list, 9);
		assertEquals("周师傅", text(list, 1, R.id.ware_home_auction_list_item_driver_name));
	}

	@Test
	public void aSearchIsDroppedOnReturningSoLoadMorePagesAllAuctions() throws Exception {
		WareHomeActivity home = auctionsSearchedThroughThePopup();
		rows(home, R.id.ware_home_auction_list, 2);
		// Leaving for the carrier tab and coming back drops the search, so the footer click pages
		// all auctions up to 11 rows instead of staying at the searched two.
		home.findViewById(R.id.base_bottom_middle_container).performClick();
		rows(home, R.id.ware_home_driver_list, 10);
		home.findViewById(R.id.base_bottom_right_container).performClick();
		ListView list = rows(home, R.id.ware_home_auction_list, 9);
		list.getAdapter().getView(9, null, list).performClick();
		rows(home, R.id.ware_home_auction_list, 11);
	}

	@Test
	public void aRefreshWithNoOpenAuctionLeftEmptiesTheList() throws Exception {
		WareHomeActivity home = auctions("10");
		rows(home, R.id.ware_home_auction_list, 9);
		// Every bid is closed, so the refreshed first page is empty and the list must drop to zero
		// rows rather than keep the old nine.
		for (JsonElement bid : server.table("bidinfo")) {
			bid.getAsJsonObject().addProperty("status", "0");
		}
		pullDown(home.findViewById(R.id.refresh_view));
		rows(home, R.id.ware_home_auction_list, 0);
	}

	@Test
	public void aFailureAnsweredAfterLeavingTheTabIsDropped() throws Exception {
		WareHomeActivity home = home("10");
		rows(home, R.id.ware_home_driver_list, 10);
		synchronized (server) { // the server holds the answers back meanwhile
			server.reset(); // and has forgotten the session
			// Switching to auctions and straight back sends the auction request while the server
			// holds it, so its failure can only arrive after the carrier tab is shown again.
			home.findViewById(R.id.base_bottom_right_container).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			home.findViewById(R.id.base_bottom_middle_container).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Waits until no HttpClientSimple thread is alive, meaning every held request has been
		// answered; the looper is then idled so their callbacks run.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HttpClientSimple));
		shadowOf(Looper.getMainLooper()).idle();
		// The expected toast is the one for the carrier tab, which is the tab now shown.
		assertEquals("请求车辆新信息失败", lastToast());
	}
}
