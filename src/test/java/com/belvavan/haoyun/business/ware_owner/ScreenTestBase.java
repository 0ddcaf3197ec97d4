package com.belvavan.haoyun.business.ware_owner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belvavan.haoyun.business.ware_owner.home.WareOwner;
import com.belvavan.haoyun.business.ware_owner.http.interfaces.IBusinessCallback;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.stub.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Runs the app's screens against the stand-in server on the port that haoyun.server names. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	/**
	 * Static, so the port is bound once across tests. reset() clears the data between them.
	 */
	protected static StubServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			newServer();
		}
		server.reset();
		// Cleared so that no test inherits the previous test's WareOwner.
		WareOwner.setInstance(null);
	}

	/** Starts a new stand-in server on that port, as after a test has stopped the last one. */
	protected static void newServer() throws Exception {
		// The port comes from the haoyun.server property. If it is unset, URI.create gets null and
		// throws.
		server = new StubServer(URI.create(System.getProperty("haoyun.server")).getPort());
		server.start();
	}

	/** Idles the main looper until the condition holds: HTTP answers arrive on worker threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Twenty-second limit.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idle before each check so that answers posted to the main looper are handled.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails only after the condition has been checked once more and still does not hold.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Makes one of the app's calls and waits for its answer: the body, or "fail " and the code. */
	protected static String answer(Consumer<IBusinessCallback> call) throws InterruptedException {
		// A one-slot array, so the callback can write to it. A null body from onSuccess looks
		// unanswered and runs to the timeout.
		final String[] result = new String[1];
		call.accept(new IBusinessCallback() {
			@Override
			public void onSuccess(String r) {
				result[0] = r;
			}

			@Override
			public void onFail(int code, String detail) {
				result[0] = "fail " + code;
			}
		});
		waitFor(() -> result[0] != null);
		return result[0];
	}

	/** Waits for the activity to start another one and returns that intent. */
	protected static Intent waitForStarted(Activity from) throws InterruptedException {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept as the lambda reads it.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Creates and shows the activity an intent names. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Stores the keys of a session that the server issued, as a login does. */
	protected static void loggedInAs(String userId) {
		String accessKey = server.issueKeys(userId);
		WareOwnerSettings.OAUTH.setString(WareOwnerSettings.OAUTH.ACCESS_KEY, accessKey);
		WareOwnerSettings.OAUTH.setString(WareOwnerSettings.OAUTH.SECURITY_KEY, server.securityKey(accessKey));
		WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_ID, userId);
		WareOwnerSettings.WareOwnerInfo.setString(WareOwnerSettings.WareOwnerInfo.WARE_IS_FIRST_IN, "1");
	}
}
