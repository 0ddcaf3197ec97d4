/*
 * Tests of the message box and its chat screen against the fake server's notice and leave tables.
 * open() logs in as owner 10 and sets up the box. list(page) finds each tab's list through the
 * pager's fragment tags: page 0 system notices, 1 online talks, 2 news. showTab draws frames so
 * the pager actually scrolls, and pull drags a view 400 pixels down to trigger a refresh or the
 * loading of older words. The chat tests build LeaveListActivity directly with the extras the box
 * passes. They tear it down in finally so it stops polling the server.
 */
package com.belvavan.haoyun.business.ware_owner.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.contract.ContractActivity;
import com.belvavan.haoyun.business.ware_owner.msgbox.contract.ContractFragment;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.leavelist.LeaveListActivity;
import com.belvavan.haoyun.business.ware_owner.msgbox.session.leavelist.LeaveWordsItem;
import com.belvavan.haoyun.business.ware_owner.msgbox.system.SystemDetailActivity;
import com.belvavan.haoyun.common.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The message box: its tabs, system notices, news, the online talks and the chat with a driver. */
public class MessageBoxTest extends ScreenTestBase {

	/**
	 * Kept so tests can pause, resume or destroy the box to imitate leaving and returning.
	 */
	private ActivityController<MessageBoxActivity> controller;
	private MessageBoxActivity box;

	private void open() {
		loggedInAs("10");
		controller = Robolectric.buildActivity(MessageBoxActivity.class).setup();
		box = controller.get();
	}

