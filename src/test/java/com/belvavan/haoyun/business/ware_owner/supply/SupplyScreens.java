package com.belvavan.haoyun.business.ware_owner.supply;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.supply.impl.WareMerchListImpl;
import com.belvavan.haoyun.common.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What a user does on the supply form: type, tap the pickers, save. */
abstract class SupplyScreens extends ScreenTestBase {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/** A finger down and up on the view, as the pickers' touch listeners want. */
	static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The names the open location picker offers. */
	static List<String> offered() {
		// The first ListView found depth-first in the latest dialog, or null if it has none.
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add((String) list.getItemAtPosition(i));
		}
		return names;
	}

	/** Taps the named row of the open location picker. */
	static void pick(String name) {
		Dialog d = ShadowDialog.getLatestDialog();
		int i = offered().indexOf(name);
		// The name is the failure message, so a missing row says which one.
		assertTrue(name, i >= 0);
		find(d.getWindow().getDecorView()).performItemClick(null, i, i);
	}

	/**
	 * Depth-first search of the view tree. Returns the first ListView found, or null.
	 */
	private static ListView find(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** Taps a date field and sets the picker to today plus the days; returns the text the app writes. */
	static String date(Activity a, int id, int days) {
		tap(a, id);
		// Calendar.add rolls over months and years, e.g. January 30 plus 2 days is February 1.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the app's date listener, which writes the field.
		shadowOf(Looper.getMainLooper()).idle();
		// Calendar months count from 0, hence the + 1. Nothing is zero-padded, so March 5 gives
		// "-3-5".
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	/** Fills the publish form with a valid supply. */
	static void fill(Activity a) {
		type(a, R.id.ware_owner_supply_info_name_edt, "水泥");
		type(a, R.id.ware_owner_supply_info_quantity_edt, "50");
		type(a, R.id.ware_owner_supply_info_package_edt, "袋装");
		type(a, R.id.ware_owner_supply_info_weight_edt, "20");
		type(a, R.id.ware_owner_supply_info_volumn_edt, "15");
		// The province comes before the city, whose list depends on it.
		tap(a, R.id.ware_owner_supply_info_from_addr_edt);
		pick("上海");
		tap(a, R.id.ware_owner_supply_info_from_addr_edt_city);
		pick("浦东新区");
		type(a, R.id.ware_owner_supply_info_from_addr_edt_detail, "张江路1号");
		tap(a, R.id.ware_owner_supply_info_to_addr_edt);
		pick("广东");
		tap(a, R.id.ware_owner_supply_info_to_addr_edt_city);
		pick("广州");
		type(a, R.id.ware_owner_supply_info_to_addr_edt_detail, "天河路2号");
		// Loading in 2 days and unloading in 5 keeps both in the future and in order.
		date(a, R.id.ware_owner_supply_info_load_time_edt, 2);
		date(a, R.id.ware_owner_supply_info_unload_time_edt, 5);
		type(a, R.id.ware_owner_supply_info_price_edt, "3500");
	}

	static void save(Activity a) {
		a.findViewById(R.id.base_title_right_txt).performClick();
	}

	/** The owner's supplies as the app's list call gets them. */
	static String listed() throws InterruptedException {
		// The raw JSON the app's list call receives, as answer passes it on.
		return answer(c -> new WareMerchListImpl().listAllMerch(c));
	}
}
