/*
 * Checks where the splash screen leads. With nothing stored it goes to a four-page guide whose
 * last page opens login. With a stored owner it loads the profile and goes straight to login.
 * splashLeadsTo() builds the splash, checks that its image shows, advances the main looper and
 * returns the intent the splash started.
 */
package com.belvavan.haoyun.business.ware_owner.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.home.WareOwner;
import com.belvavan.haoyun.business.ware_owner.login.WareLoginActivity;
import com.belvavan.haoyun.business.ware_owner.settings.WareOwnerSettings;
import com.belvavan.haoyun.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Start: splash, then the guide on a first run, or the owner's profile and the login screen. */
public class StartTest extends ScreenTestBase {

	private Intent splashLeadsTo() throws Exception {
		WareSplashActivity splash = Robolectric.buildActivity(WareSplashActivity.class).setup().get();
		assertTrue(splash.findViewById(R.id.common_splash_img).isShown());
		// Moves the main looper's clock one second forward, so tasks the splash posted with a
		// delay of up to a second run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return waitForStarted(splash);
	}

	@Test
	public void firstStartShowsTheGuideWhoseLastPageOpensLogin() throws Exception {
		Intent next = splashLeadsTo();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		GuideActivity guide = launch(next);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// Four pages, so index 3 below is the last page.
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps without animation; the idle that follows lets the page change settle before the
		// bottom area is clicked.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.mBottomContainer).performClick();
		assertEquals(WareLoginActivity.class.getName(), waitForStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void startWithStoredOwnerLoadsTheProfileThenShowsLogin() throws Exception {
		// Stores owner "10", so the splash loads that owner's profile; the name and company checks
		// below come from it.
		loggedInAs("10");
		Intent next = splashLeadsTo();
		assertEquals(WareLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("张三", WareOwner.getInstance().getRealName());
		assertTrue(WareOwnerSettings.WareOwnerInfo.getString(WareOwnerSettings.WareOwnerInfo.WARE_OWNER_INFO).contains("好运物流示例公司"));
		WareLoginActivity login = launch(next);
		assertTrue(login.findViewById(R.id.base_login_login_btn).isShown());
	}
}
