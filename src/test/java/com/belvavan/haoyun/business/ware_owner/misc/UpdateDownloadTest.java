/*
 * Tests of downloading an offered update. offerUpdate opens home against a newer server version
 * and waits for the prompt. tapDownload presses its download button and registers a
 * NotificationService binder so DownloadService can bind, since Robolectric binds services only as
 * told. It then builds DownloadService from the intent the app asked to start. Holding the
 * server's lock stops the file from being served, so a test can inspect the 0% progress
 * notification, cancel, or destroy the service mid-download. The apk file under
 * StorageUtils.DOWNLOAD_ROOT and the service controller are shared between helpers and tests.
 */
package com.belvavan.haoyun.business.ware_owner.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.home.WareHomeActivity;
import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.download.services.DownloadConstants;
import com.belvavan.haoyun.common.download.services.DownloadService;
import com.belvavan.haoyun.common.download.services.NotificationService;
import com.belvavan.haoyun.common.download.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/** The update dialog's download: DownloadService fetches the server's file, then the installer opens. */
public class UpdateDownloadTest extends ScreenTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each test's assertions about existence and content refer to this file.
	 */
	private final File apk = new File(StorageUtils.DOWNLOAD_ROOT + "haoyun.apk");
	/**
	 * Set by tapDownload, so the cancel and destroy tests can send further commands to it or tear
	 * it down.
	 */
	private ServiceController<DownloadService> service;

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its storage in (Robolectric: none)
		// Removes any file left from an earlier test, so existence checks reflect only the current
		// test.
		apk.delete();
	}

	private static WareHomeActivity offerUpdate() throws Exception {
		// Server version 1.2.0 with minimum 1.0.0 gives the optional update prompt.
		WareHomeActivity home = UpdateCheckTest.openHomeWithServerVersion("1.2.0", "1.0.0");
		waitFor(() -> UpdateCheckTest.prompt() != null);
		return home;
	}

	/** Taps the offer's download button; Android then starts the service asked for. */
	private void tapDownload() {
		((AlertDialog) UpdateCheckTest.updateDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the click's start-service request is recorded before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationService notes = Robolectric.buildService(NotificationService.class).create().get();
		// The binder is registered for an intent with this action and the app's package, which
		// must match how the download service asks to bind.
		Intent bind = new Intent(DownloadConstants.NService.BINDER_ACTION).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, NotificationService.class), notes.onBind(bind));
		// Creates the service with the intent the app requested and delivers it with flags 0 and
		// startId 1; the cancel test later sends startId 2.
		service = Robolectric.buildService(DownloadService.class, requestedDownloadService()).create().startCommand(0, 1);
	}

	/** The next intent for the download service among those the app started or bound. */
	private Intent requestedDownloadService() {
		// Drains the queue of started-service intents, skipping any that are not the download
		// action; returns null when none is left.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (DownloadConstants.DService.ACTION_SERVICE.equals(i.getAction())) {
				return i;
			}
		}
		return null;
	}

	private List<Notification> notifications() {
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private View notificationView() {
		// Inflates the first notification's RemoteViews into a real view so its texts and button
		// can be read.
		return notifications().get(0).contentView.apply(app, new FrameLayout(app));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Lets the download service's handler thread finish what it was sent. */
	private static void idleDownloadThread() {
		// Idles each looper whose thread has this name so the messages queued for the download run
		// now.
		for (Looper l : ShadowLooper.getAllLoopers()) {
			if (l.getThread().getName().equals("download handler thread")) {
				shadowOf(l).idle();
			}
		}
	}

	@Test
	public void downloadShowsProgressThenOpensTheInstallerOnTheFile() throws Exception {
		WareHomeActivity home = offerUpdate();
		synchronized (server) { // the server holds the file back meanwhile
			tapDownload();
			waitFor(() -> notifications().size() == 1);
			View progress = notificationView();
			assertEquals("haoyun.apk", text(progress, R.id.notification_task_name));
			// While the server is held the download cannot advance, so the progress reads 0%.
			assertEquals("0%", text(progress, R.id.update_progress_txt));
		}
		// Leaving the synchronized block lets the server send the file; the download then
		// completes and home starts the package installer on it.
		Intent install = waitForStarted(home);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// The file on disk must hold exactly the body the server served for 1.2.0.
		assertEquals("haoyun168 ware owner 1.2.0 package\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// The progress notification is removed once the download is done.
		waitFor(() -> notifications().isEmpty());
	}

	@Test
	public void theNotificationButtonCancelsARunningDownload() throws Exception {
		WareHomeActivity home = offerUpdate();
		synchronized (server) {
			tapDownload();
			waitFor(() -> notifications().size() == 1);
			notificationView().findViewById(R.id.update_download_bt).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The notification's button starts the service again; delivering that intent as
			// startId 2 and idling its handler thread applies the cancel while the file is still
			// held back.
			service.withIntent(requestedDownloadService()).startCommand(0, 2);
			idleDownloadThread();
		}
		waitFor(() -> notifications().isEmpty());
		// Idles again so any work queued after the notification was removed also runs before
		// checking that no installer started and no file exists.
		idleDownloadThread();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(apk.exists());
	}

	@Test
	public void aDownloadThatOutlivesItsServiceEndsWithoutACrash() throws Exception {
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Collects exceptions from any thread instead of failing silently; the previous handler is
		// restored in finally so other tests keep it.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			offerUpdate();
			synchronized (server) {
				tapDownload();
				waitFor(() -> notifications().size() == 1);
				// Destroys the service while the download is still waiting on the server.
				service.destroy();
			}
			ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			// Stops waiting once a crash is recorded, or once the file exists and the AsyncTask
			// pool has no active threads, taken as the download having ended.
			waitFor(() -> !crashes.isEmpty() || apk.exists() && pool.getActiveCount() == 0);
			// Leaves 300 ms for a late crash before comparing against the empty list's text, so a
			// failure prints the exceptions.
			Thread.sleep(300);
			assertEquals("[]", crashes.toString());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void aFailedForcedDownloadClosesItsProgressAndAsksAgain() throws Exception {
		// Version 2.0.0 with minimum 2.0.0 gives the forced-update prompt.
		UpdateCheckTest.openHomeWithServerVersion("2.0.0", "2.0.0");
		waitFor(() -> UpdateCheckTest.prompt() != null);
		server.find("apps", "id", "1").addProperty("downloadUrl", "files/haoyun200.apk"); // the offered file is gone
		tapDownload();
		// After the failed download the forced prompt must come back.
		waitFor(() -> UpdateCheckTest.prompt() != null);
		// Exactly one update progress dialog may have been shown, and it must be closed again.
		int progress = 0;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && "正在更新".equals(String.valueOf(shadowOf(d).getTitle()))) {
				progress++;
				assertFalse(d.isShowing());
			}
		}
		assertEquals(1, progress);
		assertFalse(apk.exists());
	}
}
