package com.belvavan.haoyun.business.ware_owner.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.model.menu.MenuItem;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opens the home screen as a login leaves it: the session's keys stored and the owner's profile loaded. */
abstract class HomeScreenBase extends ScreenTestBase {

	protected WareHomeActivity home(String ownerId) throws Exception {
		loggedInAs(ownerId);
		// Sets the owner's profile as a login does. Gated screens read it.
		WareOwner.setInstance(new Gson().fromJson(server.find("supply", "id", ownerId), WareOwner.class));
		return launch(new Intent(RuntimeEnvironment.getApplication(), WareHomeActivity.class));
	}

	/** Waits until the list shows the given number of rows (the footer not counted). */
	protected static ListView rows(WareHomeActivity home, int listId, int count) throws InterruptedException {
		waitFor(() -> {
			ListView list = (ListView) home.findViewById(listId);
			// The adapter is unset until the first load, and the footer row is not counted.
			return list != null && list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == count;
		});
		return (ListView) home.findViewById(listId);
	}

	protected static void tap(ListView list, int position) {
		// Builds a fresh row view so the list's item-click listener runs for that position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
	}

	/** Opens the side menu by the title image and taps the entry with that name. */
	protected static void menu(WareHomeActivity home, String name) {
		home.findViewById(R.id.base_title_left_img).performClick();
		ListView list = (ListView) home.findViewById(R.id.base_menu_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (((MenuItem) list.getItemAtPosition(i)).getName().equals(name)) {
				tap(list, i);
				// Runs whatever the tap posted before the caller checks what started.
				shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails loudly when the entry is missing, instead of passing with nothing tapped.
		throw new AssertionError("no menu entry " + name);
	}

	/** Types the origin and destination into the search dialog now showing and confirms. */
	protected static void search(String from, String to) {
		android.app.Dialog dlg = ShadowDialog.getLatestDialog();
		((EditText) dlg.findViewById(R.id.sourceAddrEdit)).setText(from);
		((EditText) dlg.findViewById(R.id.destinAddrEdit)).setText(to);
		dlg.findViewById(R.id.okBtn).performClick();
	}

	/** Drags the list down past the refresh head and lets go. */
	protected static void pullDown(View refreshLayout) {
		long t = SystemClock.uptimeMillis();
		// Moves 10 → 60 → 500 pixels, a 490-pixel drag, meant to pass the refresh head's height.
		float[] ys = {10, 60, 500};
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			// Moves are 50 ms apart, and the release comes at 200 ms.
			refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}

	/** Presses a button of the dialog; its listener runs from the main looper. */
	protected static void press(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static void assertStarted(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}
}
