package com.belvavan.haoyun.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.splash.GuideActivity;
import com.belvavan.haoyun.common.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: starts the stand-in server, then the app as Android does (the manifest's
 * Application and launcher activity), follows each activity that the app starts and writes a
 * picture of each screen to target/screens/. Where a screen waits for the user (the guide's last
 * page), it taps on as a user would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ScreenTestBase {

	/**
	 * Runs until an activity starts no other activity within the wait below. n numbers the
	 * pictures in the order the screens appeared.
	 */
	@Test
	public void start() throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		// The launcher activity is looked up from the manifest. If the package declares none,
		// resolveActivity gives null and this throws.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.belvavan.haoyun.wareowner");
		String main = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0).activityInfo.name;
		Intent next = new Intent().setClassName("com.belvavan.haoyun.wareowner", main);
		for (int n = 1; next != null; n++) {
			Activity activity = launch(next);
			// Lets posted work such as layout run before the screen is drawn.
			shadowOf(Looper.getMainLooper()).idle();
			save(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
			if (activity instanceof GuideActivity) {
				((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3, false);
				shadowOf(Looper.getMainLooper()).idle();
				save(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + "-4.png"));
				activity.findViewById(R.id.mBottomContainer).performClick();
			}
			next = null;
			// Waits up to 30 rounds of 100 ms looper time. The short real sleep lets work on other
			// threads progress meanwhile.
			for (int wait = 0; wait < 30 && next == null; wait++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(activity).getNextStartedActivity();
				Thread.sleep(20);
			}
			System.out.println("screen " + n + ": " + activity.getClass().getName());
		}
	}

	private static void save(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor view must already be laid out; a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
