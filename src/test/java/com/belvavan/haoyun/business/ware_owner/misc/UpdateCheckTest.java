package com.belvavan.haoyun.business.ware_owner.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.common.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The version check on opening home: GET apps, then an update, a forced update or nothing. */
public class UpdateCheckTest extends ScreenTestBase {

	/** Sets the owner app's newest record on the server, logs in and opens home. */
	static WareHomeActivity openHomeWithServerVersion(String version, String minVersion) throws Exception {
		// Record id 1 holds the newest version and minVersion, the lowest version still allowed.
		JsonObject app = server.find("apps", "id", "1");
		app.addProperty("version", version);
		app.addProperty("minVersion", minVersion);
		loggedInAs("10");
		return Robolectric.buildActivity(WareHomeActivity.class).setup().get();
	}

	/** The text of the update prompt on screen, or null. */
	static String prompt() {
		Dialog d = updateDialog();
		return d == null ? null : ((TextView) d.findViewById(R.id.ware_common_base_dialog_title)).getText().toString();
	}

	/** The update prompt among the dialogs on screen (home also shows its loading dialog), or null. */
	static Dialog updateDialog() {
		// getShownDialogs also keeps dialogs already closed, so isShowing is checked too.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.ware_common_base_dialog_title) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void aNewerVersionOffersTheUpdate() throws Exception {
		// Server version 1.2.0 with minimum 1.0.0 gives the optional offer.
		openHomeWithServerVersion("1.2.0", "1.0.0");
		waitFor(() -> prompt() != null);
		assertEquals("有新版本，是否下载", prompt());
	}

	@Test
	public void aVersionBelowTheMinimumForcesTheUpdate() throws Exception {
		// A minimum of 1.5.0 is above the running version, so the update is forced.
		openHomeWithServerVersion("2.0.0", "1.5.0");
		waitFor(() -> prompt() != null);
		assertEquals("您的版本过低，请更新", prompt());
	}

	@Test
	public void aMajorVersionBelowTheMinimumForcesTheUpdateAndBackKeepsIt() throws Exception {
		// A minimum of 2.0.0 is also forced, and pressing back leaves the prompt up.
		openHomeWithServerVersion("2.0.0", "2.0.0");
		waitFor(() -> prompt() != null);
		assertEquals("您的版本过低，请更新", prompt());
		updateDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您的版本过低，请更新", prompt());
	}

	@Test
	public void anOlderOrEqualServerVersionShowsNothing() throws Exception {
		// Nothing should appear, so the check waits a fixed time. It idles 1 s of main-looper
		// time, sleeps 1 s for the reply, then idles again to run it.
		openHomeWithServerVersion("0.9.10", "0.9.0");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(prompt());
	}
}