	/** The list of the tab at a page. */
	private ListView list(int page) {
		// Pager fragments are tagged "android:switcher:<pager id>:<position>"; a page that has not
		// been created yet has no such fragment.
		return (ListView) box.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.ware_msg_box_list_container + ":" + page)
				.getView().findViewById(R.id.mNewsListView);
	}

	private TextView tab(int id) {
		return (TextView) box.findViewById(id);
	}

	/** Taps a tab and lets the screen draw for a second: the pager scrolls as it is drawn. */
	private void showTab(int id) {
		tab(id).performClick();
		// Drawing into a 320x480 bitmap for 60 frames of 16 ms, about 960 ms in all, lets the
		// pager's scroll run to the chosen page.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			box.getWindow().getDecorView().draw(canvas);
		}
	}

	/** A finger pulls the view down by 400 pixels. */
	private static void pull(View v) {
		// Every event shares one timestamp; the finger goes down at y 20, moves in 20 steps of 20
		// pixels to y 420 and lifts there, a 400-pixel pull.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 420; y += 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 420, 0));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static JsonObject leave(String id) {
		return server.find("leave", "id", id);
	}

	@Test
	public void opensOnSystemNoticesAndTabsSwitchWithTheCursor() throws Exception {
		open();
		waitFor(() -> list(0).getAdapter() != null);
		// The selected tab's text is red and the others are black.
		assertEquals(Color.RED, tab(R.id.ware_msg_box_indicator_system).getCurrentTextColor());
		showTab(R.id.ware_msg_box_indicator_news);
		assertEquals(2, ((ViewPager) box.findViewById(R.id.ware_msg_box_list_container)).getCurrentItem());
		assertEquals(Color.RED, tab(R.id.ware_msg_box_indicator_news).getCurrentTextColor());
		assertEquals(Color.BLACK, tab(R.id.ware_msg_box_indicator_system).getCurrentTextColor());
		int cursorLeft = ((LinearLayout.LayoutParams) box.findViewById(R.id.cursor).getLayoutParams()).leftMargin;
		// After the scroll the cursor's left margin has reached at least the news tab's left edge.
		assertTrue(cursorLeft >= tab(R.id.ware_msg_box_indicator_news).getLeft());
	}

	@Test
	public void systemNoticesLoadPageByPageAndOpenInFull() throws Exception {
		open();
		waitFor(() -> list(0).getAdapter() != null);
		ListView system = list(0);
		// 10 notices of the server, the local platform tip and the "load more" footer
		assertEquals(12, system.getCount());
		assertEquals("系统维护通知", text(system.getAdapter().getView(0, null, system), R.id.ware_msgbox_system_title));
		assertEquals("平台通知", text(system.getAdapter().getView(10, null, system), R.id.ware_msgbox_system_title));
		system.getAdapter().getView(11, null, system).performClick();
		// Tapping the footer loads the next page: one more notice makes 13 rows, and the footer is
		// removed because nothing more remains.
		waitFor(() -> system.getCount() == 13);
		assertEquals(0, system.getFooterViewsCount());
		assertEquals("平台公告第10期", text(system.getAdapter().getView(12, null, system), R.id.ware_msgbox_system_title));

		// Position 1 is the second server notice, which opens the system detail screen.
		system.performItemClick(null, 1, 1);
		Intent detail = shadowOf(box).getNextStartedActivity();
		assertEquals(SystemDetailActivity.class.getName(), detail.getComponent().getClassName());
		SystemDetailActivity shown = launch(detail);
		assertEquals("系统", text(shown.getWindow().getDecorView(), R.id.ware_owner_detail_title));
		assertEquals("实名认证提醒", text(shown.getWindow().getDecorView(), R.id.ware_owner_system_title));
		assertEquals("请尽快完善公司信息。", text(shown.getWindow().getDecorView(), R.id.ware_owner_system_content));
	}

	@Test
	public void newsTabListsNewsAndPullingReloadsThem() throws Exception {
		open();
		showTab(R.id.ware_msg_box_indicator_news);
		waitFor(() -> list(2).getAdapter() != null);
		ListView news = list(2);
		assertEquals(2, news.getCount());
		assertEquals("冬季运输安全", text(news.getAdapter().getView(0, null, news), R.id.ware_msgbox_system_title));
		// A news notice, type 2, dated in 2099, so after a refresh it is expected first in the
		// list.
		JsonObject fresh = new JsonObject();
		fresh.addProperty("id", "99");
		fresh.addProperty("type", "2");
		fresh.addProperty("title", "新线路开通");
		fresh.addProperty("content", "天津至北京专线开通。");
		fresh.addProperty("createTime", "2099-01-01 08:00:00");
		server.table("notice").add(fresh);
		pull(box.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.ware_msg_box_list_container + ":2").getView().findViewById(R.id.refresh_view));
		// The pull-to-refresh reloads news: two rows become three.
		waitFor(() -> list(2).getCount() == 3);
		assertEquals("新线路开通", text(list(2).getAdapter().getView(0, null, list(2)), R.id.ware_msgbox_system_title));
	}

	@Test
	public void aNullNewsAnswerCountsAsNoNewsAndAPullStillLoadsThem() throws Exception {
		open();
		waitFor(() -> list(0).getAdapter() != null);
		// The next notice request answers the JSON literal null, which the news tab must treat as
		// no news and toast about, not as a failure.
		server.failNext("notice", 200, "null");
		showTab(R.id.ware_msg_box_indicator_news);
		waitFor(() -> "暂时没有资讯消息呦".equals(lastToast()));
		pull(box.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.ware_msg_box_list_container + ":2").getView().findViewById(R.id.refresh_view));
		// A later pull fetches normally and shows the two news items.
		waitFor(() -> list(2).getCount() == 2);
	}

	@Test
	public void onlineTalksListOneSessionPerDriverAndOpeningOneClearsTheRedDot() throws Exception {
		open();
		// A trailing dot on the online-talks tab marks unread words and is awaited before
		// switching tabs.
		waitFor(() -> tab(R.id.ware_msg_box_indicator_words).getText().toString().equals("在线洽谈●"));
		showTab(R.id.ware_msg_box_indicator_words);
		waitFor(() -> list(1).getCount() == 2);
		ListView words = list(1);
		View first = words.getAdapter().getView(0, null, words);
		assertEquals("王师傅", text(first, R.id.ware_msgbox_words_drive_name));
		// The first driver's session reports two new words; the second has none.
		assertEquals("您有2条新留言", text(first, R.id.ware_msgbox_words_content));
		assertEquals("暂无新留言", text(words.getAdapter().getView(1, null, words), R.id.ware_msgbox_words_content));

		words.performItemClick(first, 0, 0);
		Intent chat = shadowOf(box).getNextStartedActivity();
		assertEquals(LeaveListActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("王师傅", chat.getStringExtra(LeaveListActivity.DATA_EXTRA_DRIVE_NAME));
		assertEquals("27", chat.getStringExtra(LeaveListActivity.DATA_EXTRA_DRIVE_ID));
		assertEquals("10", chat.getStringExtra(LeaveListActivity.DATA_EXTRA_SUPPLY_ID));
		// Opening the chat marks that driver's unread words 11 and 12 as read on the server.
		waitFor(() -> leave("11").get("read").getAsString().equals("1") && leave("12").get("read").getAsString().equals("1"));

		// Pausing and resuming reloads the sessions, so the tab's dot and the row's new-word count
		// disappear.
		controller.pause().resume();   // back from the chat
		waitFor(() -> tab(R.id.ware_msg_box_indicator_words).getText().toString().equals("在线洽谈"));
		waitFor(() -> text(list(1).getAdapter().getView(0, null, list(1)), R.id.ware_msgbox_words_content).equals("暂无新留言"));
	}

	@Test
	public void newsAnswerAfterTheBoxIsClosedIsDropped() throws Exception {
		// Runs backwards so removing by index does not skip entries; all type-2 notices go, so the
		// news answer comes back empty.
		for (int i = server.table("notice").size() - 1; i >= 0; i--) {   // no news yet
			if (server.table("notice").get(i).getAsJsonObject().get("type").getAsString().equals("2")) {
				server.table("notice").remove(i);
			}
		}
		open();
		tab(R.id.ware_msg_box_indicator_news).performClick();
		// The box is destroyed before the news answer arrives; the test passes if the late answer
		// causes no crash during the next three seconds.
		controller.pause().stop().destroy();
		long end = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > end);   // the empty answer arrives meanwhile
	}

	@Test
	public void contractListShowsAndATapOpensTheContracts() throws Exception {
		open();
		ContractFragment contracts = new ContractFragment();
		// Adds the contract list directly over the content and runs the transaction now, so its
		// view exists before the tap.
		box.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contracts).commit();
		box.getSupportFragmentManager().executePendingTransactions();
		((ListView) contracts.getView().findViewById(R.id.mNewsListView)).performItemClick(null, 0, 0);
		assertEquals(ContractActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
	}

	private ActivityController<LeaveListActivity> chat() {
		return chat("27");
	}

	private ActivityController<LeaveListActivity> chat(String driverId) {
		loggedInAs("10");
		Intent intent = new Intent()
				.putExtra(LeaveListActivity.DATA_EXTRA_DRIVE_NAME, "王师傅")
				.putExtra(LeaveListActivity.DATA_EXTRA_DRIVE_ID, driverId)
				.putExtra(LeaveListActivity.DATA_EXTRA_SUPPLY_ID, "10");
		// The chat is set up for owner 10 with driver name and id, as the box passes them.
		return Robolectric.buildActivity(LeaveListActivity.class, intent).setup();
	}

	private static String word(ListView words, int position) {
		// Items are LeaveWordsItem; position 0 is the header, so words start at position 1.
		return ((LeaveWordsItem) words.getItemAtPosition(position)).getContent();
	}

	@Test
	public void chatShowsTheWordsPullsOlderOnesAndSends() throws Exception {
		ActivityController<LeaveListActivity> c = chat();
		try {
			LeaveListActivity a = c.get();
			ListView words = (ListView) a.findViewById(R.id.ware_owner_leave_content_list);
			assertEquals("王师傅", ((TextView) a.findViewById(R.id.ware_owner_leavelist_title)).getText().toString());
			waitFor(() -> words.getCount() == 12);   // the newest 10, oldest first, between header and footer
			// Oldest of the first ten at position 1 and newest at position 10.
			assertEquals("从哪里装货？", word(words, 1));
			assertEquals("预计中午到装货点。", word(words, 10));

			pull(words);
			// Pulling loads two older words, making 14 rows, with the oldest now at position 1;
			// the next pull finds none left and toasts.
			waitFor(() -> words.getCount() == 14);
			assertEquals("您好，请问货物还在吗？", word(words, 1));
			pull(words);
			waitFor(() -> "没有更多数据了".equals(lastToast()));

			((TextView) a.findViewById(R.id.et_sendmessage)).setText("明天见");
			a.findViewById(R.id.btn_send).performClick();
			// Sending adds a fifteenth row whose word sits just before the footer at position 13,
			// clears the input and stores the word on the server as owner-sent (direction 1) to
			// driver 27.
			waitFor(() -> words.getCount() == 15);
			assertEquals("明天见", word(words, 13));
			assertEquals("", ((TextView) a.findViewById(R.id.et_sendmessage)).getText().toString());
			JsonObject sent = server.table("leave").get(server.table("leave").size() - 1).getAsJsonObject();
			assertEquals("明天见", sent.get("content").getAsString());
			assertEquals("1", sent.get("direction").getAsString());
			assertEquals("27", sent.get("driverId").getAsString());
		} finally {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void aFailedPollOfTheNewestWordsKeepsThePageOfOlderOnes() throws Exception {
		ActivityController<LeaveListActivity> c = chat("29");
		try {
			ListView words = (ListView) c.get().findViewById(R.id.ware_owner_leave_content_list);
			// Driver 29 has no words, so the first fetch ends in the failure toast.
			waitFor(() -> "网络异常，获取留言失败".equals(lastToast()));   // no words yet
			for (int i = 0; i < 11; i++) {   // then the driver writes 11
				JsonObject w = new JsonObject();
				w.addProperty("id", server.newId());
				w.addProperty("supplyId", "10");
				w.addProperty("driverId", "29");
				w.addProperty("direction", "0");
				w.addProperty("content", "第" + i + "条");
				w.addProperty("read", "0");
				// Timestamps run from 11 minutes ago for word 0 (660,000 ms) to one minute ago for
				// word 10, so word 0 is the oldest.
				w.addProperty("created", String.valueOf(System.currentTimeMillis() - (11 - i) * 60000L));
				server.table("leave").add(w);
			}
			// The next poll shows the newest ten, words 1 to 10; a pull adds word 0 above them, so
			// the earlier failure must not have spoiled paging.
			waitFor(() -> words.getCount() == 12);   // the next poll shows the newest 10
			pull(words);
			waitFor(() -> words.getCount() == 13);
			assertEquals("第0条", word(words, 1));
		} finally {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void sendRefusesEmptyOrOverLongWords() throws Exception {
		ActivityController<LeaveListActivity> c = chat();
		try {
			LeaveListActivity a = c.get();
			a.findViewById(R.id.btn_send).performClick();
			assertEquals("请输入留言的内容", lastToast());
			((TextView) a.findViewById(R.id.et_sendmessage)).setText(new String(new char[61]).replace('\0', '字'));
			a.findViewById(R.id.btn_send).performClick();
			assertEquals("您的留言内容不能超过60字", lastToast());
			// Counts owner-sent words on the server; the expected total of 6 would rise if either
			// refused send had reached it.
			int sent = 0;
			for (JsonElement e : server.table("leave")) {
				sent += e.getAsJsonObject().get("direction").getAsString().equals("1") ? 1 : 0;
			}
			assertEquals(6, sent);
		} finally {
			c.pause().stop().destroy();
		}
	}
}
