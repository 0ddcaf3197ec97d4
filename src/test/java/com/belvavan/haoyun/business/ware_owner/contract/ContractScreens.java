/*
 * Helpers shared by the contract tests: they reach the manager's tabs through its ViewPager, read
 * list rows as text joined by "|", tap rows and title buttons, work the latest alert dialog, and
 * read contract statuses from the server. Nearly every helper that waits goes through
 * ScreenTestBase.waitFor, which runs the main looper until a condition holds, so HTTP answers from
 * worker threads are applied before anything is checked.
 */
package com.belvavan.haoyun.business.ware_owner.contract;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.contract.manage.ContractManageActivity;
import com.belvavan.haoyun.common.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the contract tests touch: the manager's tabs and their rows, title buttons, dialogs. */
public abstract class ContractScreens extends ScreenTestBase {

	/**
	 * The tab constants index both TABS and the pager's pages. ContractManageTest loops from
	 * UNPAID to COMPLETED, so those three must stay consecutive.
	 */
	protected static final int REQUESTS = 0, UNPAID = 1, PAID = 2, COMPLETED = 3;
	private static final int[] TABS = {R.id.ware_contract_status_indicator_driver_request,
			R.id.ware_contract_status_indicator_no_pay, R.id.ware_contract_status_indicator_payed,
			R.id.ware_contract_status_indicator_completed};

	/** Owner 10 opens contract management (side menu "合同管理"). */
	protected static ContractManageActivity openManager() throws Exception {
		loggedInAs("10");
		return Robolectric.buildActivity(ContractManageActivity.class).setup().get();
	}

	/** Taps a tab and waits until its list shows {@code rows} contracts. */
	protected static ListView showTab(ContractManageActivity m, int tab, int rows) throws Exception {
		m.findViewById(TABS[tab]).performClick();
		waitFor(() -> list(m, tab) != null && rows(list(m, tab)) == rows);
		return list(m, tab);
	}

	/**
	 * Gets the tab's fragment from the pager adapter and returns null while that fragment has no
	 * view yet, so callers must check for null before counting rows.
	 */
	protected static ListView list(ContractManageActivity m, int tab) {
		ViewPager pager = (ViewPager) m.findViewById(R.id.ware_contarct_manage_list_container);
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
		return page == null ? null : (ListView) page.findViewById(R.id.ware_contract_listView);
	}

	/**
	 * The load-more footer counts as an item of the list, so it is subtracted here.
	 */
	protected static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	/** The texts a row shows, joined by "|". */
	protected static String row(ListView list, int position) {
		StringBuilder sb = new StringBuilder();
		texts(list.getAdapter().getView(position, null, list), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/**
	 * The position is passed as the item id as well as the position.
	 */
	protected static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static TextView rightTitle(android.app.Activity a) {
		return (TextView) a.findViewById(R.id.base_title_right_txt);
	}

	/** The text of the latest dialog built on ware_common_base_dialog. */
	protected static String dialogText() {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ware_common_base_dialog_title))
				.getText().toString();
	}

	/**
	 * Idles the main looper after the click, so the work the click posted has run by the time the
	 * caller checks anything.
	 */
	protected static void dialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static final int OK = AlertDialog.BUTTON_POSITIVE, CANCEL = AlertDialog.BUTTON_NEGATIVE;

	/**
	 * Reads the stored status of the contract with that id, as a string.
	 */
	protected static String status(String contractId) {
		return server.find("contract", "id", contractId).get("status").getAsString();
	}
}
